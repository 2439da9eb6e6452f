package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * A {@code <bean-import>} of a flow.
 */
public interface BeanImportType extends EObject {

	String getResource();

}
