package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.figures.ShapeCompartmentFigure;

/**
 * Stand-in for GMF's ShapeCompartmentEditPart: a compartment holding shapes placed at their own
 * bounds.
 */
public abstract class ShapeCompartmentEditPart extends ResizableCompartmentEditPart {

	public ShapeCompartmentEditPart(EObject view) {
		super(view);
	}

	protected IFigure createFigure() {
		return new ShapeCompartmentFigure(getCompartmentName(), getMapMode());
	}

	protected void createDefaultEditPolicies() {
		super.createDefaultEditPolicies();
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new XYLayoutEditPolicy());
	}
}
