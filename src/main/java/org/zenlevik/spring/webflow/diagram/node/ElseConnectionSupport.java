/*
 * Connection support for the else branch of a decision state: it offers an "Else" connection only
 * while no if of the decision has one, and deleting it clears the if's no-target state.
 */
package org.zenlevik.spring.webflow.diagram.node;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.zenlevik.spring.webflow.DecisionStateType;
import org.zenlevik.spring.webflow.IfType;
import org.zenlevik.spring.webflow.diagram.types.PseudoElementType;
import org.zenlevik.spring.webflow.diagram.types.WebFlowElementTypes;

public class ElseConnectionSupport extends WebFlowConnectionSupport {
	
	public void deleteConnection(IDeleteConnectionContext context) {
		EObject model = context.getModel();
		// The model must be an IfType, otherwise this cast fails.
		IfType ifType = (IfType)model;
		ifType.setNoTargetState(null);
	}

	public List<IElementType> getAvailableConnections(IGraphicalEditPart sourceEditPart, Connection connectionModel) {
		List<IElementType> connectionTypes = new ArrayList<IElementType>();
		boolean showElse = true;
		IfType lastIf = null;
		DecisionStateType decisionStateType = (DecisionStateType)sourceEditPart.getNotationView().getElement();
		// The loop keeps the last if and notes whether any if has an else: ifs a, b with an else
		// on a give an empty list, while a, b without any else give one entry whose context model
		// is b.
		for (IfType currentIf:decisionStateType.getIf()){
			lastIf = currentIf;
			if (currentIf.getElse() != null){
				showElse = false;
			}
		}
		if (lastIf != null && showElse){
			IConnectionContext context = new ConnectionContext(connectionModel);
			PseudoElementType connectionType = new PseudoElementType(
					WebFlowElementTypes.getElementType(connectionModel.getEdge()), "Else", context);
			context.setModel(lastIf);
			connectionTypes.add(connectionType);
		}
		return connectionTypes;
	}
	
	public boolean nodeDeleted(Node nodeDeleted, Node topLevelNode, Edge edge,
			Connection webFlowConnection) {
		// An edge counts as affected when its semantic element equals the deleted node's element.
		return edge.getElement().equals(nodeDeleted.getElement());
	}

}
