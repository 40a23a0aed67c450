/*
 * Stand-in for the UniMod runtime, which no registry serves: only what the slot machine calls.
 */
package com.evelopers.unimod.core.stateworks;

public class Event {
	private final String name;

	public Event(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
