package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.eclipse.draw2d.ActionEvent;
import org.eclipse.draw2d.ActionListener;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.zenlevik.spring.webflow.diagram.node.CreationManager;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;

/**
 * Draw2D listener that clicking the figure contained in a compartment will result in a new child of the compartment being created.
 */
public class CompartmentChildCreationListener implements ActionListener
{

    private GraphicalEditPart editPart;

    private WebFlowNode canvasNode;

    public CompartmentChildCreationListener(final GraphicalEditPart editPart, final WebFlowNode canvasNode)
    {
        this.editPart = editPart;
        this.canvasNode = canvasNode;
    }

    /**
     * Every action event creates another child. Type and placement are left to CreationManager.
     */
    public void actionPerformed(final ActionEvent event)
    {
        CreationManager.create(editPart, canvasNode);
    }

}
