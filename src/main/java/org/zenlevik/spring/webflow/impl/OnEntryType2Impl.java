/*
 * Gives the evaluate list of an OnEntryType2 object, read through the inherited get by the feature
 * name evaluate, with an unchecked cast.
 */
package org.zenlevik.spring.webflow.impl;

import org.eclipse.emf.common.util.EList;

import org.zenlevik.spring.webflow.EvaluateType;
import org.zenlevik.spring.webflow.OnEntryType2;

/**
 * The implementation of {@link OnEntryType2}.
 */
public class OnEntryType2Impl extends WebflowObjectImpl implements OnEntryType2 {

	public EList<EvaluateType> getEvaluate() {
		return get("evaluate");
	}

}
