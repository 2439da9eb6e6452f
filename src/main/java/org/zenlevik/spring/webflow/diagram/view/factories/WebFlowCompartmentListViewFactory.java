package org.zenlevik.spring.webflow.diagram.view.factories;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.diagram.ui.view.factories.ListCompartmentViewFactory;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Builds list compartment views; the title shows when the compartment definition has one. The
 * container factory adds the compartment's single items.
 */
public class WebFlowCompartmentListViewFactory extends ListCompartmentViewFactory {

	@Override
	protected void decorateView(View containerView, View view,
			IAdaptable semanticAdapter, String semanticHint, int index,
			boolean persisted) {
		super.decorateView(containerView, view, semanticAdapter, semanticHint, index, persisted);
		WebFlowCompartmentShapeViewFactory.showTitle(view);
	}
}
