/*
 * Checks that each of FailingActor's five hooks is held at its Called/Continued latches and then
 * throws "Simulating failure" when its latchOn and failOn params are both Boolean.TRUE. It also
 * checks that the string "true" switches neither param on, and that resetLatches rearms the
 * latches. setUp resets the latches so every test starts from fresh ones.
 */
package example.qa.controllable;

import static example.qa.controllable.FailingActorExample.latch;
import static org.junit.Assert.*;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The hooks of FailingActor, switched by its params.
 */
public class FailingActorTest {
	
	private static final String[] HOOKS = {"Init", "Start", "Message", "Suspend", "Resume"};
	
	/**
	 * A latch that never opens would block await forever, so the timeout turns such a hang into a
	 * failed test.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(5);
	
	@Before
	public void setUp() {
		FailingActor.resetLatches();
	}
	
	/**
	 * Runs a hook on a new actor whose params hold each name with value.
	 */
	private static Serializable run(String hook, Object value, String... names) throws Exception {
		Map<String, Object> params = new HashMap<>();
		for (String name : names) params.put(name, value);
		FailingActor actor = new FailingActor();
		actor.init(() -> params);
		// Init needs no case: the init call above is the one the Init test expects to be held and
		// to fail.
		switch (hook) {
		case "Start": actor.start(null); break;
		case "Message": actor.onMessage("hello", null); break;
		case "Suspend": return actor.suspend();
		case "Resume": actor.resume(null); break;
		}
		return null;
	}
	
	/**
	 * With latchOn and failOn, the hook is held, not yet thrown, until released; then it throws.
	 */
	private static void assertHeldThenFails(String hook) throws Exception {
		// The hook runs on its own thread because, when latched, it blocks until this thread
		// counts down Continued.
		FutureTask<Serializable> held = new FutureTask<>(() -> run(hook, Boolean.TRUE, "latchOn" + hook, "failOn" + hook));
		new Thread(held).start();
		// Once Called opens, the hook has been entered, so a task that is not yet done shows it is
		// held rather than finished.
		latch(hook, "Called").await();
		assertFalse(held.isDone());
		latch(hook, "Continued").countDown();
		try {
			held.get();
			fail();
		} catch (ExecutionException e) {
			assertEquals("Simulating failure", e.getCause().getMessage());
		}
	}
	
	@Test
	public void init() throws Exception {
		assertHeldThenFails("Init");
	}
	
	@Test
	public void start() throws Exception {
		assertHeldThenFails("Start");
	}
	
	@Test
	public void message() throws Exception {
		assertHeldThenFails("Message");
	}
	
	@Test
	public void suspend() throws Exception {
		assertHeldThenFails("Suspend");
	}
	
	@Test
	public void resume() throws Exception {
		assertHeldThenFails("Resume");
	}
	
	@Test
	public void stringTrueSwitchesNothing() throws Exception {
		for (String hook : HOOKS) assertNull(run(hook, "true", "latchOn" + hook, "failOn" + hook));
	}
	
	@Test
	public void resetLatchesRearmsOpenedLatches() throws Exception {
		// Opening every Continued latch first means the counts of 1 below can only come from
		// resetLatches.
		for (String hook : HOOKS) latch(hook, "Continued").countDown();
		FailingActor.resetLatches();
		for (String hook : HOOKS) {
			assertEquals(1, latch(hook, "Called").getCount());
			assertEquals(1, latch(hook, "Continued").getCount());
		}
	}
	
}
