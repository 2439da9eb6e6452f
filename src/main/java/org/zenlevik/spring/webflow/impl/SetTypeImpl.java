/*
 * Reads a set element's name, type and value attributes, each found by feature name in the
 * object's EClass.
 */
package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.SetType;

/**
 * The implementation of {@link SetType}.
 */
public class SetTypeImpl extends WebflowObjectImpl implements SetType {

	public String getName() {
		return get("name");
	}

	public String getType() {
		return get("type");
	}

	public String getValue() {
		return get("value");
	}

}
