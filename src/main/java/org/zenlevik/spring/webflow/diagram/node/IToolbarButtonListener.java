/*
 * Callback run when a ToolbarButton on an edit part fires, receiving the part, the button and the
 * draw2d event.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.eclipse.draw2d.ActionEvent;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;

public interface IToolbarButtonListener {

	public void actionPerformed(GraphicalEditPart editPart, ToolbarButton toolbarButton, ActionEvent event);
	
}
