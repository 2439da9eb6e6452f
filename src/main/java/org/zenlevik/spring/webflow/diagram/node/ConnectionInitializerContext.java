/*
 * Extends the initializer context with the source and target model objects of a connection, so an
 * initializer can be given either end instead of the connection's own model.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.eclipse.emf.ecore.EObject;

public class ConnectionInitializerContext extends InitializerContext {

	private EObject sourceModel;
	private EObject targetModel;
	
	public ConnectionInitializerContext(EObject sourceModel, EObject targetModel, EObject model) {
		super(model);
		this.sourceModel = sourceModel;
		this.targetModel = targetModel;
	}
		
	public EObject getSourceModel() {
		return sourceModel;
	}

	public void setSourceModel(EObject sourceModel) {
		this.sourceModel = sourceModel;
	}

	public EObject getTargetModel() {
		return targetModel;
	}

	public void setTargetModel(EObject targetModel) {
		this.targetModel = targetModel;
	}

	
	@Override
	public EObject getContext(Initializer initializer) {
		// Source is checked before target, so an initializer flagged for both gets the source; one
		// flagged for neither falls back to the superclass choice.
		if (initializer.isSourceContext()) {
			return sourceModel;
		} else if (initializer.isTargetContext()) {
			return targetModel;
		} else {
			return super.getContext(initializer);
		}
	}
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder(super.toString());
		buffer.append(" - source: ") //$NON-NLS-1$
				   .append(sourceModel);
		buffer.append(" - target: ") //$NON-NLS-1$
		       .append(targetModel);
		return buffer.toString();
	}
}
