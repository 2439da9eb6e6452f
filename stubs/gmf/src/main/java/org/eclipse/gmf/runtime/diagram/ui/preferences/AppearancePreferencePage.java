/*
 * Sets the defaults to a black font, white fill and grey lines with a nine-point normal font, and
 * offers one editor for each key.
 */
package org.eclipse.gmf.runtime.diagram.ui.preferences;

import org.eclipse.gmf.runtime.common.ui.preferences.AbstractPreferencePage;
import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.FontFieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

/**
 * Stand-in for GMF's AppearancePreferencePage: the default font and colours
 * of new shapes.
 */
public class AppearancePreferencePage extends AbstractPreferencePage implements IPreferenceConstants {

	public static void initDefaults(IPreferenceStore store) {
		PreferenceConverter.setDefault(store, PREF_DEFAULT_FONT, new FontData("Sans", 9, SWT.NORMAL)); //$NON-NLS-1$
		PreferenceConverter.setDefault(store, PREF_FONT_COLOR, new RGB(0, 0, 0));
		PreferenceConverter.setDefault(store, PREF_FILL_COLOR, new RGB(255, 255, 255));
		PreferenceConverter.setDefault(store, PREF_LINE_COLOR, new RGB(128, 128, 128));
	}

	protected void createFieldEditors() {
		addField(new FontFieldEditor(PREF_DEFAULT_FONT, "Default &font:", getFieldEditorParent())); //$NON-NLS-1$
		addField(new ColorFieldEditor(PREF_FONT_COLOR, "F&ont color:", getFieldEditorParent())); //$NON-NLS-1$
		addField(new ColorFieldEditor(PREF_FILL_COLOR, "F&ill color:", getFieldEditorParent())); //$NON-NLS-1$
		addField(new ColorFieldEditor(PREF_LINE_COLOR, "&Line color:", getFieldEditorParent())); //$NON-NLS-1$
	}
}
