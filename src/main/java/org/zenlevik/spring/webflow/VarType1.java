package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * A {@code <var>} of a flow.
 */
public interface VarType1 extends EObject {

	String getName();

	String getClass_();

}
