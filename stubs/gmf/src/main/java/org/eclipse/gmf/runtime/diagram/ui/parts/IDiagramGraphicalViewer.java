package org.eclipse.gmf.runtime.diagram.ui.parts;

import org.eclipse.gef.GraphicalViewer;

/**
 * Stand-in for GMF's IDiagramGraphicalViewer: the graphical viewer of a diagram editor.
 */
public interface IDiagramGraphicalViewer extends GraphicalViewer {
}
