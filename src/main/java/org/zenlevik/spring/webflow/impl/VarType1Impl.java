/*
 * Reads a var element's name and class attributes by feature name; getClass_ keeps clear of the
 * final Object.getClass.
 */
package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.VarType1;

/**
 * The implementation of {@link VarType1}.
 */
public class VarType1Impl extends WebflowObjectImpl implements VarType1 {

	public String getName() {
		return get("name");
	}

	public String getClass_() {
		return get("class");
	}

}
