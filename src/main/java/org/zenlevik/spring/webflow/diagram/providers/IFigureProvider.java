package org.zenlevik.spring.webflow.diagram.providers;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;

/**
 * provides diagram figure for the given editpart
 *
 */
public interface IFigureProvider {

	/**
	 * @param ep figure editpart
	 * @return the figure for the given editpart
	 */
	IFigure getFigure( GraphicalEditPart ep );
	
}
