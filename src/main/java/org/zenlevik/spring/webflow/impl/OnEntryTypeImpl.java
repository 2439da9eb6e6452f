/*
 * Gives the evaluate list of an OnEntryType object, read through the inherited get by the feature
 * name evaluate, with an unchecked cast.
 */
package org.zenlevik.spring.webflow.impl;

import org.eclipse.emf.common.util.EList;

import org.zenlevik.spring.webflow.EvaluateType;
import org.zenlevik.spring.webflow.OnEntryType;

/**
 * The implementation of {@link OnEntryType}.
 */
public class OnEntryTypeImpl extends WebflowObjectImpl implements OnEntryType {

	public EList<EvaluateType> getEvaluate() {
		return get("evaluate");
	}

}
