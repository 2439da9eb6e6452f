/*
 * Holds a node toolbar's buttons, picked from the configured children that are ToolbarButton
 * instances after the superclass has applied the configuration; other children are skipped.
 */
package org.zenlevik.spring.webflow.diagram.node;

import java.util.ArrayList;
import java.util.List;

public class Toolbar  extends WebFlowElement {
	private List<ToolbarButton> buttons = new ArrayList<ToolbarButton>();
	
	public Toolbar() {}

	@Override
	public void setConfiguration(ExtendableConfigurationElement element) {
		super.setConfiguration(element);

		for (WebFlowElement childElement : getChildren().values()) {
			if (childElement instanceof ToolbarButton) {
				buttons.add((ToolbarButton)childElement);
			}
		}
	}

	public List<ToolbarButton> getButtons() {
		return buttons;
	}
}
