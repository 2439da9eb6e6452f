/*
 * Contract each connection kind implements: create and delete checks and actions, the connection
 * and node types offered from a source edit part, a validity check, and whether an edge is
 * affected by a deleted node. Extending ILabelProvider means every implementation also supplies
 * labels.
 */
package org.zenlevik.spring.webflow.diagram.node;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.jface.viewers.ILabelProvider;

public interface IConnectionSupport extends ILabelProvider {

	public boolean canDelete(IConnectionContext ctx);

	public void deleteConnection(IDeleteConnectionContext ctx);

	public boolean canCreate(IConnectionContext ctx);

	public EObject createConnection(IConnectionContext context);

	public List<IElementType> getAvailableConnections(IGraphicalEditPart sourceEditPart, Connection connectionModel);

	public List<IElementType> getAvailableNodes(IGraphicalEditPart sourceEditPart, IConnectionContext context);

	public boolean checkConnection(IConnectionContext context);

	public boolean nodeDeleted(Node nodeDeleted, Node topLevelNode, Edge edge, Connection webFlowConnection);

}
