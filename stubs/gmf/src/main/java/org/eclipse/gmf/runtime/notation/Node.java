package org.eclipse.gmf.runtime.notation;

/**
 * Stand-in for GMF's notation Node: a view placed by a layout constraint.
 */
public interface Node extends View {

	LayoutConstraint getLayoutConstraint();

	void setLayoutConstraint(LayoutConstraint value);
}
