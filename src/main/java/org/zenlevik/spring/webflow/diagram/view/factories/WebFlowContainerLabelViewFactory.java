/*
 * Creates label node views whose createStyles returns a fresh empty list, so this factory adds no
 * styles of its own to the label.
 */
package org.zenlevik.spring.webflow.diagram.view.factories;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gmf.runtime.diagram.ui.view.factories.BasicNodeViewFactory;
import org.eclipse.gmf.runtime.notation.View;

public class WebFlowContainerLabelViewFactory extends BasicNodeViewFactory {

	@SuppressWarnings("unchecked")
	protected List createStyles(View view) {
		List styles = new ArrayList();

		return styles;
	}

}
