package org.zenlevik.spring.webflow.diagram.node;

import org.eclipse.emf.ecore.EClass;

/**
 * An option inside a ConnectionChoice. Empty values come from the parent's edge through getEdge,
 * and then from the parent choice itself.
 */
public class ConnectionOption extends Connection {

	/**
	 * Fails with ClassCastException if the parent is not a ConnectionChoice.
	 */
	public ConnectionChoice getConnectionParent() {
		return (ConnectionChoice) getParent();
	}

	@Override
	public String getSourceFeature() {
		String sourceFeature = super.getSourceFeature(); 
		if (sourceFeature == null || sourceFeature.length() == 0) {
			// The source feature is defined in the parent connection
			// so we request the value by delegation.
			sourceFeature = getConnectionParent().getSourceFeature();
		}
		return sourceFeature;
	}
	
	@Override
	public String getModelFeature() {
		String modelFeature = super.getModelFeature(); 
		if (modelFeature == null || modelFeature.length() == 0) {
			// The model feature is defined in the parent connection
			// so we request the value by delegation.
			modelFeature = getConnectionParent().getModelFeature();
		}
		return modelFeature;
	}
	
	@Override
	public EClass getEClass() {
		// Uses getEClass(false) instead of super, so the parent choice, not the edge, supplies a
		// missing EClass.
		EClass eClass = getEClass(false);
		if (eClass == null) {
			eClass = getConnectionParent().getEClass();
		}
		return eClass;
	}
	
	@Override
	public String getModel() {
		String model = super.getModel();
		if (model == null || model.length() == 0) {
			model = getConnectionParent().getModel();
		}
		return model;
	}
	
	@Override
	public String getEdgeId() {
		// The option's own edgeId attribute is ignored, and the edge always comes from the parent.
		return getConnectionParent().getEdgeId();	
	}
	
	@Override
	public WebFlowEdge getEdge() {
		return getConnectionParent().getEdge();
	}
	
}
