package org.eclipse.gmf.runtime.emf.core;

import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.WorkspaceEditingDomainFactory;
import org.eclipse.gmf.runtime.emf.core.util.CrossReferenceAdapter;

/**
 * Stand-in for GMF's GMFEditingDomainFactory: a workspace editing domain factory whose domains
 * have a {@link CrossReferenceAdapter} on their resource set.
 */
public class GMFEditingDomainFactory extends WorkspaceEditingDomainFactory {

	public static final GMFEditingDomainFactory INSTANCE = new GMFEditingDomainFactory();

	public TransactionalEditingDomain createEditingDomain(IOperationHistory history) {
		return addCrossReferenceAdapter(super.createEditingDomain(history));
	}

	public TransactionalEditingDomain createEditingDomain(ResourceSet rset, IOperationHistory history) {
		return addCrossReferenceAdapter(super.createEditingDomain(rset, history));
	}

	private TransactionalEditingDomain addCrossReferenceAdapter(TransactionalEditingDomain domain) {
		ResourceSet resourceSet = domain.getResourceSet();
		if (CrossReferenceAdapter.getExistingCrossReferenceAdapter(resourceSet) == null) {
			resourceSet.eAdapters().add(new CrossReferenceAdapter());
		}
		return domain;
	}
}
