/*
 * Picks tooltip features by exact EClass name: "ViewTransition" shows secured, bind and validate,
 * "Transition" shows secured, both followed by the evaluate, set and render features, and any
 * other class uses the parent provider's selection.
 */
package org.zenlevik.spring.webflow.diagram.tooltip;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;

public class TransitionTooltipFigureProvider extends ContainerNodeTooltipFigureProvider {

	@Override
	protected List<EStructuralFeature> getFeatures(EClass eClass) {
		List<EStructuralFeature> features = new ArrayList<EStructuralFeature>();
		// Names compare case-sensitively, so any other spelling falls to the inherited selection.
		if (eClass.getName().equals("ViewTransition")) {
			features.add(eClass.getEStructuralFeature("secured"));
			features.add(eClass.getEStructuralFeature("bind"));
			features.add(eClass.getEStructuralFeature("validate"));
			TooltipUtils.addActionTypeFeatures(features, eClass);
		} else if (eClass.getName().equals("Transition")) {
			features.add(eClass.getEStructuralFeature("secured"));
			TooltipUtils.addActionTypeFeatures(features, eClass);
		} else {
			features = super.getFeatures(eClass);
		}
		return features;
	}

}
