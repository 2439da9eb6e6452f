/*
 * Defaults to no rulers or grid, snapping on and a spacing of 12, and limits the spacing to 2
 * through 200 pixels.
 */
package org.eclipse.gmf.runtime.diagram.ui.preferences;

import org.eclipse.gmf.runtime.common.ui.preferences.AbstractPreferencePage;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;

/**
 * Stand-in for GMF's RulerGridPreferencePage: rulers, grid and snapping of new diagrams.
 */
public class RulerGridPreferencePage extends AbstractPreferencePage implements IPreferenceConstants {

	public static void initDefaults(IPreferenceStore store) {
		store.setDefault(PREF_SHOW_RULERS, false);
		store.setDefault(PREF_SHOW_GRID, false);
		store.setDefault(PREF_SNAP_TO_GRID, true);
		store.setDefault(PREF_GRID_SPACING, 12);
	}

	protected void createFieldEditors() {
		addField(new BooleanFieldEditor(PREF_SHOW_RULERS, "Show &rulers", getFieldEditorParent())); //$NON-NLS-1$
		addField(new BooleanFieldEditor(PREF_SHOW_GRID, "Show &grid", getFieldEditorParent())); //$NON-NLS-1$
		addField(new BooleanFieldEditor(PREF_SNAP_TO_GRID, "&Snap to grid", getFieldEditorParent())); //$NON-NLS-1$
		IntegerFieldEditor spacing = new IntegerFieldEditor(PREF_GRID_SPACING, "Grid s&pacing (pixels):", getFieldEditorParent()); //$NON-NLS-1$
		spacing.setValidRange(2, 200);
		addField(spacing);
	}
}
