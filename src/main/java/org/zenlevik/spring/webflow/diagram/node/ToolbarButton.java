/*
 * Describes one toolbar button read from configuration attributes: type, image location, text,
 * tooltip and listener class name.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.graphics.Image;

public class ToolbarButton extends WebFlowElement {
	private String type;

	private String imageLocation;
	private String buttonText;
	private String tooltip;
	
	private String listener;
	
	public ToolbarButton() {
	}
	
	@Override
	public void setConfiguration(ExtendableConfigurationElement element) {
		super.setConfiguration(element);
		
		type = element.getAttribute("type");
		
		imageLocation = element.getAttribute("image");
		buttonText = element.getAttribute("text");
		tooltip = element.getAttribute("tooltip");
		
		listener = element.getAttribute("listener");
	}
	
	/**
	 * Instantiates the configured listener through createExecutableExtension on every call, so
	 * each caller gets a new object. A blank listener attribute yields null, and a CoreException
	 * becomes a RuntimeException naming the class.
	 */
	public IToolbarButtonListener getListener() {
		if (!StringUtils.isBlank(listener)) {
			try {
				return (IToolbarButtonListener)createExecutableExtension("listener");
			} catch (CoreException e) {
				throw new RuntimeException("Unable to create listener instance.  Make sure instance " + listener + " implements the IToolbarButtonListener interface.");
			}
		}
		
		return null;
	}
	
	public String getType() {
		return type;
	}

	/**
	 * The image is looked up through the superclass by the configured location.
	 */
	public Image getImage() {
		return super.getImage(getImageLocation());
	}

	public String getImageLocation() {
		return imageLocation;
	}

	public String getButtonText() {
		return buttonText;
	}
	
	public String getTooltip() {
		return tooltip;
	}
}
