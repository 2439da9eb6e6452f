/*
 * A GEF request of type REQ_JOIN_CONNECTION. It carries one container edit part, which is fixed at
 * construction and read back by whoever handles the request.
 */
package org.zenlevik.spring.webflow.diagram.edit.requests;

import org.eclipse.gef.Request;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowContainerEditPart;

public class JoinConnectionRequest extends Request {

	private WebFlowContainerEditPart containerEditPart;
	
	public JoinConnectionRequest(WebFlowContainerEditPart containerEditPart) {
		super(WebFlowRequestConstants.REQ_JOIN_CONNECTION);
		this.containerEditPart = containerEditPart;
	}
	
	public WebFlowContainerEditPart getContainerEditPart() {
		return containerEditPart;
	}

}
