/*
 * Base for diagram decorators that register themselves, keyed by the notation view's ID string,
 * with a per-diagram DecoratorManager kept by WebFlowDecoratorProvider. The constructor reads the
 * view ID once, inside an exclusive read on the view's editing domain. activate then adds the
 * decorator to that diagram's manager, creating the manager if needed. deactivate removes the
 * decorator and drops the manager once it is empty. The diagram edit part is looked up lazily from
 * the target's edit part and cached for later calls.
 */
package org.zenlevik.spring.webflow.diagram.decorate;

import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.AbstractDecorator;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecoratorTarget;
import org.eclipse.gmf.runtime.notation.View;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramEditorUtil;

/**
 * 表示拡張のベースクラス
 */
public abstract class WebFlowDecorator extends AbstractDecorator {

	/** 対象ビューID */
	private String viewId;
	/** ダイアグラム EditPart */
	private DiagramEditPart diagramEditPart;

	/**
	 * コンストラクタ
	 * @param decoratorTarget 対象
	 */
	public WebFlowDecorator(final IDecoratorTarget decoratorTarget) {
		super(decoratorTarget);
		try {
			// If the target has no View, viewId stays null; any exception is logged and also
			// leaves viewId null, which turns activate and deactivate into early returns.
			final View view = (View) getDecoratorTarget().getAdapter(View.class);
			// ビューIDの取得はexclusiveで実行する
			TransactionUtil.getEditingDomain(view).runExclusive(new Runnable() {
				@Override
				public void run() {
					viewId = view != null ? ViewUtil.getIdStr(view) : null;
				}
			});
		} catch (Exception e) {
			WebFlowDiagramEditorPlugin.getInstance().logError("ViewID access failure", e);
		}
	}

	/* (非 Javadoc)
	 * @see org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecorator#activate()
	 */
	@Override
	public void activate() {
		if (viewId == null) {
			return;
		}
		final DiagramEditPart diagramEditPart = getDiagramEditPart();
		if (diagramEditPart == null) {
			return;
		}
		// createFlag true, so the first decorator activated on a diagram creates and stores that
		// diagram's manager.
		final DecoratorManager decoratorManager = WebFlowDecoratorProvider.getDecoratorManager(diagramEditPart, true);
		decoratorManager.addDecorator(viewId, this);
	}

	/* (非 Javadoc)
	 * @see org.eclipse.gmf.runtime.diagram.ui.services.decorator.AbstractDecorator#deactivate()
	 */
	@Override
	public void deactivate() {
		if (viewId == null) {
			return;
		}
		final DiagramEditPart diagramEditPart = getDiagramEditPart();
		if (diagramEditPart == null) {
			return;
		}
		// createFlag false, so deactivating never creates a manager only to remove from it; a
		// missing manager just ends the call.
		final DecoratorManager decoratorManager = WebFlowDecoratorProvider.getDecoratorManager(diagramEditPart, false);
		if (decoratorManager == null) {
			return;
		}
		decoratorManager.removeDecorator(viewId, this);
		// Once the last decorator of a diagram is gone, its entry leaves the static map, so the
		// map holds no manager for that diagram.
		if (decoratorManager.isEmpty()) {
			WebFlowDecoratorProvider.removeDecoratorManager(diagramEditPart);
		}
		super.deactivate();
	}

	/**
	 * ダイアグラム編集EditPartを取得する
	 * @return ダイアグラム編集EditPart
	 */
	protected DiagramEditPart getDiagramEditPart() {
		// Only a found diagram edit part is cached; a null result is not stored, so the next call
		// looks it up again.
		if (diagramEditPart == null) {
			final EditPart editPart = (EditPart) getDecoratorTarget().getAdapter(EditPart.class);
			if (editPart == null) {
				return null;
			}
			diagramEditPart = WebFlowDiagramEditorUtil.getDiagramEditPart(editPart);
			if (diagramEditPart == null) {
				return null;
			}
		}
		return diagramEditPart;
	}
}
