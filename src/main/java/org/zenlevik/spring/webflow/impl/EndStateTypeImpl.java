/*
 * Exposes an end state's id and its on-entry part, each read through the inherited get under its
 * feature name.
 */
package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.EndStateType;
import org.zenlevik.spring.webflow.OnEntryType3;

/**
 * The implementation of {@link EndStateType}.
 */
public class EndStateTypeImpl extends WebflowObjectImpl implements EndStateType {

	public String getId() {
		return get("id");
	}

	public OnEntryType3 getOnEntry() {
		return get("onEntry");
	}

}
