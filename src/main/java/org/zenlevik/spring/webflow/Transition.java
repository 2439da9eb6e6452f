package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * A {@code <transition>} to another state, on an event or an exception. The XML stores the target
 * state as the id {@code to}; {@link #getTargetState()} is that state.
 */
public interface Transition extends EObject {

	String getOnException();

	TargetStateType getTargetState();

	void setTargetState(TargetStateType value);

}
