/*
 * Deletes the element of the associated edit part through CreationManager when a Draw2D action
 * fires.
 */
package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.eclipse.draw2d.ActionEvent;
import org.eclipse.draw2d.ActionListener;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.zenlevik.spring.webflow.diagram.node.CreationManager;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;

/**
 * Draw2D listener that deletes the element of the associated edit part when fired.
 */
public class DeletionListener implements ActionListener
{

    private GraphicalEditPart editPart;

    private WebFlowNode canvasNode;

    public DeletionListener(final GraphicalEditPart editPart, final WebFlowNode canvasNode)
    {
        this.editPart = editPart;
        this.canvasNode = canvasNode;
    }

    public void actionPerformed(final ActionEvent event)
    {
        // Only the edit part is passed; how the deletion is carried out is left to
        // CreationManager.
        CreationManager.delete(editPart);
    }

}
