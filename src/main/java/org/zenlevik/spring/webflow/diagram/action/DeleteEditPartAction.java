/*
 * Deletes one fixed edit part through the inherited prompting delete action. It overrides
 * getSelectedObjects so the action works on that edit part instead of the viewer's current
 * selection.
 */
package org.zenlevik.spring.webflow.diagram.action;

import java.util.Collections;
import java.util.List;

import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.internal.actions.PromptingDeleteAction;
import org.eclipse.ui.IWorkbenchPart;

public class DeleteEditPartAction extends PromptingDeleteAction {

    private GraphicalEditPart editPart;

    public DeleteEditPartAction(IWorkbenchPart part, GraphicalEditPart editPart) {
        super(part);
        this.editPart = editPart;
    }

    protected List getSelectedObjects() {
        // With no edit part, the list is empty and there is nothing to delete.
        if (editPart == null) {
            return Collections.EMPTY_LIST;
        } else {
            return Collections.singletonList(editPart);
        }
    }

    @Override
    public void run() {
        super.run();
    }
}
