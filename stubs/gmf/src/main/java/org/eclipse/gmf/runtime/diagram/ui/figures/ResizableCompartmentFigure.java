package org.eclipse.gmf.runtime.diagram.ui.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.gmf.runtime.draw2d.ui.figures.ConstrainedToolbarLayout;
import org.eclipse.gmf.runtime.draw2d.ui.mapmode.IMapMode;
import org.eclipse.gmf.runtime.gef.ui.figures.NodeFigure;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

/**
 * Stand-in for GMF's ResizableCompartmentFigure: a compartment drawn as a title pane above a
 * content pane that holds the children. Subclasses may replace the title pane
 * ({@link #getTextPane()} is called once while this figure is built) and the content pane.
 */
public class ResizableCompartmentFigure extends NodeFigure {

	private Label title;

	private final IFigure contentPane;

	public ResizableCompartmentFigure(String compartmentTitle, IMapMode mapMode) {
		ToolbarLayout layout = new ToolbarLayout();
		layout.setStretchMinorAxis(true);
		setLayoutManager(layout);
		add(getTextPane());
		contentPane = createContentPane();
		contentPane.setBorder(new MarginBorder(1, 4, 1, 4));
		add(contentPane);
		setTitle(compartmentTitle);
	}

	/**
	 * @return the pane showing the title; by default a label
	 */
	public Figure getTextPane() {
		if (title == null) {
			title = new Label();
		}
		return title;
	}

	protected IFigure createContentPane() {
		Figure pane = new Figure();
		pane.setLayoutManager(new ConstrainedToolbarLayout());
		return pane;
	}

	public IFigure getContentPane() {
		return contentPane;
	}

	public void setTitle(String title) {
		this.title.setText(title);
	}

	public void setFont(Font font) {
		getTextPane().setFont(font);
	}

	public void setFontColor(Color color) {
		getTextPane().setForegroundColor(color);
	}

	/**
	 * Shows the text as tool tip, or none for <code>null</code>.
	 */
	public void setToolTip(String toolTip) {
		setToolTip(toolTip == null ? null : new Label(toolTip));
	}
}
