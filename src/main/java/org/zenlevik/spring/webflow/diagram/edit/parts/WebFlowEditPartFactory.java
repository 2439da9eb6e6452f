/*
 * Maps notation views to edit parts. Each view's type is matched to a WebFlowView descriptor by
 * walking up the view's containers. A diagram descriptor yields the root part, which is stored for
 * later lookups. A node yields a detail or overview part, chosen by the view's viewMode annotation
 * and the editor's mode, and an edge yields a connection part. Static locators place in-place text
 * editors over a part's label.
 */
package org.zenlevik.spring.webflow.diagram.edit.parts;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ITextAwareEditPart;
import org.eclipse.gmf.runtime.draw2d.ui.figures.WrappingLabel;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Text;
import org.zenlevik.spring.webflow.diagram.node.WebFlowCompartment;
import org.zenlevik.spring.webflow.diagram.node.WebFlowDiagram;
import org.zenlevik.spring.webflow.diagram.node.WebFlowEdge;
import org.zenlevik.spring.webflow.diagram.node.WebFlowLabel;
import org.zenlevik.spring.webflow.diagram.node.WebFlowNode;
import org.zenlevik.spring.webflow.diagram.node.WebFlowView;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramEditorUtil;

public class WebFlowEditPartFactory implements EditPartFactory {

	/**
	 * @return EditPart associated to the Element
	 */
	public EditPart createEditPart(EditPart context, Object model) {
		
		if (model instanceof View) {
			View view = (View) model;
			WebFlowView canvasView = getCanvasView(view);
			if (canvasView instanceof WebFlowNode) {
				WebFlowNode canvasNode = (WebFlowNode) canvasView;
				// Uses the diagram part saved when the root view was handled, so the root part
				// must be created before any node part.
				if ( isViewDetailView(view) && WebFlowDiagramEditorUtil.getDiagramEditor(diagramEditPart).isDetailView()) {
					return createDetailViewEditPart(context, view, canvasNode);
				} else {
					return createOverViewEditPart(context, view, canvasNode);			
				}
			} else if (canvasView instanceof WebFlowDiagram) {
				// The root part is stored before it is returned, and detail or overview choices
				// for child nodes rely on it.
				return setDiagramEditPart(new WebFlowDiagramEditPart(view));
			} else if (canvasView instanceof WebFlowEdge) {
				return new WebFlowConnectionEditPart(view, (WebFlowEdge) canvasView);
			}
		} // end model instanceof View
		
		// Reached by views with no matching descriptor, and by views whose node predicates all
		// failed; createUnrecognizedEditPart returns null.
		View view = (View) model;
		getCanvasView(view);
        return createUnrecognizedEditPart(context, model);
	}
	
	public boolean isViewDetailView(View view) {
		EAnnotation eAnnotation = view.getEAnnotation("viewMode");
		// A view without a viewMode annotation counts as detail view; setViewMode on the container
		// part toggles this annotation.
		return (eAnnotation == null) ? true : false;
	}
	
	public EditPart createDetailViewEditPart(EditPart context, View view, WebFlowNode canvasNode) {
		
		// The first matching predicate wins, so a node that is both container and image becomes a
		// container part; if none matches, the result is null.
		if (canvasNode.isContainer()) {

			return new WebFlowContainerEditPart(view, canvasNode);

		} else if (canvasNode.isListCompartment()) {

			return new WebFlowCompartmentListEditPart(view, (WebFlowCompartment) canvasNode);

		} else if (canvasNode.isShapeCompartment()) {
			
			return new WebFlowCompartmentShapeEditPart(view, (WebFlowCompartment) canvasNode);

		} else if (canvasNode.isListItem()) {
			
			return new WebFlowCompartmentListItemEditPart(view, canvasNode);

		} else if (canvasNode.isImage()){

			return new WebFlowImageNodeEditPart(view, canvasNode);

		} else if (canvasNode.isLabel()) {
			if (canvasNode.getParent() instanceof WebFlowEdge) {
				return new WebFlowConnectionLabelEditPart(view, (WebFlowLabel) canvasNode);
			} else if (canvasNode.getParent() instanceof WebFlowNode) {
				WebFlowNode parentNode = (WebFlowNode) canvasNode.getParent();
				// A label under a container or compartment goes into the fixed header slot of
				// WebFlowContainerEditPart through addFixedChild.
				if (parentNode.isContainer() || parentNode instanceof WebFlowCompartment) {
					return new WebFlowContainerLabelEditPart(view, (WebFlowLabel) canvasNode);
				}
			}
			
			return new WebFlowLabelEditPart(view, (WebFlowLabel) canvasNode);
		}

		return null;
	
	}

	public EditPart createOverViewEditPart(EditPart context, View view, WebFlowNode canvasNode) {

		// In overview mode a container collapses to a plain image node.
		if (canvasNode.isContainer() || canvasNode.isImage()) {

			return new WebFlowImageNodeEditPart(view, canvasNode);

		} else if (canvasNode.isListCompartment() 
				|| canvasNode.isShapeCompartment() 
				|| canvasNode.isListItem()) {
			
				// Compartments, list items and, below, compartment labels get placeholder parts,
				// so they take no place in the overview.
				return new IgnoreEditPart(view);

		} else if (canvasNode.isLabel()) {
			if (canvasNode.getParent() instanceof WebFlowEdge) {
				return new WebFlowConnectionLabelEditPart(view, (WebFlowLabel) canvasNode);
			} else if (canvasNode.getParent() instanceof WebFlowCompartment) {
				return new IgnoreEditPart(view);
			}
			
			return new WebFlowLabelEditPart(view, (WebFlowLabel) canvasNode);
		}

		return null;
	
	}
	
	private EditPart createUnrecognizedEditPart(EditPart context, Object model) {
		return null;
	}
	
	/**
	 * A convenience method that walks up the canvas tree hierarchy
	 * and will return the matching WebFlowView.<br><br>
	 * If no matching view is found, this method will return null.
	 */
	public WebFlowView getCanvasView(View view) {

		WebFlowView canvasView = null;
		View parent = view;

		// if Root is passed in, simply return the Canvas
		if (view instanceof Diagram) {
			// A diagram view maps straight to the diagram descriptor without walking.
			return WebFlowViewManager.getInstance().getWebFlowDiagram();
		}
		while (parent != null) {
			// The walk stops at the nearest view, this one or an ancestor, whose type the manager
			// knows.
			canvasView = WebFlowViewManager.getInstance().getWebFlowView(parent.getType());
			if (canvasView != null) {
				break;
			}
			parent = (View) parent.eContainer();
		}

		// if view was not the first view passed in.. ensure that the
		// hierarchical element is retrieved
		if (parent != view && canvasView != null) {
			// When the match was an ancestor, its descriptor is asked for the descendant with this
			// view's type. For example, a label view of unknown type inside a container view finds
			// the container's descriptor, then looks up the label type beneath it.
			canvasView = canvasView.getDescendantView(view.getType());
		}

		return canvasView;
	}
	
	protected DiagramEditPart setDiagramEditPart(DiagramEditPart diagramEditPart) {
		return this.diagramEditPart = diagramEditPart;
	}
	private DiagramEditPart diagramEditPart;

	/**
	 * TextCellEditorLocator -- An inner class that locates the CellEditor
	 * over a WrappingLabel.
	 */
	private static class TextCellEditorLocator implements CellEditorLocator {

		private WrappingLabel wrapLabel;

		public TextCellEditorLocator(WrappingLabel wrapLabel) {
			super();
			this.wrapLabel = wrapLabel;
		}

		public WrappingLabel getWrapLabel() {
			return wrapLabel;
		}

		public void relocate(CellEditor celleditor) {
			Text text = (Text) celleditor.getControl();
			Rectangle rect = getWrapLabel().getTextBounds().getCopy();
			getWrapLabel().translateToAbsolute(rect);
			// Wrapping, non-empty text keeps the label's width and lets the text control pick the
			// height; otherwise the natural size gets two average character widths of extra room
			// (14 pixels for a 7-pixel average).
			if (getWrapLabel().isTextWrapOn() && getWrapLabel().getText().length() > 0) {
				rect.setSize(new Dimension(text.computeSize(rect.width, -1)));
			} else {
				int avr = FigureUtilities.getFontMetrics(text.getFont()).getAverageCharWidth();
				rect.setSize(new Dimension(text.computeSize(-1, -1)).expand(avr * 2, 0));
			}
			// Bounds are only set when they differ, which avoids resizing the control on every
			// call.
			if (!rect.equals(new Rectangle(text.getBounds())))
				text.setBounds(rect.x, rect.y, rect.width, rect.height);
		}

	}
	
	/**
	 * LabelCellEditorLocator -- A straight locator for use with the default Label. 
	 */
	private static class LabelCellEditorLocator implements CellEditorLocator {

		private Label label;

		public LabelCellEditorLocator(Label label) {
			super();
			this.label = label;
		}

		public Label getLabel() {
			return label;
		}

		public void relocate(CellEditor celleditor) {
			Text text = (Text) celleditor.getControl();
			Rectangle rect = getLabel().getTextBounds().getCopy();
			getLabel().translateToAbsolute(rect);
			int avr = FigureUtilities.getFontMetrics(text.getFont()).getAverageCharWidth();
			// Same widening as the unwrapped case above: natural text size plus two average
			// character widths.
			rect.setSize(new Dimension(text.computeSize(-1, -1)).expand(avr * 2, 0));
			if (!rect.equals(new Rectangle(text.getBounds())))
				text.setBounds(rect.x, rect.y, rect.width, rect.height);
		}

	}
	
	/**
	 * @return static locator for the ITextAwareEditPart
	 */
	public static CellEditorLocator getTextCellEditorLocator(ITextAwareEditPart source) {
		IFigure labelFigure;
		// A part that provides its own label figure is preferred over its main figure.
		if (source instanceof ILabelProviderEditPart) {
			ILabelProviderEditPart labeledSource = (ILabelProviderEditPart) source;
			labelFigure = labeledSource.getLabelFigure();
		} else {
			labelFigure = source.getFigure();
		}
		if (labelFigure instanceof WrappingLabel) {
			return new TextCellEditorLocator((WrappingLabel) labelFigure);
		} else {
			// this was a plain label
			return new LabelCellEditorLocator((Label) labelFigure);
		}
	}
	
}
