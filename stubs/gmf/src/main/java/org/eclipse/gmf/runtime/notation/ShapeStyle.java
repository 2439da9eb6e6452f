package org.eclipse.gmf.runtime.notation;

/**
 * Stand-in for GMF's notation ShapeStyle: the font, fill and line of a shape in one style.
 */
public interface ShapeStyle extends FontStyle, FillStyle, LineStyle {
}
