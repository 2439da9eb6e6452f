package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Stand-in for GMF's GetEditContextRequest: asks where another request should take place. The
 * edit helper of the type being created (or of the other request's context) answers; its advice
 * may replace the edit context while the command is built, and the command returns it.
 */
public class GetEditContextRequest extends AbstractEditCommandRequest {

	private final IEditCommandRequest editCommandRequest;

	private Object editContext;

	public GetEditContextRequest(TransactionalEditingDomain editingDomain, IEditCommandRequest editCommandRequest, Object editContext) {
		super(editingDomain, "Get edit context"); //$NON-NLS-1$
		this.editCommandRequest = editCommandRequest;
		this.editContext = editContext;
	}

	public IEditCommandRequest getEditCommandRequest() {
		return editCommandRequest;
	}

	public Object getEditContext() {
		return editContext;
	}

	public void setEditContext(Object editContext) {
		this.editContext = editContext;
	}

	/**
	 * @return the element type of a create request, else the other request's context
	 */
	public Object getEditHelperContext() {
		if (editCommandRequest instanceof CreateElementRequest) {
			return ((CreateElementRequest) editCommandRequest).getElementType();
		}
		return editCommandRequest.getEditHelperContext();
	}
}
