package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;

/**
 * Stand-in for GMF's DiagramRootEditPart: the root of a diagram viewer, which knows the
 * preferences hint of the diagrams shown in it.
 */
public class DiagramRootEditPart extends ScalableFreeformRootEditPart {

	private final PreferencesHint preferencesHint;

	public DiagramRootEditPart(PreferencesHint preferencesHint) {
		this.preferencesHint = preferencesHint;
	}

	public PreferencesHint getPreferencesHint() {
		return preferencesHint;
	}
}
