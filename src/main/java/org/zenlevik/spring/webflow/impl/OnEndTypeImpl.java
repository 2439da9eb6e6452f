/*
 * Gives the evaluate children of an on-end element as the EList that the inherited get finds under
 * the feature name evaluate.
 */
package org.zenlevik.spring.webflow.impl;

import org.eclipse.emf.common.util.EList;

import org.zenlevik.spring.webflow.EvaluateType;
import org.zenlevik.spring.webflow.OnEndType;

/**
 * The implementation of {@link OnEndType}.
 */
public class OnEndTypeImpl extends WebflowObjectImpl implements OnEndType {

	public EList<EvaluateType> getEvaluate() {
		return get("evaluate");
	}

}
