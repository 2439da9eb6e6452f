/*
 * Both lists are read by feature name from CoreModelPackage.
 */
package org.zenlevik.core.model.impl;

import org.eclipse.emf.common.util.EList;
import org.zenlevik.core.model.service.Operation;

/**
 * Stand-in for the maker's operation implementation, stored as
 * models/service/name/.properties.swoperation.
 */
public class OperationImpl extends CoreImpl implements Operation {

	public OperationImpl() {
		super(CoreModelPackage.OPERATION);
	}

	@SuppressWarnings("rawtypes")
	public EList getInputs() {
		return (EList) get("inputs");
	}

	@SuppressWarnings("rawtypes")
	public EList getOutputs() {
		return (EList) get("outputs");
	}
}
