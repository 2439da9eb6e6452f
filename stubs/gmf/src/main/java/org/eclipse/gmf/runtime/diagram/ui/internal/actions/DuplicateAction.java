package org.eclipse.gmf.runtime.diagram.ui.internal.actions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.diagram.ui.requests.EditCommandRequestWrapper;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.emf.type.core.requests.DuplicateElementsRequest;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Stand-in for GMF's Duplicate action of the diagram editor: asks the diagram edit part, and so
 * the diagram's semantic edit policy, for the command that duplicates the elements of the
 * selected shapes (a {@link DuplicateElementsRequest}) and runs it on the editor's command stack,
 * with the creation of the copies' views, of the types of their originals' views, so that undo
 * takes both away.
 */
public class DuplicateAction extends SelectionAction {

	public static final String ID = "duplicateAction"; //$NON-NLS-1$

	public DuplicateAction(IWorkbenchPart part) {
		super(part);
		setId(ID);
		setText("D&uplicate"); //$NON-NLS-1$
	}

	protected boolean calculateEnabled() {
		Command command = createDuplicateCommand();
		return command != null && command.canExecute();
	}

	public void run() {
		execute(createDuplicateCommand());
	}

	/**
	 * @return the diagram's duplicate command for the elements of the selected shapes, or null
	 *         when no shape with an element of its own is selected. A selected label or
	 *         compartment, which shows its shape's element, stands for the shape.
	 */
	private Command createDuplicateCommand() {
		List<EObject> elements = new ArrayList<EObject>();
		final Map<EObject, String> types = new HashMap<EObject, String>();
		DiagramEditPart diagramPart = null;
		for (Object selected : getSelectedObjects()) {
			// the workbench selection of another view holds no edit parts
			if (!(selected instanceof EditPart)) {
				continue;
			}
			EditPart shape = (EditPart) selected;
			while (shape.getParent() != null && !(shape.getParent() instanceof DiagramEditPart)) {
				shape = shape.getParent();
			}
			EObject element = shape.getParent() != null && ((IGraphicalEditPart) shape).getNotationView().isSetElement()
					? ((IGraphicalEditPart) shape).resolveSemanticElement() : null;
			if (element != null && element == ((IGraphicalEditPart) selected).resolveSemanticElement() && !elements.contains(element)) {
				diagramPart = (DiagramEditPart) shape.getParent();
				elements.add(element);
				types.put(element, ((View) shape.getModel()).getType());
			}
		}
		if (diagramPart == null) {
			return null;
		}
		final DiagramEditPart diagram = diagramPart;
		final DuplicateElementsRequest request = new DuplicateElementsRequest(diagram.getEditingDomain(), elements);
		Command duplicate = diagram.getCommand(new EditCommandRequestWrapper(request));
		return duplicate == null ? null : duplicate.chain(new Command() {

			public void execute() {
				List<CreateViewRequest.ViewDescriptor> views = new ArrayList<CreateViewRequest.ViewDescriptor>();
				for (Object element : request.getElementsToBeDuplicated()) {
					views.add(new CreateViewRequest.ViewDescriptor(new EObjectAdapter((EObject) request.getAllDuplicatedElementsMap()
							.get(element)), Node.class, types.get(element), diagram.getDiagramPreferencesHint()));
				}
				diagram.getCommand(new CreateViewRequest(views)).execute();
			}
		});
	}
}
