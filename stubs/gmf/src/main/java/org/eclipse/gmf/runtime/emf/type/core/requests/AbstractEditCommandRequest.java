/*
 * Holds a request's editing domain, label and name-keyed parameters; with no domain given, the
 * domain of the edit helper context is looked up.
 */
package org.eclipse.gmf.runtime.emf.type.core.requests;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;

/**
 * Stand-in for GMF's AbstractEditCommandRequest: editing domain, label and named parameters of a
 * request.
 */
public abstract class AbstractEditCommandRequest implements IEditCommandRequest {

	private final TransactionalEditingDomain editingDomain;

	private final String label;

	private final Map<String, Object> parameters = new HashMap<String, Object>();

	protected AbstractEditCommandRequest(TransactionalEditingDomain editingDomain, String label) {
		this.editingDomain = editingDomain;
		this.label = label;
	}

	/**
	 * @return the domain given, else the domain of the edit helper context
	 */
	public TransactionalEditingDomain getEditingDomain() {
		return editingDomain != null ? editingDomain : TransactionUtil.getEditingDomain(getEditHelperContext());
	}

	public String getLabel() {
		return label;
	}

	public Object getParameter(String name) {
		return parameters.get(name);
	}

	public void setParameter(String name, Object value) {
		parameters.put(name, value);
	}

	public Map getParameters() {
		return parameters;
	}

	@SuppressWarnings("unchecked")
	public void addParameters(Map parameters) {
		this.parameters.putAll(parameters);
	}
}
