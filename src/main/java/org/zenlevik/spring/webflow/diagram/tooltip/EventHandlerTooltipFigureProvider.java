/*
 * Restricts event-handler tooltips to the action-type features that TooltipUtils adds. This
 * applies to every EClass passed in, with no fallback to the parent's list.
 */
package org.zenlevik.spring.webflow.diagram.tooltip;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;

public class EventHandlerTooltipFigureProvider extends
		ContainerNodeTooltipFigureProvider {

	@Override
	protected List<EStructuralFeature> getFeatures(EClass eClass) {
		List<EStructuralFeature> features = new ArrayList<EStructuralFeature>();
		TooltipUtils.addActionTypeFeatures(features, eClass);
		return features;
	}
}
