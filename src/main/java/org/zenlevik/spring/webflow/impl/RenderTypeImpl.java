/*
 * Reads a render element's fragments attribute as a single string, looked up by feature name.
 */
package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.RenderType;

/**
 * The implementation of {@link RenderType}.
 */
public class RenderTypeImpl extends WebflowObjectImpl implements RenderType {

	public String getFragments() {
		return get("fragments");
	}

}
