/*
 * Stand-in for the UniMod runtime, which no registry serves: only what the slot machine calls.
 */
package com.evelopers.unimod.runtime.context;

/**
 * The context an event is handled in; the slot machine only passes it on
 */
public interface StateMachineContext {
}
