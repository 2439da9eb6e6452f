/*
 * Models one node of a tree built from extension configuration elements. setConfiguration copies
 * the package URI, model name and id from its element, then asks WebFlowViewManager to build a
 * child for each configuration child, with this element as parent, and stores the children by id.
 * Lookups walk the tree downward (getDescendant, depth-first) or upward (getAncestor by class,
 * getEClass falling back to the parent), while isInstance walks the configuration's super-element
 * chain. isExtended and createExecutableExtension dereference the configuration, so
 * setConfiguration must run before them.
 */
package org.zenlevik.spring.webflow.diagram.node;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.zenlevik.spring.webflow.WebflowPackage;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.util.ModelUtils;

public class WebFlowElement {

    /**
     * A LinkedHashMap keeps children in configuration order; re-putting an existing id replaces
     * the value but keeps the original position.
     */
    private Map<String, WebFlowElement> children = new LinkedHashMap<String, WebFlowElement>();
    private WebFlowElement parent;
    private String packageNsUri;
    private String model;
    private String id;

    private ExtendableConfigurationElement element;

    public ExtendableConfigurationElement getConfiguration() {
        return element;
    }
    
    public void setConfiguration(ExtendableConfigurationElement element) {
        // The fields are assigned before the loop, so they are already set when each child is
        // created with this element as its parent.
        this.packageNsUri = element.getAttribute("package");
        this.model = element.getAttribute("model");
        this.id = element.getId();
        this.element = element;
        
        for (ExtendableConfigurationElement childConfigurationElement : element.getChildren()) {
            WebFlowElement childElement = WebFlowViewManager.createWebFlowElement(childConfigurationElement, this);
            // Children are keyed by their own getId(), so of two children sharing an id only the
            // last one stays in the map.
            children.put(childElement.getId(), childElement);
        }
    }

    public String getId() {
        return id;
    }
    
    public void setId(String id) {
    	this.id = id;
    }
    
    /**
     * Walks from this element's configuration up through getSuperElement(), returning true at the
     * first id that matches. For example, if configuration "b" extends "a", isInstance("a") is
     * true. With no configuration set, the loop does not run and the result is false.
     */
    public boolean isInstance(String instanceId) {
    	ExtendableConfigurationElement element = getConfiguration();
    	for (;element != null; element = element.getSuperElement()) {
    		if (element.getId().equals(instanceId)) {
    			return true;
    		}
    	}
    	return false;
    }
    
    public boolean isExtended() {
    	if (getConfiguration().getSuperElement() != null) {
    		return true;
    	}
    	return false;
    }
    
    /**
     * Resolves the EClass from the package URI and model name. If that fails and includeAncestors
     * is true, the parent is asked with includeAncestors false, so only one level is climbed; if
     * the parent also has none, the Web Flow flow type is used. Without a parent or with
     * includeAncestors false, the result can be null.
     */
    public EClass getEClass(boolean includeAncestors) {
        EClass eClass = ModelUtils.getEClass(getPackage(), getModel());
        if (eClass == null && includeAncestors && getParent() != null) {
            eClass = getParent().getEClass(false);
            if (eClass == null) {
                eClass = WebflowPackage.eINSTANCE.getFlowType();
            }
        }
        return eClass;
    }

    public Map<String, WebFlowElement> getChildren() {
        return children;
    }

    public WebFlowElement getChild(String id) {
        return getDescendant(id, false);
    }

    public WebFlowElement getDescendant(String id) {
        return getDescendant(id, true);
    }

    /**
     * Checks the direct children first, then searches each child's subtree in map order and
     * returns the first match. With recursiveFlag false, only direct children are checked. Returns
     * null when nothing matches.
     */
    public WebFlowElement getDescendant(String id, boolean recursiveFlag) {
        WebFlowElement descendant = children.get(id);
        if (descendant == null && recursiveFlag) {
            for (WebFlowElement child : children.values()) {
                descendant = child.getDescendant(id, recursiveFlag);
                if (descendant != null) {
                    break;
                }
            }
        }
        return descendant;
    }

    public WebFlowElement getParent() {
        return parent;
    }

    public void setParent(WebFlowElement parent) {
        this.parent = parent;
    }

    /**
     * Starts at the parent, not at this element, and returns the nearest ancestor whose runtime
     * class is ancestorClass or a subclass of it, or null. The unchecked cast is guarded by the
     * isAssignableFrom test.
     */
    @SuppressWarnings("unchecked")
	public <T> T getAncestor(Class<T> ancestorClass) {
        WebFlowElement parent = getParent();

        T ancestor = null;

        while (parent != null) {
            if (ancestorClass.isAssignableFrom(parent.getClass())) {
                ancestor = (T) parent;
                break;
            }

            parent = parent.getParent();
        }

        return ancestor;
    }
    
    /**
     * Returns the same field as getPackageNsUri; both come from the "package" attribute.
     */
    public String getPackage() {
        return packageNsUri;
    }

    public String getModel() {
        return model;
    }

    public String getPackageNsUri() {
        return packageNsUri;
    }

    public void setPackageNsUri(String packageNsUri) {
        this.packageNsUri = packageNsUri;
    }

    public void setModel(String model) {
        this.model = model;
    }
    
    /**
     * attributeName names the configuration attribute that holds the class to instantiate.
     */
    public Object createExecutableExtension(final String attributeName) throws CoreException {
    	return getConfiguration().createExecutableExtension(attributeName);
    }

    /**
     * A null or empty location yields null without a lookup.
     */
    public ImageDescriptor getImageDescriptor(final String location) {
        if (location != null && location.length() > 0) {
            return WebFlowDiagramEditorPlugin.findImageDescriptor(location);
        } else {
            return null;
        }
    }

    /**
     * Each call creates a new SWT Image that holds native resources, so the caller must dispose
     * it.
     */
    public Image getImage(final String location) {
    	ImageDescriptor imageDescriptor = getImageDescriptor(location);
        if (imageDescriptor == null) {
            return null;
        } else {
            return imageDescriptor.createImage();
        }
    }
}
