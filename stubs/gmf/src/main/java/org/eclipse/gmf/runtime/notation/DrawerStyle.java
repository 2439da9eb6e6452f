package org.eclipse.gmf.runtime.notation;

/**
 * Stand-in for GMF's notation DrawerStyle: whether a compartment is collapsed.
 */
public interface DrawerStyle extends Style {

	boolean isCollapsed();

	void setCollapsed(boolean value);
}
