package org.eclipse.gmf.runtime.diagram.core.services;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.service.Service;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.core.services.view.CreateViewOperation;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's ViewService: creates diagrams, nodes and edges through
 * the view providers registered as
 * <code>&lt;viewProvider class="..."&gt;&lt;Priority name="..."/&gt;</code> on
 * <code>org.eclipse.gmf.runtime.diagram.core.viewProviders</code>; the first
 * provider that provides for a request creates the view.
 */
public final class ViewService extends Service {

	private static final ViewService INSTANCE = new ViewService();

	private ViewService() {
		super("org.eclipse.gmf.runtime.diagram.core.viewProviders"); //$NON-NLS-1$
	}

	public static ViewService getInstance() {
		return INSTANCE;
	}

	/**
	 * @return a diagram of the kind showing the element, or <code>null</code>
	 *         if no provider makes one
	 */
	public static Diagram createDiagram(EObject context, String kind, PreferencesHint preferencesHint) {
		return (Diagram) INSTANCE.createView(Diagram.class, new EObjectAdapter(context), null, kind,
				ViewUtil.APPEND, true, preferencesHint);
	}

	public Node createNode(IAdaptable semanticAdapter, View containerView, String semanticHint, int index,
			boolean persisted, PreferencesHint preferencesHint) {
		return (Node) createView(Node.class, semanticAdapter, containerView, semanticHint, index, persisted,
				preferencesHint);
	}

	/**
	 * @param viewKind <code>Diagram.class</code>, <code>Node.class</code> or
	 *            <code>Edge.class</code>
	 * @return the new view, or <code>null</code> if no provider makes one
	 */
	public View createView(Class viewKind, IAdaptable semanticAdapter, View containerView, String semanticHint,
			int index, boolean persisted, PreferencesHint preferencesHint) {
		return (View) executeFirst(new CreateViewOperation(viewKind, semanticAdapter, containerView, semanticHint,
				index, persisted, preferencesHint));
	}
}
