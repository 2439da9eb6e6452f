/*
 * Exposes only the bean attribute of an exception handler element.
 */
package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * An {@code <exception-handler>}.
 */
public interface ExceptionHandler extends EObject {

	String getBean();

}
