package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for GMF's CompartmentEditPart: a part shown inside its parent shape, such as a list
 * row or a label that is part of the shape.
 */
public abstract class CompartmentEditPart extends GraphicalEditPart {

	public CompartmentEditPart(EObject view) {
		super(view);
	}
}
