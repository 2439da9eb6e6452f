package org.zenlevik.spring.webflow.diagram.view.factories;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.view.factories.BasicNodeViewFactory;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.diagram.part.WebFlowVisualIDRegistry;

/**
 * Builds the views of list items and labels inside compartments. They carry no styles; the
 * compartment lays them out.
 */
public class WebFlowCompartmentLabelViewFactory extends BasicNodeViewFactory {

	@Override
	protected void decorateView(View containerView, View view,
			IAdaptable semanticAdapter, String semanticHint, int index,
			boolean persisted) {
		// Items a compartment's canonical refresh adds come without a hint: the registry's visual ID
		// for the element becomes both the hint and the view type.
		if (semanticHint == null) {
			EObject eObject = (EObject) semanticAdapter.getAdapter(EObject.class);
			semanticHint = WebFlowVisualIDRegistry.getNodeVisualID(containerView, eObject);
			view.setType(semanticHint);
		}
		super.decorateView(containerView, view, semanticAdapter, semanticHint, index, persisted);
	}
}
