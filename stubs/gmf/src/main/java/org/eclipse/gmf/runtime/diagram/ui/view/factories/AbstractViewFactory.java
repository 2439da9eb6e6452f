package org.eclipse.gmf.runtime.diagram.ui.view.factories;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.core.services.ViewService;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.core.view.factories.ViewFactory;
import org.eclipse.gmf.runtime.diagram.ui.preferences.IPreferenceConstants;
import org.eclipse.gmf.runtime.draw2d.ui.figures.FigureUtilities;
import org.eclipse.gmf.runtime.notation.FillStyle;
import org.eclipse.gmf.runtime.notation.FontStyle;
import org.eclipse.gmf.runtime.notation.LineStyle;
import org.eclipse.gmf.runtime.notation.Routing;
import org.eclipse.gmf.runtime.notation.RoutingStyle;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;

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
		EObject element = semanticAdapter == null ? null : semanticAdapter.getAdapter(EObject.class);
		if (element != null && (containerView == null || element != containerView.getElement())) {
			view.setElement(element);
		}
		// typed before it is inserted, so that undoing its insertion leaves its type
		if (semanticHint != null) {
			view.setType(semanticHint);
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
	 * Sets the view type to the hint, if there is one, and adds the styles, filled from the preferences.
	 */
	protected void decorateView(View containerView, View view, IAdaptable semanticAdapter, String semanticHint,
			int index, boolean persisted) {
		if (semanticHint != null) {
			view.setType(semanticHint);
		}
		List styles = createStyles(view);
		initializeFromPreferences(styles);
		view.getStyles().addAll(styles);
	}

	/**
	 * Gives the styles the appearance and connection preferences of the hint's store that differ
	 * from their defaults: font, font colour, fill and line colour, and the routing; what is left
	 * at its default keeps the notation's default, which the figures leave as they draw it.
	 */
	protected void initializeFromPreferences(List styles) {
		IPreferenceStore store = getPreferencesHint() == null ? null : getPreferencesHint().getPreferenceStore();
		for (Object style : store == null ? Collections.EMPTY_LIST : styles) {
			if (style instanceof FontStyle && !store.isDefault(IPreferenceConstants.PREF_DEFAULT_FONT)) {
				FontData font = PreferenceConverter.getFontData(store, IPreferenceConstants.PREF_DEFAULT_FONT);
				((FontStyle) style).setFontName(font.getName());
				((FontStyle) style).setFontHeight(font.getHeight());
				((FontStyle) style).setBold((font.getStyle() & SWT.BOLD) != 0);
				((FontStyle) style).setItalic((font.getStyle() & SWT.ITALIC) != 0);
			}
			if (style instanceof FontStyle && !store.isDefault(IPreferenceConstants.PREF_FONT_COLOR)) {
				((FontStyle) style).setFontColor(color(store, IPreferenceConstants.PREF_FONT_COLOR));
			}
			if (style instanceof FillStyle && !store.isDefault(IPreferenceConstants.PREF_FILL_COLOR)) {
				((FillStyle) style).setFillColor(color(store, IPreferenceConstants.PREF_FILL_COLOR));
			}
			if (style instanceof LineStyle && !store.isDefault(IPreferenceConstants.PREF_LINE_COLOR)) {
				((LineStyle) style).setLineColor(color(store, IPreferenceConstants.PREF_LINE_COLOR));
			}
			if (style instanceof RoutingStyle && "rectilinear".equals(store.getString(IPreferenceConstants.PREF_LINE_STYLE))) { //$NON-NLS-1$
				((RoutingStyle) style).setRouting(Routing.RECTILINEAR_LITERAL);
			}
		}
	}

	private static int color(IPreferenceStore store, String name) {
		return FigureUtilities.RGBToInteger(PreferenceConverter.getColor(store, name));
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
