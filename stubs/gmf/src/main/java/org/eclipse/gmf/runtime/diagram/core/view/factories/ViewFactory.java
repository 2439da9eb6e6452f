package org.eclipse.gmf.runtime.diagram.core.view.factories;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's ViewFactory: makes one kind of notation view.
 */
public interface ViewFactory {

	/**
	 * Creates the view, puts it into the container view (none for a diagram)
	 * at the index and initialises it.
	 * @param semanticHint the view type; for a diagram, its kind
	 */
	View createView(IAdaptable semanticAdapter, View containerView, String semanticHint, int index,
			boolean persisted, PreferencesHint preferencesHint);
}
