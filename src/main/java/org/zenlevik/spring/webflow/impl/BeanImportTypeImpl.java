/*
 * Exposes the resource that a bean import names, read through the inherited get under the key
 * "resource".
 */
package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.BeanImportType;

/**
 * The implementation of {@link BeanImportType}.
 */
public class BeanImportTypeImpl extends WebflowObjectImpl implements BeanImportType {

	public String getResource() {
		return get("resource");
	}

}
