/*
 * Stand-in for the UniMod runtime, which no registry serves: only what the slot machine calls.
 */
package com.evelopers.unimod.runtime;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.evelopers.unimod.core.stateworks.Event;
import com.evelopers.unimod.runtime.context.StateMachineContext;

/**
 * Queues events; one worker thread hands them to the processor in order, so an event sent
 * while another is handled waits for it, and the sender never waits. The worker keeps
 * the program alive until the window is closed.
 */
public class EventManager {
	private final EventProcessor processor;
	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	EventManager(EventProcessor processor) {
		this.processor = processor;
	}

	public void handle(Event event, StateMachineContext context) {
		worker.execute(() -> processor.process(event, context));
	}
}
