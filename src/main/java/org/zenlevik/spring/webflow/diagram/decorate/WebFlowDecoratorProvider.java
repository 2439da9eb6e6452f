/*
 * Installs the status and start-state decorators on spring-webflow diagram elements and keeps one
 * DecoratorManager per DiagramEditPart in a static map that every decorator uses. provides accepts
 * only CreateDecoratorsOperation targets whose view has the model ID "spring-webflow".
 * createDecorators then filters by edit part, view and editor before installing. Decorators
 * register and unregister through getDecoratorManager and removeDecoratorManager. The refresh
 * helpers gather decorators and redraw them later on the UI thread, inside an exclusive read on
 * the diagram's editing domain.
 */
package org.zenlevik.spring.webflow.diagram.decorate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gmf.runtime.common.core.service.AbstractProvider;
import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramEditDomain;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.CreateDecoratorsOperation;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecorator;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecoratorProvider;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecoratorTarget;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramEditor;
import org.zenlevik.spring.webflow.diagram.part.WebFlowVisualIDRegistry;

/**
 * 表示拡張ProviderAbstractProviderを継承する
 */
public class WebFlowDecoratorProvider extends AbstractProvider implements IDecoratorProvider {
	/** 表示拡張管理クラス */
	private static Map<DiagramEditPart, DecoratorManager> decoratorManagers = new HashMap<DiagramEditPart, DecoratorManager>();
	/** ステータスキー */
	private static final String STATUS_DECORATOR_KEY = "status";
	/** 開始ステップキー */
	private static final String START_STEP_DECORATOR_KEY = "start";

	/* (非 Javadoc)
	 * @see org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecoratorProvider#createDecorators(org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecoratorTarget)
	 */
	public void createDecorators(IDecoratorTarget decoratorTarget) {
		final EditPart editPart = (EditPart) decoratorTarget.getAdapter(EditPart.class);
		// Only graphical nodes and connections get decorators; any other edit part, or a null
		// adapter (instanceof is false for null), returns early.
		if (!(editPart instanceof GraphicalEditPart || editPart instanceof AbstractConnectionEditPart)) {
			return;
		}
		final Object model = editPart.getModel();
		if (model instanceof View) {
			final View view = (View) model;
			// 要素を持たないビュー（Edge以外）は対象外
			if (!(view instanceof Edge) && !view.isSetElement()) {
				return;
			}
		}
		final EditDomain editDomain = editPart.getViewer().getEditDomain();
		// A DiagramEditDomain is required because it is the only way here to reach the hosting
		// editor part.
		if (!(editDomain instanceof DiagramEditDomain)) {
			return;
		}
		final DiagramEditDomain diagramEditDomain = (DiagramEditDomain) editDomain;
		final IEditorPart editorPart = diagramEditDomain.getEditorPart();
		// Both decorators are installed only inside the WebFlow diagram editor; the two keys keep
		// them as separate entries on the same target.
		if (editorPart instanceof WebFlowDiagramEditor) {
			decoratorTarget.installDecorator(STATUS_DECORATOR_KEY, new StatusDecorator(decoratorTarget));
			decoratorTarget.installDecorator(START_STEP_DECORATOR_KEY, new StartStateDecorator(decoratorTarget));
		}
	}

	/* (非 Javadoc)
	 * @see org.eclipse.gmf.runtime.common.core.service.IProvider#provides(org.eclipse.gmf.runtime.common.core.service.IOperation)
	 */
	public boolean provides(final IOperation operation) {
		if (!(operation instanceof CreateDecoratorsOperation)) {
			return false;
		}
		final IDecoratorTarget decoratorTarget = ((CreateDecoratorsOperation) operation).getDecoratorTarget();
		final View view = (View) decoratorTarget.getAdapter(View.class);
		// The literal comes first, so a null model ID just yields false.
		if (view != null && "spring-webflow".equals(WebFlowVisualIDRegistry.getModelID(view))) {
			return true;
		}
		return false;
	}

	/**
	 * 表示拡張管理クラスを取得する
	 * @param diagramEditPart 対象
	 * @param createFlag 新規作成フラグ
	 * @return 表示拡張管理クラス
	 */
	public static DecoratorManager getDecoratorManager(DiagramEditPart diagramEditPart, boolean createFlag) {
		DecoratorManager decoratorManager = decoratorManagers.get(diagramEditPart);
		// With createFlag false and no entry, the result is null, so such callers must check it;
		// with true, a new manager is stored and returned.
		if (decoratorManager == null && createFlag) {
			decoratorManager = new DecoratorManager(diagramEditPart);
			decoratorManagers.put(diagramEditPart, decoratorManager);
		}
		return decoratorManager;
	}

	/**
	 * 表示拡張管理クラスを削除する
	 * @param diagramEditPart 対象
	 */
	public static void removeDecoratorManager(DiagramEditPart diagramEditPart) {
		decoratorManagers.remove(diagramEditPart);
	}

	/**
	 * modelに対して表示拡張を作成する
	 * @param diagramEditPart
	 * @param transitionableModel TransitionableModel
	 * @param viewId ビューID
	 */
	public static void decorateStartStep(DiagramEditPart diagramEditPart, EObject transitionableModel, String viewId) {
		final List<IDecorator> decorators = new ArrayList<IDecorator>();
		final DecoratorManager decoratorManager = decoratorManagers.get(diagramEditPart);
		if (decoratorManager == null) {
			return;
		}
		// The decorator currently recorded for transitionableModel is collected before its record
		// is cleared, so it is refreshed together with the decorator found under viewId.
		final IDecorator decorator = decoratorManager.getStartDecorator(transitionableModel);
		if (decorator != null) {
			decorators.add(decorator);
		}
		decoratorManager.setStartDecorator(transitionableModel, null);
		final IDecorator startDecorator = decoratorManager.getStartDecorator(viewId);
		if (startDecorator != null) {
			decorators.add(startDecorator);
		}
		// When neither lookup found a decorator, no refresh is scheduled.
		if (decorators.isEmpty()) {
			return;
		}
		refreshDecorators(diagramEditPart, decorators);
	}

	/**
	 * 表示拡張管理クラスをリフレッシュする
	 * @param decoratorManager 対象
	 */
	public static void refreshDecorators(DecoratorManager decoratorManager) {
		final List<IDecorator> decorators = new ArrayList<IDecorator>();
		if (decoratorManager == null) {
			return;
		}
		// Every per-view list is flattened into one list, so a single asynchronous pass refreshes
		// all decorators of the diagram.
		final Collection<List<IDecorator>> collection = decoratorManager.getDecorators();
		for (List<IDecorator> list : collection) {
			decorators.addAll(list);
		}
		refreshDecorators(decoratorManager.getDiagramEditPart(), decorators);
	}

	/**
	 * 表示拡張をリフレッシュする
	 * @param decorators 表示拡張リスト
	 */
	public static void refreshDecorators(final DiagramEditPart diagramEditPart, final List<IDecorator> decorators) {
		if (decorators == null || decorators.isEmpty() || diagramEditPart == null) {
			return;
		}
		// The diagram is read on the caller's thread; the runnable captures it and the list and
		// iterates the list as it stands when the runnable runs.
		final Diagram diagram = diagramEditPart.getDiagramView();
		// asyncExec queues the work on the UI thread and returns at once, so callers are not
		// blocked by the refresh.
		PlatformUI.getWorkbench().getDisplay().asyncExec(
			new Runnable() {
				@Override
				public void run() {
					try {
						// runExclusive gives the decorators read access to the model while they
						// refresh; any failure is logged and not rethrown.
						TransactionUtil.getEditingDomain(diagram).runExclusive(
							new Runnable() {
								@Override
								public void run() {
									for (Iterator<IDecorator> iter = decorators.iterator(); iter.hasNext();) {
										final IDecorator decorator = iter.next();
										decorator.refresh();
									}
								}
							});
					} catch (Exception e) {
						WebFlowDiagramEditorPlugin.getInstance().logError("Decorator refresh failure", e);
					}
				}
			});
	}
}
