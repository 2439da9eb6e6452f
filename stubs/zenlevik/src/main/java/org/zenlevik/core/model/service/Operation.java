package org.zenlevik.core.model.service;

import org.eclipse.emf.common.util.EList;
import org.zenlevik.core.model.Core;

/**
 * Stand-in for the maker's service operation.
 */
public interface Operation extends Core {

	/**
	 * @return the inputs, VariableDeclarations
	 */
	@SuppressWarnings("rawtypes")
	EList getInputs();

	/**
	 * @return the outputs, Outputs
	 */
	@SuppressWarnings("rawtypes")
	EList getOutputs();
}
