package org.zenlevik.spring.webflow.diagram.view.factories;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.diagram.ui.view.factories.ResizableCompartmentViewFactory;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.TitleStyle;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.diagram.part.WebFlowVisualIDRegistry;

/**
 * Builds shape compartment views (compartments holding shapes); the title shows when the
 * compartment definition has one.
 */
public class WebFlowCompartmentShapeViewFactory extends ResizableCompartmentViewFactory {

	@Override
	protected void decorateView(View containerView, View view,
			IAdaptable semanticAdapter, String semanticHint, int index,
			boolean persisted) {
		super.decorateView(containerView, view, semanticAdapter, semanticHint, index, persisted);
		showTitle(view);
	}

	/**
	 * Shows the compartment's title when its definition, found by the view type, has one.
	 */
	static void showTitle(View view) {
		TitleStyle titleStyle = (TitleStyle) view.getStyle(NotationPackage.Literals.TITLE_STYLE);
		titleStyle.setShowTitle(WebFlowVisualIDRegistry.getContainerCanvasView(view).getTitle() != null);
	}
}
