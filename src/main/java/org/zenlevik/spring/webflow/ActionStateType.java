package org.zenlevik.spring.webflow;

import org.eclipse.emf.common.util.EList;

/**
 * An {@code <action-state>}: executes actions, then transitions on their result.
 */
public interface ActionStateType extends TransitionStateType {

	String getId();

	OnEntryType4 getOnEntry();

	EList<EvaluateType> getEvaluate();

	OnExitType3 getOnExit();

}
