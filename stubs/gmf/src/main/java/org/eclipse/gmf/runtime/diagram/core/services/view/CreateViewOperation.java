package org.eclipse.gmf.runtime.diagram.core.services.view;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.gmf.runtime.common.core.service.IProvider;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.core.providers.AbstractViewProvider;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's view creation operations (diagram, node and edge in one):
 * the request the view service puts to its providers.
 */
public class CreateViewOperation implements IOperation {

	private final Class viewKind;

	private final IAdaptable semanticAdapter;

	private final View containerView;

	private final String semanticHint;

	private final int index;

	private final boolean persisted;

	private final PreferencesHint preferencesHint;

	public CreateViewOperation(Class viewKind, IAdaptable semanticAdapter, View containerView, String semanticHint,
			int index, boolean persisted, PreferencesHint preferencesHint) {
		this.viewKind = viewKind;
		this.semanticAdapter = semanticAdapter;
		this.containerView = containerView;
		this.semanticHint = semanticHint;
		this.index = index;
		this.persisted = persisted;
		this.preferencesHint = preferencesHint;
	}

	/**
	 * Has the provider create the view.
	 */
	public Object execute(IProvider provider) {
		// This stub casts the provider to AbstractViewProvider, so any other provider type fails
		// here with a ClassCastException. GMF's view operations cast to IViewProvider instead.
		return ((AbstractViewProvider) provider).createView(viewKind, semanticAdapter, containerView, semanticHint,
				index, persisted, preferencesHint);
	}

	public Class getViewKind() {
		return viewKind;
	}

	public IAdaptable getSemanticAdapter() {
		return semanticAdapter;
	}

	public View getContainerView() {
		return containerView;
	}

	public String getSemanticHint() {
		return semanticHint;
	}
}
