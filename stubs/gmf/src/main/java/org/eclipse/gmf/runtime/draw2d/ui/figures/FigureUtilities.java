package org.eclipse.gmf.runtime.draw2d.ui.figures;

import org.eclipse.swt.graphics.RGB;

/**
 * Stand-in for GMF's FigureUtilities: packs colours into the integers the notation styles store
 * (red in the low byte, then green, then blue) and back.
 */
public class FigureUtilities extends org.eclipse.draw2d.FigureUtilities {

	public static Integer RGBToInteger(RGB rgb) {
		return Integer.valueOf(rgb.red | rgb.green << 8 | rgb.blue << 16);
	}

	public static RGB integerToRGB(Integer color) {
		int c = color.intValue();
		return new RGB(c & 0xFF, c >> 8 & 0xFF, c >> 16 & 0xFF);
	}
}
