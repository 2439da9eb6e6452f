/*
 * Routes element creation on the web-flow diagram to NodeCreateCommand and renames copied states
 * on duplication. getCreateCommand first looks up the requested type's id as a node definition,
 * then as a child of the node definition matching the edit-helper context, and otherwise falls
 * back to the base policy. Duplication uses the host's editing domain and a
 * DuplicateEObjectsCommand subclass that gives each copied state in a flow an unused id.
 */
package org.zenlevik.spring.webflow.diagram.edit.policies;

import java.util.Collection;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.emf.commands.core.commands.DuplicateEObjectsCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DuplicateElementsRequest;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.TargetStateType;
import org.zenlevik.spring.webflow.diagram.edit.commands.NodeCreateCommand;
import org.zenlevik.spring.webflow.diagram.node.WebFlowElement;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.node.WebFlowView;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;
import org.zenlevik.spring.webflow.util.TargetStateUtils;

public class DiagramItemSemanticEditPolicy extends
		SpringwebflowBaseItemSemanticEditPolicy {

	protected Command getCreateCommand(CreateElementRequest request) {
				
		String id = request.getElementType().getId();
		
		WebFlowView canvasView = WebFlowViewManager.getInstance().getWebFlowView(id);
		if(canvasView instanceof WebFlowNode) {
			WebFlowNode canvasNode = (WebFlowNode)canvasView; 
			return getGEFWrapper(new NodeCreateCommand(request, canvasNode));
		}
		
		// embedded 'try again'
		// ie, try to retrieve the element by matching edit helper context
		Object editHelperContext = request.getEditHelperContext();

		
		if (editHelperContext instanceof EObject) {			
			canvasView = WebFlowViewManager.getInstance().getWebFlowNode((EObject)editHelperContext);

			if(canvasView instanceof WebFlowNode) {
				WebFlowNode canvasNode = (WebFlowNode)canvasView;
				
				// find relative child within canvas
				WebFlowElement child = canvasNode.getChild(id);
				// A child that is not a node definition, or a context without one, falls through
				// to the base class.
				if (child instanceof WebFlowNode) {
					return getGEFWrapper(new NodeCreateCommand(request, (WebFlowNode)child));
				}
			}
		}
										
		return super.getCreateCommand(request);
	}
	
	/**
	 * Any duplicate request on the host is handled by DuplicateAnythingCommand in the host's
	 * editing domain.
	 */
	protected Command getDuplicateCommand(DuplicateElementsRequest req) {
		TransactionalEditingDomain editingDomain = ((IGraphicalEditPart) getHost())
				.getEditingDomain();
		return getGEFWrapper(new DuplicateAnythingCommand(editingDomain, req));
	}

	/**
	 * Passes the request's label, elements and duplicated-elements map to the
	 * DuplicateEObjectsCommand constructor.
	 */
	private static class DuplicateAnythingCommand extends
			DuplicateEObjectsCommand {

		public DuplicateAnythingCommand(TransactionalEditingDomain editingDomain,
				DuplicateElementsRequest req) {
			super(editingDomain, req.getLabel(), req
					.getElementsToBeDuplicated(), req
					.getAllDuplicatedElementsMap());
		}

		/**
		 * A copied state takes its original's id with the first number that no state of the flow
		 * has: "reviewBooking" gives "reviewBooking1".
		 */
		protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) {
			CommandResult result = super.doExecuteWithResult(monitor, info);
			// Only copies that are TargetStateType directly inside a FlowType are renamed; other
			// copies keep the values they were copied with.
			for (Object copy : (Collection<?>) result.getReturnValue()) {
				if (copy instanceof TargetStateType && ((EObject) copy).eContainer() instanceof FlowType) {
					TargetStateType state = (TargetStateType) copy;
					String id = TargetStateUtils.getStateId(state);
					int counter = 1;
					// The counter starts at 1, so a copy always gets a suffix; if "reviewBooking1"
					// is taken too, the copy becomes "reviewBooking2".
					while (TargetStateUtils.getState((FlowType) state.eContainer(), id + counter) != null) {
						counter++;
					}
					state.eSet(state.eClass().getEStructuralFeature("id"), id + counter); //$NON-NLS-1$
				}
			}
			return result;
		}
	}

}
