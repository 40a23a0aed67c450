/*
 * Stand-in for the UniMod runtime, which no registry serves: only what the slot machine calls.
 */
package com.evelopers.unimod.runtime;

public class ModelEngine {
	private final EventManager eventManager;

	public ModelEngine(EventProcessor processor) {
		eventManager = new EventManager(processor);
	}

	public EventManager getEventManager() {
		return eventManager;
	}
}
