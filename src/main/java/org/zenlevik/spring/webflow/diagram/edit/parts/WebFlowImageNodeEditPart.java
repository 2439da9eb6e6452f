/*
 * Controls a diagram node that is drawn as the large image of its WebFlowNode descriptor on a
 * plate of fixed size. createMainFigure builds the figure as a side effect: createNodePlate sets
 * mainFigure, createNodeShape sets primaryShape, and the image shape becomes the content pane.
 * decorateAsStartState therefore works only after the figure exists. Label border items sit below
 * the image, the node cannot be resized, and children marked IgnoreEditPart get neither a figure
 * nor a layout constraint. getAdapter exposes the descriptor, and also the semantic element when
 * it is a TargetStateType.
 */
package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.LayoutEditPolicy;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.editpolicies.ResizableEditPolicy;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gmf.runtime.diagram.ui.editparts.AbstractBorderedShapeEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IBorderItemEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.BorderItemSelectionEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.gef.ui.figures.DefaultSizeNodeFigure;
import org.eclipse.gmf.runtime.gef.ui.figures.NodeFigure;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.zenlevik.spring.webflow.TargetStateType;
import org.zenlevik.spring.webflow.diagram.edit.policies.DoubleClickEditPolicy;
import org.zenlevik.spring.webflow.diagram.edit.policies.FixedSideBorderItemLocator;
import org.zenlevik.spring.webflow.diagram.edit.policies.NodeItemSemanticEditPolicy;
import org.zenlevik.spring.webflow.diagram.edit.policies.TooltipEditPolicy;
import org.zenlevik.spring.webflow.diagram.edit.policies.WebFlowComponentEditPolicy;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.util.ViewUtils;

public class WebFlowImageNodeEditPart extends AbstractBorderedShapeEditPart implements IWebFlowNodeEditPart,
        IViewModeAwareEditPart {

    /**
     * Descriptor passed in at construction; supplies the image, the label id and the adapter
     * result for WebFlowNode.
     */
    private WebFlowNode webFlowNode;

    /**
     * Set by createMainFigure; while it is null, getContentPane falls back to the superclass pane.
     */
    protected IFigure contentPane;

    protected IFigure primaryShape;

    protected NodeFigure mainFigure;

    public WebFlowImageNodeEditPart(View view, WebFlowNode webFlowNode) {
        super(view);
        this.webFlowNode = webFlowNode;
    }

    public WebFlowNode getWebFlowNode() {
        return webFlowNode;
    }

    @Override
    public Object getAdapter(Class adaptToClass) {
        // isAssignableFrom matches WebFlowNode and any of its supertypes, so a request for a
        // supertype also returns the descriptor.
        if (WebFlowNode.class.isAssignableFrom(adaptToClass)) {
            return webFlowNode;
        }
        // The element is returned only when the notation view's semantic element really is a
        // TargetStateType; otherwise the request falls through to the superclass.
        if (TargetStateType.class.isAssignableFrom(adaptToClass) && getModel() instanceof View) {
            View view = (View) getModel();
            if (view.getElement() instanceof TargetStateType) {
                return (TargetStateType) view.getElement();
            }
        }
        return super.getAdapter(adaptToClass);
    }

    public boolean canAttachNote() {
        return false;
    }

    @Override
    protected void createDefaultEditPolicies() {
        super.createDefaultEditPolicies();
        // Installed after the superclass defaults, so these policies take over any role of the
        // same key.
        installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new NodeItemSemanticEditPolicy());
        installEditPolicy(EditPolicy.LAYOUT_ROLE, createLayoutEditPolicy());
        installEditPolicy(EditPolicyRoles.OPEN_ROLE, new DoubleClickEditPolicy());

        installEditPolicy(EditPolicy.COMPONENT_ROLE, new WebFlowComponentEditPolicy());
        // The tooltip policy is keyed by a plain string role rather than a framework constant.
        installEditPolicy("TooltipEditPolicy", new TooltipEditPolicy()); //$NON-NLS-1$
    }

    protected LayoutEditPolicy createLayoutEditPolicy() {
        // A border item gets a selection policy that does not drag. Any other child keeps its own
        // primary drag policy, or gets a NonResizableEditPolicy when it has none.
        return new LayoutEditPolicy() {

            protected EditPolicy createChildEditPolicy(EditPart child) {
                if (child instanceof IBorderItemEditPart) {
                    BorderItemSelectionEditPolicy policy = new BorderItemSelectionEditPolicy();
                    policy.setDragAllowed(false);
                    return policy;
                }
                // Reusing the child's own drag policy keeps behaviour the child set up for itself,
                // such as the resize limits in getPrimaryDragEditPolicy.
                EditPolicy result = child.getEditPolicy(EditPolicy.PRIMARY_DRAG_ROLE);
                if (result == null) {
                    result = new NonResizableEditPolicy();
                }
                return result;
            }

            // A null command makes the request unexecutable, so children cannot be moved and
            // nothing can be created inside this node through this layout policy.
            protected Command getMoveChildrenCommand(Request request) {
                return null;
            }

            protected Command getCreateCommand(CreateRequest request) {
                return null;
            }
        };
    }

    /**
     * Passing false sets a null border, which removes a green border left by an earlier call;
     * mainFigure must already be created by createNodePlate.
     */
    public void decorateAsStartState(boolean isStartState) {
        int borderWidth = 1;

        Border border = null;
        if (isStartState) {
            boolean showBorder = true;
            if (showBorder) {
                RGB borderColorRGB = null;

                Color borderColor;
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

    /**
     * Disable user resize over canvas nodes.
     */
    @Override
    public EditPolicy getPrimaryDragEditPolicy() {
        // Setting the resize directions to NONE removes the resize handles; a policy of any other
        // type is returned unchanged.
        EditPolicy result = super.getPrimaryDragEditPolicy();
        if (result instanceof ResizableEditPolicy) {
            ResizableEditPolicy ep = (ResizableEditPolicy) result;
            ep.setResizeDirections(PositionConstants.NONE);
        }
        return result;
    }

    /**
     * Image figure showing the large image of the node.
     */
    public class DynamicImageFigure extends ImageFigure {
        /**
         * Starts false, so draw2d treats any children of the image figure as positioned in the
         * parent's coordinates rather than relative to the figure's bounds.
         */
        private boolean myUseLocalCoordinates = false;

        public DynamicImageFigure() {
            // Takes the image from the enclosing edit part's descriptor, so the figure can only be
            // built once webFlowNode has been set in the constructor.
            super(getWebFlowNode().getLargeImage());
        }

        /**
         * Returns the useLocalCoordinates flag.
         */
        @Override
        protected boolean useLocalCoordinates() {
            return myUseLocalCoordinates;
        }

        /**
         * Sets the useLocalCoordinates flag.
         */
        protected void setUseLocalCoordinates(boolean useLocalCoordinates) {
            myUseLocalCoordinates = useLocalCoordinates;
        }
    }

    protected IFigure createNodeShape() {
        DynamicImageFigure figure = new DynamicImageFigure();
        // Kept in primaryShape so getPrimaryShape can cast it back to DynamicImageFigure.
        primaryShape = figure;
        return primaryShape;
    }

    public DynamicImageFigure getPrimaryShape() {
        return (DynamicImageFigure) primaryShape;
    }

    @Override
    protected void addBorderItem(IFigure borderItemContainer, IBorderItemEditPart borderItemEditPart) {
        if (borderItemEditPart instanceof WebFlowLabelEditPart) {
            // Labels are pinned to the south side of the main figure with an offset of 3, so they
            // stay below the image; other border items use the default placement.
            FixedSideBorderItemLocator locator = new FixedSideBorderItemLocator(getMainFigure(), PositionConstants.SOUTH, 3);
            borderItemContainer.add(borderItemEditPart.getFigure(), locator);
        } else {
            super.addBorderItem(borderItemContainer, borderItemEditPart);
        }
    }

    protected NodeFigure createNodePlate() {
        // 40 device pixels are converted through the map mode into the diagram's logical units.
        mainFigure = new DefaultSizeNodeFigure(getMapMode().DPtoLP(40), getMapMode().DPtoLP(40));
        return mainFigure;
    }

    protected NodeFigure createMainFigure() {
        NodeFigure figure = createNodePlate();
        // StackLayout stretches the image shape over the whole plate; the plate must exist before
        // the shape is added to it.
        figure.setLayoutManager(new StackLayout());
        IFigure shape = createNodeShape();
        figure.add(shape);
        contentPane = setupContentPane(shape);
        return figure;
    }

    /**
     * Default implementation treats passed figure as content pane. Respects layout one may have set
     * for generated figure.
     * 
     * @param nodeShape
     *            instance of generated figure class
     */
    protected IFigure setupContentPane(IFigure nodeShape) {
        return nodeShape; //fall back to nodeShape
    }

    /**
     * Returns the content pane set up for the node shape, if any.
     */
    @Override
    public IFigure getContentPane() {
        if (contentPane != null) {
            return contentPane;
        }
        return super.getContentPane();
    }

    public EditPart getPrimaryChildEditPart() {
        // Finds the child whose semantic hint equals the id of the descriptor's label, which makes
        // that label the primary child.
        return getChildBySemanticHint(getWebFlowNode().getLabel(true).getId());
    }

    protected void refreshBounds() {
        // Image nodes always have a fixed size
        int width = 40;
        int height = 40;
        Dimension size = new Dimension(width, height);
        // The location is read from the notation view; for X=100 and Y=60 the parent gets the
        // constraint Rectangle(100, 60, 40, 40) whatever size the view stores.
        int x = ((Integer) getStructuralFeatureValue(NotationPackage.eINSTANCE.getLocation_X())).intValue();
        int y = ((Integer) getStructuralFeatureValue(NotationPackage.eINSTANCE.getLocation_Y())).intValue();
        Point loc = new Point(x, y);
        ((GraphicalEditPart) getParent()).setLayoutConstraint(this, getFigure(), new Rectangle(loc, size));
    }

    @Override
    public void setLayoutConstraint(EditPart child, IFigure childFigure, Object constraint) {
        // Children marked IgnoreEditPart get no figure in addChildVisual, so their layout
        // constraints must be skipped as well.
        if (child instanceof IgnoreEditPart) {
            return;
        }
        super.setLayoutConstraint(child, childFigure, constraint);
    }

    @Override
    protected void addChildVisual(EditPart childEditPart, int index) {
        // The child edit part still exists, but nothing is added to this node's figure for it.
        if (childEditPart instanceof IgnoreEditPart) {
            return;
        }
        super.addChildVisual(childEditPart, index);
    }

    /**
     * Toggles the view mode of the node and refreshes it.
     */
    public void setViewMode(String viewMode) {
        // Flips the view mode stored on the notation view; handleMajorSemanticChange then rebuilds
        // the edit part so that the new mode takes effect.
        ViewUtils.toggleViewMode((View) getModel(), true);
        handleMajorSemanticChange();
    }

}
