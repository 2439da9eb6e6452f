package org.zenlevik.spring.webflow.diagram.tooltip;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;

/*
 * Creates the tool tips for 'ViewStateType'.
 */
public class ViewStateTooltipFigureProvider extends ContainerNodeTooltipFigureProvider {

	/*
	 * Returns the list of features that are to be showed in the tool tip.
	 */
	@Override
	protected List<EStructuralFeature> getFeatures(EClass eClass) {
		// Only "ViewStateType", matched by exact name, gets this fixed list, and the additions
		// below set the row order. Any other class falls back to the inherited feature selection.
		List<EStructuralFeature> features = new ArrayList<EStructuralFeature>();
		if (eClass.getName().equals("ViewStateType")) {
			features.add(eClass.getEStructuralFeature("secured"));
			features.add(eClass.getEStructuralFeature("model"));
			features.add(eClass.getEStructuralFeature("view"));
			features.add(eClass.getEStructuralFeature("popup"));
			features.add(eClass.getEStructuralFeature("redirect"));
			features.add(eClass.getEStructuralFeature("var"));
			features.add(eClass.getEStructuralFeature("exceptionHandler"));
		} else {
			features = super.getFeatures(eClass);
		}
		return features;
	}

}
