/*
 * Holds one palette entry read from configuration: its id, parent entry, title, description,
 * tooltip, and the locations of a small and a large image. The image locations are resolved
 * through the editor plugin into descriptors or new images.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;

public class WebFlowPaletteEntry extends WebFlowElement {

    /**
     * This field overrides the base id. getId returns the "id" attribute read here rather than the
     * base class's copy of the element id.
     */
    private String id;
    private String parentEntry;
    private String title;
    private String description;
    private String tooltip;
    private String smallImage;
    private String largeImage;

    public void setConfiguration(ExtendableConfigurationElement element) {
        super.setConfiguration(element);
        this.id = element.getAttribute("id");
        this.parentEntry = element.getAttribute("parent");
        this.title = element.getAttribute("title");
        this.description = element.getAttribute("description");
        this.tooltip = element.getAttribute("tooltip");
        this.largeImage = element.getAttribute("largeImage");
        this.smallImage = element.getAttribute("smallImage");
    }

    public String getId() {
        return id;
    }

    public String getParentEntry() {
        return parentEntry;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTooltip() {
        return tooltip;
    }

    public String getLargeImageLocation() {
        return largeImage;
    }

    /**
     * A null or empty location yields null without a lookup.
     */
    public ImageDescriptor getLargeImageDescriptor() {
        String location = getLargeImageLocation();
        if (location != null && location.length() > 0) {
            return WebFlowDiagramEditorPlugin.findImageDescriptor(location);
        } else {
            return null;
        }
    }

    /**
     * Each call creates a new SWT Image, which the caller must dispose.
     */
    public Image getLargeImage() {
        ImageDescriptor imageDescriptor = getLargeImageDescriptor();
        if (imageDescriptor == null) {
            return null;
        }
        return imageDescriptor.createImage();
    }

    public String getSmallImageLocation() {
        return smallImage;
    }

    /**
     * Follows the same null rule as the large image descriptor.
     */
    public ImageDescriptor getSmallImageDescriptor() {
        String location = getSmallImageLocation();
        if (location != null && location.length() > 0) {
            return WebFlowDiagramEditorPlugin.findImageDescriptor(location);
        } else {
            return null;
        }
    }

    /**
     * Also creates a new image on each call, which the caller must dispose.
     */
    public Image getSmallImage() {
        ImageDescriptor imageDescriptor = getSmallImageDescriptor();
        if (imageDescriptor == null) {
            return null;
        }
        return imageDescriptor.createImage();
    }
}
