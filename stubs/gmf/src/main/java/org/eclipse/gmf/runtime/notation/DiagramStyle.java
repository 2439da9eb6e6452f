package org.eclipse.gmf.runtime.notation;

/**
 * Stand-in for GMF's notation DiagramStyle: the style of a diagram view (no settings of its own here).
 */
public interface DiagramStyle extends Style {
}
