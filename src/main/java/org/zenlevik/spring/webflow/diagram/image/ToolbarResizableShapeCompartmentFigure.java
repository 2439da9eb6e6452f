/*
 * A GMF shape compartment figure whose title area is a pane with a wrapping title label beside a
 * horizontal toolbar. Each node type that allows many instances or is external gets a plus icon,
 * and clicking it runs a CompartmentChildCreationListener for that node on the edit part.
 * getTextPane builds the pane once and restores its two-column grid layout on later calls if
 * something replaced it. The toolbar and title label are created only by createToolbarPane, which
 * the button and setter methods rely on.
 */
package org.zenlevik.spring.webflow.diagram.image;

import org.eclipse.draw2d.Clickable;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.figures.ShapeCompartmentFigure;
import org.eclipse.gmf.runtime.draw2d.ui.figures.WrappingLabel;
import org.eclipse.gmf.runtime.draw2d.ui.mapmode.IMapMode;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.edit.parts.CompartmentChildCreationListener;
import org.zenlevik.spring.webflow.diagram.node.WebFlowCompartment;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;

public class ToolbarResizableShapeCompartmentFigure extends ShapeCompartmentFigure {
	
	private WebFlowCompartment webFlowCompartment;
	private GraphicalEditPart editPart;
	private WrappingLabel titleFigure;
	private org.eclipse.draw2d.Figure toolbarPane;
	private Figure toolbar;
	
	public ToolbarResizableShapeCompartmentFigure(GraphicalEditPart editPart,
			WebFlowCompartment webFlowCompartment, IMapMode mapMode) {
		// Unlike the resizable variant, the superclass's string tooltip is left as set.
		super(webFlowCompartment.getTitle(), mapMode);
		this.webFlowCompartment = webFlowCompartment;
		this.editPart = editPart;
		addToolbarButtons(webFlowCompartment);
	}

	public Figure getTextPane() {
		if (toolbarPane == null) {
			toolbarPane = createToolbarPane();
		} else {
			ensureLayout();
		}
		return toolbarPane;
	}
	
	protected void ensureLayout() {
		if (!(toolbarPane.getLayoutManager() instanceof GridLayout)) {
				applyGridLayout(toolbarPane);
		}
	}
	
	protected Figure createToolbarPane() {
		Figure toolbarPane = new Figure();
		toolbar = new Figure();
		toolbar.setLayoutManager(new ToolbarLayout(true));
		titleFigure = new WrappingLabel();
		toolbarPane.add(titleFigure);
		toolbarPane.add(toolbar);
		applyGridLayout(toolbarPane);
		return toolbarPane;
	}
	
	protected void applyGridLayout(Figure toolbarPane) {
		// Two columns: the title is centred and grabs the spare width, while the toolbar stays
		// left-aligned at its own width. All spacing and margins are zero.
		GridLayout gridLayout = new GridLayout(2, false);
		
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		
		gridLayout.setConstraint(titleFigure, new GridData(SWT.CENTER, SWT.TOP, true, false));
		gridLayout.setConstraint(toolbar, new GridData(SWT.LEFT, SWT.TOP, false, false));
		
		toolbarPane.setLayoutManager(gridLayout);
	}
	
	public void addToolbarButtons(WebFlowCompartment webFlowCompartment) {
		for (WebFlowNode webFlowNode : webFlowCompartment.getNodes()) {
			addToolbarButton(webFlowNode);
		}
	}
	
	protected void addToolbarButton(WebFlowNode webFlowNode) {
		// Every qualifying node gets the same generic plus icon, and only its tooltip title tells
		// the buttons apart.
		if (webFlowNode.isMany() || webFlowNode.isExternal()) {
			Figure imageFigure;
			imageFigure = new ImageFigure(WebFlowDiagramEditorPlugin.getInstance().getBundledImage("icons/small/plus.gif"));
			imageFigure.setToolTip(new Label(webFlowNode.getTitle()));
			Clickable clickable = new Clickable(imageFigure);
			clickable.addActionListener(new CompartmentChildCreationListener(editPart, webFlowNode));
			toolbar.add(clickable);
		}
		// this is gonna be a separator
		RectangleFigure label = new RectangleFigure();
		// Narrows the rectangle to 1 pixel wide while keeping its height. A separator is added for
		// every node type, whether or not it got a button.
		label.getBounds().setSize(1, label.getBounds().height);
		toolbar.add(label);
	}
	
	public void setFont(Font f) {
		// Font and colour apply to the whole pane, so the label and toolbar inherit them unless
		// they set their own.
		toolbarPane.setFont(f);
	}
	
	public void setFontColor(Color c) {
		toolbarPane.setForegroundColor(c);
	}
	
	public void setTitle(String title) {
		titleFigure.setText(title);
	}

}
