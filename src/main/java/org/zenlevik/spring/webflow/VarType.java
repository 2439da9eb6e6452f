package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * A {@code <var>} of a view state.
 */
public interface VarType extends EObject {

	String getName();

	String getClass_();

}
