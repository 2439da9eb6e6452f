/*
 * Sets up the defaults of the editor's diagram preferences: each GMF preference page's
 * initDefaults writes its default values into this plug-in's store, the store the editor's
 * diagrams read.
 */
package org.zenlevik.spring.webflow.diagram.preferences;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.gmf.runtime.diagram.ui.preferences.AppearancePreferencePage;
import org.eclipse.gmf.runtime.diagram.ui.preferences.ConnectionsPreferencePage;
import org.eclipse.gmf.runtime.diagram.ui.preferences.DiagramsPreferencePage;
import org.eclipse.gmf.runtime.diagram.ui.preferences.PrintingPreferencePage;
import org.eclipse.gmf.runtime.diagram.ui.preferences.RulerGridPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;

/**
 * Sets the defaults of the five diagram preference pages in the plug-in's store, the one the
 * diagrams read through DIAGRAM_PREFERENCES_HINT.
 */
public class DiagramPreferenceInitializer extends AbstractPreferenceInitializer {

	public void initializeDefaultPreferences() {
		// The plug-in's own store rather than the workbench's, so these defaults belong to this
		// editor's diagrams.
		IPreferenceStore store = WebFlowDiagramEditorPlugin.getInstance().getPreferenceStore();
		// The five calls do not depend on each other; each page fills in its own keys.
		DiagramsPreferencePage.initDefaults(store);
		AppearancePreferencePage.initDefaults(store);
		ConnectionsPreferencePage.initDefaults(store);
		PrintingPreferencePage.initDefaults(store);
		RulerGridPreferencePage.initDefaults(store);
	}
}
