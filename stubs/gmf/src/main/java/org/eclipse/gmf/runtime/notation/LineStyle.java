package org.eclipse.gmf.runtime.notation;

/**
 * Stand-in for GMF's notation LineStyle: the colour (RGB packed in an int) and width of a line.
 */
public interface LineStyle extends Style {

	int getLineColor();

	void setLineColor(int value);

	int getLineWidth();

	void setLineWidth(int value);
}
