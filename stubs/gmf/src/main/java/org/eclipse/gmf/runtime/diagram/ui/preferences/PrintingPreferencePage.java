package org.eclipse.gmf.runtime.diagram.ui.preferences;

import org.eclipse.gmf.runtime.common.ui.preferences.AbstractPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Stand-in for GMF's PrintingPreferencePage. The stand-in does not print diagrams, so the page
 * offers nothing.
 */
public class PrintingPreferencePage extends AbstractPreferencePage implements IPreferenceConstants {

	public PrintingPreferencePage() {
		setDescription("Diagrams are not printed in this version."); //$NON-NLS-1$
	}

	public static void initDefaults(IPreferenceStore store) {
	}

	protected void createFieldEditors() {
	}
}
