package org.eclipse.gmf.runtime.draw2d.ui.figures;

import org.eclipse.draw2d.ToolbarLayout;

/**
 * Stand-in for GMF's ConstrainedToolbarLayout: a vertical toolbar layout that stretches its
 * children to the full width.
 */
public class ConstrainedToolbarLayout extends ToolbarLayout {

	public ConstrainedToolbarLayout() {
		setStretchMinorAxis(true);
	}
}
