package org.eclipse.gmf.runtime.diagram.ui.view.factories;

import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's DiagramViewFactory: makes a diagram, a view in no
 * container, whose type is the diagram kind.
 */
public class DiagramViewFactory extends AbstractViewFactory {

	protected View newView() {
		return NotationFactory.eINSTANCE.createDiagram();
	}

	protected void insertView(View containerView, View view, int index) {
	}
}
