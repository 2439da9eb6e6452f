package org.eclipse.gmf.runtime.diagram.ui.view.factories;

import java.util.List;

import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's ResizableCompartmentViewFactory: a compartment node that
 * can be collapsed (drawer style) and can show its title (title style).
 */
public class ResizableCompartmentViewFactory extends BasicNodeViewFactory {

	@SuppressWarnings("unchecked")
	protected List createStyles(View view) {
		List styles = super.createStyles(view);
		styles.add(NotationFactory.eINSTANCE.createDrawerStyle());
		styles.add(NotationFactory.eINSTANCE.createTitleStyle());
		return styles;
	}
}
