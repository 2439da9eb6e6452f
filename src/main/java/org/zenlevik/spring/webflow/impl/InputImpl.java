/*
 * Reads an input element's name, type and value attributes, each found by feature name in the
 * object's EClass.
 */
package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.Input;

/**
 * The implementation of {@link Input}.
 */
public class InputImpl extends WebflowObjectImpl implements Input {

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
