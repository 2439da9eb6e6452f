package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * An {@code <if>} of a decision state. The XML stores its targets as the ids {@code then} and
 * {@code else}; the yes and no target states are those states.
 */
public interface IfType extends EObject {

	String getTest();

	String getThen();

	String getElse();

	void setYesTargetState(TargetStateType value);

	void setNoTargetState(TargetStateType value);

}
