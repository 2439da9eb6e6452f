/*
 * Exposes a decision state's on-entry and on-exit parts and its list of if elements, each read
 * through the inherited get under its feature name.
 */
package org.zenlevik.spring.webflow.impl;

import org.eclipse.emf.common.util.EList;

import org.zenlevik.spring.webflow.DecisionStateType;
import org.zenlevik.spring.webflow.IfType;
import org.zenlevik.spring.webflow.OnEntryType1;
import org.zenlevik.spring.webflow.OnExitType2;

/**
 * The implementation of {@link DecisionStateType}.
 */
public class DecisionStateTypeImpl extends WebflowObjectImpl implements DecisionStateType {

	public OnEntryType1 getOnEntry() {
		return get("onEntry");
	}

	/**
	 * Named getIf because if is a Java keyword.
	 */
	public EList<IfType> getIf() {
		return get("if");
	}

	public OnExitType2 getOnExit() {
		return get("onExit");
	}

}
