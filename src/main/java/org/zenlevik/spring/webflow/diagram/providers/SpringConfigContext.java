/*
 * Carries the domain model and notation model handed to each Spring config provider when it is
 * asked for config file locations; a field stays null until set by the constructor or its setter.
 */
package org.zenlevik.spring.webflow.diagram.providers;

import org.eclipse.emf.ecore.EObject;

/**
 * Context object for Spring config provider
 *
 */
public class SpringConfigContext implements ISpringConfigContext {

	private EObject notationModel;
	private EObject domainModel;
	
	public SpringConfigContext() {
		super();
	}
	
	/**
	 * The domain model comes first here, the reverse of the field order.
	 */
	public SpringConfigContext(EObject domainModel, EObject notationModel) {
		this.domainModel = domainModel;
		this.notationModel = notationModel;
	}
	
	public EObject getDomainModel() {
		return domainModel;
	}
	
	public EObject getNotationModel() {
		return notationModel;
	}
	
	public void setNotationModel(EObject notationModel) {
		this.notationModel = notationModel;
	}
	
	public void setDomainModel(EObject domainModel) {
		this.domainModel = domainModel;
	}
}
