/*
 * Toggles whether the selected state is the start state of its flow. selectionChanged stores the
 * selection and sets the check mark from whether the adapted state is already the start state. run
 * reads that check mark, writes the container's "startState" attribute through the editor's
 * command utilities (the state's id when checked, null when unchecked), then refreshes the
 * start-step decoration. run adapts the selection stored by selectionChanged, so that call must
 * come first.
 */
package org.zenlevik.spring.webflow.diagram.action;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.TargetStateType;
import org.zenlevik.spring.webflow.diagram.decorate.WebFlowDecoratorProvider;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramEditorUtil;
import org.zenlevik.spring.webflow.diagram.util.EMFCommandUtils;
import org.zenlevik.spring.webflow.diagram.util.SelectionAdapter;
import org.zenlevik.spring.webflow.util.TargetStateUtils;

public class ChangeStartStateAction implements IObjectActionDelegate {

    private ISelection selection;

    public void setActivePart(IAction action, IWorkbenchPart targetPart) {
    }

    public void run(IAction action) {
        //Obtain the state
        TargetStateType targetState = 
            (TargetStateType) SelectionAdapter.adaptSelection(selection, TargetStateType.class);
        // A selection that does not adapt to a state leaves the model and diagram unchanged.
        if (targetState == null) {
            return;
        }
        //Get the utils to modify the web flow
        EMFCommandUtils commandUtils = WebFlowDiagramEditorUtil.getCommandUtils(targetState);
        // The owning element is later cast to FlowType, so a state is expected to sit directly
        // inside a flow.
        EObject container = targetState.eContainer();

        //Modify the startState in the web flow
        commandUtils.set(container, "startState", action.isChecked() ? TargetStateUtils.getStateId(targetState) : null);

        //Update the diagram
        DiagramEditPart diagramEditPart = WebFlowDiagramEditorUtil.getDiagramEditPart(
            (EditPart) SelectionAdapter.adaptSelection(selection, EditPart.class));

        //Set new one
        WebFlowDecoratorProvider.decorateStartStep(diagramEditPart, container, 
            action.isChecked() ? WebFlowDiagramEditorUtil.getViewIdFromDomainModel(diagramEditPart, 
                                                                                   targetState) : null);

        //Remove the old one if we changed the start step
        if (!action.isChecked()) {
            //Get the new start step, to update the decorations
            targetState = TargetStateUtils.getStartState((FlowType)container);
            // When unchecked, the attribute has just been cleared and the decoration reset with
            // null, so the flow's start state is looked up again. If one is found, its view is
            // decorated; if none is found, no view is marked.
            if (targetState != null) {
                WebFlowDecoratorProvider.decorateStartStep(
                    diagramEditPart, container, 
                    WebFlowDiagramEditorUtil.getViewIdFromDomainModel(diagramEditPart, 
                                                                      targetState));

            }
        }
    }

    public void selectionChanged(IAction action, ISelection selection) {
        TargetStateType targetState = (TargetStateType) SelectionAdapter.adaptSelection(selection, 
                                                                                        TargetStateType.class);
        boolean checkedFlag = false;
        if (targetState != null) {
            checkedFlag = TargetStateUtils.isStartState(targetState);
        }
        // A selection that is not a state always shows the action unchecked.
        action.setChecked(checkedFlag);
        // Kept for run, which adapts it again to the state and to its edit part.
        this.selection = selection;
    }
}
