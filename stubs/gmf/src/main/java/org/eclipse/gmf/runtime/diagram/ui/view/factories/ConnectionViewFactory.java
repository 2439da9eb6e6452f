package org.eclipse.gmf.runtime.diagram.ui.view.factories;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's ConnectionViewFactory: makes an edge, held by the diagram
 * of the container view, with empty relative bendpoints; its ends are set by
 * whoever creates it.
 */
public class ConnectionViewFactory extends AbstractViewFactory {

	protected View newView() {
		return NotationFactory.eINSTANCE.createEdge();
	}

	protected void insertView(View containerView, View view, int index) {
		containerView.getDiagram().insertEdge((Edge) view);
	}

	protected void decorateView(View containerView, View view, IAdaptable semanticAdapter, String semanticHint,
			int index, boolean persisted) {
		super.decorateView(containerView, view, semanticAdapter, semanticHint, index, persisted);
		((Edge) view).setBendpoints(NotationFactory.eINSTANCE.createRelativeBendpoints());
	}
}
