package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Stand-in for GMF's notation Routing: how a connection's line runs, straight from end to end
 * (manual) or with right angles only (rectilinear).
 */
public enum Routing implements Enumerator {
	MANUAL, RECTILINEAR;

	public static final Routing MANUAL_LITERAL = MANUAL;

	public static final Routing RECTILINEAR_LITERAL = RECTILINEAR;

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
