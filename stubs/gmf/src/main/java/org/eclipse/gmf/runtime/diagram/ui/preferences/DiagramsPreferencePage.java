package org.eclipse.gmf.runtime.diagram.ui.preferences;

import org.eclipse.gmf.runtime.common.ui.preferences.AbstractPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Stand-in for GMF's DiagramsPreferencePage: the general diagram preferences. The stand-in has
 * none of GMF's (connection handles, popup bars, animated zoom), so the page only heads the others.
 */
public class DiagramsPreferencePage extends AbstractPreferencePage implements IPreferenceConstants {

	public DiagramsPreferencePage() {
		setDescription("The diagram preferences are on the pages below this one."); //$NON-NLS-1$
	}

	public static void initDefaults(IPreferenceStore store) {
	}

	protected void createFieldEditors() {
	}
}
