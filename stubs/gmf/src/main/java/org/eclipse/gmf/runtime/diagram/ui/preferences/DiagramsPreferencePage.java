package org.eclipse.gmf.runtime.diagram.ui.preferences;

import org.eclipse.gmf.runtime.common.ui.preferences.AbstractPreferencePage;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Stand-in for GMF's DiagramsPreferencePage: the general diagram preferences.
 */
public class DiagramsPreferencePage extends AbstractPreferencePage implements IPreferenceConstants {

	public static void initDefaults(IPreferenceStore store) {
		store.setDefault(PREF_SHOW_CONNECTION_HANDLES, true);
		store.setDefault(PREF_SHOW_POPUP_BARS, true);
		store.setDefault(PREF_ENABLE_ANIMATED_ZOOM, false);
	}

	protected void createFieldEditors() {
		addField(new BooleanFieldEditor(PREF_SHOW_CONNECTION_HANDLES, "Show &connection handles", getFieldEditorParent())); //$NON-NLS-1$
		addField(new BooleanFieldEditor(PREF_SHOW_POPUP_BARS, "Show &popup bars", getFieldEditorParent())); //$NON-NLS-1$
		addField(new BooleanFieldEditor(PREF_ENABLE_ANIMATED_ZOOM, "Enable animated &zoom", getFieldEditorParent())); //$NON-NLS-1$
	}
}
