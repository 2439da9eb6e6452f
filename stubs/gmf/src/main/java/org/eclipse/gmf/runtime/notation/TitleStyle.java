package org.eclipse.gmf.runtime.notation;

/**
 * Stand-in for GMF's notation TitleStyle: whether a compartment shows its title.
 */
public interface TitleStyle extends Style {

	boolean isShowTitle();

	void setShowTitle(boolean value);
}
