package monterey.actor;

import java.util.Map;

/**
 * Stand-in for the actor runtime: what it hands an actor, with its configuration params by name.
 */
public interface ActorContext {
	
	Map<String, Object> getConfigurationParams();
	
}
