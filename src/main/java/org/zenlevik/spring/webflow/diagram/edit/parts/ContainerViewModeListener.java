/*
 * Switches the wrapped edit part to the "overview" view mode on a double-click; mouse press and
 * release are ignored.
 */
package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;

/**
 * Draw2D listener that manages the view mode of container figures.
 */
public class ContainerViewModeListener implements MouseListener
{

    private IViewModeAwareEditPart editPart;

    public ContainerViewModeListener(final IViewModeAwareEditPart editPart)
    {
        this.editPart = editPart;
    }

    public void mouseDoubleClicked(final MouseEvent me)
    {
        // Passes a fixed mode string; what "overview" means is up to the edit part.
        editPart.setViewMode("overview");
    }

    public void mousePressed(final MouseEvent me)
    {

    }

    public void mouseReleased(final MouseEvent me)
    {

    }

}
