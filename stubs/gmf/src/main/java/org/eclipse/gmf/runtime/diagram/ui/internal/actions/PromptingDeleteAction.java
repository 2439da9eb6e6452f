package org.eclipse.gmf.runtime.diagram.ui.internal.actions;

import org.eclipse.gef.ui.actions.DeleteAction;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramEditor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Stand-in for GMF's PromptingDeleteAction: deletes the selected parts, with their semantic
 * elements, after asking the user when the part's preference {@link #PROMPT_PREFERENCE} is set.
 */
public class PromptingDeleteAction extends DeleteAction {

	/**
	 * Key of the boolean preference, in the store of the diagram's preferences hint, that asks
	 * for confirmation.
	 */
	public static final String PROMPT_PREFERENCE = "Global.promptOnDelFromModel"; //$NON-NLS-1$

	public PromptingDeleteAction(IWorkbenchPart part) {
		super(part);
	}

	public void run() {
		if (!prompt() || MessageDialog.openQuestion(getWorkbenchPart().getSite().getShell(), getText(),
				"Delete the selected elements from the model?")) { //$NON-NLS-1$
			super.run();
		}
	}

	private boolean prompt() {
		if (!(getWorkbenchPart() instanceof DiagramEditor)) {
			return false;
		}
		PreferencesHint hint = ((DiagramEditor) getWorkbenchPart()).getDiagramEditPart().getDiagramPreferencesHint();
		IPreferenceStore store = hint == null ? null : hint.getPreferenceStore();
		return store != null && store.getBoolean(PROMPT_PREFERENCE);
	}
}
