package org.zenlevik.spring.webflow.diagram.contentassist;

import org.eclipse.emf.ecore.EObject;

/**
 * Normalized representation of a Variable to cope with slight differences
 * in underlying model.
 */
public class VariableAdapter {
	private String variableName;
	private String variableType;
	private EObject model;
	
	public VariableAdapter (EObject model) {
		this.model = model;
	}
	
	/**
	 * Only this constructor sets the name and type. The accessors that read the name need it,
	 * since the model-only constructor leaves it null.
	 */
	public VariableAdapter (String variableName, String variableType) {
		this.variableName = variableName;
		this.variableType = variableType;
	}
	
	public String getScope () {
		// Assume variable names follows "scope.name" format.  If not, scope is null
		if (variableName.indexOf(".") != -1) {
			// Splits at the first dot, e.g. "flowScope.order.id" gives scope "flowScope" and name
			// "order.id".
			return variableName.substring(0, variableName.indexOf("."));
		} else {
			return null;
		}
	}
	
	public String getVariableName () {
		// Assume variable names follows "scope.name" format.  If so, return just the name part
		if (variableName.indexOf(".") != -1) {
			return variableName.substring( variableName.indexOf(".") + 1);
		} else {
			return variableName;
		}		
	}
	
	public String getScopedVariableName () {
		return variableName;
	}
	
	public String getVariableType () {
		return variableType;
	}
}
