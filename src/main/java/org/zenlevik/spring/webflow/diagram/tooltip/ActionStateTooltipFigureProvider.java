/*
 * Lists the tooltip features for ActionStateType models: secured, then the action-type features
 * from TooltipUtils, then exceptionHandler. Any other class falls back to the parent's list.
 */
package org.zenlevik.spring.webflow.diagram.tooltip;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;

public class ActionStateTooltipFigureProvider extends
		ContainerNodeTooltipFigureProvider {

	@Override
	protected List<EStructuralFeature> getFeatures(EClass eClass) {
		List<EStructuralFeature> features = new ArrayList<EStructuralFeature>();

		if (eClass.getName().equals("ActionStateType")) {
			// EMF returns null for a feature name the class lacks, so such a lookup would add a
			// null entry.
			features.add(eClass.getEStructuralFeature("secured"));
			TooltipUtils.addActionTypeFeatures(features, eClass);
			features.add(eClass.getEStructuralFeature("exceptionHandler"));
		} else
			features = super.getFeatures(eClass);
		return features;
	}

}
