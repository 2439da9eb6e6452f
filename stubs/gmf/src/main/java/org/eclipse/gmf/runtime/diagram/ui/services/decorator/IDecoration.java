package org.eclipse.gmf.runtime.diagram.ui.services.decorator;

import org.eclipse.draw2d.IFigure;

/**
 * Stand-in for GMF's IDecoration: the figure a decorator target adds for a
 * decorator.
 */
public interface IDecoration extends IFigure {
}
