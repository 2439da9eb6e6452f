package org.zenlevik.spring.webflow.diagram.part;

import java.util.Map;

import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.ResourceSetListener;
import org.eclipse.emf.transaction.ResourceSetListenerImpl;
import org.eclipse.emf.transaction.Transaction;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.ui.parts.DiagramDocumentEditor;
import org.eclipse.gmf.runtime.emf.core.GMFEditingDomainFactory;
import org.zenlevik.spring.webflow.WebflowPackage;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowEditPartFactory;
import org.zenlevik.spring.webflow.diagram.util.ServiceNodeUtil;

/**
 * The web flow diagram editor. It loads a diagram file and the flow definition it shows, draws
 * the states either in detail (containers with their compartments) or as an overview (every
 * state an image node), and offers the states and connections of the web flow palette entries.
 */
public class WebFlowDiagramEditor extends DiagramDocumentEditor {

	public static final String ID = "org.zenlevik.spring.webflow.diagram.part.SpringwebflowDiagramEditorID"; //$NON-NLS-1$

	private static final String DETAIL = "detail"; //$NON-NLS-1$

	private String viewMode = DETAIL;

	/**
	 * Refreshes the service nodes once a change to the flow, which may add, edit or remove an
	 * evaluate, is committed.
	 */
	private final ResourceSetListener serviceRefresher = new ResourceSetListenerImpl() {

		public boolean isPostcommitOnly() {
			return true;
		}

		public void resourceSetChanged(ResourceSetChangeEvent event) {
			// undo and redo restore the service nodes as they were; a refresh there would end the redo history
			if (Boolean.TRUE.equals(event.getTransaction().getOptions().get(Transaction.OPTION_IS_UNDO_REDO_TRANSACTION))) {
				return;
			}
			for (Object notification : event.getNotifications()) {
				Object notifier = ((Notification) notification).getNotifier();
				if (notifier instanceof EObject && ((EObject) notifier).eClass().getEPackage() == WebflowPackage.eINSTANCE) {
					getSite().getShell().getDisplay().asyncExec(new Runnable() {
						public void run() {
							if (getGraphicalViewer().getControl() != null && !getGraphicalViewer().getControl().isDisposed()) {
								ServiceNodeUtil.refreshServices(getDiagramEditPart(), true);
							}
						}
					});
					return;
				}
			}
		}
	};

	/**
	 * Flow definitions are read with the flow content type, whatever their name.
	 */
	protected TransactionalEditingDomain createEditingDomain() {
		ContentTypeAdapterFactoryEditingDomainResourceSet resourceSet = new ContentTypeAdapterFactoryEditingDomainResourceSet();
		TransactionalEditingDomain domain = GMFEditingDomainFactory.INSTANCE.createEditingDomain(resourceSet,
				OperationHistoryFactory.getOperationHistory());
		resourceSet.setEditingDomain(domain);
		return domain;
	}

	protected Map getSaveOptions() {
		return WebFlowDiagramEditorUtil.getSaveOptions();
	}

	protected PreferencesHint getPreferencesHint() {
		return WebFlowDiagramEditorPlugin.DIAGRAM_PREFERENCES_HINT;
	}

	protected PaletteRoot createPaletteRoot(PaletteRoot existingPaletteRoot) {
		PaletteRoot root = super.createPaletteRoot(existingPaletteRoot);
		new WebFlowPaletteFactory().fillPalette(root);
		return root;
	}

	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		getGraphicalViewer().setEditPartFactory(new WebFlowEditPartFactory());
	}

	/**
	 * Shows the diagram, then the services its evaluations call, and follows them from then on.
	 */
	protected void initializeGraphicalViewer() {
		super.initializeGraphicalViewer();
		ServiceNodeUtil.refreshServices(getDiagramEditPart(), true);
		getEditingDomain().addResourceSetListener(serviceRefresher);
	}

	public void dispose() {
		getEditingDomain().removeResourceSetListener(serviceRefresher);
		super.dispose();
	}

	/**
	 * @param mode
	 *            "detail" or "overview"; the parts take it when they are next made
	 */
	public void setViewMode(String mode) {
		viewMode = mode;
	}

	public boolean isDetailView() {
		return DETAIL.equals(viewMode);
	}
}
