package org.eclipse.gmf.runtime.emf.commands.core.commands;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.emf.commands.core.command.AbstractTransactionalCommand;

/**
 * Stand-in for GMF's DuplicateEObjectsCommand: copies the objects (with their contents) next to
 * the originals, in the same containment list or resource, and fills the given map from every
 * original to its copy. An object held in a single-valued containment is not placed.
 */
public abstract class DuplicateEObjectsCommand extends AbstractTransactionalCommand {

	private final List objectsToBeDuplicated;

	private final Map allDuplicatedObjectsMap;

	public DuplicateEObjectsCommand(TransactionalEditingDomain domain, String label, List objectsToBeDuplicated, Map allDuplicatedObjectsMap) {
		super(domain, label, null);
		this.objectsToBeDuplicated = objectsToBeDuplicated;
		this.allDuplicatedObjectsMap = allDuplicatedObjectsMap;
	}

	public boolean canExecute() {
		return !objectsToBeDuplicated.isEmpty();
	}

	@SuppressWarnings("unchecked")
	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) {
		EcoreUtil.Copier copier = new EcoreUtil.Copier();
		Collection<EObject> copies = copier.copyAll(objectsToBeDuplicated);
		copier.copyReferences();
		Iterator<EObject> copy = copies.iterator();
		for (Iterator it = objectsToBeDuplicated.iterator(); it.hasNext();) {
			EObject original = (EObject) it.next();
			EObject duplicate = copy.next();
			EReference feature = original.eContainmentFeature();
			if (feature != null && feature.isMany()) {
				((List<EObject>) original.eContainer().eGet(feature)).add(duplicate);
			} else if (feature == null && original.eResource() != null) {
				original.eResource().getContents().add(duplicate);
			}
		}
		allDuplicatedObjectsMap.putAll(copier);
		return CommandResult.newOKCommandResult(copies);
	}
}
