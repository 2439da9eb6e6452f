/*
 * A check-box action that switches the diagram editor between "detail" and "overview" view modes.
 * selectionChanged stores the selection and sets the check mark from the editor's isDetailView.
 * run sets the mode from the check mark and reloads the viewer with the same diagram model, so the
 * edit parts are rebuilt for the new mode.
 */
package org.zenlevik.spring.webflow.diagram.action;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowDiagramEditPart;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramEditor;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramEditorUtil;
import org.zenlevik.spring.webflow.diagram.util.SelectionAdapter;

public class ToggleViewModeAction implements IObjectActionDelegate {

    private ISelection selection;

    public void setActivePart(IAction action, IWorkbenchPart targetPart) {
    }

    public void run(IAction action) {
        WebFlowDiagramEditPart diagram = (WebFlowDiagramEditPart) SelectionAdapter
                .adaptSelection(selection, WebFlowDiagramEditPart.class);
        // A selection that is not the diagram edit part changes nothing.
        if (diagram != null) {
            WebFlowDiagramEditor editor = WebFlowDiagramEditorUtil.getDiagramEditor(diagram);
            if (action.isChecked()) {
                editor.setViewMode("detail");
            } else {
                editor.setViewMode("overview");
            }
            // Setting the contents again, even with the unchanged model, makes the viewer rebuild
            // its edit parts, so the new mode shows.
            editor.getDiagramGraphicalViewer().setContents(diagram.getModel());

        }
    }

    public void selectionChanged(IAction action, ISelection selection) {
        this.selection = selection;

        WebFlowDiagramEditPart diagram = (WebFlowDiagramEditPart) SelectionAdapter
        .adaptSelection(selection, WebFlowDiagramEditPart.class);
        // When the selection is not the diagram, the check mark keeps its previous state.
        if (diagram != null) {
            WebFlowDiagramEditor editor = WebFlowDiagramEditorUtil.getDiagramEditor(diagram);
            // The check follows the selected diagram's mode.
            if (editor.isDetailView()) {
                action.setChecked(true);
            } else {
                action.setChecked(false);
            }
        }
    }

}
