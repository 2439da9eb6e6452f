/*
 * A GMF resizable compartment figure whose title area is a pane holding a wrapping title label
 * beside a horizontal toolbar of clickable icons. Each node type that allows many instances gets
 * an icon, and clicking it runs a CompartmentChildCreationListener for that node on the edit part.
 * getTextPane builds the pane lazily and reuses it afterwards. The toolbar and title label exist
 * only once createToolbarPane has run, so the button and setter methods depend on getTextPane
 * having been called first.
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
import org.eclipse.gmf.runtime.diagram.ui.figures.ResizableCompartmentFigure;
import org.eclipse.gmf.runtime.draw2d.ui.figures.WrappingLabel;
import org.eclipse.gmf.runtime.draw2d.ui.mapmode.IMapMode;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.edit.parts.CompartmentChildCreationListener;
import org.zenlevik.spring.webflow.diagram.node.WebFlowCompartment;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;

public class ToolbarResizableCompartmentFigure extends ResizableCompartmentFigure {
	
	private WebFlowCompartment webFlowCompartment;
	private GraphicalEditPart editPart;
	private WrappingLabel titleFigure;
	private org.eclipse.draw2d.Figure toolbarPane;
	private Figure toolbar;
	
	public ToolbarResizableCompartmentFigure(GraphicalEditPart editPart,
			WebFlowCompartment webFlowCompartment, IMapMode mapMode) {
		super(webFlowCompartment.getTitle(), mapMode);
		// Passes a null string tooltip to the superclass, so the compartment carries no text
		// tooltip of its own.
		super.setToolTip((String)null);
		this.webFlowCompartment = webFlowCompartment;
		this.editPart = editPart;
		addToolbarButtons(webFlowCompartment);
	}
	
	public WebFlowCompartment getWebFlowCompartment() {
		return webFlowCompartment;
	}
	

	public Figure getTextPane() {
		if (toolbarPane == null) {
			toolbarPane = createToolbarPane();
		} else {
			// On later calls the same pane is returned, and its grid layout is restored if another
			// layout manager replaced it.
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
		// When exactly one node type allows many instances, its button shows the generic plus icon
		// instead of the node's small image. Example: with A allowing many and B not, count is 1,
		// so A shows plus.gif. With both allowing many, count is 2, so each shows its own icon.
		int count = 0;
		for (WebFlowNode webFlowNode : webFlowCompartment.getNodes()) {
			if (webFlowNode.isMany())
				count++;
		}
		for (WebFlowNode webFlowNode : webFlowCompartment.getNodes()) {
			addToolbarButton(webFlowNode, count == 1);
		}
	}
	
	protected void addToolbarButton(WebFlowNode webFlowNode, boolean usePlusImage) {
		// Only node types that allow many instances get a button, but every node type adds a
		// separator.
		if (webFlowNode.isMany()) {
			Figure imageFigure;
			if (usePlusImage) {
				imageFigure = new ImageFigure(WebFlowDiagramEditorPlugin.getInstance().getBundledImage("icons/small/plus.gif"));
			} else {
				imageFigure = new ImageFigure(webFlowNode.getSmallImage());
			}
			imageFigure.setToolTip(new Label(webFlowNode.getTitle()));
			Clickable clickable = new Clickable(imageFigure);
			clickable.addActionListener(new CompartmentChildCreationListener(editPart, webFlowNode));
			toolbar.add(clickable);
		}
		// this is gonna be a separator
		RectangleFigure label = new RectangleFigure();
		// Narrows the rectangle to 1 pixel wide while keeping its current height.
		label.getBounds().setSize(1, label.getBounds().height);
		toolbar.add(label);
	}
	
	public WrappingLabel getTitleFigure() {
		return titleFigure;
	}
	
	public void setFont(Font f) {
		// Font and colour are set on the whole pane, so the title label and toolbar inherit them
		// unless they set their own.
		toolbarPane.setFont(f);
	}
	
	public void setFontColor(Color c) {
		toolbarPane.setForegroundColor(c);
	}
	
	public void setTitle(String title) {
		// The text goes to the pane's wrapping label, not to the superclass title.
		titleFigure.setText(title);
	}
	
}
