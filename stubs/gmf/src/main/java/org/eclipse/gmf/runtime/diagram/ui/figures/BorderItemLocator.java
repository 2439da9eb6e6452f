package org.eclipse.gmf.runtime.diagram.ui.figures;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Locator;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Stand-in for GMF's BorderItemLocator: places a border item just outside the given side of its
 * parent figure, centred on that side, at its preferred size.
 */
public class BorderItemLocator implements Locator {

	private final IFigure parentFigure;

	private final int preferredSide;

	/**
	 * @param preferredSide a {@link PositionConstants} side
	 */
	public BorderItemLocator(IFigure parentFigure, int preferredSide) {
		this.parentFigure = parentFigure;
		this.preferredSide = preferredSide;
	}

	public void relocate(IFigure borderItem) {
		borderItem.setBounds(new Rectangle(getPreferredLocation(getPreferredSideOfParent(), borderItem), getSize(borderItem)));
	}

	protected Point getPreferredLocation(int side, IFigure borderItem) {
		Rectangle parent = getParentBorder();
		Dimension size = getSize(borderItem);
		switch (side) {
		case PositionConstants.NORTH:
			return new Point(parent.x + (parent.width - size.width) / 2, parent.y - size.height);
		case PositionConstants.WEST:
			return new Point(parent.x - size.width, parent.y + (parent.height - size.height) / 2);
		case PositionConstants.EAST:
			return new Point(parent.right(), parent.y + (parent.height - size.height) / 2);
		default:
			return new Point(parent.x + (parent.width - size.width) / 2, parent.bottom());
		}
	}

	public int getPreferredSideOfParent() {
		return preferredSide;
	}

	protected Dimension getSize(IFigure borderItem) {
		return borderItem.getPreferredSize();
	}

	/**
	 * @return a copy of the parent figure's bounds
	 */
	protected Rectangle getParentBorder() {
		return parentFigure.getBounds().getCopy();
	}
}
