package org.eclipse.gmf.runtime.diagram.ui.figures;

import org.eclipse.draw2d.DelegatingLayout;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureListener;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gmf.runtime.gef.ui.figures.NodeFigure;

/**
 * Stand-in for GMF's BorderedNodeFigure: a node figure made of its main figure and a container
 * of border items placed around it by their locators. Border items lie outside the node's
 * bounds, so the container is kept beside this figure in the same parent, where it covers its
 * items and answers the mouse only on them.
 */
public class BorderedNodeFigure extends NodeFigure {

	private final IFigure mainFigure;

	private final IFigure borderItemContainer = new Figure() {

		public boolean containsPoint(int x, int y) {
			for (Object child : getChildren()) {
				if (((IFigure) child).containsPoint(x, y)) {
					return true;
				}
			}
			return false;
		}

		protected void layout() {
			super.layout();
			Rectangle area = mainFigure.getBounds().getCopy();
			for (Object child : getChildren()) {
				area.union(((IFigure) child).getBounds());
			}
			if (!area.equals(getBounds())) {
				setBounds(area);
				// moving the container moved its items too: they go back where their locators put them
				super.layout();
			}
		}
	};

	public BorderedNodeFigure(IFigure mainFigure) {
		this.mainFigure = mainFigure;
		setLayoutManager(new StackLayout());
		add(mainFigure);
		borderItemContainer.setLayoutManager(new DelegatingLayout());
		addFigureListener(new FigureListener() {
			public void figureMoved(IFigure source) {
				borderItemContainer.revalidate();
			}
		});
	}

	public IFigure getMainFigure() {
		return mainFigure;
	}

	public IFigure getBorderItemContainer() {
		return borderItemContainer;
	}

	public void addNotify() {
		super.addNotify();
		if (borderItemContainer.getParent() == null) {
			getParent().add(borderItemContainer);
		}
	}

	public void removeNotify() {
		if (borderItemContainer.getParent() != null) {
			borderItemContainer.getParent().remove(borderItemContainer);
		}
		super.removeNotify();
	}

	public void setVisible(boolean visible) {
		super.setVisible(visible);
		borderItemContainer.setVisible(visible);
	}
}
