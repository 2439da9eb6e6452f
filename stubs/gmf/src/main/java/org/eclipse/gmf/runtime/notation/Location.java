package org.eclipse.gmf.runtime.notation;

/**
 * Stand-in for GMF's notation Location: a node's position.
 */
public interface Location extends LayoutConstraint {

	int getX();

	void setX(int value);

	int getY();

	void setY(int value);
}
