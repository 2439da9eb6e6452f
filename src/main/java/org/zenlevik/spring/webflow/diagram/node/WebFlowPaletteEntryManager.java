package org.zenlevik.spring.webflow.diagram.node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * 
 * <p>
 *     Contains the palette entries for the palette in the Diagram Editor.
 * </p>
 *
 */
public class WebFlowPaletteEntryManager {

	/** Extension point id */
	public static final String EXTENSION_POINT = "org.zenlevik.spring.webflow.diagram.webFlowPaletteEntries"; 
	
	/** Identifier used for root palette entries */
	public static final String ROOT_IDENTIFIER = "root";

	/** System instance */
	private static WebFlowPaletteEntryManager instance = new WebFlowPaletteEntryManager(true);
    
	/** Palette entries by parent */
    private Map<String, List<WebFlowPaletteEntry>> paletteEntriesByParent;

	/** Palette entries by id */
    private Map<String, WebFlowPaletteEntry> paletteEntriesById;

	/**
	 * Construct palette entry manager
	 */
	public WebFlowPaletteEntryManager() {
		// Always reads the extension registry, exactly as the shared system instance does.
		this(true);
	}

    /**
     * Construct palette entry manager
     * @param loadFlag load flag
     */
    public WebFlowPaletteEntryManager(boolean loadFlag) {
        // The by-id map keeps insertion order, so getPaletteEntries and each regrouping follow
        // load order. Lists within the by-parent map inherit that order.
        this.paletteEntriesByParent = new HashMap<String, List<WebFlowPaletteEntry>>();
		this.paletteEntriesById = new LinkedHashMap<String, WebFlowPaletteEntry>();
    	// With false the manager starts empty and never touches the platform extension registry.
    	if(loadFlag) {
    		loadPaletteRegistry();
    	}
    }

    /**
     * @return the system wide instance
     */
    public static WebFlowPaletteEntryManager getSystemInstance() {
            return instance;
    }
    
    /**
     * @return all the palette entries
     */
    public List<WebFlowPaletteEntry> getPaletteEntries() {
        // Returns a copy, so changing the returned list does not change the manager.
        List<WebFlowPaletteEntry> paletteEntries = new ArrayList<WebFlowPaletteEntry>();
        for(WebFlowPaletteEntry paletteEntry : paletteEntriesById.values()) {
        	paletteEntries.add(paletteEntry);
        }
        return paletteEntries;
    }

    /**
     * @param parent the parent
     * @return all child palette entries given the parent palette entry id
     */
    public List<WebFlowPaletteEntry> getPaletteEntriesByParent(String parent) {
    	// An unknown parent gets an empty list that is stored and returned live. Any add or
    	// regroup afterwards clears the map, which detaches lists handed out earlier.
    	List<WebFlowPaletteEntry> childPaletteEntries = paletteEntriesByParent.get(parent);
    	if(childPaletteEntries == null) {
    		childPaletteEntries = new ArrayList<WebFlowPaletteEntry>();
    		paletteEntriesByParent.put(parent, childPaletteEntries);
    	}
    	return childPaletteEntries;
    }

    /**
     * Add palette entry
     * @param paletteEntry the palette entry
     */
    public void addPaletteEntry(WebFlowPaletteEntry paletteEntry) {
    	if(paletteEntry == null) {
    		return;
    	}
    	addPaletteEntryById(paletteEntry);
    	// Regrouping rebuilds every parent list from the by-id map, so each single add walks all
    	// entries.
    	groupPaletteEntries();
    }

    /**
     * Add palette entries
     * @param paletteEntries the palette entries
     */
    public void addPaletteEntries(List<WebFlowPaletteEntry> paletteEntries) {
    	// Null elements are not filtered here, unlike addPaletteEntry. A duplicate id throws
    	// before regrouping, leaving the earlier entries of the list in the by-id map but absent
    	// from the parent lists.
    	for(WebFlowPaletteEntry paletteEntry : paletteEntries) {
    		addPaletteEntryById(paletteEntry);
    	}    	
    	groupPaletteEntries();
    }

    /**
     * Remove palette entry
     * @param paletteEntry the palette entry to remove
     */
    public void removePaletteEntry(WebFlowPaletteEntry paletteEntry) {
    	// First remove it from the by id map
    	paletteEntriesById.remove(paletteEntry.getId());
    	
    	// Remove the entry from the by parent map
    	List<WebFlowPaletteEntry> paletteEntries = paletteEntriesByParent.get(paletteEntry.getParent());
    	if(paletteEntries != null) {
    		paletteEntries.remove(paletteEntry);
    	}
    }

	/**
	 * Add palette entry by id
	 * @param paletteEntry the palette entry
	 */
	private void addPaletteEntryById(WebFlowPaletteEntry paletteEntry) {
    	// The first entry for an id is kept and a second one throws instead of replacing it.
    	if(paletteEntriesById.get(paletteEntry.getId()) == null) {
    		paletteEntriesById.put(paletteEntry.getId(), paletteEntry);
    	} else {
    		throw new RuntimeException("Duplicate palette entries for id [" + paletteEntry.getId() + "].");
    	}
	}

	/**
     * Add a palette entry object into the collection
	 * @param paletteEntry
	 */
	private void addPaletteEntryByParent(WebFlowPaletteEntry paletteEntry) {
    	// Entries with no parent are grouped under ROOT_IDENTIFIER, so
    	// getPaletteEntriesByParent("root") returns the top-level entries.
    	String parent = paletteEntry.getParentEntry();
    	if(parent == null) {
    		parent = ROOT_IDENTIFIER;
    	}
    	List<WebFlowPaletteEntry> paletteEntryList = paletteEntriesByParent.get(parent);
    	if(paletteEntryList == null) {
    		paletteEntryList = new ArrayList<WebFlowPaletteEntry>();
    		paletteEntriesByParent.put(parent, paletteEntryList);
    	}
    	paletteEntryList.add(paletteEntry);
	}

	/**
	 * Group the palette entries by parent
	 */
	private void groupPaletteEntries() {
		// Cleared first so repeated regrouping does not append the same entry to a list twice.
		paletteEntriesByParent.clear();
    	for(WebFlowPaletteEntry paletteEntry : paletteEntriesById.values()) {
    		addPaletteEntryByParent(paletteEntry);
    	}
	}

    /**
     * Load palette registry from the palette entries extension point
     */
    private void loadPaletteRegistry() {
		// Get extension registry
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		
		// Get palette entries extension point
		IExtensionPoint extensionPoint = registry.getExtensionPoint(EXTENSION_POINT);

		// Entries from all extensions are collected before any is added. A duplicate id across
		// extensions throws from the constructor, which makes the static instance fail to
		// initialize.
		List<WebFlowPaletteEntry> paletteEntries = loadPaletteRegistry(extensionPoint);
		
		addPaletteEntries(paletteEntries);
    }
    
    /**
     * Load palette registry from the given extension point
     * @param extensionPoint the extension point
     * @return list of palette entries
     */
    public List<WebFlowPaletteEntry> loadPaletteRegistry(IExtensionPoint extensionPoint) {		
		List<WebFlowPaletteEntry> paletteEntries = new ArrayList<WebFlowPaletteEntry>();
		
		// If no extension point, return empty list
		if(extensionPoint == null) {
			return paletteEntries;
		}
		
		// Get list of extensions
		IExtension[] extensions = extensionPoint.getExtensions();
		// No contributions leave the manager empty rather than failing.
		if(extensions == null || extensions.length <= 0) {
			return paletteEntries;
		}
		
		// Iterate through each extension
		for(int index = 0; index < extensions.length; index++) {
			// Add palette entries for the extension
			paletteEntries.addAll(loadPaletteRegistryExtension(extensions[index]));
		}
		
		return paletteEntries;
    }

    /**
     * Load palette registry from the given the extension
     * @param extension the extension
     * @return list of palette entries
     */
    public List<WebFlowPaletteEntry> loadPaletteRegistryExtension(IExtension extension) {
    	// If no extension, return empty list
    	if(extension == null) {
    		return new ArrayList<WebFlowPaletteEntry>();
    	}
    	// ... otherwise load the palette entries
    	return loadPaletteEntries(extension.getConfigurationElements());
    }

    /**
     * Load palette entries from the given configuration elements
     * @param elements configuration elements
     * @return list of palette entries
     */
    private List<WebFlowPaletteEntry> loadPaletteEntries(IConfigurationElement[] elements) {
    	// Create pallet entry list
    	List<WebFlowPaletteEntry> paletteEntries = new ArrayList<WebFlowPaletteEntry>();
    	if(elements == null || elements.length <= 0) {
    		return paletteEntries;
    	}
    	
    	// Loop through each element
		for(IConfigurationElement element : elements) {
			// Create the palette entry
			WebFlowPaletteEntry paletteEntry = loadPaletteEntry(new ExtendableConfigurationElement(element));
			// If not null, add it to the list
			if(paletteEntry != null) {
				// Elements that are neither a container nor a tool come back null and are dropped.
				paletteEntries.add(paletteEntry);
			}
		}
		return paletteEntries;
	}

	/**
     * Load palette entry from the given configuration element.
     * @param element the element
     * @return the palette entry
     */
    private WebFlowPaletteEntry loadPaletteEntry(ExtendableConfigurationElement element) {
		// First try to load the container
		if(element.getElementName().equals("paletteContainer")) {
			return loadPaletteContainer(element);
		}
		// ... otherwise try to load the palette tool
		else if(element.getElementName().equals("paletteTool")) {
			return loadPaletteTool(element);
		}
		
		// Unrecognized element names are ignored rather than treated as errors.
		return null;
    }

    /**
     * Load palette container from the given configuration element.
     * @param element the element
     * @return the palette group
     */
    private WebFlowPaletteEntry loadPaletteContainer(ExtendableConfigurationElement element) {
    	WebFlowPaletteGroup paletteContainer = new WebFlowPaletteGroup();
		paletteContainer.setConfiguration(element);
		return paletteContainer;
    }

    /**
     * Load palette tool from the given configuration element.
     * @param element the element
     * @return the palette tool
     */
    private WebFlowPaletteTool loadPaletteTool(ExtendableConfigurationElement element) {
    	WebFlowPaletteTool paletteTool = new WebFlowPaletteTool();
		paletteTool.setConfiguration(element);
		return paletteTool;
    }
}
