package org.zenlevik.spring.webflow;

import org.eclipse.emf.common.util.EList;

/**
 * A {@code <decision-state>}: routes to a state by its {@code <if>} tests.
 */
public interface DecisionStateType extends TargetStateType {

	OnEntryType1 getOnEntry();

	EList<IfType> getIf();

	OnExitType2 getOnExit();

}
