package org.zenlevik.spring.webflow.diagram.view.factories;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gmf.runtime.diagram.ui.view.factories.DiagramViewFactory;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Builds the "spring-webflow" diagram view of a flow; its only style is the diagram style.
 */
public class WebFlowDiagramViewFactory extends DiagramViewFactory {

	@SuppressWarnings("unchecked")
	protected List createStyles(View view) {
		List styles = new ArrayList();
		styles.add(NotationFactory.eINSTANCE.createDiagramStyle());

		return styles;
	}
}
