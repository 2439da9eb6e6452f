/*
 * Supplies the tooltip features for FlowType models. It also presents persistenceContext as a
 * true/false flag, based on whether a value is present, rather than expanding it as an object.
 */
package org.zenlevik.spring.webflow.diagram.tooltip;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class FlowTooltipFigureProvider extends ContainerNodeTooltipFigureProvider{
	
	@Override
	protected List<EStructuralFeature> getFeatures(EClass eClass){
		List<EStructuralFeature> features = new ArrayList<EStructuralFeature>(); 
		// Only an exact FlowType name gets this eight-feature list; any other class uses the
		// parent's list.
		if(eClass.getName().equals("FlowType")){
			features.add(eClass.getEStructuralFeature("secured"));
			features.add(eClass.getEStructuralFeature("persistenceContext"));
			features.add(eClass.getEStructuralFeature("abstract"));
			features.add(eClass.getEStructuralFeature("input"));
			features.add(eClass.getEStructuralFeature("output"));
			features.add(eClass.getEStructuralFeature("var"));
			features.add(eClass.getEStructuralFeature("exceptionHandler"));
			features.add(eClass.getEStructuralFeature("beanImport"));
		}
		else
			features = super.getFeatures(eClass);
		return features;
	}
	
	@Override
	protected void createToolTipForFeatureEObject(IFigure containerFigure,
			EStructuralFeature feature, EObject featureValue){
		// A non-null persistenceContext object is routed through the plain feature path, so it is
		// shown as a value line rather than expanded. A null value, and every other feature, keeps
		// the parent's EObject handling.
		if(feature.getName().equals("persistenceContext") && featureValue != null)
			super.createToolTipForFeature(containerFigure, feature, featureValue);
		else
			super.createToolTipForFeatureEObject(containerFigure, feature, featureValue); 
		
	}
	
	@Override
	protected String getFeatureValue(EStructuralFeature feature, Object model) {
		// The value reflects presence only: null gives "false" and any object gives "true",
		// whatever its contents.
		if(feature.getName().equals("persistenceContext"))
			return model==null?"false":"true";
		return super.getFeatureValue(feature, model);
	}
}
