package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.ConstrainedToolbarLayoutEditPolicy;

/**
 * Stand-in for GMF's ListCompartmentEditPart: a compartment listing its children one under the
 * other.
 */
public abstract class ListCompartmentEditPart extends ResizableCompartmentEditPart {

	public ListCompartmentEditPart(EObject view) {
		super(view);
	}

	protected void createDefaultEditPolicies() {
		super.createDefaultEditPolicies();
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new ConstrainedToolbarLayoutEditPolicy());
	}
}
