/*
 * Forwards a Draw2D action to the toolbar button's own listener, adding the edit part and the
 * button so that one listener can serve many buttons and parts.
 */
package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.eclipse.draw2d.ActionEvent;
import org.eclipse.draw2d.ActionListener;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.zenlevik.spring.webflow.diagram.node.IToolbarButtonListener;
import org.zenlevik.spring.webflow.diagram.node.ToolbarButton;

/**
 *
 * Draw2D listener for a particular toolbar button.
 */

public class DelegatingToolbarButtonListener implements ActionListener
{

    private GraphicalEditPart editPart;

    private ToolbarButton toolbarButton;

    public DelegatingToolbarButtonListener(final GraphicalEditPart editPart, final ToolbarButton toolbarButton)
    {
        this.editPart = editPart;
        this.toolbarButton = toolbarButton;
    }

    public void actionPerformed(final ActionEvent event)
    {
        // The listener is read on each event, so a button with no listener ignores the click.
        IToolbarButtonListener listener = toolbarButton.getListener();

        if (listener != null)
        {
            listener.actionPerformed(editPart, toolbarButton, event);
        }
    }
}
