package org.eclipse.gmf.runtime.diagram.ui.preferences;

import org.eclipse.gmf.runtime.common.ui.preferences.AbstractPreferencePage;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Stand-in for GMF's PrintingPreferencePage: the page orientation of printed diagrams.
 */
public class PrintingPreferencePage extends AbstractPreferencePage implements IPreferenceConstants {

	public static void initDefaults(IPreferenceStore store) {
		store.setDefault(PREF_PRINT_LANDSCAPE, false);
	}

	protected void createFieldEditors() {
		addField(new BooleanFieldEditor(PREF_PRINT_LANDSCAPE, "Print in &landscape", getFieldEditorParent())); //$NON-NLS-1$
	}
}
