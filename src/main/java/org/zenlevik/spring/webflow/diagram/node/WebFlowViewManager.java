package org.zenlevik.spring.webflow.diagram.node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;

/**
 * 
 * <p>
 *     Manages the web flow views (nodes, edges and the diagram)
 *     contributed through the web flow views extension point.
 * </p>
 *
 */
public class WebFlowViewManager {
	
	/** Extension point identifier */
	public static final String EXTENSION_POINT = "org.zenlevik.spring.webflow.diagram.webFlowViews";

	/** Simple Connection element name */
	public static final String ELEMENT_SIMPLE_CONNECTION = "simpleConnection";

	/** Choice Connection element name */
	public static final String ELEMENT_CHOICE_CONNECTION = "choiceConnection";

	/** Choice Connection Option element name */
	public static final String ELEMENT_CHOICE_CONNECTION_OPTION = "option";

	/** Compartment element name */
	public static final String ELEMENT_COMPARTMENT = "compartment";

	/** Initializer element name */
	public static final String ELEMENT_INITIALIZER = "initializer";

	/** Diagram element name */
	public static final String ELEMENT_DIAGRAM = "diagram";
	
	/** Toolbar element name */
	public static final String ELEMENT_TOOLBAR = "toolbar";
	
	/** Toolbar button element name */
	public static final String ELEMENT_TOOLBAR_BUTTON = "toolbarButton";
	
	/** Label element name */
	public static final String ELEMENT_LABEL = "label";

	/** Node element name */
	public static final String ELEMENT_NODE = "node";

	/** Edge element name */
	public static final String ELEMENT_EDGE = "edge";

	/** ELEMENT_SEPARATOR Actual separator */
	public static final String ELEMENT_SEPARATOR = "/";

	/** Web flow diagram id */
	public static final String WEBFLOW_DIAGRAM_ID = "spring-webflow";

	/** View manager singleton instance */
	private static WebFlowViewManager instance;

	/** Contains all the nodes by class */
	private Map<EClass, WebFlowNode> viewsByEClass;
	
	/** Contains all the nodes by id */
	private Map<String, WebFlowView> views;
	
	/** Top level element of this particular notation map */
	private WebFlowDiagram webFlowDiagram;
	
    /**
     * Constructor
     */
    private WebFlowViewManager() {
        // Private so that only getInstance creates and loads the manager.
        super();
    }

    /**
	 * @return the instance of this view manager.
	 */
	public static WebFlowViewManager getInstance() {
		if(instance == null) {
			// Assigned before load() so that lookups made while elements are configured, such as
			// WebFlowView registering its label, reach this same manager. Without this, each
			// lookup would recurse into another load.
			instance = new WebFlowViewManager();
			instance.load();			
		}
		return instance;
	}
    
    /**
     * Load the notations
     */
    public void load() {
 	   // Get extension registry
	    IExtensionRegistry registry = Platform.getExtensionRegistry();
	    
	    // Get extension point
	    IExtensionPoint extensionPoint = registry.getExtensionPoint(WebFlowViewManager.EXTENSION_POINT); 
	    
	    // Start timing
	    long start = System.currentTimeMillis();
	    
	    // Maps are replaced on every load, but webFlowDiagram is not reset. A later load therefore
	    // only replaces it as setWebFlowDiagram allows.
	    views = new HashMap<String, WebFlowView>();
        viewsByEClass = new HashMap<EClass, WebFlowNode>();
   		// One map across all extensions, keyed by element id. A later element with an id already
   		// present replaces the earlier one.
   		Map<String, ExtendableConfigurationElement> masterRawMap = new HashMap<String, ExtendableConfigurationElement>();
	    
	    // If no extension, then return
	    if(extensionPoint != null) {
		    // Get all the extensions.
		    IExtension[] extension = extensionPoint.getExtensions();
	
		    // If there are extensions..
		    if(extension != null && extension.length > 0) {
			    // Loop through each extension
			    for(int index = 0; index < extension.length; index++) {
			        // Get the configuration elements (nodes and edges) contained in the web flow notation
			        // artifact defined in the plugin.xml
			        IConfigurationElement[] elements = extension[index].getConfigurationElements();
			        
			        // Load all nodes / edges
			        loadRawData(masterRawMap, elements);
			    }
			    // Runs only after raw elements from every extension are in the map, so
			    // cross-extension lookups by id can resolve.
			    loadWebFlowElements(masterRawMap);
		    }
	    }
	    // Stop timing
	    if(WebFlowDiagramEditorPlugin.isTraceEnabled()) {
	        // Elapsed milliseconds for the whole load.
	        System.out.println("Time to load web flow views: " + (System.currentTimeMillis() - start));
	    }
    }

    public void loadRawData(Map<String, ExtendableConfigurationElement> masterRawMap, IConfigurationElement[] elements) {
        // Loop through each configuration element
		for(IConfigurationElement childElement : elements) {
		    // Create element
		    ExtendableConfigurationElement child = new ExtendableConfigurationElement(childElement);
		    
		    // Put element in the map
    		masterRawMap.put(child.getId(), child);
		}
    }

    /**
     * Load extendable configuration elements into web flow notation elements
     * @param masterRawMap the master raw map
     */
    public void loadWebFlowElements(Map<String, ExtendableConfigurationElement> masterRawMap) {
    	// First call load on all the elements
		for(ExtendableConfigurationElement rawElement : masterRawMap.values()) {
			// Every raw element is loaded against the full map before any WebFlowElement is
			// created below.
			rawElement.load(masterRawMap);
		}
		
		// Register only node web flow elements
		for(ExtendableConfigurationElement rawElement : masterRawMap.values()) {
			// If element is abstract, then skip registering it
			if(rawElement.isAbstract()) {
				// Abstract elements stay in the map for others to look up but are never
				// instantiated.
				continue;
			}
			
			// Create an web flow element
	        WebFlowElement webFlowElement = createWebFlowElement(rawElement);
	        // Every non-abstract element is instantiated and configured, including labels and
	        // compartments, so their configuration side effects run. Only nodes, edges and
	        // diagrams are registered.
	        if(rawElement.getElementName().equals(WebFlowViewManager.ELEMENT_NODE)
	        	||
	        	rawElement.getElementName().equals(WebFlowViewManager.ELEMENT_EDGE)
		    	||
		    	rawElement.getElementName().equals(WebFlowViewManager.ELEMENT_DIAGRAM)
                ) {
	        	if(WebFlowDiagramEditorPlugin.isTraceEnabled()) {
	        		System.out.println("Registering element: " + webFlowElement.getId());
	        	}
	        	// Node and edge elements must produce a WebFlowView. A class attribute yielding
	        	// any other type fails the cast below.
	        	if(webFlowElement instanceof WebFlowDiagram) {
	        		setWebFlowDiagram((WebFlowDiagram)webFlowElement);
	        	} else {
	        		registerWebFlowView((WebFlowView)webFlowElement);
	        	}
	        }
		}
    }

    /**
     * @param latestDiagram the latest diagram registered
     */
    private void setWebFlowDiagram(WebFlowDiagram latestDiagram) {
		// Handle top level web flow elements
    	// If top level element has not yet been set
    	if(webFlowDiagram == null) {
    		// The first diagram loaded becomes the top-level element.
    		webFlowDiagram = latestDiagram;
    	}
    	// ... otherwise if top level element with the same id has been set,
    	// use the latest one
    	else if(latestDiagram.isInstance(webFlowDiagram.getId())) {
    		// A later diagram replaces it only when isInstance holds for the current diagram's id.
    		webFlowDiagram = latestDiagram;
    	}
	}

	/**
     * Create an web flow element
     * @param element the configuration element
     * @return an instance of an web flow element
     */
    public static WebFlowElement createWebFlowElement(ExtendableConfigurationElement element) {
    	return createWebFlowElement(element, null);
    }

    /**
     * Create an web flow element
     * @param element the configuration element
     * @param parent the parent
     * @return an instance of an web flow element
     */
    public static WebFlowElement createWebFlowElement(ExtendableConfigurationElement element, WebFlowElement parent) {
        WebFlowElement webFlowElement = null;

        if(element != null) {
	        // A non-empty class attribute takes priority over the element name when choosing the
	        // type.
	        String className = element.getAttribute("class");
	        if(className != null && className.length() > 0) {
	        	try {
		    		webFlowElement = (WebFlowElement)element.createExecutableExtension("class");
		    	} catch(CoreException x) {
		    		// Rethrown unchecked with the element id so the failing contribution can be
		    		// identified.
		    		throw new RuntimeException("Unable to create web flow element with id: " + element.getId(), x);
		    	}
	        } else {
		        // Get element type
		        String notationType = element.getElementName();
		        
			    // Create appropriate configuration element
		        if(notationType.equals(ELEMENT_NODE)) {
			        webFlowElement = new WebFlowNode();
		        } else if(notationType.equals(ELEMENT_LABEL)) {
			        webFlowElement = new WebFlowLabel();
		        } else if(notationType.equals(ELEMENT_EDGE)) {
			        webFlowElement = new WebFlowEdge();
		        } else if(notationType.equals(ELEMENT_DIAGRAM)) {
			        webFlowElement = new WebFlowDiagram();
		        } else if(notationType.equals(ELEMENT_COMPARTMENT)) {
			        webFlowElement = new WebFlowCompartment();
		        } else if(notationType.equals(ELEMENT_SIMPLE_CONNECTION)) {
			        webFlowElement = new Connection();
		        } else if(notationType.equals(ELEMENT_CHOICE_CONNECTION)) {
			        webFlowElement = new ConnectionChoice();
		        } else if(notationType.equals(ELEMENT_CHOICE_CONNECTION_OPTION)) {
			        webFlowElement = new ConnectionOption();
		        } else if(notationType.equals(ELEMENT_INITIALIZER)) {
			        webFlowElement = new Initializer();
		        } else if(notationType.equals(ELEMENT_TOOLBAR)) {
			        webFlowElement = new Toolbar();
		        } else if(notationType.equals(ELEMENT_TOOLBAR_BUTTON)) {
			        webFlowElement = new ToolbarButton();
		        } else {
		        	// Without a class attribute, element names outside this list are rejected.
		        	throw new RuntimeException("Unsupported notationType: " + notationType);
		        }
	        }
	        
	        // Set configuration with extended info
	        webFlowElement.setConfiguration(element);
	        
	        // If a parent is supplied, set it
	        if(parent != null) {
	        	// The parent is set only after configuration, so setConfiguration runs with no
	        	// parent from this call.
	        	webFlowElement.setParent(parent);
	        }
        }
        // A null element yields null.
        return webFlowElement;
    }

	/**
	 * Register a web flow view
	 * @param webFlowView the web flow view
	 */
	public void registerWebFlowView(WebFlowView webFlowView) {
	    // Add web flow view to the views map
		views.put(webFlowView.getId(), webFlowView);
		// A view with an id already registered replaces the earlier one. Only nodes are also
		// indexed by EClass.
		if(webFlowView instanceof WebFlowNode) {
			registerByEClass((WebFlowNode)webFlowView);
		}
	}
	
	/**
	 * @param webFlowNode the web flow node to register by eclass
	 */
	public void registerByEClass(WebFlowNode webFlowNode) {
		EClass eClass = webFlowNode.getEClass(false);
		// Nodes without an EClass are reachable by id only. For a shared EClass, the last node
		// registered wins.
		if(eClass != null) {
			viewsByEClass.put(eClass, webFlowNode);
		}
	}

    /**
     * @param element configuration element
     * @return name of the bundle
     */
    public String getBundleName(IConfigurationElement element) {
        return element.getDeclaringExtension().getContributor().getName();
    }
    
    /**
     * @return all ids of the web flow views
     */
    public String[] getIds() {
        // Order follows the HashMap and is unspecified.
        String[] ids = new String[views.size()];
        int counter = 0;
        for(Iterator<String> i = views.keySet().iterator();i.hasNext();) {
            ids[counter++] = i.next();
        }
    	return ids;
    }

    /**
     * @return all the web flow views
     */
    public List<WebFlowView> getWebFlowViews() {
    	// A copy, so callers cannot alter the registry through it.
    	return new ArrayList<WebFlowView>(views.values());
    }

	/**
	 * @return all the top level web flow nodes
	 */
	public List<WebFlowNode> getWebFlowNodes() {
	    return getWebFlowNodes(false);
	}

	/**
	 * @param includeChildNodes flag indicating whether to include child nodes
	 * @return all the web flow nodes
	 */
	public List<WebFlowNode> getWebFlowNodes(boolean includeChildNodes) {
	    List<WebFlowNode> nodes = new ArrayList<WebFlowNode>();
	    for(WebFlowView view : views.values()) {
	    	// Child nodes are left out unless includeChildNodes is true.
	    	if(view instanceof WebFlowNode && 
	    			(!((WebFlowNode)view).isChild() || includeChildNodes)) {
	    		nodes.add((WebFlowNode)view);
	    	}
	    }
	    
	    return nodes;
	}

	/**
	 * @return the top level element in this notation
	 */
	public WebFlowDiagram getWebFlowDiagram() {
		return webFlowDiagram;
	}
	  
    /**
	 * @param id the id of the node
     * @return the web flow node
     */
    public WebFlowNode getWebFlowNode(String id) {
    	WebFlowView webFlowView = getWebFlowView(id);
    	
    	if(webFlowView instanceof WebFlowNode) {
    		return (WebFlowNode)webFlowView;
    	}
    	return null;
    }
	  
    /**
	 * @param id the id of the edge
     * @return the web flow edge
     */
    public WebFlowEdge getWebFlowEdge(String id) {
    	WebFlowView webFlowView = getWebFlowView(id);
    	
    	if(webFlowView instanceof WebFlowEdge) {
    		return (WebFlowEdge)webFlowView;
    	}
    	return null;
    }

	/**
	 * @param model the model object or its EClass
     * @return the web flow node registered for the EClass of the model
     */
    public WebFlowNode getWebFlowNode(EObject model) {
    	if(model != null) {
	    	EClass eClass;
	    	// If model is an EClass
	    	if(model instanceof EClass) {
	    		// An EClass passed directly is used as the key itself, not its own meta-class from
	    		// eClass().
	    		eClass = (EClass)model;
	    	} else {
	    		eClass = model.eClass();
	    	}
	    	
	    	if(eClass != null) {
	    		return viewsByEClass.get(eClass);
	    	}
    	}
    	return null;
    }
    
    /**
	 * @param id the id of the view
	 * @return the web flow view given the id
	 */
	public WebFlowView getWebFlowView(String id) {
		return views.get(id);
	}

    /**
     * @return get connection support from connection
     */
    public static IConnectionSupport getConnectionSupport(Connection connection) {
    	return getConnectionSupport(connection.getEdge());
    }

    /**
     * @return get connection support from the edge
     */
    public static IConnectionSupport getConnectionSupport(WebFlowEdge webFlowEdge) {
		// Edges without their own support share the WebFlowConnectionSupport instance, which is
		// then cached on the edge.
		IConnectionSupport connectionSupport = webFlowEdge.getConnectionSupportInstance();
		if(connectionSupport == null) {
			connectionSupport = WebFlowConnectionSupport.getInstance();
			webFlowEdge.setConnectionSupportInstance(connectionSupport);
		}
		return connectionSupport;
    }
}
