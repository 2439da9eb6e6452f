/*
 * Decorates diagram nodes whose model element is a target state. refresh clears the old decoration
 * and tells image and container edit parts whether the state is the flow's start state. For the
 * start state it adds a start icon with a tooltip, placed by a RelativeToCenterLocator toward the
 * figure's north-west. It then records itself in the diagram's DecoratorManager as the start
 * decorator for the state's flow.
 */
package org.zenlevik.spring.webflow.diagram.decorate;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecoratorTarget;
import org.eclipse.gmf.runtime.draw2d.ui.mapmode.MapModeUtil;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.TargetStateType;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.edit.parts.IWebFlowNodeEditPart;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowContainerEditPart;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowImageNodeEditPart;
import org.zenlevik.spring.webflow.diagram.image.RelativeToCenterLocator;
import org.zenlevik.spring.webflow.diagram.util.FlowUtils;
import org.zenlevik.spring.webflow.util.TargetStateUtils;

/**
 * A decorator which marks the start state of a flow.   
 */
public class StartStateDecorator extends WebFlowDecorator {
	
	public StartStateDecorator(IDecoratorTarget decoratorTarget) {
		super(decoratorTarget);
	}

	public void refresh() {
		// Removing first means a node that is no longer the start state loses its icon, even when
		// refresh returns early below.
		removeDecoration();
		
		// return immediately if the resource was disposed
		View view = (View)getDecoratorTarget().getAdapter(View.class);
		if (view != null) {
			// A view detached from its resource belongs to a disposed diagram, so nothing is
			// drawn.
			if (view.eResource() == null) {
				return;
			}
		} else {
			return;
		}
		
		EditPart editPart = (EditPart)getDecoratorTarget().getAdapter(EditPart.class);
		// An edit part without a viewer is not displayed, so there is nothing to decorate.
		if (editPart == null || editPart.getViewer() == null) {
			return;
		}
		
		DiagramEditPart diagramEditPart = getDiagramEditPart();
		EObject eObject = ((View)editPart.getModel()).getElement();
		if (!(eObject instanceof TargetStateType)) {
			return;
		}
		
		// Only target states shown by flow node edit parts are handled past this point.
		if (!(editPart instanceof IWebFlowNodeEditPart)) {
			return;
		}
		
		boolean isStartState = TargetStateUtils.isStartState((TargetStateType)eObject);
		// Both edit part kinds receive the flag whether it is true or false.
		if (editPart instanceof WebFlowImageNodeEditPart) {
			((WebFlowImageNodeEditPart)editPart).decorateAsStartState(isStartState);
		} else if (editPart instanceof WebFlowContainerEditPart) {
			((WebFlowContainerEditPart)editPart).decorateAsStartState(isStartState);
		}		
		
		boolean showImage = true;		
		if (!isStartState) {
			return;
		}
			
		// Edges never get a start icon.
		if ((editPart instanceof GraphicalEditPart) && !(view instanceof Edge)) {
			// Make sure figure scaled accordingly
			int margin = -1;
			if (editPart instanceof GraphicalEditPart) {
				margin = MapModeUtil.getMapMode(((GraphicalEditPart) editPart).getFigure()).DPtoLP(margin);
			}
			if (showImage) {
				setDecoration( getDecoratorTarget().addDecoration(getStartFigure(),
						new RelativeToCenterLocator( ((GraphicalEditPart) editPart).getFigure(), IDecoratorTarget.Direction.NORTH_WEST, 20 ), true ));
				// Tooltip for the start decoration
				Label toolTip = new Label("Execute this state first ", WebFlowDiagramEditorPlugin.getInstance().getBundledImage("icons/large/StartDecorator.png")); //$NON-NLS-1$
		        getDecoration().setToolTip(toolTip);
			}				
			// Keyed by the FlowType that FlowUtils returns for the state, so the manager holds one
			// start decorator per flow.
			WebFlowDecoratorProvider.getDecoratorManager(diagramEditPart, true).setStartDecorator(FlowUtils.getFlowType(eObject), this);
		}
	}
		
	private IFigure getStartFigure () {	
		Label label =  new Label(WebFlowDiagramEditorPlugin.getInstance().getBundledImage("icons/large/StartDecorator.png")); //$NON-NLS-1$
		label.setSize(28, 58);
		return label;
	}
}
