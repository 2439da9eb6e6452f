package org.zenlevik.spring.webflow;

/**
 * A {@code <subflow-state>}: runs another flow as a subflow.
 */
public interface SubflowStateType extends TransitionStateType {

	String getId();

	OnEntryType getOnEntry();

	OnExitType getOnExit();

}
