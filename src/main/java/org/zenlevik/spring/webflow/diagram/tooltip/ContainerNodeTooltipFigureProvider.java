/*
 * Builds tooltips for container nodes. The title is the model's id, falling back to the primary
 * child's label text and then to the parent's title. The class and each feature are drawn as a
 * single-line label whenever TooltipUtils produces non-blank text for them; otherwise drawing is
 * delegated to TooltipFigureProvider.
 */
package org.zenlevik.spring.webflow.diagram.tooltip;

import org.apache.commons.lang.StringUtils;
import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.zenlevik.spring.webflow.diagram.edit.parts.ILabelProviderEditPart;

public class ContainerNodeTooltipFigureProvider extends TooltipFigureProvider {

	@Override
	protected String getTitle(GraphicalEditPart editPart) {
		EObject model = getDomainModel(editPart);
		String title = null;
		// The id is read only when the model's class defines an id feature, and its value is
		// assumed to be a String.
		if(model!=null && model.eClass().getEStructuralFeature("id") != null)
			title = (String) model.eGet(model.eClass()
				.getEStructuralFeature("id"));
			
		// A blank check covers null, empty and whitespace-only text. For example, an id of "  "
		// falls through to the label text.
		if (StringUtils.isBlank(title)
				&& (editPart.getPrimaryChildEditPart() instanceof ILabelProviderEditPart))
			title = ((ILabelProviderEditPart) editPart.getPrimaryChildEditPart())
					.getLabelText();
			
		if(!StringUtils.isBlank(title))
			return title;
		
		return super.getTitle(editPart);

	}

	@Override
	protected String getFeatureName(EStructuralFeature feature) {
		// A non-blank name from TooltipUtils takes precedence over the parent's naming.
		String featureName = TooltipUtils.getFeatureName(feature);
		if (!StringUtils.isBlank(featureName))
			return featureName;
		return super.getFeatureName(feature);
	}

	@Override
	protected void createToolTipForEClass(IFigure containerFigure,
			EClass eClass, EObject model) {
		String figureText = TooltipUtils.createFigureText(model);
		if (!StringUtils.isBlank(figureText))
			TooltipUtils.createSingleLineLabel(containerFigure, figureText);
		else
			super.createToolTipForEClass(containerFigure, eClass, model);
	}

	@Override
	protected void createToolTipForFeature(IFigure containerFigure,
			EStructuralFeature feature, Object featureValue) {
		String figureText = TooltipUtils.createFigureText(featureValue);
		if (!StringUtils.isBlank(figureText))
			TooltipUtils.createSingleLineLabel(containerFigure, figureText);
		else
			super.createToolTipForFeature(containerFigure, feature, featureValue);
	}
}
