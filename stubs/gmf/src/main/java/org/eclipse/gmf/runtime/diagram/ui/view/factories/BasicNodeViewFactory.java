package org.eclipse.gmf.runtime.diagram.ui.view.factories;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.notation.LayoutConstraint;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's BasicNodeViewFactory: makes a node, with the layout
 * constraint of its kind (none for a plain node, laid out by its container).
 */
public class BasicNodeViewFactory extends AbstractViewFactory {

	protected View newView() {
		return NotationFactory.eINSTANCE.createNode();
	}

	protected void decorateView(View containerView, View view, IAdaptable semanticAdapter, String semanticHint,
			int index, boolean persisted) {
		super.decorateView(containerView, view, semanticAdapter, semanticHint, index, persisted);
		((Node) view).setLayoutConstraint(createLayoutConstraint());
	}

	/**
	 * @return the layout constraint of a new node, or <code>null</code>
	 */
	protected LayoutConstraint createLayoutConstraint() {
		return null;
	}
}
