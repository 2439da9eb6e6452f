package org.zenlevik.spring.webflow.diagram.edit.policies;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartListener;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editpolicies.GraphicalEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.zenlevik.spring.webflow.diagram.image.FloatOverHandle;

/**
 * Shows the node's tooltip figure in a FloatOverHandle below the mouse when it rests on the node,
 * until the mouse leaves the node or the node is selected.
 */
public class TooltipEditPolicy extends GraphicalEditPolicy implements MouseMotionListener {

	/** Distance of the tooltip below the mouse, so that it does not cover the node under the mouse */
	private static final int OFFSET = 20;

	private IFigure tooltip;

	private EditPartListener selectionListener = new EditPartListener.Stub() {
		public void selectedStateChanged(EditPart editPart) {
			hideTooltip();
		}
	};

	public void activate() {
		super.activate();
		getHostFigure().addMouseMotionListener(this);
		getHost().addEditPartListener(selectionListener);
	}

	public void deactivate() {
		getHost().removeEditPartListener(selectionListener);
		getHostFigure().removeMouseMotionListener(this);
		hideTooltip();
		super.deactivate();
	}

	/**
	 * @param location the mouse location in the host figure's coordinates
	 */
	public void showTooltip(Point location) {
		hideTooltip();
		IFigure layer = getLayer(LayerConstants.HANDLE_LAYER);
		Point point = location.getCopy();
		getHostFigure().translateToAbsolute(point);
		layer.translateToRelative(point);
		tooltip = new FloatOverHandle((IGraphicalEditPart) getHost(), point.translate(0, OFFSET));
		layer.add(tooltip);
	}

	public void hideTooltip() {
		if (tooltip != null) {
			tooltip.getParent().remove(tooltip);
			tooltip = null;
		}
	}

	public IFigure getTooltip() {
		return tooltip;
	}

	public void mouseHover(MouseEvent me) {
		if (getHost().getSelected() == EditPart.SELECTED_NONE) {
			showTooltip(me.getLocation());
		}
	}

	public void mouseExited(MouseEvent me) {
		hideTooltip();
	}

	public void mouseDragged(MouseEvent me) {
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mouseMoved(MouseEvent me) {
	}
}
