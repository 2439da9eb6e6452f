package org.zenlevik.spring.webflow.diagram.part;

import org.eclipse.emf.ecore.EObject;

/**
 * A model element and the type of the view that shows it.
 */
public class WebFlowNodeDescriptor {

	private final EObject modelElement;

	private final String visualID;

	public WebFlowNodeDescriptor(EObject modelElement, String visualID) {
		this.modelElement = modelElement;
		this.visualID = visualID;
	}

	public EObject getModelElement() {
		return modelElement;
	}

	public String getVisualID() {
		return visualID;
	}
}
