/*
 * Creates the shape view for a container node and fills in its fixed children. If no semantic hint
 * is given, it is derived from the visual ID registry. The hint picks a node definition from the
 * view manager, or from the canvas view of the enclosing container when the manager has none.
 * After base decoration, the factory adds the node's label, one view per compartment without an
 * EClass, and, inside each such compartment, one view per node not marked many.
 */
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
import org.zenlevik.spring.webflow.diagram.node.WebFlowCompartment;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.node.WebFlowView;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;
import org.zenlevik.spring.webflow.diagram.part.WebFlowVisualIDRegistry;

public class WebFlowContainerViewFactory extends AbstractShapeViewFactory {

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
		if (semanticHint == null) {
			EObject eObject = (EObject)semanticAdapter.getAdapter(EObject.class);
			// The registry computes the hint from the container view and the semantic element, and
			// the result also becomes the view's type.
			semanticHint = WebFlowVisualIDRegistry.getNodeVisualID(containerView, eObject);
			view.setType(semanticHint);
		}
		WebFlowNode canvasNode = WebFlowViewManager.getInstance().getWebFlowNode(semanticHint);
		// When the manager has no node for this hint, the definition is taken from the container's
		// canvas view. The cast requires that lookup to return a WebFlowNode.
		if (canvasNode == null) {
			WebFlowView webFlowView = WebFlowVisualIDRegistry.getContainerCanvasView(containerView);
			canvasNode = (WebFlowNode)WebFlowVisualIDRegistry.getCanvasView(webFlowView, semanticHint);
		}
		super.decorateView(containerView, view, semanticAdapter, semanticHint, index, persisted);
		IAdaptable eObjectAdapter = null;
		// A null semanticAdapter is tolerated here and simply leaves eObjectAdapter null.
		if (semanticAdapter != null) {
			EObject eObject = (EObject)semanticAdapter.getAdapter(EObject.class);
			if (eObject != null) {
				eObjectAdapter = new EObjectAdapter(eObject);
			}
		}
		// A label view is created only when the definition has a label.
		if (canvasNode.getLabel(true) != null) {
			getViewService().createNode(eObjectAdapter, view, canvasNode.getLabel(true).getId(), ViewUtil.APPEND, true, getPreferencesHint());
		}
		for (WebFlowCompartment compartment : canvasNode.getCompartments()) {
			// Compartments that report an EClass are skipped, so they get no view here.
			if (compartment.getEClass(false) != null) {
				continue;
			}
			View compartmentView = getViewService().createNode(eObjectAdapter, view, compartment.getId(), ViewUtil.APPEND, true, getPreferencesHint());
			for (WebFlowNode node : compartment.getNodes()) {
				// Nodes marked many are not pre-created. Each other node gets exactly one view,
				// appended inside the new compartment view.
				if (!node.isMany()) {
					getViewService().createNode(eObjectAdapter, compartmentView, node.getId(), ViewUtil.APPEND, true, getPreferencesHint());
				}
			}
		}
	}
}
