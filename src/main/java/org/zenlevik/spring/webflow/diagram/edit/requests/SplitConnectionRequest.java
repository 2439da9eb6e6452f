/*
 * A GEF request of type REQ_SPLIT_CONNECTION. It pairs a connection edit part with a rectangle,
 * and both are fixed at construction and exposed through getters.
 */
package org.zenlevik.spring.webflow.diagram.edit.requests;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.Request;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowConnectionEditPart;

public class SplitConnectionRequest extends Request {

	private WebFlowConnectionEditPart connectionEditPart;
	private Rectangle bounds;
		
	public SplitConnectionRequest(WebFlowConnectionEditPart conn, Rectangle bounds) {
		super(WebFlowRequestConstants.REQ_SPLIT_CONNECTION);
		this.connectionEditPart = conn;
		// The rectangle reference is stored as passed, so later changes the caller makes to it
		// show through getBounds.
		this.bounds = bounds; 
	}
	
	public WebFlowConnectionEditPart getConnectionEditPart() {
		return connectionEditPart;
	}
	
	public Rectangle getBounds() {
		return bounds;
	}

}
