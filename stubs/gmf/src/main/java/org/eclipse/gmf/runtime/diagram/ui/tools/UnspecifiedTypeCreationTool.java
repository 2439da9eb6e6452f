package org.eclipse.gmf.runtime.diagram.ui.tools;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.tools.CreationTool;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramRootEditPart;
import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramCommandStack;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateUnspecifiedTypeRequest;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Stand-in for GMF's UnspecifiedTypeCreationTool: a palette tool creating an element of one of
 * its element types, with its view, where the user clicks; the new part is then selected and
 * its text edited in place.
 */
public class UnspecifiedTypeCreationTool extends CreationTool {

	private final List elementTypes;

	public UnspecifiedTypeCreationTool(List elementTypes) {
		this.elementTypes = elementTypes;
	}

	protected Request createTargetRequest() {
		EditPartViewer viewer = getCurrentViewer();
		return new CreateUnspecifiedTypeRequest(elementTypes, viewer != null && viewer.getRootEditPart() instanceof DiagramRootEditPart
				? ((DiagramRootEditPart) viewer.getRootEditPart()).getPreferencesHint() : null);
	}

	protected void performCreation(int button) {
		Command command = getCurrentCommand();
		EditPartViewer viewer = getCurrentViewer();
		executeCurrentCommand();
		List<EditPart> created = new ArrayList<EditPart>();
		for (Object value : DiagramCommandStack.getReturnValues(command)) {
			Object part = value instanceof IAdaptable ? viewer.getEditPartRegistry().get(((IAdaptable) value).getAdapter(View.class)) : null;
			if (part != null) {
				created.add((EditPart) part);
			}
		}
		if (!created.isEmpty()) {
			viewer.setSelection(new StructuredSelection(created));
			viewer.reveal(created.get(0));
			created.get(0).performRequest(new Request(RequestConstants.REQ_DIRECT_EDIT));
		}
	}
}
