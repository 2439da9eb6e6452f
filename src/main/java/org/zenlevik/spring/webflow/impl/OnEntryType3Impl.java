/*
 * Gives the evaluate list of an OnEntryType3 object, read through the inherited get by the feature
 * name evaluate, with an unchecked cast.
 */
package org.zenlevik.spring.webflow.impl;

import org.eclipse.emf.common.util.EList;

import org.zenlevik.spring.webflow.EvaluateType;
import org.zenlevik.spring.webflow.OnEntryType3;

/**
 * The implementation of {@link OnEntryType3}.
 */
public class OnEntryType3Impl extends WebflowObjectImpl implements OnEntryType3 {

	public EList<EvaluateType> getEvaluate() {
		return get("evaluate");
	}

}
