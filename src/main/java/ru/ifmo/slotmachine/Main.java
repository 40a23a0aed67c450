package ru.ifmo.slotmachine;

import com.evelopers.unimod.core.stateworks.Event;
import com.evelopers.unimod.runtime.ModelEngine;
import com.evelopers.unimod.runtime.context.StateMachineContextImpl;

/**
 * Starts the slot machine: the controlled object, its automaton and the engine
 */
public class Main {
	public static void main(String[] args) {
		SMControlledObj o = new SMControlledObj();
		ModelEngine engine = new ModelEngine(new A1(o));
		o.setEngine(engine);
		// Until e1 moves A1 out of START, through z1, every other event is ignored.
		engine.getEventManager().handle(new Event("e1"), StateMachineContextImpl.create());
	}
}
