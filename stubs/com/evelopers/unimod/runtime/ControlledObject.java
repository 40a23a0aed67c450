/*
 * Stand-in for the UniMod runtime, which no registry serves: only what the slot machine calls.
 */
package com.evelopers.unimod.runtime;

/**
 * Marker for an object whose z-actions and x-inputs an automaton calls
 */
public interface ControlledObject {
}
