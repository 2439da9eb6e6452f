/*
 * Moves one end of a Transition. REORIENT_SOURCE moves the transition from the old state's
 * transition list to the new state's list. REORIENT_TARGET points its target state at the new
 * element. canExecute requires the edited element to be a Transition, both ends to have the type
 * that direction needs, and LinkConstraints.canExistTransition_4002 to allow the resulting pair.
 * doExecuteWithResult checks all of this again before changing anything.
 */
package org.zenlevik.spring.webflow.diagram.edit.commands;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.common.core.command.CommandResult;
import org.eclipse.gmf.runtime.emf.type.core.commands.EditElementCommand;
import org.eclipse.gmf.runtime.emf.type.core.requests.ReorientRelationshipRequest;
import org.zenlevik.spring.webflow.TargetStateType;
import org.zenlevik.spring.webflow.Transition;
import org.zenlevik.spring.webflow.TransitionStateType;
import org.zenlevik.spring.webflow.diagram.edit.policies.SpringwebflowBaseItemSemanticEditPolicy;
import org.zenlevik.spring.webflow.util.TargetStateUtils;

/**
 * 接続変更
 */
public class ConnectionReorientCommand extends EditElementCommand {
	/** 変更方向 */
	private final int reorientDirection;
	/** 変更元端点 */
	private final EObject oldEnd;
	/** 変更先端点 */
	private final EObject newEnd;

	/**
	 * コンストラクタ
	 * @param request 対象リクエスト
	 */
	public ConnectionReorientCommand(ReorientRelationshipRequest request) {
		super(request.getLabel(), request.getRelationship(), request);
		reorientDirection = request.getDirection();
		oldEnd = request.getOldRelationshipEnd();
		newEnd = request.getNewRelationshipEnd();
	}

	/* (非 Javadoc)
	 * @see org.eclipse.gmf.runtime.emf.type.core.commands.EditElementCommand#canExecute()
	 */
	public boolean canExecute() {
		if (!(getElementToEdit() instanceof Transition)) {
			return false;
		}
		if (reorientDirection == ReorientRelationshipRequest.REORIENT_SOURCE) {
			return canReorientSource();
		}
		if (reorientDirection == ReorientRelationshipRequest.REORIENT_TARGET) {
			return canReorientTarget();
		}
		// Any direction value other than the two reorient constants is refused.
		return false;
	}

	/**
	 * ソースを変更できるかどうか判定する
	 * @return 判定結果
	 */
	protected boolean canReorientSource() {
		if (!(oldEnd instanceof TransitionStateType && newEnd instanceof TransitionStateType)) {
			return false;
		}
		// Only the source moves, so the constraint is checked for the new source paired with the
		// transition's existing target.
		TargetStateType target = getLink().getTargetState();
		return SpringwebflowBaseItemSemanticEditPolicy.LinkConstraints.canExistTransition_4002(getNewSource(), target);
	}

	/**
	 * ターゲットを変更できるかどうか判定する
	 * @return 判定結果
	 */
	protected boolean canReorientTarget() {
		if (!(oldEnd instanceof TargetStateType && newEnd instanceof TargetStateType)) {
			return false;
		}
		// The current source is taken to be the transition's container; a transition not contained
		// in a TransitionStateType cannot be retargeted.
		if (!(getLink().eContainer() instanceof TransitionStateType)) {
			return false;
		}
		TransitionStateType source = (TransitionStateType) getLink().eContainer();
		return SpringwebflowBaseItemSemanticEditPolicy.LinkConstraints.canExistTransition_4002(source, getNewTarget());
	}

	/* (非 Javadoc)
	 * @see org.eclipse.gmf.runtime.emf.type.core.commands.EditElementCommand#doExecuteWithResult(org.eclipse.core.runtime.IProgressMonitor, org.eclipse.core.runtime.IAdaptable)
	 */
	protected CommandResult doExecuteWithResult(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
		if (!canExecute()) {
			throw new ExecutionException("Invalid arguments in reorient link command");
		}
		if (reorientDirection == ReorientRelationshipRequest.REORIENT_SOURCE) {
			return reorientSource();
		}
		if (reorientDirection == ReorientRelationshipRequest.REORIENT_TARGET) {
			return reorientTarget();
		}
		// canExecute accepts only the two directions above, so execution reaches here only if that
		// check and this dispatch disagree.
		throw new IllegalStateException();
	}

	/**
	 * ソースを変更する
	 * @return 変更結果
	 * @throws ExecutionException
	 */
	protected CommandResult reorientSource() throws ExecutionException {
		// Removing before adding moves the transition between the two lists; if old and new source
		// are the same state, it ends up re-added to that state's list.
		TargetStateUtils.getTransitions(getOldSource()).remove(getLink());
		TargetStateUtils.getTransitions(getNewSource()).add(getLink());
		return CommandResult.newOKCommandResult(getLink());
	}

	/**
	 * ターゲットを変更する
	 * @return 変更結果
	 * @throws ExecutionException
	 */
	protected CommandResult reorientTarget() throws ExecutionException {
		// Only the target reference changes; the transition stays in its source state's list.
		getLink().setTargetState(getNewTarget());
		return CommandResult.newOKCommandResult(getLink());
	}

	/**
	 * Transitionを取得する
	 * @return Transition
	 */
	protected Transition getLink() {
		return (Transition) getElementToEdit();
	}

	/**
	 * 変更元ソースを取得する
	 * @return 変更元ソース
	 */
	protected TransitionStateType getOldSource() {
		// The casts in these accessors hold only after canReorientSource or canReorientTarget has
		// checked the end types.
		return (TransitionStateType) oldEnd;
	}

	/**
	 * 変更後ソースを取得する
	 * @return 変更後ソース
	 */
	protected TransitionStateType getNewSource() {
		return (TransitionStateType) newEnd;
	}

	/**
	 * 変更元ターゲットを取得する
	 * @return 変更元ターゲット
	 */
	protected TargetStateType getOldTarget() {
		return (TargetStateType) oldEnd;
	}

	/**
	 * 変更先ターゲットを取得する
	 * @return 変更先ターゲット
	 */
	protected TargetStateType getNewTarget() {
		return (TargetStateType) newEnd;
	}
}
