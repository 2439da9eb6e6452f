package org.zenlevik.spring.webflow.diagram.image;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Locator;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecoratorTarget;

/**
 * Centres a figure, at its preferred size, on the point that lies offset pixels from the centre of
 * the reference figure in the given direction (both ways for a corner).
 */
public class RelativeToCenterLocator implements Locator {

	private IFigure reference;
	private IDecoratorTarget.Direction direction;
	private int offset;

	public RelativeToCenterLocator(IFigure reference, IDecoratorTarget.Direction direction, int offset) {
		this.reference = reference;
		this.direction = direction;
		this.offset = offset;
	}

	public void relocate(IFigure target) {
		Rectangle bounds = reference.getBounds().getCopy();
		reference.translateToAbsolute(bounds);
		target.translateToRelative(bounds);
		Point center = bounds.getCenter();
		int position = direction.getPosition();
		if ((position & PositionConstants.NORTH) != 0) {
			center.y -= offset;
		} else if ((position & PositionConstants.SOUTH) != 0) {
			center.y += offset;
		}
		if ((position & PositionConstants.WEST) != 0) {
			center.x -= offset;
		} else if ((position & PositionConstants.EAST) != 0) {
			center.x += offset;
		}
		Dimension size = target.getPreferredSize();
		target.setBounds(new Rectangle(center.x - size.width / 2, center.y - size.height / 2, size.width, size.height));
	}
}
