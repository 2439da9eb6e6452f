package org.eclipse.gmf.runtime.notation;

/**
 * Stand-in for GMF's notation Size: a node's size; -1 (the default) means the figure's preferred
 * size, as in draw2d's XYLayout.
 */
public interface Size extends LayoutConstraint {

	int getWidth();

	void setWidth(int value);

	int getHeight();

	void setHeight(int value);
}
