package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.ConnectionLocator;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's LabelEditPart: a label child of a connection, kept at its key point on the
 * line, or of a shape's border.
 */
public abstract class LabelEditPart extends GraphicalEditPart {

	public LabelEditPart(View view) {
		super(view);
	}

	/**
	 * @return the {@link ConnectionLocator} point the label sits at on a connection
	 */
	public int getKeyPoint() {
		return ConnectionLocator.MIDDLE;
	}

	protected void refreshVisuals() {
		super.refreshVisuals();
		if (getParent() instanceof ConnectionEditPart) {
			ConnectionEditPart parent = (ConnectionEditPart) getParent();
			parent.setLayoutConstraint(this, getFigure(), new ConnectionLocator((Connection) parent.getFigure(), getKeyPoint()));
		}
	}
}
