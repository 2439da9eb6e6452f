/*
 * Builds one horizontal row figure from the settings of a WebFlowNode and keeps it in step with
 * the model. createFigure adds the parts the node asks for and hands clicks to listener objects
 * that get this part and the node. refreshVisuals then puts the label text from
 * WebFlowLabelSupport into the row and sets the checkbox from a boolean feature of the element.
 * Parsing, edit text, completion and direct editing all go through that support object. The label
 * field exists only after createFigure has run, so getLabelFigure forces the figure to be built
 * before it returns the label.
 */
package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.eclipse.draw2d.CheckBox;
import org.eclipse.draw2d.Clickable;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gmf.runtime.common.ui.services.parser.IParser;
import org.eclipse.gmf.runtime.diagram.ui.editparts.CompartmentEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ITextAwareEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.ComponentEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.EditPolicyRoles;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.LabelDirectEditPolicy;
import org.eclipse.gmf.runtime.draw2d.ui.figures.WrappingLabel;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.zenlevik.spring.webflow.diagram.edit.policies.CompartmentChildItemSemanticEditPolicy;
import org.zenlevik.spring.webflow.diagram.edit.policies.OpenEditorEditPolicy;
import org.zenlevik.spring.webflow.diagram.node.ToolbarButton;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.util.ModelUtils;

/**
 * A row of a list compartment: an optional checkbox for a boolean feature, the text of the node's
 * label (edited in place), the node's toolbar buttons, and a delete button when the row shows an
 * element of its own.
 */
public class WebFlowCompartmentListItemEditPart extends CompartmentEditPart implements ITextAwareEditPart,
		IWebFlowNodeEditPart, ILabelProviderEditPart {

	/**
	 * Decides whether the row gets a checkbox and toolbar buttons, and which feature the checkbox
	 * shows; the checkbox and toolbar listeners get the same node.
	 */
	private final WebFlowNode webFlowNode;

	/**
	 * Made from the node's label (getLabel(true)); every ITextAwareEditPart method and direct edit
	 * delegate to it.
	 */
	private final WebFlowLabelSupport support;

	/**
	 * Set only in createFigure, so it is null until the figure has been built.
	 */
	private WrappingLabel label;

	/**
	 * Stays null for nodes that are not checkboxes; refreshVisuals tests this to skip the checkbox
	 * update.
	 */
	private CheckBox checkBox;

	public WebFlowCompartmentListItemEditPart(View view, WebFlowNode webFlowNode) {
		super(view);
		this.webFlowNode = webFlowNode;
		support = new WebFlowLabelSupport(this, webFlowNode.getLabel(true));
	}

	public WebFlowNode getWebFlowNode() {
		return webFlowNode;
	}

	protected IFigure createFigure() {
		Figure row = new Figure();
		// Horizontal toolbar layout with 3 units between parts: checkbox, label, buttons and
		// delete, in the order they are added.
		ToolbarLayout layout = new ToolbarLayout(true);
		layout.setSpacing(3);
		row.setLayoutManager(layout);
		if (webFlowNode.isCheckbox()) {
			checkBox = new CheckBox();
			checkBox.addActionListener(new CheckboxListener(this, webFlowNode));
			row.add(checkBox);
		}
		label = new WrappingLabel();
		row.add(label);
		if (webFlowNode.getToolbar() != null) {
			for (ToolbarButton button : webFlowNode.getToolbar().getButtons()) {
				Clickable clickable = new Clickable(new ImageFigure(button.getImage()));
				clickable.setToolTip(new Label(button.getTooltip()));
				clickable.addActionListener(new DelegatingToolbarButtonListener(this, button));
				row.add(clickable);
			}
		}
		// isSetElement tests whether the view's element feature is set on the view itself, not
		// whether a semantic element can be resolved through it.
		if (getNotationView().isSetElement()) {
			Clickable delete = new Clickable(new ImageFigure(PlatformUI.getWorkbench().getSharedImages().getImage(
					ISharedImages.IMG_TOOL_DELETE)));
			delete.setToolTip(new Label("Delete")); //$NON-NLS-1$
			delete.addActionListener(new DeletionListener(this, webFlowNode));
			row.add(delete);
		}
		return row;
	}

	protected void createDefaultEditPolicies() {
		super.createDefaultEditPolicies();
		installEditPolicy(EditPolicyRoles.SEMANTIC_ROLE, new CompartmentChildItemSemanticEditPolicy());
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentEditPolicy());
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new LabelDirectEditPolicy());
		installEditPolicy(EditPolicyRoles.OPEN_ROLE, new OpenEditorEditPolicy());
	}

	public IParser getParser() {
		return support.getParser();
	}

	public String getEditText() {
		return support.getEditText();
	}

	public IContentAssistProcessor getCompletionProcessor() {
		return support.getCompletionProcessor();
	}

	public IFigure getLabelFigure() {
		// getFigure creates the figure on first use, and that is what assigns label; without this
		// call the method could return null.
		getFigure();
		return label;
	}

	public String getLabelText() {
		return support.getLabelText();
	}

	protected void refreshVisuals() {
		super.refreshVisuals();
		label.setText(getLabelText());
		EObject element = resolveSemanticElement();
		// The feature is looked up by the name getContainmentFeature returns, on the element's own
		// class. With no checkbox, no element, or no such feature, it is null and the checkbox is
		// left as it was.
		EStructuralFeature feature = checkBox == null || element == null ? null : element.eClass()
				.getEStructuralFeature(webFlowNode.getContainmentFeature());
		if (feature != null) {
			checkBox.setSelected(ModelUtils.getBooleanValue(element, feature));
		}
	}

	protected void performDirectEditRequest(Request request) {
		// Direct edit goes through the shared support instead of the default label edit path, so
		// all label parts edit the same way.
		support.performDirectEdit();
	}
}
