package monterey.actor;

/**
 * Stand-in for the actor runtime: what comes with a message to an actor.
 */
public interface MessageContext {
}
