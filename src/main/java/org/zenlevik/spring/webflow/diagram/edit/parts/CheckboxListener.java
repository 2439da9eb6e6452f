/*
 * On a checkbox action, flips a boolean feature of the edit part's semantic element. The feature
 * is named by the node's containment feature name. Nothing happens when that name is blank or when
 * the view has no element.
 */
package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.apache.commons.lang.StringUtils;
import org.eclipse.draw2d.ActionEvent;
import org.eclipse.draw2d.ActionListener;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.util.ModelUtils;

/**
 * Draw2D listener that toggles the boolean value of a feature when the value of the associated checkbox changes.
 */
public class CheckboxListener implements ActionListener
{
    private GraphicalEditPart editPart;

    private WebFlowNode webFlowNode;

    public CheckboxListener(final GraphicalEditPart editPart, final WebFlowNode webFlowNode)
    {
        this.editPart = editPart;
        this.webFlowNode = webFlowNode;
    }

    @Override
    public void actionPerformed(final ActionEvent event)
    {

        String featureName = webFlowNode.getContainmentFeature();

        if (!StringUtils.isBlank(featureName))
        {

            // The element comes from the notation view at the time of the event, not when the
            // listener was built.
            EObject model = editPart.getNotationView().getElement();

            if (model != null)
            {

                // The feature is looked up on the element's own class, so the same name can
                // resolve differently for different element types.
                EStructuralFeature feature = model.eClass().getEStructuralFeature(featureName);

                ModelUtils.toggleBooleanValue(model, feature);
            }
        }
    }

}
