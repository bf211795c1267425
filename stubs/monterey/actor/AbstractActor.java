package monterey.actor;

/**
 * Stand-in for the actor runtime: the base class of an actor, which the runtime hands its context.
 */
public abstract class AbstractActor {
	
	protected ActorContext context;
	
	/**
	 * Hands the actor its context, then calls onInit.
	 */
	public void init(ActorContext context) throws Exception {
		this.context = context;
		onInit();
	}
	
	protected abstract void onInit() throws Exception;
	
	public abstract void onMessage(Object message, MessageContext messageContext) throws Exception;
	
}
