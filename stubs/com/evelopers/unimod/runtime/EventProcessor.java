/*
 * Stand-in for the UniMod runtime, which no registry serves: only what the slot machine calls.
 */
package com.evelopers.unimod.runtime;

import com.evelopers.unimod.core.stateworks.Event;
import com.evelopers.unimod.runtime.context.StateMachineContext;

/**
 * Handles one event in its context: the automaton
 */
public interface EventProcessor {
	void process(Event event, StateMachineContext context);
}
