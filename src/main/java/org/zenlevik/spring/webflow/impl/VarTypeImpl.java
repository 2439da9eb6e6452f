/*
 * Reads a var element's name and class attributes by feature name; getClass_ keeps clear of the
 * final Object.getClass.
 */
package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.VarType;

/**
 * The implementation of {@link VarType}.
 */
public class VarTypeImpl extends WebflowObjectImpl implements VarType {

	public String getName() {
		return get("name");
	}

	public String getClass_() {
		return get("class");
	}

}
