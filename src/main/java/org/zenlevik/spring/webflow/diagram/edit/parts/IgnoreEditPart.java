/*
 * Shape node edit part whose figure converts between device and logical units using the map mode
 * of the enclosing diagram edit part's figure, not its own. The figure finds the diagram edit part
 * from this part's parent the first time a conversion is needed and caches it. All four conversion
 * methods read the diagram's map mode again on each call.
 */
package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.eclipse.draw2d.geometry.Translatable;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ShapeNodeEditPart;
import org.eclipse.gmf.runtime.draw2d.ui.mapmode.IMapMode;
import org.eclipse.gmf.runtime.draw2d.ui.mapmode.MapModeUtil;
import org.eclipse.gmf.runtime.gef.ui.figures.NodeFigure;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramEditorUtil;

public class IgnoreEditPart extends ShapeNodeEditPart
{

    public IgnoreEditPart(final View view)
    {
        super(view);
    }

    /**
     * Node figure that delegates map mode conversions to the map mode of the diagram edit part's figure.
     */
    private class MapModeNodeFigure extends NodeFigure implements IMapMode
    {

        /**
         * Null until the first conversion, so this edit part's parent must already be set by then.
         */
        private DiagramEditPart diagramEditPart;

        /**
         * Gets the diagramEditPart attribute.
         *
         * @return the diagramEditPart.
         */
        private DiagramEditPart getDiagramEditPart()
        {
            if (diagramEditPart == null)
            {
                // Resolved from this edit part's parent; if the lookup yields null, the field
                // stays null and the lookup is tried again on the next call.
                diagramEditPart = WebFlowDiagramEditorUtil.getDiagramEditPart(IgnoreEditPart.this.getParent());
            }
            return diagramEditPart;
        }

        /**
         * @see org.eclipse.gmf.runtime.draw2d.ui.mapmode.IMapMode#DPtoLP(int)
         */
        public int DPtoLP(final int deviceUnit)
        {
            // The map mode is read from the diagram figure on every call, so all conversions
            // follow the diagram's current mode.
            return MapModeUtil.getMapMode(getDiagramEditPart().getFigure()).DPtoLP(deviceUnit);
        }

        /**
         * @see org.eclipse.gmf.runtime.draw2d.ui.mapmode.IMapMode#DPtoLP(org.eclipse.draw2d.geometry.Translatable)
         */
        public Translatable DPtoLP(final Translatable t)
        {
            return MapModeUtil.getMapMode(getDiagramEditPart().getFigure()).DPtoLP(t);
        }

        /**
         * @see org.eclipse.gmf.runtime.draw2d.ui.mapmode.IMapMode#LPtoDP(int)
         */
        public int LPtoDP(final int logicalUnit)
        {
            return MapModeUtil.getMapMode(getDiagramEditPart().getFigure()).LPtoDP(logicalUnit);
        }

        /**
         * @see org.eclipse.gmf.runtime.draw2d.ui.mapmode.IMapMode#LPtoDP(org.eclipse.draw2d.geometry.Translatable)
         */
        public Translatable LPtoDP(final Translatable t)
        {
            return MapModeUtil.getMapMode(getDiagramEditPart().getFigure()).LPtoDP(t);
        }
    }

    @Override
    protected NodeFigure createNodeFigure()
    {
        // Returning the delegating figure makes every unit conversion on this node follow the
        // diagram's map mode.
        return new MapModeNodeFigure();
    }

}
