/*
 * Gives the evaluate list of an OnEntryType4 object, read through the inherited get by the feature
 * name evaluate, with an unchecked cast.
 */
package org.zenlevik.spring.webflow.impl;

import org.eclipse.emf.common.util.EList;

import org.zenlevik.spring.webflow.EvaluateType;
import org.zenlevik.spring.webflow.OnEntryType4;

/**
 * The implementation of {@link OnEntryType4}.
 */
public class OnEntryType4Impl extends WebflowObjectImpl implements OnEntryType4 {

	public EList<EvaluateType> getEvaluate() {
		return get("evaluate");
	}

}
