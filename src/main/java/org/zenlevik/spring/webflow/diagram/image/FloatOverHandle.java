/*
 * A tooltip-like handle that floats a figure over its owner at a fixed point and cannot be
 * dragged. On each validation it asks the owning web flow node for a tooltip figure provider,
 * falling back to a default TooltipFigureProvider. It then replaces its child with the new figure
 * and sizes itself to that figure's preferred size before laying out. Its locator moves the handle
 * to the stored point, or to the origin when no point was given.
 */
package org.zenlevik.spring.webflow.diagram.image;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.Locator;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.handles.AbstractHandle;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.zenlevik.spring.webflow.diagram.edit.parts.IWebFlowNodeEditPart;
import org.zenlevik.spring.webflow.diagram.providers.IFigureProvider;
import org.zenlevik.spring.webflow.diagram.tooltip.TooltipFigureProvider;

public class FloatOverHandle extends AbstractHandle {

	private Point point;
	
	public FloatOverHandle(IGraphicalEditPart ownerEditPart, Point point) {
		
		setOwner(ownerEditPart);
		setLayoutManager(new StackLayout());
		
		this.point = point;
		
		// System info colours, a line border and an opaque fill make the handle look like a native
		// tooltip.
		setForegroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_FOREGROUND));
		setBackgroundColor(Display.getCurrent().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
		setBorder(new LineBorder());
		setOpaque(true);
	}
	
	/**
	 * Returning null gives the handle no drag tracker.
	 */
	protected DragTracker createDragTracker() {
		return null;
	}
	
	public Locator getLocator() {
		return new Locator() {
			public void relocate(IFigure target) {
				if (point == null) 
					point = new Point(0, 0);
				target.setLocation(point);
			}
		};
	}
	
	@Override
	public void validate() {
		if (isValid())
			return;
		
		// The handle takes the tooltip's preferred size before normal validation lays out its
		// children. The tooltip is built anew, replacing the previous one.
		IFigure figure = getTooltipFigure();
		removeAll();
		add(figure);
		setSize(figure.getPreferredSize());
		super.validate();
	}
	
	protected IFigure getTooltipFigure() {
		IFigure toolTip = null;
		// Only owners implementing IWebFlowNodeEditPart get a tooltip figure; for any other owner
		// this returns null.
		if (getOwner() != null && getOwner() instanceof IWebFlowNodeEditPart) {
			IFigureProvider figureProvider = 
				((IWebFlowNodeEditPart)getOwner())
					.getWebFlowNode()
						.getTooltipFigureProvider();
		
			if (figureProvider == null)
				figureProvider = new TooltipFigureProvider();
			if (figureProvider != null)
				toolTip = figureProvider.getFigure((GraphicalEditPart) getOwner());
		}
		return toolTip;
	}
	
}
