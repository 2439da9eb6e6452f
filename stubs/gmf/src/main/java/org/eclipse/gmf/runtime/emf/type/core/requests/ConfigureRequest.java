package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

/**
 * Stand-in for GMF's ConfigureRequest: configure a new element as its type requires; the type is
 * the edit helper context.
 */
public class ConfigureRequest extends AbstractEditCommandRequest {

	private final EObject elementToConfigure;

	private final IElementType typeToConfigure;

	public ConfigureRequest(TransactionalEditingDomain editingDomain, EObject elementToConfigure, IElementType typeToConfigure) {
		super(editingDomain, "Configure"); //$NON-NLS-1$
		this.elementToConfigure = elementToConfigure;
		this.typeToConfigure = typeToConfigure;
	}

	public EObject getElementToConfigure() {
		return elementToConfigure;
	}

	public Object getEditHelperContext() {
		return typeToConfigure;
	}
}
