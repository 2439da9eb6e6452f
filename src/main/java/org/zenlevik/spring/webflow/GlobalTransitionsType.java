package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * The {@code <global-transitions>} of a flow.
 */
public interface GlobalTransitionsType extends EObject {
}
