package org.zenlevik.spring.webflow.diagram.node;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.zenlevik.spring.webflow.diagram.util.DescriptorUtils;

/**
 * 
 * <p>
 *     A view represents a view object in the Eclipse Platform environment.
 *     A view in the case of an EMF based environment represents a
 *     EMF / GMF based view of an element.
 * </p>
 *
 */
public class WebFlowView extends WebFlowElement {
	
	/** Initializers */
	private List<Initializer> initializers;

	/** Flag to indicate if image is visible */
	private boolean showImage;

	/** Label of the view */
	private WebFlowLabel label;

	/** Small version of image */
	private String smallImage;

	/** Large version of image */
	private String largeImage;

	/** Title of the view */
	private String title;

    /**
     * Constructor
     */
    public WebFlowView() {
        super();
        this.initializers = new ArrayList<Initializer>();
        // Images show by default, matching the default passed to getBooleanValue in
        // setConfiguration.
        this.showImage = true;
    }

	/**
	 * Set configuration
	 * @param configuration
	 */
	public void setConfiguration(ExtendableConfigurationElement configuration) {
		super.setConfiguration(configuration);

		this.title = configuration.getAttribute("title");
		
		this.largeImage = configuration.getAttribute("largeImage");
		this.smallImage = configuration.getAttribute("smallImage");

		this.showImage = DescriptorUtils.getBooleanValue(configuration.getAttribute("showImage"), true);
		
		// If several label children exist, the last one iterated becomes the label, and every one
		// is registered by EClass.
		for(WebFlowElement childElement : getChildren().values()) {
			if(childElement instanceof WebFlowLabel) {
				this.label = (WebFlowLabel)childElement;
				// During the manager's own load this returns the instance being loaded, because
				// getInstance assigns it before calling load.
				WebFlowViewManager.getInstance().registerByEClass(this.label);
			} else if(childElement instanceof Initializer) {
				this.initializers.add((Initializer)childElement);
			}
		}
	}

	/**
	 * @return view parent
	 */
	public WebFlowView getViewParent() {
		// Side effect: a view without a parent adopts the manager's diagram as its parent and
		// keeps it. If no diagram is loaded, the result is null.
		if(getParent() == null) {
			super.setParent(WebFlowViewManager.getInstance().getWebFlowDiagram());
		}
		return (WebFlowView)getParent();
	}
	
	/**
	 * @return the title
	 */
	public String getTitle() {
		return this.title;
	}

	/**
	 * @return the label
	 */
	public WebFlowLabel getLabel(boolean createFlag) {
		// With createFlag false this returns null when no label was configured or created.
		if(this.label == null && createFlag) {
			this.label = createLabel();
		}
		return this.label;
	}

	/**
	 * @return a label for this view
	 */
	public WebFlowLabel createLabel() {
		if(this.label == null) {
			// A missing title gives a label with empty text rather than null.
			String title = getTitle();
			if(title == null) {
				title = "";
			}
			this.label = new WebFlowLabel();
			// Label id is the view id plus "Label", e.g. "stateNode" becomes "stateNodeLabel". Any
			// existing child under that id is replaced by the put below.
			this.label.setId(getId() + "Label");
			this.label.setDisplayType(WebFlowNode.DISPLAY_TYPE_LABEL);
			this.label.setText(title);
			this.label.setParent(this);
			this.label.setEditable(false);
			getChildren().put(this.label.getId(), this.label);
		}
		return this.label;
	}

	/**
	 * @param id the id to find in the children
	 * @return child view given the id of the child.
	 *         <p>
	 *            Looks only one level into the children (does not searh the
	 *            decendants of the children
	 *         </p> 
	 */
	public WebFlowView getChildView(String id) {
		return getDescendantView(id, false);
	}

    /**
	 * @param id the id to find in the children
	 * @return descendant view given the id of the descendant.
	 *         <p>
	 *            Performs a deep search for the descendant.
	 *         </p> 
	 */
	public WebFlowView getDescendantView(String id) {
		return getDescendantView(id, true);
	}

    /**
	 * @param id the id to find in the children
	 * @param recursiveFlag recurisve flag
	 * @return descendant view given the id and recursive flag
	 */
	public WebFlowView getDescendantView(String id, boolean recursiveFlag) {
		WebFlowElement webFlowElement = getDescendant(id, recursiveFlag);
		WebFlowView webFlowView = null;
		// A matching element that is not a WebFlowView yields null, the same as no match.
		if(webFlowElement instanceof WebFlowView) {
			webFlowView = (WebFlowView)webFlowElement;
		}
		return webFlowView;
	}

    /**
     * @return the large image
     */
    public String getLargeImageLocation() {
    	return this.largeImage;
    }
    
    /**
     * @return the large image descriptor
     */
    public ImageDescriptor getLargeImageDescriptor() {
    	return getImageDescriptor(getLargeImageLocation());
    }
    public Image getLargeImage() {
    	return getImage(getLargeImageLocation());
    }
    
    /**
     * @return the small image
     */
    public String getSmallImageLocation() {
    	return this.smallImage;
    }
    
    /**
     * @return the small image descriptor
     */
    public ImageDescriptor getSmallImageDescriptor() {
    	return getImageDescriptor(getSmallImageLocation());
    }
    public Image getSmallImage() {
    	return getImage(getSmallImageLocation());
    }
	
    /**
	 * @return the showImage
	 */
	public boolean showImage() {
		return showImage;
	}

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
    	// e.g. "WebFlowView (WebFlowNode): stateNode".
    	return "WebFlowView (" + getClass().getSimpleName() + "): " + getId();
    }

	/**
	 * @return the initializers
	 */
	public List<Initializer> getInitializers() {
		return initializers;
	}

	/**
	 * @return the showImage
	 */
	public boolean isShowImage() {
		return showImage;
	}

	/**
	 * Sets the showImage.
	 * @param showImage the showImage to set
	 */
	public void setShowImage(boolean showImage) {
		this.showImage = showImage;
	}

	/**
	 * Sets the label.
	 * @param label the label to set
	 */
	public void setLabel(WebFlowLabel label) {
		this.label = label;
	}

	/**
	 * Sets the smallImage.
	 * @param smallImage the smallImage to set
	 */
	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}

	/**
	 * Sets the largeImage.
	 * @param largeImage the largeImage to set
	 */
	public void setLargeImage(String largeImage) {
		this.largeImage = largeImage;
	}

	/**
	 * Sets the title.
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
}
