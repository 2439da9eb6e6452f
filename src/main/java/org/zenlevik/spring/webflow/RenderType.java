package org.zenlevik.spring.webflow;

import org.eclipse.emf.ecore.EObject;

/**
 * A {@code <render>} action.
 */
public interface RenderType extends EObject {

	String getFragments();

}
