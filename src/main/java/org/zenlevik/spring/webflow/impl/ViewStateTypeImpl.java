/*
 * Reads a view state's id and view attributes and its on-entry, on-render and on-exit children by
 * feature name. The generic get casts without a check, so a child of another type fails with
 * ClassCastException at the caller.
 */
package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.OnEntryType2;
import org.zenlevik.spring.webflow.OnExitType1;
import org.zenlevik.spring.webflow.OnRenderType;
import org.zenlevik.spring.webflow.ViewStateType;

/**
 * The implementation of {@link ViewStateType}.
 */
public class ViewStateTypeImpl extends WebflowObjectImpl implements ViewStateType {

	public String getId() {
		return get("id");
	}

	public String getView() {
		return get("view");
	}

	public OnEntryType2 getOnEntry() {
		return get("onEntry");
	}

	public OnRenderType getOnRender() {
		return get("onRender");
	}

	public OnExitType1 getOnExit() {
		return get("onExit");
	}

}
