/*
 * Edit parts that expose a label figure and the text to show in it.
 */
package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.eclipse.draw2d.IFigure;

public interface ILabelProviderEditPart
{

    /**
     * The figure whose text getLabelText supplies.
     */
    IFigure getLabelFigure();

    /**
     * Used to update label
     */
    String getLabelText();

}
