package org.zenlevik.spring.webflow.diagram.edit.policies;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.core.commands.DeleteCommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.SemanticEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.requests.EditCommandRequestWrapper;
import org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DuplicateElementsRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.ReorientRelationshipRequest;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.TargetStateType;
import org.zenlevik.spring.webflow.TransitionStateType;
import org.zenlevik.spring.webflow.diagram.edit.helpers.SpringwebflowBaseEditHelper;

/**
 * The base of the item semantic edit policies. The command a subclass builds for a model edit
 * request goes to the edit helper of the request's element type, which adds its advice; a
 * destroy request also deletes the host's view.
 */
public class SpringwebflowBaseItemSemanticEditPolicy extends SemanticEditPolicy {

	/**
	 * A command made of several (a compound) is used as it is; a single GMF command is composed
	 * by the element type's edit helper (see {@link SpringwebflowBaseEditHelper#EDIT_POLICY_COMMAND}).
	 */
	protected Command getSemanticCommand(IEditCommandRequest request) {
		View view = (View) getHost().getModel();
		if (request instanceof DestroyElementRequest && ((DestroyElementRequest) request).getElementToDestroy() == null) {
			// the host's element, or the view itself when it shows none
			((DestroyElementRequest) request).setElementToDestroy(view.getElement() != null ? view.getElement() : view);
		}
		Command command = getSemanticCommandSwitch(request);
		IElementType elementType = ElementTypeRegistry.getInstance().getElementType(request.getEditHelperContext());
		if (elementType != null && (command == null || command instanceof ICommandProxy)) {
			if (command != null) {
				request.setParameter(SpringwebflowBaseEditHelper.EDIT_POLICY_COMMAND, ((ICommandProxy) command).getICommand());
			}
			ICommand typeCommand = elementType.getEditCommand(request);
			if (typeCommand != null) {
				command = new ICommandProxy(typeCommand);
			}
		}
		if (command != null && request instanceof DestroyElementRequest) {
			command = command.chain(new ICommandProxy(new DeleteCommand(getEditingDomain(), view)));
		}
		return command;
	}

	protected Command getSemanticCommandSwitch(IEditCommandRequest req) {
		if (req instanceof CreateRelationshipRequest) {
			return getCreateRelationshipCommand((CreateRelationshipRequest) req);
		}
		if (req instanceof CreateElementRequest) {
			return getCreateCommand((CreateElementRequest) req);
		}
		if (req instanceof DestroyElementRequest) {
			return getDestroyElementCommand((DestroyElementRequest) req);
		}
		if (req instanceof DuplicateElementsRequest) {
			return getDuplicateCommand((DuplicateElementsRequest) req);
		}
		if (req instanceof ReorientRelationshipRequest) {
			return getReorientRelationshipCommand((ReorientRelationshipRequest) req);
		}
		return null;
	}

	protected Command getCreateCommand(CreateElementRequest req) {
		return null;
	}

	protected Command getCreateRelationshipCommand(CreateRelationshipRequest req) {
		return null;
	}

	protected Command getDestroyElementCommand(DestroyElementRequest req) {
		return null;
	}

	protected Command getDuplicateCommand(DuplicateElementsRequest req) {
		return null;
	}

	protected Command getReorientRelationshipCommand(ReorientRelationshipRequest req) {
		return null;
	}

	protected final Command getGEFWrapper(ICommand cmd) {
		return new ICommandProxy(cmd);
	}

	protected TransactionalEditingDomain getEditingDomain() {
		return ((IGraphicalEditPart) getHost()).getEditingDomain();
	}

	/**
	 * The command of the view's edit part for destroying its element, or <code>null</code> when
	 * the view has no edit part.
	 */
	protected Command getDestroyElementCommand(View view) {
		EditPart editPart = (EditPart) getHost().getViewer().getEditPartRegistry().get(view);
		if (editPart == null) {
			return null;
		}
		return editPart.getCommand(new EditCommandRequestWrapper(new DestroyElementRequest(getEditingDomain(), false)));
	}

	/**
	 * Destroys the edges drawn from and to the host's view, each through its own edit part.
	 */
	protected CompoundCommand getDestroyEdgesCommand() {
		CompoundCommand cmd = new CompoundCommand();
		View view = (View) getHost().getModel();
		List<Object> edges = new ArrayList<Object>(view.getSourceEdges());
		edges.addAll(view.getTargetEdges());
		for (Object edge : edges) {
			cmd.add(getDestroyElementCommand((Edge) edge));
		}
		return cmd;
	}

	/**
	 * Deletes the shortcuts to the host's element: the other views of the diagram annotated
	 * "Shortcut" that show it.
	 */
	protected void addDestroyShortcutsCommand(CompoundCommand cmd) {
		View view = (View) getHost().getModel();
		EObject element = view.getElement();
		if (element == null || view.getDiagram() == null) {
			return;
		}
		for (Iterator<?> it = view.getDiagram().getChildren().iterator(); it.hasNext();) {
			View shortcut = (View) it.next();
			if (shortcut != view && shortcut.getElement() == element && shortcut.getEAnnotation("Shortcut") != null) { //$NON-NLS-1$
				cmd.add(getGEFWrapper(new DeleteCommand(getEditingDomain(), shortcut)));
			}
		}
	}

	/**
	 * The rules for links between states.
	 */
	public static class LinkConstraints {

		/**
		 * A transition may go from a state to any state of the same flow.
		 */
		public static boolean canExistTransition_4002(TransitionStateType source, TargetStateType target) {
			return source != null && target != null && source.eContainer() == target.eContainer();
		}
	}
}
