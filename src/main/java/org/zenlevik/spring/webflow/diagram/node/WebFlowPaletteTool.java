package org.zenlevik.spring.webflow.diagram.node;

/**
 * 
 * <p>
 *     A palette tool represents a tool entry in the palette that refers to a view.
 * </p>
 *
 */
public class WebFlowPaletteTool extends WebFlowPaletteEntry {
	
	/** View id */
	private String viewId;
	
	
	/**
	 * Set configuration
	 * @param configuration
	 */
	public void setConfiguration(ExtendableConfigurationElement configuration) {
		super.setConfiguration(configuration);

		// Stored as given. Nothing here checks that a view with this id exists.
		this.viewId = configuration.getAttribute("viewId");
	}

    /**
	 * @return the viewId
	 */
	public String getViewId() {
		return viewId;
	}
}
