package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's XYLayoutEditPolicy: children are placed at the bounds stored in their views.
 * Moving or resizing a child sets its view's bounds; views created at a location get their
 * bounds there (several views a little apart). A creation without a location is left where the
 * view factory put it.
 */
public class XYLayoutEditPolicy extends org.eclipse.gef.editpolicies.XYLayoutEditPolicy {

	protected Command getCreateCommand(CreateRequest request) {
		if (!(request instanceof CreateViewRequest) || request.getLocation() == null) {
			return null;
		}
		Rectangle bounds = ((Rectangle) getConstraintFor(request)).getCopy();
		if (request.getSize() == null) {
			bounds.setSize(-1, -1);
		}
		Command command = null;
		for (Object descriptor : ((CreateViewRequest) request).getViewDescriptors()) {
			Command next = new ICommandProxy(new SetBoundsCommand((IAdaptable) descriptor, bounds.getCopy(), false));
			command = command == null ? next : command.chain(next);
			bounds.translate(10, 10);
		}
		return command;
	}

	/**
	 * A move keeps the stored size, so a shape sized by its contents still is.
	 */
	protected Command createChangeConstraintCommand(ChangeBoundsRequest request, EditPart child, Object constraint) {
		return new ICommandProxy(new SetBoundsCommand(child, (Rectangle) constraint, request.getSizeDelta().equals(0, 0)));
	}

	protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
		return new ICommandProxy(new SetBoundsCommand(child, (Rectangle) constraint, false));
	}

	/**
	 * Sets the bounds of the view the adaptable stands for, once the command runs.
	 */
	private class SetBoundsCommand extends AbstractTransactionalCommand {

		private final IAdaptable view;

		private final Rectangle bounds;

		private final boolean keepSize;

		SetBoundsCommand(IAdaptable view, Rectangle bounds, boolean keepSize) {
			super(((IGraphicalEditPart) getHost()).getEditingDomain(), "Set Bounds", null); //$NON-NLS-1$
			this.view = view;
			this.bounds = bounds;
			this.keepSize = keepSize;
		}

		protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) {
			Node node = (Node) view.getAdapter(View.class);
			if (!(node.getLayoutConstraint() instanceof Bounds)) {
				node.setLayoutConstraint(NotationFactory.eINSTANCE.createBounds());
			}
			Bounds target = (Bounds) node.getLayoutConstraint();
			target.setX(bounds.x);
			target.setY(bounds.y);
			if (!keepSize) {
				target.setWidth(bounds.width);
				target.setHeight(bounds.height);
			}
			return CommandResult.newOKCommandResult();
		}
	}
}
