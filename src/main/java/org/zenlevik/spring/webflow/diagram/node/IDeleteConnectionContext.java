/*
 * Connection context for deletions that also carries the connection edit part being removed.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowConnectionEditPart;

public interface IDeleteConnectionContext extends IConnectionContext {
	
	public WebFlowConnectionEditPart getEditPartToDelete();
	public void setEditPartToDelete(WebFlowConnectionEditPart editPartToDelete);

}
