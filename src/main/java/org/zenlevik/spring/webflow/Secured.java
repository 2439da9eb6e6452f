package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * A {@code <secured>} element.
 */
public interface Secured extends EObject {
}
