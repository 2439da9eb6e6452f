package org.eclipse.gmf.runtime.diagram.ui.view.factories;

import org.eclipse.gmf.runtime.notation.LayoutConstraint;
import org.eclipse.gmf.runtime.notation.NotationFactory;

/**
 * Stand-in for GMF's AbstractLabelViewFactory: a label node is placed by its
 * location, an offset from the view it labels.
 */
public abstract class AbstractLabelViewFactory extends BasicNodeViewFactory {

	protected LayoutConstraint createLayoutConstraint() {
		return NotationFactory.eINSTANCE.createLocation();
	}
}
