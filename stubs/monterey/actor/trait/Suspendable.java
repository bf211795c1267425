package monterey.actor.trait;

import java.io.Serializable;

/**
 * Stand-in for the actor runtime: an actor that it can suspend and resume.
 */
public interface Suspendable {
	
	Serializable suspend() throws Exception;
	
	void resume(Object state) throws Exception;
	
}
