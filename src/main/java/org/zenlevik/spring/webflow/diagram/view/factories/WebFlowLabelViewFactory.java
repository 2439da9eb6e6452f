package org.zenlevik.spring.webflow.diagram.view.factories;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.gmf.runtime.diagram.ui.view.factories.AbstractLabelViewFactory;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Builds the label views of nodes that are neither containers nor compartments, such as the label
 * beside an image node. A label has no styles; it is placed by a location.
 */
public class WebFlowLabelViewFactory extends AbstractLabelViewFactory {

	/**
	 * The name of the service node being created: set just before the node is created, handed to
	 * the node view as its "service" annotation when its label is made, then cleared.
	 */
	public static String serviceName;

	@Override
	protected void decorateView(View containerView, View view,
			IAdaptable semanticAdapter, String semanticHint, int index,
			boolean persisted) {
		super.decorateView(containerView, view, semanticAdapter, semanticHint, index, persisted);
		if (serviceName != null) {
			EAnnotation eAnnotation = EcoreFactory.eINSTANCE.createEAnnotation();
			eAnnotation.setSource("service");
			eAnnotation.getDetails().put("name", serviceName);
			containerView.getEAnnotations().add(eAnnotation);
			serviceName = null;
		}
	}
}
