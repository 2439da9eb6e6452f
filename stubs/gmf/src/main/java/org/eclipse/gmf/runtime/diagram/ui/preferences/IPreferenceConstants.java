package org.eclipse.gmf.runtime.diagram.ui.preferences;

/**
 * Stand-in for GMF's IPreferenceConstants: the keys of the diagram
 * preferences in the store a plug-in registers under its PreferencesHint.
 */
public interface IPreferenceConstants {

	String PREF_DEFAULT_FONT = "Appearance.defaultFont"; //$NON-NLS-1$
	String PREF_FONT_COLOR = "Appearance.fontColor"; //$NON-NLS-1$
	String PREF_FILL_COLOR = "Appearance.fillColor"; //$NON-NLS-1$
	String PREF_LINE_COLOR = "Appearance.lineColor"; //$NON-NLS-1$

	/** "oblique" or "rectilinear" */
	String PREF_LINE_STYLE = "Connectors.lineStyle"; //$NON-NLS-1$

	String PREF_SHOW_RULERS = "RulersAndGrid.showRulers"; //$NON-NLS-1$
	String PREF_SHOW_GRID = "RulersAndGrid.showGrid"; //$NON-NLS-1$
	String PREF_SNAP_TO_GRID = "RulersAndGrid.snapToGrid"; //$NON-NLS-1$
	/** in pixels */
	String PREF_GRID_SPACING = "RulersAndGrid.gridSpacing"; //$NON-NLS-1$
}
