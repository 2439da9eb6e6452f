package org.zenlevik.spring.webflow.diagram.image;

import org.eclipse.draw2d.ImageFigure;
import org.eclipse.swt.graphics.Image;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;

/**
 * Image figure whose image can be chosen by a bundled resource path.
 */
public class NodeImageFigure extends ImageFigure {

	private String path;
	
	/**
	 * True if local coordinates should be used
	 */
	private boolean myUseLocalCoordinates = false;
	
	/**
	 * Constructs a new image figure.
	 */
	public NodeImageFigure() {
		super();
	};
	
	/**
	 * Constructs a new image figure with the given image.
	 * 
	 * @param image
	 *            Image to be displayed by this figure
	 */
	public NodeImageFigure(Image image) {
		super(image);
	}
	
	/**
	 * Returns the last path given to setPath; an image set directly with setImage leaves it
	 * unchanged.
	 */
	public String getPath() {
		return path;
	}
	
	public void setPath(String path) {
		this.path = path;
		// Every setPath replaces the shown image with the plugin's bundled image for that path.
		setImage(WebFlowDiagramEditorPlugin.getInstance().getBundledImage(path));
	}
	
	/**
	 * Indicates that local coordinates should be used.
	 * @return true if local coordinates should be used
	 */
	protected boolean useLocalCoordinates() {
		return myUseLocalCoordinates;
	}
	
	/**
	 * Sets whether local coordinates should be used.
	 * It is false by default.
	 * @param b
	 *            true if local coordinates should be used
	 */
	protected void setUseLocalCoordinates(boolean b) {
		myUseLocalCoordinates = b;
	}
	
}
