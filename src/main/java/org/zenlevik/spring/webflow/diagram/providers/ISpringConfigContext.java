package org.zenlevik.spring.webflow.diagram.providers;

import org.eclipse.emf.ecore.EObject;

/**
 * Context interface for Spring config provider
 *
 */
public interface ISpringConfigContext {

	EObject getNotationModel();
	
	/**
	 * SpringUtils sets only the domain model, so this may be null.
	 */
	EObject getDomainModel();
}
