package org.eclipse.gmf.runtime.diagram.ui.editparts;

/**
 * Stand-in for GMF's IBorderItemEditPart: a child drawn on the border of its parent shape, such
 * as the label under an icon.
 */
public interface IBorderItemEditPart extends IGraphicalEditPart {
}
