package org.zenlevik.spring.webflow.diagram.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Callable;

import org.eclipse.gmf.runtime.diagram.ui.preferences.IPreferenceConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.jupiter.api.Test;
import org.zenlevik.spring.webflow.diagram.TestHost;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;

public class DiagramPreferencePagesTest {

	/**
	 * The General page with the four others under it, on the plug-in's store with its defaults;
	 * a checkbox cleared on the page is in the store once the page is applied.
	 */
	@Test
	public void pageChangeReachesThePluginStore() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() {
				IPreferenceStore store = WebFlowDiagramEditorPlugin.DIAGRAM_PREFERENCES_HINT.getPreferenceStore();
				assertTrue(store.getBoolean(IPreferenceConstants.PREF_SHOW_POPUP_BARS));
				PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(null,
						"org.zenlevik.spring.webflow.diagram.general", null, null); //$NON-NLS-1$
				assertEquals(4, dialog.getPreferenceManager().find("org.zenlevik.spring.webflow.diagram.general") //$NON-NLS-1$
						.getSubNodes().length);
				dialog.setBlockOnOpen(false);
				dialog.open();
				try {
					DiagramGeneralPreferencePage page = (DiagramGeneralPreferencePage) dialog.getSelectedPage();
					findButton((Composite) page.getControl(), "Show &popup bars").setSelection(false); //$NON-NLS-1$
					assertTrue(page.performOk());
					assertFalse(store.getBoolean(IPreferenceConstants.PREF_SHOW_POPUP_BARS));
				} finally {
					store.setToDefault(IPreferenceConstants.PREF_SHOW_POPUP_BARS);
					dialog.close();
				}
				return null;
			}
		});
	}

	private static Button findButton(Composite parent, String text) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Button && text.equals(((Button) child).getText())) {
				return (Button) child;
			}
			Button found = child instanceof Composite ? findButton((Composite) child, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
