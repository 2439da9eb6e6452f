package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * The {@code <binder>} of a view state.
 */
public interface BinderType extends EObject {
}
