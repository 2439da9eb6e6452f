/*
 * Connection support for the if branch of a decision: deleting the connection clears the if's
 * yes-target state, and an edge counts as affected by a node deletion when both share the same
 * semantic element.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.zenlevik.spring.webflow.IfType;

public class IfConnectionSupport extends WebFlowConnectionSupport {

	public void deleteConnection(IDeleteConnectionContext context) {
		EObject model = context.getModel();
		IfType ifType = (IfType)model;
		ifType.setYesTargetState(null);
	}

	public boolean nodeDeleted(Node nodeDeleted, Node topLevelNode, Edge edge,
			Connection webFlowConnection) {
		return edge.getElement().equals(nodeDeleted.getElement());
	}

}
