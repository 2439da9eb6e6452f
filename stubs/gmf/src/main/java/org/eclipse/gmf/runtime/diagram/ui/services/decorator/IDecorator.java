package org.eclipse.gmf.runtime.diagram.ui.services.decorator;

/**
 * Stand-in for GMF's IDecorator: draws one decoration on an edit part. The
 * target activates it when installed, refreshes it when the part changes and
 * deactivates it when replaced or when the part goes.
 */
public interface IDecorator {

	void activate();

	void deactivate();

	void refresh();
}
