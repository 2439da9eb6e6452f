/*
 * Defaults the connection style to oblique and offers oblique or rectilinear as a radio choice.
 */
package org.eclipse.gmf.runtime.diagram.ui.preferences;

import org.eclipse.gmf.runtime.common.ui.preferences.AbstractPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.RadioGroupFieldEditor;

/**
 * Stand-in for GMF's ConnectionsPreferencePage: the routing of new connections.
 */
public class ConnectionsPreferencePage extends AbstractPreferencePage implements IPreferenceConstants {

	public static void initDefaults(IPreferenceStore store) {
		store.setDefault(PREF_LINE_STYLE, "oblique"); //$NON-NLS-1$
	}

	protected void createFieldEditors() {
		addField(new RadioGroupFieldEditor(PREF_LINE_STYLE, "Connection line style", 1, new String[][] { //$NON-NLS-1$
				{ "&Oblique", "oblique" }, { "&Rectilinear", "rectilinear" } }, getFieldEditorParent())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
