package org.eclipse.gmf.runtime.emf.type.core.requests;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Stand-in for GMF's ReorientRelationshipRequest (with its superclass ReorientRequest): move the
 * source or the target end of a relationship from one element to another.
 */
public class ReorientRelationshipRequest extends AbstractEditCommandRequest {

	public static final int REORIENT_SOURCE = 1;

	public static final int REORIENT_TARGET = 2;

	private final EObject relationship;

	private final EObject newRelationshipEnd;

	private final EObject oldRelationshipEnd;

	private final int direction;

	public ReorientRelationshipRequest(TransactionalEditingDomain editingDomain, EObject relationship, EObject newRelationshipEnd,
		EObject oldRelationshipEnd, int direction) {
		super(editingDomain, "Reorient"); //$NON-NLS-1$
		this.relationship = relationship;
		this.newRelationshipEnd = newRelationshipEnd;
		this.oldRelationshipEnd = oldRelationshipEnd;
		this.direction = direction;
	}

	public EObject getRelationship() {
		return relationship;
	}

	public EObject getNewRelationshipEnd() {
		return newRelationshipEnd;
	}

	public EObject getOldRelationshipEnd() {
		return oldRelationshipEnd;
	}

	/**
	 * @return {@link #REORIENT_SOURCE} or {@link #REORIENT_TARGET}
	 */
	public int getDirection() {
		return direction;
	}

	public Object getEditHelperContext() {
		return relationship;
	}
}
