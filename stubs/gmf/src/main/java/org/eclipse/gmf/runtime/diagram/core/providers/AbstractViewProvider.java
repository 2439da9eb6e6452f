package org.eclipse.gmf.runtime.diagram.core.providers;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.service.AbstractProvider;
import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.core.services.view.CreateViewOperation;
import org.eclipse.gmf.runtime.diagram.core.view.factories.ViewFactory;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's AbstractViewProvider: a view provider names the view
 * factory class for each request; it provides a request when it names one, and
 * creates the view with a new instance of that factory.
 */
public abstract class AbstractViewProvider extends AbstractProvider {

	public final boolean provides(IOperation operation) {
		if (!(operation instanceof CreateViewOperation)) {
			return false;
		}
		CreateViewOperation op = (CreateViewOperation) operation;
		return getViewClass(op.getViewKind(), op.getSemanticAdapter(), op.getContainerView(),
				op.getSemanticHint()) != null;
	}

	/**
	 * @return the view made by the factory the provider names, or
	 *         <code>null</code> if it names none
	 */
	public View createView(Class viewKind, IAdaptable semanticAdapter, View containerView, String semanticHint,
			int index, boolean persisted, PreferencesHint preferencesHint) {
		Class factoryClass = getViewClass(viewKind, semanticAdapter, containerView, semanticHint);
		if (factoryClass == null) {
			return null;
		}
		try {
			ViewFactory factory = (ViewFactory) factoryClass.newInstance();
			return factory.createView(semanticAdapter, containerView, semanticHint, index, persisted,
					preferencesHint);
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private Class getViewClass(Class viewKind, IAdaptable semanticAdapter, View containerView, String semanticHint) {
		if (viewKind == Diagram.class) {
			return getDiagramViewClass(semanticAdapter, semanticHint);
		}
		if (viewKind == Edge.class) {
			return getEdgeViewClass(semanticAdapter, containerView, semanticHint);
		}
		return getNodeViewClass(semanticAdapter, containerView, semanticHint);
	}

	/**
	 * @return the factory class of diagrams of the kind, or <code>null</code>
	 */
	protected Class getDiagramViewClass(IAdaptable semanticAdapter, String diagramKind) {
		return null;
	}

	/**
	 * @return the factory class of the node, or <code>null</code>
	 */
	protected Class getNodeViewClass(IAdaptable semanticAdapter, View containerView, String semanticHint) {
		return null;
	}

	/**
	 * @return the factory class of the edge, or <code>null</code>
	 */
	protected Class getEdgeViewClass(IAdaptable semanticAdapter, View containerView, String semanticHint) {
		return null;
	}

	/**
	 * @return the element the adapter adapts to, or <code>null</code>
	 */
	protected EObject getSemanticElement(IAdaptable semanticAdapter) {
		return semanticAdapter == null ? null : semanticAdapter.getAdapter(EObject.class);
	}
}
