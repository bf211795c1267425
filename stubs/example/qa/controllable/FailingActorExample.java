package example.qa.controllable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Plays the actor runtime for a FailingActor whose params are the arguments, set to Boolean TRUE.
 */
public class FailingActorExample {
	
	private static final Map<String, Object> params = new HashMap<>();
	
	public static void main(String[] args) throws Exception {
		for (String arg : args) params.put(arg, Boolean.TRUE);
		FailingActor.resetLatches();
		FailingActor actor = new FailingActor();
		run("Init", () -> { actor.init(() -> params); return "returned"; });
		run("Start", () -> { actor.start(null); return "returned"; });
		run("Message", () -> { actor.onMessage("hello", null); return "returned"; });
		run("Suspend", () -> "returned " + actor.suspend());
		run("Resume", () -> { actor.resume(null); return "returned"; });
	}
	
	/**
	 * Runs a hook, on its own thread if latched, and prints what it did.
	 */
	private static void run(String hook, Callable<String> call) throws Exception {
		FutureTask<String> task = new FutureTask<>(call);
		if (Boolean.TRUE.equals(params.get("latchOn" + hook))) {
			new Thread(task).start();
			latch(hook, "Called").await();
			System.out.println(hook + " paused");
			latch(hook, "Continued").countDown();
		} else {
			task.run();
		}
		try {
			System.out.println(hook + " " + task.get());
		} catch (ExecutionException e) {
			System.out.println(hook + " failed: " + e.getCause().getMessage());
		}
	}
	
	static CountDownLatch latch(String hook, String which) throws Exception {
		return (CountDownLatch) FailingActor.class.getField("latch" + hook + which).get(null);
	}
	
}
