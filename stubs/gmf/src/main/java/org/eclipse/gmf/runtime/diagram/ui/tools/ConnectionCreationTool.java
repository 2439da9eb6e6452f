package org.eclipse.gmf.runtime.diagram.ui.tools;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramRootEditPart;

/**
 * Stand-in for GMF's ConnectionCreationTool: the GEF connection tool of a diagram, which knows
 * the preferences hint of the diagram it works on, and on which a connection can also be dragged:
 * releasing the button over the target completes a started connection.
 */
public class ConnectionCreationTool extends org.eclipse.gef.tools.ConnectionCreationTool {

	protected boolean handleButtonUp(int button) {
		if (button == 1 && stateTransition(STATE_CONNECTION_STARTED, STATE_TERMINAL)) {
			handleCreateConnection();
		}
		return super.handleButtonUp(button);
	}

	/**
	 * @return the hint of the current viewer's diagram, or <code>null</code>
	 */
	protected PreferencesHint getPreferencesHint() {
		EditPartViewer viewer = getCurrentViewer();
		return viewer != null && viewer.getRootEditPart() instanceof DiagramRootEditPart ? ((DiagramRootEditPart) viewer
				.getRootEditPart()).getPreferencesHint() : null;
	}
}
