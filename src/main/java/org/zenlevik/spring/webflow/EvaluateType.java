/*
 * Read-only view of an evaluate action: its expression, result and result type.
 */
package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * An {@code <evaluate>} action.
 */
public interface EvaluateType extends EObject {

	String getExpression();

	String getResult();

	String getResultType();

}
