/*
 * Paints one horizontal line across the full width of its bounds, along their top edge, with a
 * fixed stroke width.
 */
package org.zenlevik.spring.webflow.diagram.image;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

public class ExpandableLineFigure extends Figure {

	private int lineWidth;
	
	public ExpandableLineFigure(int lineWidth) {
		this.lineWidth = lineWidth;
	}
	
	@Override
	public void setBounds(Rectangle rect) {
		super.setBounds(rect);
	}
	
	@Override
	protected void paintFigure(Graphics graphics) {
		Rectangle b = getBounds();
		graphics.setLineWidth(lineWidth);
		graphics.drawLine(b.x, b.y, b.x+b.width, b.y);
	}
	
	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		if (prefSize == null) {
			// The preferred size is 1 wide and lineWidth tall, and it is cached after the first
			// call.
			prefSize = new Dimension(1, lineWidth);
		}
		return prefSize;
	}
	
}
