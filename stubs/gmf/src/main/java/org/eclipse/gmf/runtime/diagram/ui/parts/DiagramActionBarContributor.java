/*
 * Registers undo, redo, delete and duplicate retarget actions, and appends duplicate to the Edit
 * menu's additions group when that menu exists; declareGlobalActionKeys adds nothing.
 */
package org.eclipse.gmf.runtime.diagram.ui.parts;

import org.eclipse.gef.ui.actions.ActionBarContributor;
import org.eclipse.gef.ui.actions.DeleteRetargetAction;
import org.eclipse.gef.ui.actions.RedoRetargetAction;
import org.eclipse.gef.ui.actions.UndoRetargetAction;
import org.eclipse.gmf.runtime.diagram.ui.internal.actions.DuplicateAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.actions.RetargetAction;

/**
 * Stand-in for GMF's DiagramActionBarContributor: hooks the diagram editor's undo, redo, delete
 * and duplicate actions into the workbench's global actions; duplicate goes into the Edit menu.
 */
public abstract class DiagramActionBarContributor extends ActionBarContributor {

	protected abstract Class getEditorClass();

	protected abstract String getEditorId();

	protected void buildActions() {
		addRetargetAction(new UndoRetargetAction());
		addRetargetAction(new RedoRetargetAction());
		addRetargetAction(new DeleteRetargetAction());
		addRetargetAction(new RetargetAction(DuplicateAction.ID, "D&uplicate")); //$NON-NLS-1$
	}

	public void contributeToMenu(IMenuManager menuManager) {
		IMenuManager edit = menuManager.findMenuUsingPath(IWorkbenchActionConstants.M_EDIT);
		if (edit != null) {
			edit.appendToGroup(IWorkbenchActionConstants.MB_ADDITIONS, getAction(DuplicateAction.ID));
		}
	}

	protected void declareGlobalActionKeys() {
	}
}
