package org.eclipse.gmf.runtime.diagram.core.edithelpers;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;

/**
 * Stand-in for GMF's CreateElementRequestAdapter: adapts a create request to
 * the request itself, its element type and, once created, the new element.
 */
public class CreateElementRequestAdapter implements IAdaptable {

	private final CreateElementRequest request;

	public CreateElementRequestAdapter(CreateElementRequest request) {
		this.request = request;
	}

	public Object getAdapter(Class adapter) {
		if (adapter.isInstance(request)) {
			return request;
		}
		if (adapter.isInstance(request.getElementType())) {
			return request.getElementType();
		}
		EObject element = request.getNewElement();
		return adapter.isInstance(element) ? element : null;
	}
}
