/*
 * Supplies the object an Initializer works on: a single model object that setModel can replace.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.eclipse.emf.ecore.EObject;

public class InitializerContext {
	
	private EObject model;

	public InitializerContext(EObject model) {
		super();
		this.model = model;
	}
	
	public EObject getModel() {
		return model;
	}
	
	public void setModel(EObject model) {
		this.model = model;
	}
	
	/**
	 * Only model-context initializers get the model; source, target and any other type get null,
	 * which Initializer.execute logs and skips.
	 */
	public EObject getContext(Initializer initializer) {
		if (initializer.isModelContext()) {
			return model;
		}
		return null;
	}
	
	public String toString() {
		return "InitializerContext: model: " + model; //$NON-NLS-1$
	}
}
