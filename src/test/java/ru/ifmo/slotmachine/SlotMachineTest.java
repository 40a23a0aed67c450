/*
 * Builds the controlled object and automaton as Main does, presses AWT buttons by dispatching
 * ActionEvents, and reads labels by searching the component tree. Events are handled on
 * EventManager's worker thread, so every check of on-screen text polls with await. A new object
 * and window are made before each test, and the frame is disposed after it.
 */
package ru.ifmo.slotmachine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.evelopers.unimod.core.stateworks.Event;
import com.evelopers.unimod.runtime.ModelEngine;
import com.evelopers.unimod.runtime.context.StateMachineContext;
import com.evelopers.unimod.runtime.context.StateMachineContextImpl;

/**
 * Drives the slot machine as Main wires it, by its buttons, under a display (Xvfb)
 */
public class SlotMachineTest {
	/**
	 * One context is used for the start event and for every direct x-input call in a test.
	 */
	private final StateMachineContext context = StateMachineContextImpl.create();
	private SMControlledObj o;

	@Before
	public void start() {
		o = new SMControlledObj();
		ModelEngine engine = new ModelEngine(new A1(o));
		o.setEngine(engine);
		engine.getEventManager().handle(new Event("e1"), context);
		// The e1 event is handled on the worker thread rather than here, so start waits until o
		// sits in a frame with this title.
		await(() -> o.getParent() instanceof Frame
				&& "Slot machine".equals(((Frame) o.getParent()).getTitle()));
	}

	@After
	public void close() {
		((Frame) o.getParent()).dispose();
	}

	@Test
	public void startShowsBankAndUserMoney() {
		assertEquals("50", value("Bank:"));
		assertEquals("0", value("Stake:"));
		assertEquals("0", value("Winning:"));
		assertEquals(30, o.x3(context));
	}

	@Test
	public void stakeMovesOneCoinFromUserToBank() {
		press("STAKE");
		// Waiting for the label first makes sure the STAKE event has finished before x1 and x3 are
		// read.
		await(() -> "1".equals(value("Stake:")));
		assertEquals(51, o.x1(context));
		assertEquals(29, o.x3(context));
	}

	@Test
	public void stakeWithoutMoneyShowsShortage() {
		// The loop presses 31 times. The expected result is a stake of 30 and x3 at 0, with the
		// last press producing the shortage message.
		for (int i = 0; i <= 30; i++)
			press("STAKE");
		await(() -> shows("Shortage of money!"));
		assertEquals("30", value("Stake:"));
		assertEquals(0, o.x3(context));
	}

	@Test
	public void wrongCoinShowsWarning() {
		press("WRONG COIN");
		await(() -> shows("Wrong coin!"));
	}

	@Test
	public void cancelAndResetGiveTheStakeBack() {
		// Both passes use the same object, so the second pass relies on the first restoring a
		// stake of 0, x1 at 50 and x3 at 30.
		for (String button : new String[] {"CANCEL", "Reset"}) {
			press("STAKE");
			press("STAKE");
			press("WRONG COIN");
			// Waiting for both conditions ensures all three events were handled before the button
			// is pressed.
			await(() -> shows("Wrong coin!") && "2".equals(value("Stake:")));
			press(button);
			await(() -> "0".equals(value("Stake:")));
			assertEquals(50, o.x1(context));
			assertEquals(30, o.x3(context));
			assertFalse(shows("Wrong coin!"));
		}
	}

	@Test
	public void runPaysByTheRollers() {
		press("RUN"); // no stake yet: ignored
		press("STAKE");
		press("STAKE");
		await(() -> "2".equals(value("Stake:")));
		assertArrayEquals(new int[] {7, 7, 7}, o.current);
		press("RUN");
		press("STAKE"); // ignored while the rollers spin
		await(() -> "0".equals(value("Stake:")));
		int[] c = o.current;
		// The expected win is 10 for three equal rollers, 4 for two, and 0 otherwise. For example,
		// {4, 4, 9} gives 4, so x3 ends at 28 + 4 = 32.
		int won = c[0] == c[1] && c[1] == c[2] ? 10 : c[0] == c[1] || c[1] == c[2] || c[0] == c[2] ? 4 : 0;
		assertEquals("0", value("Winning:"));
		assertEquals(28 + won, o.x3(context));
		// x1 plus x3 starts at 50 + 30, and staking and paying only move coins between them.
		assertEquals(80, o.x1(context) + o.x3(context));
	}

	@Test
	public void x4PaysForEqualDigits() {
		press("STAKE");
		await(() -> "1".equals(value("Stake:")));
		// The equal pair sits first and second, then second and third, then first and third.
		for (int[] pair : new int[][] {{4, 4, 9}, {9, 4, 4}, {4, 9, 4}}) {
			// current is set on the test thread without any event, so x4 and x2 read it at once.
			o.current = pair;
			assertEquals(1, o.x4(context));
			assertEquals(2, o.x2(context));
		}
		o.current = new int[] {3, 3, 3};
		assertEquals(1, o.x4(context));
		assertEquals(5, o.x2(context));
		o.current = new int[] {1, 2, 3};
		assertEquals(0, o.x4(context));
	}

	private void press(String label) {
		Button b = (Button) find(o, c -> c instanceof Button && ((Button) c).getLabel().equals(label));
		// dispatchEvent processes the ActionEvent on the calling thread, so no real click or event
		// queue is needed.
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
	}

	private Label label(String text) {
		return (Label) find(o, c -> c instanceof Label && ((Label) c).getText().equals(text));
	}

	private boolean shows(String text) {
		return label(text) != null;
	}

	/** the value label beside the title label */
	private String value(String title) {
		Label t = label(title);
		// Returns the first Label in the title's container, in component order, other than the
		// title itself.
		return ((Label) find(t.getParent(), c -> c instanceof Label && c != t)).getText();
	}

	private static Component find(Container in, Predicate<Component> p) {
		// The search is depth-first, so a matching container is returned before its children. It
		// returns null when nothing matches.
		for (Component c : in.getComponents()) {
			if (p.test(c))
				return c;
			if (c instanceof Container) {
				Component found = find((Container) c, p);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static void await(BooleanSupplier condition) {
		// The condition is polled every 20 ms for up to 30 seconds, and a timeout fails the test
		// as "timed out".
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupted sleep becomes a test failure instead of leaving the wait loop
				// silently.
				throw new AssertionError(e);
			}
		}
	}
}
