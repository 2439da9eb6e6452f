/*
 * Connection context for deletions: it keeps what ConnectionContext derives from the WebFlowEdge
 * and adds the connection edit part to remove, which stays null until setEditPartToDelete is
 * called.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowConnectionEditPart;

public class DeleteConnectionContext extends ConnectionContext implements
		IDeleteConnectionContext {

	private WebFlowConnectionEditPart editPartToDelete;
	
	public DeleteConnectionContext(WebFlowEdge webFlowEdge) {
		super(webFlowEdge);
	}

	public WebFlowConnectionEditPart getEditPartToDelete() {
		return editPartToDelete;
	}

	public void setEditPartToDelete(WebFlowConnectionEditPart editPartToDelete) {
		this.editPartToDelete = editPartToDelete;
	}

}
