package org.zenlevik.spring.webflow.diagram.view.factories;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.view.factories.AbstractShapeViewFactory;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.part.WebFlowVisualIDRegistry;

/**
 * Builds an image node view (an icon with its label beside it), then adds its label node. Unlike a
 * container, an image node has no compartments.
 */
public class WebFlowImageNodeViewFactory extends AbstractShapeViewFactory {

	@SuppressWarnings("unchecked")
	protected List createStyles(View view) {
		List styles = new ArrayList();
		styles.add(NotationFactory.eINSTANCE.createShapeStyle());

		return styles;
	}

	@Override
	protected void decorateView(View containerView, View view,
			IAdaptable semanticAdapter, String semanticHint, int index,
			boolean persisted) {
		EObject eObject = semanticAdapter == null ? null : (EObject) semanticAdapter.getAdapter(EObject.class);
		// Without a hint, the registry's visual ID for the semantic element becomes both the hint
		// and the view type.
		if (semanticHint == null) {
			semanticHint = WebFlowVisualIDRegistry.getNodeVisualID(containerView, eObject);
			view.setType(semanticHint);
		}
		super.decorateView(containerView, view, semanticAdapter, semanticHint, index, persisted);
		WebFlowNode canvasNode = (WebFlowNode) WebFlowVisualIDRegistry.getCanvasView(
				WebFlowVisualIDRegistry.getContainerCanvasView(containerView), semanticHint);
		// A notation-only node (a service) has no element; its label then has none either.
		IAdaptable eObjectAdapter = eObject == null ? null : new EObjectAdapter(eObject);
		getViewService().createNode(eObjectAdapter, view, canvasNode.getLabel(true).getId(), ViewUtil.APPEND, true, getPreferencesHint());
	}
}
