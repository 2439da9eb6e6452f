package org.eclipse.gmf.runtime.diagram.ui.view.factories;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.core.services.ViewService;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.core.view.factories.ViewFactory;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's AbstractViewFactory: creates the view, gives it its
 * element, puts it into the container view and decorates it (type and styles).
 * A view showing the same element as its container keeps its element unset and
 * so shows the container's.
 */
public abstract class AbstractViewFactory implements ViewFactory {

	private PreferencesHint preferencesHint;

	public View createView(IAdaptable semanticAdapter, View containerView, String semanticHint, int index,
			boolean persisted, PreferencesHint preferencesHint) {
		this.preferencesHint = preferencesHint;
		View view = newView();
		EObject element = semanticAdapter == null ? null : (EObject) semanticAdapter.getAdapter(EObject.class);
		if (element != null && (containerView == null || element != containerView.getElement())) {
			view.setElement(element);
		}
		insertView(containerView, view, index);
		decorateView(containerView, view, semanticAdapter, semanticHint, index, persisted);
		return view;
	}

	/**
	 * @return a new, empty view of the factory's kind
	 */
	protected abstract View newView();

	/**
	 * Puts the view among the container's children, at the index or last for
	 * {@link ViewUtil#APPEND}.
	 */
	protected void insertView(View containerView, View view, int index) {
		if (index == ViewUtil.APPEND) {
			containerView.insertChild(view);
		} else {
			containerView.insertChildAt(view, index);
		}
	}

	/**
	 * Sets the view type to the hint, if there is one, and adds the styles.
	 */
	protected void decorateView(View containerView, View view, IAdaptable semanticAdapter, String semanticHint,
			int index, boolean persisted) {
		if (semanticHint != null) {
			view.setType(semanticHint);
		}
		view.getStyles().addAll(createStyles(view));
	}

	/**
	 * @return the styles of a new view; none here
	 */
	protected List createStyles(View view) {
		return new ArrayList();
	}

	/**
	 * The service that creates the views a factory adds inside its view.
	 */
	public static ViewService getViewService() {
		return ViewService.getInstance();
	}

	/**
	 * @return the hint of the view being created
	 */
	protected PreferencesHint getPreferencesHint() {
		return preferencesHint;
	}
}
