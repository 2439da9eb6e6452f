/*
 * Reads a subflow state's id and its on-entry and on-exit children by feature name; an id changed
 * through eSet is carried over to the flow's references by WebflowObjectImpl.
 */
package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.OnEntryType;
import org.zenlevik.spring.webflow.OnExitType;
import org.zenlevik.spring.webflow.SubflowStateType;

/**
 * The implementation of {@link SubflowStateType}.
 */
public class SubflowStateTypeImpl extends WebflowObjectImpl implements SubflowStateType {

	public String getId() {
		return get("id");
	}

	public OnEntryType getOnEntry() {
		return get("onEntry");
	}

	public OnExitType getOnExit() {
		return get("onExit");
	}

}
