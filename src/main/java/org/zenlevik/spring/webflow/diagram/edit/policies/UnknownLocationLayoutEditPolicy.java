package org.zenlevik.spring.webflow.diagram.edit.policies;

import java.util.List;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gmf.runtime.diagram.ui.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;

/**
 * The diagram's layout. Views created without a location (by the canonical refresh, or by a
 * creation that does not come from a tool) are placed in rows below the nodes already there,
 * instead of all at the origin.
 */
public class UnknownLocationLayoutEditPolicy extends XYLayoutEditPolicy {

	private static final int MARGIN = 20;

	private static final int COLUMNS = 4;

	private static final int COLUMN_WIDTH = 260;

	private static final int ROW_HEIGHT = 260;

	protected Command getCreateCommand(CreateRequest request) {
		if (request.getLocation() != null || !(request instanceof CreateViewRequest)) {
			return super.getCreateCommand(request);
		}
		int top = MARGIN;
		for (Object child : getHost().getChildren()) {
			top = Math.max(top, getBottom((GraphicalEditPart) child) + MARGIN);
		}
		List descriptors = ((CreateViewRequest) request).getViewDescriptors();
		Command command = null;
		for (int i = 0; i < descriptors.size(); i++) {
			CreateViewRequest located = new CreateViewRequest((CreateViewRequest.ViewDescriptor) descriptors.get(i));
			Point where = new Point(MARGIN + i % COLUMNS * COLUMN_WIDTH, top + i / COLUMNS * ROW_HEIGHT);
			// the constraint is worked out from an absolute location
			where.translate(getLayoutOrigin());
			getLayoutContainer().translateToParent(where);
			getLayoutContainer().translateToAbsolute(where);
			located.setLocation(where);
			Command next = super.getCreateCommand(located);
			command = command == null ? next : command.chain(next);
		}
		return command;
	}

	/**
	 * @return the lowest y of the child's node: its stored bounds, with its figure's preferred
	 *         height when no height is stored
	 */
	private int getBottom(GraphicalEditPart child) {
		View view = (View) child.getModel();
		if (!(view instanceof Node) || !(((Node) view).getLayoutConstraint() instanceof Bounds)) {
			return 0;
		}
		Bounds bounds = (Bounds) ((Node) view).getLayoutConstraint();
		int height = bounds.getHeight() > 0 ? bounds.getHeight() : child.getFigure().getPreferredSize().height;
		return bounds.getY() + height;
	}
}
