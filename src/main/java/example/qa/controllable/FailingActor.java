/*
 * Provides an actor whose init, start, suspend, resume and message callbacks can each be made to
 * pause or to throw, as set by boolean flags in its configuration parameters. A test calls
 * resetLatches, deploys the actor, waits on a Called latch to learn that a callback was reached,
 * then counts down the matching Continued latch to let it go on. The latches are static, so all
 * instances share them.
 */
package example.qa.controllable;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

import monterey.actor.AbstractActor;
import monterey.actor.MessageContext;
import monterey.actor.annotation.PostStart;
import monterey.actor.trait.Suspendable;

public class FailingActor extends AbstractActor implements Suspendable {
	
	/**
	 * Each latch has a count of one, so once it is released every later await on it returns at
	 * once until resetLatches replaces it.
	 */
	public static volatile CountDownLatch latchInitCalled;
	public static volatile CountDownLatch latchInitContinued;
	public static volatile CountDownLatch latchStartCalled;
	public static volatile CountDownLatch latchStartContinued;
	public static volatile CountDownLatch latchSuspendCalled;
	public static volatile CountDownLatch latchSuspendContinued;
	public static volatile CountDownLatch latchResumeCalled;
	public static volatile CountDownLatch latchResumeContinued;
	public static volatile CountDownLatch latchMessageCalled;
	public static volatile CountDownLatch latchMessageContinued;

	/**
	 * Must run before any latch flag is set, since the fields start null and a callback would
	 * throw NullPointerException on them.
	 */
	public static void resetLatches() {
		latchInitCalled = new CountDownLatch(1);
		latchInitContinued = new CountDownLatch(1);
		latchStartCalled = new CountDownLatch(1);
		latchStartContinued = new CountDownLatch(1);
		latchSuspendCalled = new CountDownLatch(1);
		latchSuspendContinued = new CountDownLatch(1);
		latchResumeCalled = new CountDownLatch(1);
		latchResumeContinued = new CountDownLatch(1);
		latchMessageCalled = new CountDownLatch(1);
		latchMessageContinued = new CountDownLatch(1);
	}
	
	@Override
	protected void onInit() throws Exception {
		// Only a Boolean TRUE value matches, so a string "true" or a missing key leaves the step
		// off. The latch step runs before the failure check, so a paused callback fails only after
		// it is released.
		if (Boolean.TRUE.equals(context.getConfigurationParams().get("latchOnInit"))) {
			latchInitCalled.countDown();
			latchInitContinued.await();
		}
		if (Boolean.TRUE.equals(context.getConfigurationParams().get("failOnInit"))) throw new IllegalStateException("Simulating failure");
	}
	
	@PostStart
	public void start(Object retainedState) throws Exception {
		if (Boolean.TRUE.equals(context.getConfigurationParams().get("latchOnStart"))) {
			latchStartCalled.countDown();
			latchStartContinued.await();
		}
		if (Boolean.TRUE.equals(context.getConfigurationParams().get("failOnStart"))) throw new IllegalStateException("Simulating failure");
	}
	
	@Override
	public Serializable suspend() throws Exception {
		if (Boolean.TRUE.equals(context.getConfigurationParams().get("latchOnSuspend"))) {
			latchSuspendCalled.countDown();
			latchSuspendContinued.await();
		}
		if (Boolean.TRUE.equals(context.getConfigurationParams().get("failOnSuspend"))) throw new IllegalStateException("Simulating failure");
		// Returning null means no state is handed back from suspension.
		return null;
	}

	@Override
	public void resume(Object state) throws Exception {
		if (Boolean.TRUE.equals(context.getConfigurationParams().get("latchOnResume"))) {
			latchResumeCalled.countDown();
			latchResumeContinued.await();
		}
		if (Boolean.TRUE.equals(context.getConfigurationParams().get("failOnResume"))) throw new IllegalStateException("Simulating failure");
	}
	
	@Override
	public void onMessage(Object message, MessageContext messageContext) throws Exception {
		if (Boolean.TRUE.equals(context.getConfigurationParams().get("latchOnMessage"))) {
			latchMessageCalled.countDown();
			latchMessageContinued.await();
		}
		if (Boolean.TRUE.equals(context.getConfigurationParams().get("failOnMessage"))) throw new IllegalStateException("Simulating failure");
	}
	
}
