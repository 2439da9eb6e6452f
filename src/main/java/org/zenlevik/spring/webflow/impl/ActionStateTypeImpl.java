/*
 * Exposes an action state's id, its on-entry and on-exit parts and its list of evaluate elements,
 * each read through the inherited get under its feature name.
 */
package org.zenlevik.spring.webflow.impl;

import org.eclipse.emf.common.util.EList;

import org.zenlevik.spring.webflow.ActionStateType;
import org.zenlevik.spring.webflow.EvaluateType;
import org.zenlevik.spring.webflow.OnEntryType4;
import org.zenlevik.spring.webflow.OnExitType3;

/**
 * The implementation of {@link ActionStateType}.
 */
public class ActionStateTypeImpl extends WebflowObjectImpl implements ActionStateType {

	/**
	 * Each call's result takes this method's declared return type.
	 */
	public String getId() {
		return get("id");
	}

	public OnEntryType4 getOnEntry() {
		return get("onEntry");
	}

	public EList<EvaluateType> getEvaluate() {
		return get("evaluate");
	}

	public OnExitType3 getOnExit() {
		return get("onExit");
	}

}
