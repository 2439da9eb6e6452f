package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.diagram.ui.figures.BorderItemLocator;
import org.eclipse.gmf.runtime.diagram.ui.figures.BorderedNodeFigure;
import org.eclipse.gmf.runtime.gef.ui.figures.NodeFigure;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's AbstractBorderedShapeEditPart: a shape whose figure is its main figure plus
 * border items; children that are {@link IBorderItemEditPart}s are placed on the border by
 * locators (by default centred under the main figure), the others go into the content pane.
 */
public abstract class AbstractBorderedShapeEditPart extends ShapeNodeEditPart {

	public AbstractBorderedShapeEditPart(View view) {
		super(view);
	}

	protected NodeFigure createNodeFigure() {
		return new BorderedNodeFigure(createMainFigure());
	}

	protected abstract NodeFigure createMainFigure();

	public IFigure getMainFigure() {
		return ((BorderedNodeFigure) getFigure()).getMainFigure();
	}

	protected IFigure getAnchorFigure() {
		return getMainFigure();
	}

	protected void addChildVisual(EditPart childEditPart, int index) {
		if (childEditPart instanceof IBorderItemEditPart) {
			addBorderItem(((BorderedNodeFigure) getFigure()).getBorderItemContainer(), (IBorderItemEditPart) childEditPart);
		} else {
			super.addChildVisual(childEditPart, index);
		}
	}

	protected void addBorderItem(IFigure borderItemContainer, IBorderItemEditPart borderItemEditPart) {
		borderItemContainer.add(borderItemEditPart.getFigure(), new BorderItemLocator(getMainFigure(), PositionConstants.SOUTH));
	}

	/**
	 * Border items keep the locator they were added with.
	 */
	public void setLayoutConstraint(EditPart child, IFigure childFigure, Object constraint) {
		if (!(child instanceof IBorderItemEditPart)) {
			super.setLayoutConstraint(child, childFigure, constraint);
		}
	}
}
