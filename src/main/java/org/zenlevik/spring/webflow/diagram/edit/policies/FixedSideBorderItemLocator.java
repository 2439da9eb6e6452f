package org.zenlevik.spring.webflow.diagram.edit.policies;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gmf.runtime.diagram.ui.figures.BorderItemLocator;

/**
 * This border item locator allows you to define a default position 
 * of a Border Item Node.
 *
 * It will be located at one of the sides of its parent.
 * An offset ( default is DEFAULT_FIXED_SIZE_OFFSET = 5 ),
 * is added to give a bit of space to the node.
 *
 */
public class FixedSideBorderItemLocator extends BorderItemLocator {

	/** The default size offset */
	public static int DEFAULT_FIXED_SIZE_OFFSET = 5;

	/** The offset */
	private int fixedSideOffset;

	/**
	 * Instantiates a new fixed side border item locator.
	 *
	 * @param parentFigure the parent figure
	 * @param fixedSide the fixed side
	 */
	public FixedSideBorderItemLocator(IFigure parentFigure, int fixedSide) {
		this(parentFigure, fixedSide, DEFAULT_FIXED_SIZE_OFFSET);
	}

	/**
	 * Instantiates a new fixed side border item locator.
	 *
	 * @param parentFigure the parent figure
	 * @param fixedSide the fixed side
	 * @param offset the offset
	 */
	public FixedSideBorderItemLocator(IFigure parentFigure, int fixedSide, int offset) {
		super(parentFigure, fixedSide);
		this.fixedSideOffset = offset;
	}
	
    /**
     * Relocate.
     *
     * @param borderItem the border item
     */
    public void relocate(IFigure borderItem) {
        // Always places the item on the preferred side. It does not check the current position or
        // nearby border items.
        Point location = getPreferredLocation(getPreferredSideOfParent(), borderItem);
        Dimension size = getSize(borderItem);
        borderItem.setLocation(location);
        borderItem.setSize(size);
    }

    /**
     * Calculates the preferred location, and returns this as a Point
     *  
     * @param preferredSideOfParent the default side to use
     * @param borderItem the item to place on the border
     */
    protected Point getPreferredLocation(int preferredSideOfParent, IFigure borderItem) {
        Point newLocation = null;
        Dimension borderItemSize = getSize(borderItem);

        Rectangle bounds = getParentBorder();
        int width = bounds.width;
        int height = bounds.height;
        int x = bounds.x;
        int y = bounds.y;
        
        // default value
        int relativeMiddleXPos = x;
        int relativeMiddleYPos = y;

        // Example: parent at (100,50), size 200x80, item 20x10, offset 5. WEST gives (75,90), EAST
        // (305,90), NORTH (190,35) and SOUTH (190,135). On WEST and EAST the item's top edge sits
        // at the parent's vertical middle; it is not centred.
        if (preferredSideOfParent == PositionConstants.WEST) {
            relativeMiddleXPos = x - borderItemSize.width - fixedSideOffset;
            relativeMiddleYPos = y + height / 2;
        } else if (preferredSideOfParent == PositionConstants.EAST) {
            relativeMiddleXPos = x + width + fixedSideOffset;
            relativeMiddleYPos = y + height / 2;
        } else if (preferredSideOfParent == PositionConstants.NORTH) {
            relativeMiddleXPos = x + (width - borderItemSize.width) / 2;
            relativeMiddleYPos = y - borderItemSize.height - fixedSideOffset;
        } else if (preferredSideOfParent == PositionConstants.SOUTH) {
            relativeMiddleXPos = x + (width - borderItemSize.width) / 2;
            relativeMiddleYPos = y + height + fixedSideOffset;
        }
        newLocation = new Point(relativeMiddleXPos, relativeMiddleYPos);
        return newLocation;
    }
}
