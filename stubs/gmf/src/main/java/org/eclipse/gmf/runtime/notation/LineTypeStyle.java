package org.eclipse.gmf.runtime.notation;

/**
 * Stand-in for GMF's notation LineTypeStyle: whether a line is solid, dashed or dotted.
 */
public interface LineTypeStyle extends Style {

	LineType getLineType();

	void setLineType(LineType value);
}
