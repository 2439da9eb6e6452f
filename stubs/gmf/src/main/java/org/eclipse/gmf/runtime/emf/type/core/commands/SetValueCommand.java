package org.eclipse.gmf.runtime.emf.type.core.commands;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.type.core.requests.SetRequest;

/**
 * Stand-in for GMF's SetValueCommand: sets the request's feature of the element to the value. A
 * list feature gets a collection value as its new contents, any other value added.
 */
public class SetValueCommand extends EditElementCommand {

	public SetValueCommand(SetRequest request) {
		super(request.getLabel(), request.getElementToEdit(), request);
	}

	public boolean canExecute() {
		return super.canExecute() && ((SetRequest) getRequest()).getFeature().isChangeable();
	}

	@SuppressWarnings("unchecked")
	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		SetRequest request = (SetRequest) getRequest();
		EStructuralFeature feature = request.getFeature();
		Object value = request.getValue();
		if (!feature.isMany()) {
			getElementToEdit().eSet(feature, value);
		} else if (value instanceof Collection) {
			List<Object> values = (List<Object>) getElementToEdit().eGet(feature);
			values.clear();
			values.addAll((Collection<Object>) value);
		} else {
			((List<Object>) getElementToEdit().eGet(feature)).add(value);
		}
		return CommandResult.newOKCommandResult();
	}
}
