package org.eclipse.gmf.runtime.notation;

/**
 * Stand-in for GMF's notation FontStyle: the font of a view's text; colours are RGB packed in an
 * int, as FigureUtilities.RGBToInteger packs them.
 */
public interface FontStyle extends Style {

	int getFontColor();

	void setFontColor(int value);

	String getFontName();

	void setFontName(String value);

	int getFontHeight();

	void setFontHeight(int value);

	boolean isBold();

	void setBold(boolean value);

	boolean isItalic();

	void setItalic(boolean value);
}
