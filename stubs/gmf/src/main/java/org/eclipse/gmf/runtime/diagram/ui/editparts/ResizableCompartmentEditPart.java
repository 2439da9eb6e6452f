package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.CreationEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.diagram.ui.figures.ResizableCompartmentFigure;

/**
 * Stand-in for GMF's ResizableCompartmentEditPart: a titled compartment of a shape; its children
 * go into the compartment figure's content pane, and elements can be created in it.
 */
public abstract class ResizableCompartmentEditPart extends CompartmentEditPart {

	public ResizableCompartmentEditPart(EObject view) {
		super(view);
	}

	protected IFigure createFigure() {
		return new ResizableCompartmentFigure(getCompartmentName(), getMapMode());
	}

	public String getCompartmentName() {
		return ""; //$NON-NLS-1$
	}

	public IFigure getContentPane() {
		return ((ResizableCompartmentFigure) getFigure()).getContentPane();
	}

	protected void createDefaultEditPolicies() {
		super.createDefaultEditPolicies();
		installEditPolicy(EditPolicyRoles.CREATION_ROLE, new CreationEditPolicy());
	}
}
