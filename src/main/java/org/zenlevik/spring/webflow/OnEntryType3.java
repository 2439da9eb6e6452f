package org.zenlevik.spring.webflow;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The {@code <on-entry>} actions of an end state.
 */
public interface OnEntryType3 extends EObject {

	EList<EvaluateType> getEvaluate();

}
