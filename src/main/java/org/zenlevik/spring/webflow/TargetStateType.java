package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * A state that a transition can lead to: the supertype of the five kinds of state.
 * It is not in the schema and has no features; {@link org.zenlevik.spring.webflow.util.TargetStateUtils}
 * gives its id.
 */
public interface TargetStateType extends EObject {
}
