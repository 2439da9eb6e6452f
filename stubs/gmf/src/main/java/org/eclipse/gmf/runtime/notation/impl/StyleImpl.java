package org.eclipse.gmf.runtime.notation.impl;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.gmf.runtime.notation.DiagramStyle;
import org.eclipse.gmf.runtime.notation.DrawerStyle;
import org.eclipse.gmf.runtime.notation.FillStyle;
import org.eclipse.gmf.runtime.notation.FontStyle;
import org.eclipse.gmf.runtime.notation.LineStyle;
import org.eclipse.gmf.runtime.notation.LineType;
import org.eclipse.gmf.runtime.notation.LineTypeStyle;
import org.eclipse.gmf.runtime.notation.NotationPackage.Literals;
import org.eclipse.gmf.runtime.notation.Routing;
import org.eclipse.gmf.runtime.notation.RoutingStyle;
import org.eclipse.gmf.runtime.notation.ShapeStyle;
import org.eclipse.gmf.runtime.notation.Style;
import org.eclipse.gmf.runtime.notation.TitleStyle;

/**
 * Stand-in for GMF's notation style implementations: the accessors of every style, read and
 * written reflectively; each nested class exposes those of its interface.
 */
public abstract class StyleImpl extends DynamicEObjectImpl implements Style {

	public int getFontColor() {
		return (Integer) eGet(Literals.FONT_STYLE__FONT_COLOR);
	}

	public void setFontColor(int value) {
		eSet(Literals.FONT_STYLE__FONT_COLOR, value);
	}

	public String getFontName() {
		return (String) eGet(Literals.FONT_STYLE__FONT_NAME);
	}

	public void setFontName(String value) {
		eSet(Literals.FONT_STYLE__FONT_NAME, value);
	}

	public int getFontHeight() {
		return (Integer) eGet(Literals.FONT_STYLE__FONT_HEIGHT);
	}

	public void setFontHeight(int value) {
		eSet(Literals.FONT_STYLE__FONT_HEIGHT, value);
	}

	public boolean isBold() {
		return (Boolean) eGet(Literals.FONT_STYLE__BOLD);
	}

	public void setBold(boolean value) {
		eSet(Literals.FONT_STYLE__BOLD, value);
	}

	public boolean isItalic() {
		return (Boolean) eGet(Literals.FONT_STYLE__ITALIC);
	}

	/**
	 * This FontStyle has no underline or strike-through, both of which GMF's FontStyle has.
	 */
	public void setItalic(boolean value) {
		eSet(Literals.FONT_STYLE__ITALIC, value);
	}

	public int getFillColor() {
		return (Integer) eGet(Literals.FILL_STYLE__FILL_COLOR);
	}

	public void setFillColor(int value) {
		eSet(Literals.FILL_STYLE__FILL_COLOR, value);
	}

	public int getLineColor() {
		return (Integer) eGet(Literals.LINE_STYLE__LINE_COLOR);
	}

	public void setLineColor(int value) {
		eSet(Literals.LINE_STYLE__LINE_COLOR, value);
	}

	public int getLineWidth() {
		return (Integer) eGet(Literals.LINE_STYLE__LINE_WIDTH);
	}

	public void setLineWidth(int value) {
		eSet(Literals.LINE_STYLE__LINE_WIDTH, value);
	}

	public LineType getLineType() {
		return (LineType) eGet(Literals.LINE_TYPE_STYLE__LINE_TYPE);
	}

	public void setLineType(LineType value) {
		eSet(Literals.LINE_TYPE_STYLE__LINE_TYPE, value);
	}

	public Routing getRouting() {
		return (Routing) eGet(Literals.ROUTING_STYLE__ROUTING);
	}

	public void setRouting(Routing value) {
		eSet(Literals.ROUTING_STYLE__ROUTING, value);
	}

	public boolean isCollapsed() {
		return (Boolean) eGet(Literals.DRAWER_STYLE__COLLAPSED);
	}

	public void setCollapsed(boolean value) {
		eSet(Literals.DRAWER_STYLE__COLLAPSED, value);
	}

	public boolean isShowTitle() {
		return (Boolean) eGet(Literals.TITLE_STYLE__SHOW_TITLE);
	}

	public void setShowTitle(boolean value) {
		eSet(Literals.TITLE_STYLE__SHOW_TITLE, value);
	}

	/**
	 * Each nested class inherits the accessors of every style, not only those of its own interface
	 * as in GMF. Calling one whose feature its EClass lacks, such as getFillColor on a
	 * FontStyleImpl, makes EMF's eGet throw IllegalArgumentException.
	 */
	public static class FontStyleImpl extends StyleImpl implements FontStyle {
	}

	public static class FillStyleImpl extends StyleImpl implements FillStyle {
	}

	public static class LineStyleImpl extends StyleImpl implements LineStyle {
	}

	public static class ShapeStyleImpl extends StyleImpl implements ShapeStyle {
	}

	public static class LineTypeStyleImpl extends StyleImpl implements LineTypeStyle {
	}

	public static class RoutingStyleImpl extends StyleImpl implements RoutingStyle {
	}

	public static class DrawerStyleImpl extends StyleImpl implements DrawerStyle {
	}

	public static class TitleStyleImpl extends StyleImpl implements TitleStyle {
	}

	public static class DiagramStyleImpl extends StyleImpl implements DiagramStyle {
	}
}
