package org.eclipse.gmf.runtime.diagram.ui.internal.services.decorator;

import org.eclipse.draw2d.AncestorListener;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Locator;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecoration;

/**
 * Stand-in for GMF's Decoration: the figure a decorator target adds to a layer
 * for a decoration. It holds the decorator's figure, is as big as its
 * preferred size, and is put in place by its locator when added and whenever
 * the decorated figure or one of its ancestors moves.
 */
public class Decoration extends Figure implements IDecoration, AncestorListener {

	private final IFigure owner;

	private final Locator locator;

	/**
	 * @param owner the decorated edit part's figure
	 * @param figure what to show
	 */
	public Decoration(IFigure owner, IFigure figure, Locator locator) {
		this.owner = owner;
		this.locator = locator;
		setLayoutManager(new StackLayout());
		add(figure);
	}

	public void addNotify() {
		super.addNotify();
		owner.addAncestorListener(this);
		locator.relocate(this);
	}

	public void removeNotify() {
		owner.removeAncestorListener(this);
		super.removeNotify();
	}

	public void ancestorMoved(IFigure ancestor) {
		locator.relocate(this);
	}

	public void ancestorAdded(IFigure ancestor) {
	}

	public void ancestorRemoved(IFigure ancestor) {
	}
}
