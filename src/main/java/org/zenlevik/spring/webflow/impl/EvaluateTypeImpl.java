/*
 * Exposes an evaluate element's expression, result and result type as strings, each read through
 * the inherited get under its feature name.
 */
package org.zenlevik.spring.webflow.impl;

import org.zenlevik.spring.webflow.EvaluateType;

/**
 * The implementation of {@link EvaluateType}.
 */
public class EvaluateTypeImpl extends WebflowObjectImpl implements EvaluateType {

	public String getExpression() {
		return get("expression");
	}

	public String getResult() {
		return get("result");
	}

	public String getResultType() {
		return get("resultType");
	}

}
