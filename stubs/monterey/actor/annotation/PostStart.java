package monterey.actor.annotation;

/**
 * Stand-in for the actor runtime: marks the method that it calls once an actor has started.
 */
public @interface PostStart {
}
