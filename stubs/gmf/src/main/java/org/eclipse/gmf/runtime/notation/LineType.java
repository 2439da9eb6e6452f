package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Stand-in for GMF's notation LineType: the dash pattern of a line. The value plus one is the
 * matching draw2d Graphics.LINE_* constant.
 */
public enum LineType implements Enumerator {
	SOLID, DASH, DOT, DASH_DOT, DASH_DOT_DOT;

	public static final LineType SOLID_LITERAL = SOLID;

	/**
	 * The line type with the given name (e.g. "DASH"), or null if there is none.
	 */
	public static LineType getByName(String name) {
		for (LineType lineType : values()) {
			if (lineType.name().equals(name)) {
				return lineType;
			}
		}
		return null;
	}

	public int getValue() {
		return ordinal();
	}

	public String getName() {
		return name();
	}

	public String getLiteral() {
		return name();
	}
}
