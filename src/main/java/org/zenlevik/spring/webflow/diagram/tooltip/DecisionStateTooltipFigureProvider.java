/*
 * Shows secured, if and exceptionHandler, in that order, for DecisionStateType models. Every other
 * class gets the parent's feature list.
 */
package org.zenlevik.spring.webflow.diagram.tooltip;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;

public class DecisionStateTooltipFigureProvider extends ContainerNodeTooltipFigureProvider{

	@Override
	protected List<EStructuralFeature> getFeatures(EClass eClass) {
		List<EStructuralFeature> features = new ArrayList<EStructuralFeature>();

		// The class is matched by its exact name, so a subclass with another name falls back to
		// the parent's list.
		if (eClass.getName().equals("DecisionStateType")) {
			features.add(eClass.getEStructuralFeature("secured"));
			features.add(eClass.getEStructuralFeature("if"));
			features.add(eClass.getEStructuralFeature("exceptionHandler"));
		} else
			features = super.getFeatures(eClass);
		return features;
	}

}
