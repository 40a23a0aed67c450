/*
 * Runs a six-state machine over named events. Each call to process switches on the current state,
 * runs actions on the controlled object, and picks the next state from the event name and the
 * object's x-inputs.
 */
package ru.ifmo.slotmachine;

import com.evelopers.unimod.core.stateworks.Event;
import com.evelopers.unimod.runtime.EventProcessor;
import com.evelopers.unimod.runtime.context.StateMachineContext;

/**
 * The slot machine's automaton: calls the actions z1-z9 and reads
 * the inputs x1-x4 of SMControlledObj. Events a state does not list are ignored.
 */
public class A1 implements EventProcessor {
	private enum State { START, WAITING, STAKED, ROLLING, WON, PAYING }

	private final SMControlledObj o;
	/**
	 * Only process changes this field. EventManager calls process from a single worker thread, one
	 * event at a time, so no locking is needed.
	 */
	private State state = State.START;

	public A1(SMControlledObj o) {
		this.o = o;
	}

	public void process(Event event, StateMachineContext context) {
		String e = event.getName();
		switch (state) {
		case START:
			if (e.equals("e1")) {
				o.z1(context);
				state = State.WAITING;
			}
			break;
		case WAITING:
		// WAITING and STAKED share their handling. The only difference is e2, which moves to
		// ROLLING only from STAKED.
		case STAKED:
			if (e.equals("e3")) {
				// When x3 is 0 or below, z6 runs and the state is kept.
				if (o.x3(context) > 0) {
					o.z2(context);
					state = State.STAKED;
				} else
					o.z6(context);
			} else if (e.equals("e9")) {
				o.z4(context);
			} else if (e.equals("e4") || e.equals("e8")) {
				o.z5(context);
				state = State.WAITING;
			} else if (e.equals("e2") && state == State.STAKED) {
				o.z3(context);
				state = State.ROLLING;
			}
			break;
		case ROLLING:
			// An e6 whose x4 is not 1 is ignored, and the machine stays ROLLING until e7.
			if (e.equals("e6") && o.x4(context) == 1) {
				state = State.WON;
			} else if (e.equals("e7")) {
				o.z8(context);
				state = State.WAITING;
			}
			break;
		case WON:
			if (e.equals("e7")) {
				// Example: with x1 50 and x2 5, z7 runs and the state becomes PAYING. Otherwise z9
				// runs and the state goes back to WAITING.
				if (o.x1(context) >= o.x2(context)) {
					o.z7(context);
					state = State.PAYING;
				} else {
					o.z9(context);
					state = State.WAITING;
				}
			}
			break;
		case PAYING:
			if (e.equals("e5")) {
				// Each e5 calls z7 again while x2 stays above 0. Once x2 is 0 or below, z8 ends
				// the loop back in WAITING.
				if (o.x2(context) > 0) {
					o.z7(context);
				} else {
					o.z8(context);
					state = State.WAITING;
				}
			}
			break;
		}
	}
}
