/*
 * Reads an output element's name, type and value attributes, each found by feature name in the
 * object's EClass.
 */
package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.Output;

/**
 * The implementation of {@link Output}.
 */
public class OutputImpl extends WebflowObjectImpl implements Output {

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
