package org.eclipse.gmf.runtime.diagram.ui.services.decorator;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Locator;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.swt.graphics.Image;

/**
 * Stand-in for GMF's IDecoratorTarget: the edit part being decorated. It
 * adapts to its View, EditPart and semantic EObject, keeps the decorators
 * installed on it, and shows decoration figures that follow the part's figure.
 */
public interface IDecoratorTarget extends IAdaptable {

	/**
	 * Installs and activates the decorator, replacing (and deactivating) the one installed under the key.
	 */
	void installDecorator(Object key, IDecorator decorator);

	/**
	 * Shows the figure where the locator puts it, relocated whenever the part's figure moves.
	 * @param isVolatile whether the decoration is only transient feedback
	 * @return the decoration, to be removed with <code>getParent().remove(..)</code>
	 */
	IDecoration addDecoration(IFigure figure, Locator locator, boolean isVolatile);

	/**
	 * Shows the image at the given side or corner of the part's figure, <code>margin</code> pixels inside it.
	 */
	IDecoration addShapeDecoration(Image image, Direction direction, int margin, boolean isVolatile);

	/**
	 * Shows the image on a connection, <code>percentageFromSource</code> of the way along it.
	 */
	IDecoration addConnectionDecoration(Image image, int percentageFromSource, boolean isVolatile);

	/**
	 * Sides and corners of a figure, each with its draw2d PositionConstants value.
	 */
	enum Direction {
		NORTH(PositionConstants.NORTH), SOUTH(PositionConstants.SOUTH), EAST(PositionConstants.EAST),
		WEST(PositionConstants.WEST), NORTH_EAST(PositionConstants.NORTH_EAST),
		NORTH_WEST(PositionConstants.NORTH_WEST), SOUTH_EAST(PositionConstants.SOUTH_EAST),
		SOUTH_WEST(PositionConstants.SOUTH_WEST), CENTER(PositionConstants.CENTER);

		private final int position;

		private Direction(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}
	}
}
