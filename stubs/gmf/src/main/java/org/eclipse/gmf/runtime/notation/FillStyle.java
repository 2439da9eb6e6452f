package org.eclipse.gmf.runtime.notation;

/**
 * Stand-in for GMF's notation FillStyle: a shape's background colour (RGB packed in an int).
 */
public interface FillStyle extends Style {

	int getFillColor();

	void setFillColor(int value);
}
