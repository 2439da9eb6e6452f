package org.eclipse.gmf.runtime.notation.impl;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.LayoutConstraint;
import org.eclipse.gmf.runtime.notation.Location;
import org.eclipse.gmf.runtime.notation.NotationPackage.Literals;
import org.eclipse.gmf.runtime.notation.Size;

/**
 * Stand-in for GMF's notation layout constraint implementations: position and size accessors,
 * read and written reflectively; each nested class exposes those of its interface.
 */
public abstract class LayoutConstraintImpl extends DynamicEObjectImpl implements LayoutConstraint {

	public int getX() {
		return (Integer) eGet(Literals.LOCATION__X);
	}

	public void setX(int value) {
		eSet(Literals.LOCATION__X, value);
	}

	public int getY() {
		return (Integer) eGet(Literals.LOCATION__Y);
	}

	public void setY(int value) {
		eSet(Literals.LOCATION__Y, value);
	}

	public int getWidth() {
		return (Integer) eGet(Literals.SIZE__WIDTH);
	}

	public void setWidth(int value) {
		eSet(Literals.SIZE__WIDTH, value);
	}

	public int getHeight() {
		return (Integer) eGet(Literals.SIZE__HEIGHT);
	}

	public void setHeight(int value) {
		eSet(Literals.SIZE__HEIGHT, value);
	}

	/**
	 * Every nested class inherits all four accessors. In GMF, a Location has only x and y, and a
	 * Size only width and height.
	 */
	public static class LocationImpl extends LayoutConstraintImpl implements Location {
	}

	public static class SizeImpl extends LayoutConstraintImpl implements Size {
	}

	public static class BoundsImpl extends LayoutConstraintImpl implements Bounds {
	}
}
