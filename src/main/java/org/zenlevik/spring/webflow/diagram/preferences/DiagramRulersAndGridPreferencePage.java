package org.zenlevik.spring.webflow.diagram.preferences;

import org.eclipse.gmf.runtime.diagram.ui.preferences.RulerGridPreferencePage;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;

/**
 * @generated
 */
public class DiagramRulersAndGridPreferencePage extends
		RulerGridPreferencePage {

	/**
	 * @generated
	 */
	public DiagramRulersAndGridPreferencePage() {
		setPreferenceStore(WebFlowDiagramEditorPlugin.getInstance()
				.getPreferenceStore());
	}
}
