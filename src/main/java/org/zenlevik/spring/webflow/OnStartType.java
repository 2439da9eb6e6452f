package org.zenlevik.spring.webflow;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The {@code <on-start>} actions of a flow.
 */
public interface OnStartType extends EObject {

	EList<EvaluateType> getEvaluate();

}
