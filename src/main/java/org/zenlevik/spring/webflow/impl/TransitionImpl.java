/*
 * Reads a transition's onException attribute and its target state; getting and setting the target
 * go through WebflowObjectImpl, which keeps the state as its id.
 */
package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.TargetStateType;
import org.zenlevik.spring.webflow.Transition;

/**
 * The implementation of {@link Transition}.
 */
public class TransitionImpl extends WebflowObjectImpl implements Transition {

	public String getOnException() {
		return get("onException");
	}

	public TargetStateType getTargetState() {
		return get("targetState");
	}

	public void setTargetState(TargetStateType value) {
		set("targetState", value);
	}

}
