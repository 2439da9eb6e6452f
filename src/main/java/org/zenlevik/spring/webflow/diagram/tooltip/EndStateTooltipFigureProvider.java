/*
 * Shows view, secured, commit, output and exceptionHandler, in that order, for EndStateType
 * models. Other classes defer to the parent's feature list.
 */
package org.zenlevik.spring.webflow.diagram.tooltip;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;

public class EndStateTooltipFigureProvider extends ContainerNodeTooltipFigureProvider{
	
	@Override
	protected List<EStructuralFeature> getFeatures(EClass eClass) {
		List<EStructuralFeature> features = new ArrayList<EStructuralFeature>();

		// The class is matched by its exact name, so any other name, including a subclass's, takes
		// the fallback branch.
		if (eClass.getName().equals("EndStateType")) {
			features.add(eClass.getEStructuralFeature("view"));
			features.add(eClass.getEStructuralFeature("secured"));
			features.add(eClass.getEStructuralFeature("commit"));
			features.add(eClass.getEStructuralFeature("output"));
			features.add(eClass.getEStructuralFeature("exceptionHandler"));
		} else
			features = super.getFeatures(eClass);
		return features;
	}
}
