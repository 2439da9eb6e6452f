package org.zenlevik.spring.webflow;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The {@code <on-render>} actions of a view state.
 */
public interface OnRenderType extends EObject {

	EList<EvaluateType> getEvaluate();

}
