/*
 * Draws a web-flow container node as a rounded box. Its top row holds a clickable image, a
 * wrapping label and a toolbar of creation buttons, and child parts stack below that row.
 * createNodeFigure builds a plate (mainFigure), stacks a DynamicContainerFigure (primaryShape) on
 * it and uses that shape as the content pane. The plate carries the start-state border, while the
 * shape takes the children and the outline colour. The label child part is handed the header's
 * existing label, and clicking the image leads to setViewMode.
 */
package org.zenlevik.spring.webflow.diagram.edit.parts;

import java.util.List;

import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.Clickable;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.RoundedRectangle;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editpolicies.LayoutEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ITextAwareEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ShapeNodeEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.ConstrainedToolbarLayoutEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.draw2d.ui.figures.ConstrainedToolbarLayout;
import org.eclipse.gmf.runtime.draw2d.ui.figures.WrappingLabel;
import org.eclipse.gmf.runtime.gef.ui.figures.DefaultSizeNodeFigure;
import org.eclipse.gmf.runtime.gef.ui.figures.NodeFigure;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.zenlevik.spring.webflow.TargetStateType;
import org.zenlevik.spring.webflow.diagram.edit.policies.ContainerItemSemanticEditPolicy;
import org.zenlevik.spring.webflow.diagram.edit.policies.DynamicContainerCreationEditPolicy;
import org.zenlevik.spring.webflow.diagram.edit.policies.OpenEditorEditPolicy;
import org.zenlevik.spring.webflow.diagram.edit.policies.SpringwebflowTextSelectionEditPolicy;
import org.zenlevik.spring.webflow.diagram.edit.policies.TooltipEditPolicy;
import org.zenlevik.spring.webflow.diagram.edit.policies.WebFlowComponentEditPolicy;
import org.zenlevik.spring.webflow.diagram.node.CreationManager;
import org.zenlevik.spring.webflow.diagram.node.WebFlowCompartment;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.util.ViewUtils;
import org.zenlevik.spring.webflow.diagram.util.WebFlowUtils;

public class WebFlowContainerEditPart extends ShapeNodeEditPart implements IWebFlowNodeEditPart, IViewModeAwareEditPart {

    /**
     * Outline colour set on every DynamicContainerFigure when it is built; the view's style can
     * later replace it through setForegroundColor.
     */
    static final Color THIS_FORE = new Color(
        null, 220, 220, 250);

    /**
     * Descriptor of this node; it supplies the image, the compartments and the label id used
     * below.
     */
    private WebFlowNode webFlowNode = null;

    /**
     * Set by createNodeShape; getPrimaryShape and setForegroundColor need the figure to have been
     * created first.
     */
    protected IFigure primaryShape;
    /**
     * Set by createNodePlate; decorateAsStartState puts its border here, so that call must come
     * after figure creation.
     */
    protected NodeFigure mainFigure;

    /**
     * Stays null until createNodeFigure runs, and getContentPane falls back to the superclass
     * until then.
     */
    protected IFigure contentPane;

    public WebFlowContainerEditPart(View view, WebFlowNode webFlowNode) {
        super(view);
        this.webFlowNode = webFlowNode;
        // Unset a missing element without notifying listeners.
        if(view.getElement() == null) {
            // Delivery is restored right after the unset, so later changes to the view still
            // notify listeners.
            view.eSetDeliver(false);
            view.unsetElement();
            view.eSetDeliver(true);
        }
    }

    /**
     * @return WebFlowNode
     */
    public WebFlowNode getWebFlowNode() {
        return this.webFlowNode;
    }

    /**
     * Adapts to the WebFlowNode of this part or to the TargetStateType element of its view.
     */
    public Object getAdapter(Class adaptToClass) {
        // The WebFlowNode check runs first, so a class matching both types gets the node
        // descriptor.
        if (WebFlowNode.class.isAssignableFrom(adaptToClass)) {
            return this.webFlowNode;
        }
        if (org.zenlevik.spring.webflow.TargetStateType.class.isAssignableFrom(adaptToClass)) {
            if (getModel() instanceof View) {
                View view = (View) getModel();
                if (view.getElement() instanceof org.zenlevik.spring.webflow.TargetStateType)
                    return (org.zenlevik.spring.webflow.TargetStateType) view.getElement();
            }
        }
        return super.getAdapter(adaptToClass);
    }

    /**
     * @return Returns true if a "note attachment" can be made to this node.
     */
    public boolean canAttachNote() {
        return false;
    }

    protected void createDefaultEditPolicies() {
        // The superclass runs first so that the roles installed below replace its defaults; GEF
        // keeps one policy per role.
        super.createDefaultEditPolicies();

        installEditPolicy(EditPolicyRoles.CREATION_ROLE, new DynamicContainerCreationEditPolicy());
        installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new ContainerItemSemanticEditPolicy(getWebFlowNode()));
        installEditPolicy(EditPolicy.LAYOUT_ROLE, createLayoutEditPolicy());
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new WebFlowComponentEditPolicy());
        installEditPolicy("TooltipEditPolicy", new TooltipEditPolicy());
        installEditPolicy(EditPolicyRoles.OPEN_ROLE, new OpenEditorEditPolicy());
    }

    @SuppressWarnings("unused")
	protected LayoutEditPolicy createLayoutEditPolicy() {
        return new ConstrainedToolbarLayoutEditPolicy() {

            // A text-aware child with no drag policy of its own gets text selection handling;
            // every other child gets the toolbar layout default.
            protected EditPolicy createChildEditPolicy(EditPart child) {
                if (child.getEditPolicy(EditPolicy.PRIMARY_DRAG_ROLE) == null
                    && child instanceof ITextAwareEditPart) {
                    return new SpringwebflowTextSelectionEditPolicy();
                }
                return super.createChildEditPolicy(child);
            }

        };
    }

    /**
     * Shows a border around this node when it is the start state, and removes it otherwise.
     */
    public void decorateAsStartState(boolean isStartState) {
        // A null border clears any border left from an earlier call with true.
        Border border = null;

        int borderWidth = 1;
        if (isStartState) {
            boolean showBorder = true;
            if (showBorder) {
                Color borderColor;

                RGB borderColorRGB = null;
                // borderColorRGB is null at this point, so the border uses the system green.
                if (borderColorRGB == null) {
                    borderColor = Display.getDefault().getSystemColor(SWT.COLOR_GREEN);
                } else {
                    borderColor = new Color(Display.getCurrent(), borderColorRGB);
                }

                border = new LineBorder(borderColor, borderWidth);
            }
        }

        mainFigure.setBorder(border);
    }

    protected IFigure createNodeShape() {
        // The figure's constructor builds the header row, so the node descriptor must already be
        // set.
        DynamicContainerFigure figure = new DynamicContainerFigure();
        primaryShape = figure;
        return primaryShape;
    }

    public DynamicContainerFigure getPrimaryShape() {
        return (DynamicContainerFigure) primaryShape;
    }

    /**
     * The line colour of the view's style outlines the node's shape.
     */
    protected void setForegroundColor(Color color) {
        primaryShape.setForegroundColor(color);
    }

    protected boolean addFixedChild(EditPart childEditPart) {
        // The label part reuses the header's WrappingLabel, and returning true tells
        // addChildVisual not to add a second figure.
        if (childEditPart instanceof WebFlowContainerLabelEditPart) {
            ((WebFlowContainerLabelEditPart) childEditPart).setLabel(getPrimaryShape().getLabelFigure());
            return true;
        }
        return false;
    }

    protected boolean removeFixedChild(EditPart childEditPart) {
        // The label's figure belongs to the container figure, not to the content pane.
        return childEditPart instanceof WebFlowContainerLabelEditPart;
    }

    protected void addChildVisual(EditPart childEditPart, int index) {
        if (addFixedChild(childEditPart)) {
            return;
        }
        // The index is dropped, so each non-fixed child is appended after the header row that
        // already sits in the content pane.
        super.addChildVisual(childEditPart, -1);
    }

    protected void removeChildVisual(EditPart childEditPart) {
        if (removeFixedChild(childEditPart)) {
            return;
        }
        super.removeChildVisual(childEditPart);
    }

    protected IFigure getContentPaneFor(IGraphicalEditPart editPart) {
        return super.getContentPaneFor(editPart);
    }

    /**
     * Creates the plate figure, which also receives the start state border.
     */
    protected NodeFigure createNodePlate() {
        // The size is 40 by 40 device pixels, converted to logical units by the map mode.
        mainFigure = new DefaultSizeNodeFigure(getMapMode().DPtoLP(40), getMapMode().DPtoLP(40));
        return mainFigure;
    }

    /**
     * Creates the plate with the node shape stacked on it and sets up the content pane.
     */
    protected NodeFigure createNodeFigure() {
        NodeFigure figure = createNodePlate();
        // StackLayout makes the shape fill the whole plate.
        figure.setLayoutManager(new StackLayout());
        IFigure shape = createNodeShape();
        figure.add(shape);
        // The shape doubles as content pane, so child figures are laid out inside the rounded box
        // under its header.
        contentPane = setupContentPane(shape);
        return figure;
    }

    /**
     * Default implementation treats passed figure as content pane.
     * Respects layout one may have set for generated figure.
     * @param nodeShape instance of generated figure class
     */
    protected IFigure setupContentPane(IFigure nodeShape) {
        // DynamicContainerFigure sets a ToolbarLayout in its constructor, so this branch only runs
        // for a shape without a layout.
        if (nodeShape.getLayoutManager() == null) {
            ConstrainedToolbarLayout layout = new ConstrainedToolbarLayout();
            layout.setSpacing(getMapMode().DPtoLP(5));
            nodeShape.setLayoutManager(layout); 
        }
        return nodeShape; // use nodeShape itself as contentPane
    }

    public IFigure getContentPane() {
        if (contentPane != null) {
            return contentPane;
        }
        return super.getContentPane();
    }

    public EditPart getPrimaryChildEditPart() {
        // The primary child is the part whose semantic hint equals the id of the node's label.
        return getChildBySemanticHint(getWebFlowNode().getLabel(true).getId());
    }

    /**
     * An inner class so it can use the map mode and node descriptor of its enclosing part. Its
     * vertical layout stretches each child to full width, with the header row first.
     */
    public class DynamicContainerFigure extends RoundedRectangle {
    
        public DynamicContainerFigure() {

            ToolbarLayout layoutThis = new ToolbarLayout();

            layoutThis.setStretchMinorAxis(true);
            layoutThis.setMinorAlignment(ToolbarLayout.ALIGN_TOPLEFT);
            layoutThis.setSpacing(0);
            layoutThis.setVertical(true);

            this.setLayoutManager(layoutThis);
            // The corner arcs are 12 by 12 device pixels in logical units.
            this.setCornerDimensions(new Dimension(getMapMode().DPtoLP(12),
                getMapMode().DPtoLP(12)));
            
            this.setForegroundColor(THIS_FORE);

			createContents();
        }

        private void createContents() {
        	
        	// container
        	GridLayout gridLayout = new GridLayout(3, false);
        	// Zero margins and spacing keep the three header cells flush with each other and with
        	// the box edge.
        	gridLayout.horizontalSpacing = 0; gridLayout.verticalSpacing = 0;
        	gridLayout.marginWidth = 0; gridLayout.marginHeight = 0;
        	Figure container = new Figure();
        	container.setLayoutManager(gridLayout);
        	
        	// image
        	Figure imageContainer = new Figure();
        	imageContainer.setLayoutManager(new ToolbarLayout(true));
           	Figure imageFigure = createImageFigure(getWebFlowNode());
        	imageContainer.add(imageFigure);
			RectangleFigure space = new RectangleFigure();
			// Sets the spacer's bounds width to 5, and it is placed after the image in the image
			// cell.
			space.getBounds().setSize(5, space.getBounds().height);
        	imageContainer.add(space);
        	container.add(imageContainer);

        	// label
        	labelFigure = new WrappingLabel();
        	labelFigure.setText("");
        	container.add(labelFigure);
        	
        	// button container
        	Figure toolbar = new Figure();
        	toolbar.setLayoutManager(new ToolbarLayout(true));
        	container.add(toolbar);

        	// set constraints
        	gridLayout.setConstraint(imageContainer, new GridData(SWT.LEFT, SWT.TOP, false, false));
	       	// Only the label cell grabs extra width, which pushes the toolbar to the right edge.
	       	gridLayout.setConstraint(labelFigure, new GridData(SWT.CENTER, SWT.TOP, true, false));
        	gridLayout.setConstraint(toolbar, new GridData(SWT.RIGHT, SWT.TOP, false, false));
        	
        	// add container
        	add(container);
        	
        	// make button figures for each of the existing compartment containers
        	List<WebFlowCompartment> compartments = getWebFlowNode().getCompartments();
        	// A compartment with an EClass gets one button of its own; any other compartment gets
        	// one button per child node.
        	for (WebFlowCompartment compartment : compartments) {
        		if (compartment.getEClass(false) != null) {
        			createButtonFigure(toolbar, compartment);
        		} else {
            		List<WebFlowNode> compartmentChildren = compartment.getNodes();
            		// if autoCreate exists, an unselectable compartment node will be put on the canvas
        		    // instead of a toolbar button
            		if (!compartment.hasAutoCreateToolbarButton()){
	        			for (WebFlowNode compartmentChild : compartmentChildren) {
	        				createButtonFigure(toolbar, compartmentChild);
	        			}
            		}
        		}
        	}
        }

		protected Figure createImageFigure(WebFlowNode webFlowNode) {
			// The image comes from the enclosing part's node descriptor.
			ImageFigure imageFigure = new ImageFigure(getWebFlowNode().getSmallImage());
			Clickable clickable = new Clickable(imageFigure);
			// add click bahaviour
			clickable.addMouseListener(new ContainerViewModeListener(WebFlowContainerEditPart.this));
			return clickable;
		}
		
		protected void createButtonFigure(Figure toolbar, WebFlowNode webFlowNode) {
			// Only a node that allows many instances gets a button; for any other node nothing is
			// added.
			if (webFlowNode.isMany()) {
				Figure imageFigure = new ImageFigure(webFlowNode.getSmallImage());
				imageFigure.setToolTip(new Label(webFlowNode.getTitle()));
				Clickable clickable = new Clickable(imageFigure);
				// add click bahaviour
				clickable.addActionListener(new CompartmentChildCreationListener(WebFlowContainerEditPart.this, webFlowNode));
				toolbar.add(clickable);
			}
		}

		/**
		 * Whether the children of this figure are laid out in local coordinates.
		 */
		private boolean myUseLocalCoordinates = false;

		protected boolean useLocalCoordinates() {
			// With false, child bounds are in the same coordinate system as this figure rather
			// than relative to its origin.
			return myUseLocalCoordinates;
		}

		protected void setUseLocalCoordinates(boolean useLocalCoordinates) {
			myUseLocalCoordinates = useLocalCoordinates;
		}

		/**
         * @return The label inside the parent container
         */
        public WrappingLabel getLabelFigure() {
            // Null until createContents has run in the constructor.
            return labelFigure;
        }

        private WrappingLabel labelFigure;
    }
    
    public void setViewMode(String viewMode) {
    	// An edge-type node is converted into an edge instead of toggling its mode.
    	if (WebFlowUtils.isEdgeNode(this)) {
    		CreationManager.convertNodeToEdge(this);
    	} else {
    		// handleMajorSemanticChange has GMF rebuild this part, and WebFlowEditPartFactory then
    		// picks the detail or overview part from the view's viewMode annotation.
    		ViewUtils.toggleViewMode((View)getModel(), false);
    		handleMajorSemanticChange();
    	}
	}
}
