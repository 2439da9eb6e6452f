/*
 * Static helpers that drive diagram edits from code, as a palette tool would. Each helper builds a
 * GEF/GMF request, asks an edit part for the matching command and, when one comes back, executes
 * it on the viewer's command stack; a null command means nothing happens. create also hands the
 * command's return values to mimicToolCreation, which selects the new edit parts and starts a
 * direct edit. The split and join requests go to the diagram edit part rather than to the part
 * they concern.
 */
package org.zenlevik.spring.webflow.diagram.node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramCommandStack;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateUnspecifiedTypeRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.zenlevik.spring.webflow.diagram.action.DeleteEditPartAction;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowConnectionEditPart;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowContainerEditPart;
import org.zenlevik.spring.webflow.diagram.edit.requests.JoinConnectionRequest;
import org.zenlevik.spring.webflow.diagram.edit.requests.SplitConnectionRequest;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramEditorUtil;
import org.zenlevik.spring.webflow.diagram.types.WebFlowElementTypes;

public class CreationManager {
	
	/**
	 * EObject adapter that can also answer for an element type.
	 */
	public static class ConnectionCreateAdapter extends EObjectAdapter {

		private IElementType elementType;

		public ConnectionCreateAdapter(EObject element, IElementType elementType) {
			super(element);
			this.elementType = elementType;
		}

		public Object getAdapter(Class adapter) {
			// When the requested class accepts the stored element type, such as
			// IElementType.class, the element type is returned; every other request falls through
			// to the plain EObjectAdapter.
			if (adapter.isInstance(elementType)) {
				return elementType;
			}
			return super.getAdapter(adapter);
		}
	}

	/**
	 * Deletes the given edit part at once by running a DeleteEditPartAction bound to the diagram
	 * editor that hosts it, rather than going through a request and command.
	 */
	public static void delete(GraphicalEditPart container){
		DeleteEditPartAction action = new DeleteEditPartAction(
				WebFlowDiagramEditorUtil.getDiagramEditor(container),container);
		action.run();
	}
	
	/**
	 * Performs a creation and mimics a tool invocation.
	 */
	public static void create(final GraphicalEditPart container, final WebFlowView canvasView) {
		ArrayList list = new ArrayList();
		// The request carries exactly one element type, derived from the WebFlowView, so the
		// container can only offer that kind of element.
		list.add(WebFlowElementTypes.getElementType(canvasView));
		CreateUnspecifiedTypeRequest request = new CreateUnspecifiedTypeRequest(
				list,new PreferencesHint("org.zenlevik.spring.webflow.diagram"));
		// A null command means the container offers no creation for this request; then nothing is
		// executed and no selection or direct edit follows.
		Command command = container.getCommand(request);
		if (command != null) {
			container.getViewer().getEditDomain().getCommandStack().execute(command);
			// The executed command's return values hold adapters for the created views, and they
			// drive the selection and direct edit below.
			mimicToolCreation(container, DiagramCommandStack.getReturnValues(command));
		}
	}

	/**
	 * Mimics the behavior of a tool invoking a creation based on the returned
	 * objects of the given executed command. An asynch request to perform the
	 * direct-edit operation is posted.
	 * 
	 * @param container
	 *            edit part from which the creation and direct edit are
	 *            performed
	 * @param result
	 *            collection of Objects which are the return values from a
	 *            executed command
	 */
	public static void mimicToolCreation(final GraphicalEditPart container, Collection result) {
		final EditPartViewer viewer = container.getViewer();
		final List editparts = new ArrayList();
		Iterator i = result.iterator();
		while (i.hasNext()) {
			Object object = i.next();
			if (object instanceof IAdaptable) {
				// Each IAdaptable result is adapted to its View, which is the key of the viewer's
				// edit-part registry; results that are not adaptable, or whose view has no
				// registered edit part, are skipped.
				object = ((IAdaptable) object).getAdapter(View.class);
				Object editPart = viewer.getEditPartRegistry().get(object);
				if (editPart != null) {
					editparts.add(editPart);
				}
			}
		}
		// With no edit part found, the selection is left untouched and no direct edit is
		// scheduled.
		if (editparts.isEmpty()) {
			return;
		}
		viewer.setSelection(new StructuredSelection(editparts));
		// asyncExec defers the direct edit until the current UI event has finished;
		// Display.getCurrent() is only non-null on the SWT UI thread, so this method must be
		// called there.
		Display.getCurrent().asyncExec(new Runnable() {
			public void run() {
				// check that the first created edit part is still active before
				// doing direct edit
				EditPart editPart = (EditPart) editparts.get(0);
				if (editPart.isActive()) {
					editPart.performRequest(new Request(
							RequestConstants.REQ_DIRECT_EDIT));
					// Only the first edit part is edited and revealed, even when several were
					// selected.
					viewer.reveal((EditPart) editparts.get(0));
				}
			}

		});
	}

	/**
	 * Performs a creation and does not mimic a tool invocation.
	 */
	public static void createNoMimic(final GraphicalEditPart container, final WebFlowView canvasView) {
		// Same request and execution as create, but the new element is neither selected nor put
		// into direct edit.
		ArrayList list = new ArrayList();
		list.add(WebFlowElementTypes.getElementType(canvasView));
		CreateUnspecifiedTypeRequest request = new CreateUnspecifiedTypeRequest(
				list,new PreferencesHint("org.zenlevik.spring.webflow.diagram"));
		Command command = container.getCommand(request);
		if (command != null) {
			container.getViewer().getEditDomain().getCommandStack().execute(command);
		}
	}

	/**
	 * Builds the command that creates a node view for the given element at the
	 * top left of the given bounds.
	 * 
	 * @return the create command, or null if the container provides none
	 */
	public static Command getCreateCommand(final GraphicalEditPart container, EObject element, final WebFlowView canvasView, Rectangle bounds) {
		// The view descriptor pairs the semantic element with the view's id as semantic hint and
		// asks for a Node view.
		IAdaptable elementAdapter = new EObjectAdapter(element);
		CreateViewRequest.ViewDescriptor descriptor = new CreateViewRequest.ViewDescriptor(
				elementAdapter, Node.class, canvasView.getId(),
				new PreferencesHint("org.zenlevik.spring.webflow.diagram"));

		CreateViewRequest request = new CreateViewRequest(descriptor);
		
		// Only the top-left corner of bounds is used; its width and height are not passed on.
		request.setLocation(bounds.getTopLeft());
		
		// The command is returned unexecuted, so the caller decides whether and where to run it.
		return container.getCommand(request);
	}

	public static void convertEdgeToNode(WebFlowConnectionEditPart connectionEditPart,
			Rectangle rect) {
		// The split request is answered by the diagram edit part, not by the connection, and its
		// command runs on the diagram viewer's stack only when one is returned.
		SplitConnectionRequest request = new SplitConnectionRequest(connectionEditPart, rect);

		DiagramEditPart diagramEditPart = WebFlowDiagramEditorUtil.getDiagramEditPart(connectionEditPart);
		Command command = diagramEditPart.getCommand(request);
		if (command != null) {
			diagramEditPart.getViewer().getEditDomain().getCommandStack().execute(command);
		}
	}

	/**
	 * Counterpart of convertEdgeToNode: the join request for the container part is answered by the
	 * diagram edit part and executed only when a command comes back.
	 */
	public static void convertNodeToEdge(WebFlowContainerEditPart containerEditPart) {
		JoinConnectionRequest request = new JoinConnectionRequest(containerEditPart);

		DiagramEditPart diagramEditPart = WebFlowDiagramEditorUtil.getDiagramEditPart(containerEditPart);
		Command command = diagramEditPart.getCommand(request);
		if (command != null) {
			diagramEditPart.getViewer().getEditDomain().getCommandStack().execute(command);
		}
	}
}
