package org.eclipse.gmf.runtime.diagram.ui.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.gmf.runtime.draw2d.ui.mapmode.IMapMode;

/**
 * Stand-in for GMF's ShapeCompartmentFigure: a compartment whose children are shapes placed at
 * their own bounds.
 */
public class ShapeCompartmentFigure extends ResizableCompartmentFigure {

	public ShapeCompartmentFigure(String title, IMapMode mapMode) {
		super(title, mapMode);
	}

	protected IFigure createContentPane() {
		Figure pane = new Figure();
		pane.setLayoutManager(new XYLayout());
		return pane;
	}
}
