package org.zenlevik.spring.webflow.diagram.node;

import org.zenlevik.spring.webflow.diagram.util.DescriptorUtils;

/**
 * 
 * <p>
 *     A palette container represents a container for the palette
 *     entries in the Diagram Editor.
 * </p>
 *
 */
public class WebFlowPaletteGroup extends WebFlowPaletteEntry {
	
	/** Group Type */
    public static String TYPE_GROUP = "group";

	/** Drawer Type */
    public static String TYPE_DRAWER = "drawer";
    
    /** Stack Type */
    public static String TYPE_STACK = "stack";

    /** Type */
    private String type;
    
    /** Initially collapsed */
    private boolean initiallyCollapsed;

    /**
	 * Set configuration
	 * @param configuration
	 */
	public void setConfiguration(ExtendableConfigurationElement configuration) {
		super.setConfiguration(configuration);

		// Stored raw; getType maps missing or unknown values to group.
		this.type = configuration.getAttribute("type");

		// false is passed as the default when the attribute supplies no value.
		this.initiallyCollapsed = DescriptorUtils.getBooleanValue(configuration.getAttribute("initiallyCollapsed"), false);
	}

    /**
     * @return true if drawer
     */
    public boolean isDrawer() {
    	// getType never returns null, so this comparison works even when no type attribute was
    	// given.
    	return getType().equalsIgnoreCase(WebFlowPaletteGroup.TYPE_DRAWER);
    }

    /**
     * @return true if stack
     */
    public boolean isStack() {
    	return getType().equalsIgnoreCase(WebFlowPaletteGroup.TYPE_STACK);
    }

    /**
     * @return the type
     */
    public String getType() {
    	// Matching here is case sensitive, so a value like "Drawer" falls back to group. The
    	// equalsIgnoreCase checks therefore only ever see the exact constants.
    	if(this.type == null
    			|| 
    			(!this.type.equals(WebFlowPaletteGroup.TYPE_DRAWER) &&
    			!this.type.equals(WebFlowPaletteGroup.TYPE_STACK) &&
    			!this.type.equals(WebFlowPaletteGroup.TYPE_GROUP))) {
    		return WebFlowPaletteGroup.TYPE_GROUP;
    	}
    	return this.type;
    }

    /**
     * @return the initiallyCollapsed
     */
    public boolean isInitallyCollapsed() {
        return initiallyCollapsed;
    }
}
