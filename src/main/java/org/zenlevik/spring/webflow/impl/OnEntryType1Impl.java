/*
 * Gives the evaluate list of an OnEntryType1 object, read through the inherited get by the feature
 * name evaluate, with an unchecked cast.
 */
package org.zenlevik.spring.webflow.impl;

import org.eclipse.emf.common.util.EList;

import org.zenlevik.spring.webflow.EvaluateType;
import org.zenlevik.spring.webflow.OnEntryType1;

/**
 * The implementation of {@link OnEntryType1}.
 */
public class OnEntryType1Impl extends WebflowObjectImpl implements OnEntryType1 {

	public EList<EvaluateType> getEvaluate() {
		return get("evaluate");
	}

}
