package org.zenlevik.spring.webflow.diagram.preferences;

import org.eclipse.gmf.runtime.diagram.ui.preferences.DiagramsPreferencePage;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;

/**
 * @generated
 */
public class DiagramGeneralPreferencePage extends
		DiagramsPreferencePage {

	/**
	 * @generated
	 */
	public DiagramGeneralPreferencePage() {
		setPreferenceStore(WebFlowDiagramEditorPlugin.getInstance()
				.getPreferenceStore());
	}
}
