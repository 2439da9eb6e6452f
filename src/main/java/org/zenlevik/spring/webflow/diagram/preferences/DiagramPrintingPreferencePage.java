package org.zenlevik.spring.webflow.diagram.preferences;

import org.eclipse.gmf.runtime.diagram.ui.preferences.PrintingPreferencePage;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;

/**
 * @generated
 */
public class DiagramPrintingPreferencePage extends
		PrintingPreferencePage {

	/**
	 * @generated
	 */
	public DiagramPrintingPreferencePage() {
		setPreferenceStore(WebFlowDiagramEditorPlugin.getInstance()
				.getPreferenceStore());
	}
}
