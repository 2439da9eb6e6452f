/*
 * Describes a diagram node built from configuration. Besides the base attributes, it reads its
 * display type, checkbox and permanent flags, containment and depends settings, and optional class
 * names for a node-support helper and a tooltip figure provider. During configuration it sorts the
 * already-built children into connections, a toolbar, compartments and nested nodes, and registers
 * the compartments and nodes with the WebFlowViewManager singleton. The is* checks compare the
 * display-type string. The helper and the tooltip provider are created from the configuration on
 * first request and then cached.
 */
package org.zenlevik.spring.webflow.diagram.node;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.zenlevik.spring.webflow.diagram.providers.IFigureProvider;
import org.zenlevik.spring.webflow.diagram.util.DescriptorUtils;

public class WebFlowNode extends  WebFlowView  {

    public static String DISPLAY_TYPE_CONTAINER = "container";
    public static String DISPLAY_TYPE_COMPARTMENT = "compartment";
    public static String DISPLAY_TYPE_LABEL = "label";
    public static String DISPLAY_TYPE_COMPARTMENT_LIST = "list";
    public static String DISPLAY_TYPE_COMPARTMENT_LIST_ITEM = "listItem";
    public static String DISPLAY_TYPE_IMAGE = "image";

    public static String DEFAULT_IMAGE = "";
    
    private List<WebFlowCompartment> compartments = new ArrayList<WebFlowCompartment>();
    private List<Connection> connections = new ArrayList<Connection>();
    private List<WebFlowNode> nodes = new ArrayList<WebFlowNode>();
    private String tooltipFigureProviderClassName;
    private IFigureProvider tooltipFigureProvider;
    private INodeSupport nodeSupportInstance;
    private String nodeSupportClassName;
    private boolean checkbox = false;
    private String containmentFeature;
    private String dependsFeature;
    private String dependsPolicy;
    private String displayType;
    private Toolbar toolbar;
    private boolean permanent;

    /**
     * super.setConfiguration builds the children first, so getChildren() is already filled when
     * the loop below runs. The order of the instanceof tests decides where an element that matches
     * more than one type goes. A child matching none of them stays only in the children map.
     */
    public void setConfiguration(ExtendableConfigurationElement element) {
        super.setConfiguration(element);
        this.displayType = element.getAttribute("displayType");
        this.checkbox = DescriptorUtils.getBooleanValue(element.getAttribute("checkbox"), false);
        this.permanent = DescriptorUtils.getBooleanValue(element.getAttribute("permanent"), false);
        this.containmentFeature = element.getAttribute("containmentFeature");
        this.dependsFeature = element.getAttribute("dependsFeature");
        this.dependsPolicy = element.getAttribute("dependsPolicy");
        this.tooltipFigureProviderClassName = element.getAttribute("tooltipProvider");
        this.nodeSupportClassName = element.getAttribute("nodeSupport");
        
        for (WebFlowElement childElement : this.getChildren().values()) {
            if (childElement instanceof Connection) {
                connections.add((Connection) childElement);
            } else if (childElement instanceof Toolbar) {
            	// If several toolbar children exist, the last one wins.
            	toolbar = (Toolbar) childElement;
            } else if (childElement instanceof WebFlowNode) {
                WebFlowNode child = (WebFlowNode) childElement;
                // Compartments are tested first, so a compartment never lands in the nodes list.
                if (child instanceof WebFlowCompartment) {
                    compartments.add((WebFlowCompartment) child);
                    WebFlowViewManager.getInstance().registerByEClass(child);                    
                } else {
                    nodes.add(child);
                    // A node whose view parent is another node is registered as a view; nodes
                    // directly under the diagram or a compartment are registered by EClass.
                    if (child.isChild()) {
                        WebFlowViewManager.getInstance().registerWebFlowView(child);
                    } else {
                        WebFlowViewManager.getInstance().registerByEClass(child);
                    }
                }
            }
        }

        // The null check is needed because isContainer dereferences displayType.
        if (displayType != null && this.isContainer()) {
            getLabel(true);
        }
    }

    /**
     * True only when a view parent exists and is neither the diagram nor a compartment.
     */
    public boolean isChild() {
        WebFlowView parent = getViewParent();
        return parent != null && !(parent instanceof WebFlowDiagram)
            && !(parent instanceof WebFlowCompartment);
        
    }

    /**
     * This and the other is* checks below require a non-null display type.
     */
    public boolean isContainer() {
        return getDisplayType().equals(DISPLAY_TYPE_CONTAINER);
    }

    public boolean isShapeCompartment() {
        return getDisplayType().equals("shapeCompartment");
    }
    
    public boolean isListCompartment() {
        return getDisplayType().equals("listCompartment");
    }    

    public boolean isLabel() {
        return getDisplayType().equals(DISPLAY_TYPE_LABEL);
    }

    public boolean isListItem() {
        return getDisplayType().equals(DISPLAY_TYPE_COMPARTMENT_LIST_ITEM);
    }
    
    public boolean isImage() {
        return getDisplayType().equals(DISPLAY_TYPE_IMAGE);
    }    
    
    public String getDisplayType() {
        return displayType;
    }

    public String getContainmentFeature() {
        return containmentFeature;
    }

    public List<WebFlowCompartment> getCompartments() {
        return compartments;
    }

    public List<WebFlowNode> getNodes() {
        return nodes;
    }
    
    public List<Connection> getConnections() {
        return connections;
    }

    public Toolbar getToolbar() {
    	return toolbar;
    }
    
    /**
     * Applies only under a compartment. It looks up containmentFeature on the parent's EClass,
     * with the ancestor fallback, and reports whether that feature is multi-valued. For example, a
     * containment feature holding a list of states gives true. In every other case the result is
     * false.
     */
    public boolean isMany() {
        boolean isMany = false;
        if (getParent() instanceof WebFlowCompartment) {
            EClass eClass = getParent().getEClass(true);
            if (eClass != null) {
                String featureName = getContainmentFeature();
                EStructuralFeature feature = eClass.getEStructuralFeature(featureName);
                if (feature != null && feature.isMany()) {
                    isMany = true;
                }
            }
        }
        return isMany;
    }

    /**
     * A missing package counts as the Web Flow package; otherwise the package must exactly equal
     * the Spring Web Flow schema namespace URI.
     */
    public boolean isWebFlowPackage() {
        if (getPackage() != null) {
            return getPackage().equals("http://www.springframework.org/schema/webflow");
        } else {
            return true;
        }
    }
    
    /**
     * True only for a package other than Web Flow that also names a model.
     */
    public boolean isExternal() {
    	if (!isWebFlowPackage() && getModel() != null) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    public boolean isCheckbox() {
        return checkbox;
    }

    public void setCheckbox(boolean checkbox) {
        this.checkbox = checkbox;
    }
    
    public void setContainmentFeature(String containmentFeature) {
    	this.containmentFeature = containmentFeature;
    }
    
    public void setDisplayType(String displayType) {
    	this.displayType = displayType;
    }
    
    public void setToolbar(Toolbar toolbar) {
    	this.toolbar = toolbar;
    }
    
    public String getDependsFeature() {
    	return this.dependsFeature;
    }
    
    public void setDependsFeature(String dependsFeature) {
    	this.dependsFeature = dependsFeature;
    }
    
    public String getDependsPolicy() {
    	return this.dependsPolicy;
    }
    
    public void setDependsPolicy(String dependsPolicy) {
    	this.dependsPolicy = dependsPolicy;
    }
    
    public boolean isPermanent() {
		return permanent;
	}

	public void setPermanent(boolean permanent) {
		this.permanent = permanent;
	}

	public String getNodeSupportClassName() {
		return nodeSupportClassName;
	}

	public void setNodeSupportClassName(String nodeSupportClassName) {
		this.nodeSupportClassName = nodeSupportClassName;
	}

	/**
	 * Built once from the "nodeSupport" attribute and cached. StringUtils.isBlank treats null,
	 * empty and whitespace-only names as absent, and then null is returned and the check repeats
	 * on the next call. A CoreException becomes a RuntimeException whose message names the
	 * configured class.
	 */
	public INodeSupport getNodeSupportInstance() {
    	if (nodeSupportInstance == null) {
    		String className = getNodeSupportClassName();
    		if (!StringUtils.isBlank(className)) {
    			try {
					setNodeSupportInstance((INodeSupport) createExecutableExtension("nodeSupport"));
				} catch (CoreException e) {
					throw new RuntimeException("Unable to create nodeSupport instance.  " +
							"Make sure instance " + className + " implements the INodeSupport interface.");
				}
    		}
    	}
		return nodeSupportInstance;
	}

	public void setNodeSupportInstance(INodeSupport nodeSupportInstance) {
		this.nodeSupportInstance = nodeSupportInstance;
	}
	
    /**
     * Follows the same lazy, cached creation as the node-support instance, using the
     * "tooltipProvider" attribute.
     */
    public IFigureProvider getTooltipFigureProvider() {
    	if (tooltipFigureProvider == null) {
    		if (!StringUtils.isBlank(tooltipFigureProviderClassName)) {
    			try {
					setTooltipFigureProvider((IFigureProvider) createExecutableExtension("tooltipProvider"));
				} catch (CoreException e) {
					throw new RuntimeException("Unable to create tooltip provider instance.  " +
							"Make sure instance " + tooltipFigureProviderClassName + " implements the IFigureProvider interface.");
				}
    		}
    	}
		return tooltipFigureProvider;
	}

	public void setTooltipFigureProvider(IFigureProvider tooltipFigureProvider) {
		this.tooltipFigureProvider = tooltipFigureProvider;
	}
    
}
