package org.zenlevik.spring.webflow.diagram.util;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.diagram.node.WebFlowView;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;

public class ViewUtils {
	
	/**
	 * Toggle view mode for the provided view and its children. This setting/unsetting of EAnnotation named 
	 * "viewMode" designates if the view is in "detail" or "preview" mode. Notifications are suppressed 
	 * while the annotation is changed.
	 * @param view The view to update.
	 * @param detailView True to remove the "viewMode" annotation, false to add it where it is missing.
	 */
	public static void toggleViewMode(View view, boolean detailView) {
		// Applies recursively to every child view, so a whole subtree switches mode together.
		EAnnotation eAnnotation;
		if (detailView) {
			eAnnotation = view.getEAnnotation("viewMode");
			if (eAnnotation != null) {
				try {
					// Listeners get no notification for this change. The finally block turns
					// delivery back on even if the removal throws.
					view.eSetDeliver(false);
					view.getEAnnotations().remove(eAnnotation);
				} finally {
					view.eSetDeliver(true);
				}
			}
		} else if (view.getEAnnotation("viewMode") == null) {
			eAnnotation = EcoreFactory.eINSTANCE.createEAnnotation();
			eAnnotation.setSource("viewMode");
			try {
				view.eSetDeliver(false);
				view.getEAnnotations().add(eAnnotation);
			} finally {
				view.eSetDeliver(true);
			}
		}
		for (int index = 0; index < view.getChildren().size(); index++) {
			toggleViewMode((View) view.getChildren().get(index), detailView);
		}
	}
	
	/**
	 * Searches the WebFlowViewManager registry for a view registered for the type of the 
	 * provided view or one of its parents. If one is found, the view for the provided view's 
	 * type is looked up with {@link #getCanvasView(WebFlowView, String)}. If none is found and 
	 * the provided view is a diagram, the registered diagram view is returned.
	 * @param containerView The view to search with.
	 * @return The view or null if not found.
	 */
	public static WebFlowView getContainerCanvasView(View containerView) {
		WebFlowView containerCanvasView = null;
		// Walks up the containment chain to the first view whose type is registered. Each
		// container is cast to View.
		for (View parentContainerView = containerView; parentContainerView != null; parentContainerView = (View) parentContainerView.eContainer()) {
			containerCanvasView = WebFlowViewManager.getInstance().getWebFlowView(parentContainerView.getType());
			if (containerCanvasView != null) break;
		}
		if (containerCanvasView != null) {
			// The registered ancestor view is the search root for the original view's own type.
			containerCanvasView = getCanvasView(containerCanvasView, containerView.getType());
		} else if (containerView instanceof Diagram) {
			// A diagram with no registered type uses the manager's diagram view.
			containerCanvasView = WebFlowViewManager.getInstance().getWebFlowDiagram();
		}
		return containerCanvasView;
	}
	
	/**
	 * Searches for a view in the WebFlowViewManager registry based on the 
	 * provided id. If no view is found, then the id is searched as a descendant of the 
	 * provided containerCanvasView.
	 * @param containerCanvasView The canvas view to search when the initial view cannot be found.
	 * @param id The id of the view
	 * @return The view or null if not found.
	 */
	public static WebFlowView getCanvasView(WebFlowView containerCanvasView, String id) {
		// When the registry has no view for id, containerCanvasView must be non-null because its
		// descendants are searched next.
		WebFlowView canvasView = WebFlowViewManager.getInstance().getWebFlowView(id);
		if (canvasView == null) {
			canvasView = containerCanvasView.getDescendantView(id);
		}
		return canvasView;
	}
}
