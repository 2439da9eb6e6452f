package org.eclipse.gmf.runtime.emf.type.core.requests;

import java.util.Map;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Stand-in for GMF's IEditCommandRequest: a request to edit the model, answered by the edit
 * helper of the element type found for its edit helper context.
 */
public interface IEditCommandRequest {

	TransactionalEditingDomain getEditingDomain();

	/**
	 * @return the element or element type whose edit helper and advice answer the request
	 */
	Object getEditHelperContext();

	String getLabel();

	Object getParameter(String name);

	void setParameter(String name, Object value);

	Map getParameters();

	void addParameters(Map parameters);
}
