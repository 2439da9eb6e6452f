package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.transaction.Transaction;
import org.eclipse.emf.workspace.AbstractEMFOperation;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;
import org.eclipse.gmf.runtime.diagram.core.commands.DeleteCommand;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.NotificationBroker;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest;
import org.eclipse.gmf.runtime.emf.commands.core.command.CompositeTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's CanonicalEditPolicy: keeps the child views of the host's view in step with
 * the semantic children its subclass lists. It refreshes when activated, when a feature to
 * synchronize (by default any containment) of the host's semantic element has changed, and when
 * asked. A refresh deletes the orphaned views and creates views, through the host's creation and
 * layout policies, for the children that have none. Its changes are made outside the undo
 * history, as the diagram follows the model by itself.
 */
public abstract class CanonicalEditPolicy extends AbstractEditPolicy implements NotificationBroker.Listener {

	private static final Map<EObject, List<CanonicalEditPolicy>> registry = new HashMap<EObject, List<CanonicalEditPolicy>>();

	private EObject semanticHost;

	private boolean enabled = true;

	/**
	 * @return the active canonical policies whose host stands for the element
	 */
	public static List getRegisteredEditPolicies(EObject element) {
		List<CanonicalEditPolicy> policies = registry.get(element);
		return policies == null ? Collections.EMPTY_LIST : new ArrayList<CanonicalEditPolicy>(policies);
	}

	public void activate() {
		super.activate();
		semanticHost = host().resolveSemanticElement();
		if (semanticHost != null) {
			List<CanonicalEditPolicy> policies = registry.get(semanticHost);
			if (policies == null) {
				policies = new ArrayList<CanonicalEditPolicy>();
				registry.put(semanticHost, policies);
			}
			policies.add(this);
			NotificationBroker.addListener(host().getEditingDomain(), semanticHost, this);
		}
		refresh();
	}

	public void deactivate() {
		if (semanticHost != null) {
			NotificationBroker.removeListener(host().getEditingDomain(), semanticHost, this);
			registry.get(semanticHost).remove(this);
			semanticHost = null;
		}
		super.deactivate();
	}

	public void notifyChanged(Notification notification) {
		Set features = getFeaturesToSynchronize();
		Object feature = notification.getFeature();
		if (semanticHost != null && (features == null || features.isEmpty() ? feature instanceof EReference
				&& ((EReference) feature).isContainment() : features.contains(feature))) {
			refresh();
		}
	}

	public void enableRefresh(boolean enable) {
		enabled = enable;
	}

	public final void refresh() {
		if (enabled && host().getNotationView() != null) {
			refreshSemantic();
		}
	}

	protected void refreshSemantic() {
		refreshSemanticChildren();
	}

	/**
	 * @return the adapters of the views created
	 */
	protected final List refreshSemanticChildren() {
		List semanticChildren = new ArrayList(getSemanticChildrenList());
		List<View> orphans = new ArrayList<View>();
		for (Object child : host().getNotationView().getChildren()) {
			View view = (View) child;
			if (shouldDeleteView(view) && isOrphaned(semanticChildren, view)) {
				orphans.add(view);
			}
		}
		List missing = new ArrayList(semanticChildren);
		for (Object child : host().getNotationView().getChildren()) {
			if (!orphans.contains(child)) {
				missing.remove(((View) child).getElement());
			}
		}
		deleteViews(orphans.iterator());
		List descriptors = new ArrayList();
		for (Object element : missing) {
			descriptors.add(getViewDescriptor(new EObjectAdapter((EObject) element), Node.class, getDefaultFactoryHint(),
					ViewUtil.APPEND));
		}
		if (!descriptors.isEmpty()) {
			Command command = getHost().getCommand(new CreateViewRequest(descriptors));
			if (command != null && command.canExecute()) {
				executeCommand(command);
				return descriptors;
			}
		}
		return new ArrayList();
	}

	protected abstract List getSemanticChildrenList();

	protected boolean shouldDeleteView(View view) {
		return true;
	}

	protected boolean isOrphaned(Collection semanticChildren, View view) {
		return !semanticChildren.contains(view.getElement());
	}

	protected String getDefaultFactoryHint() {
		return null;
	}

	/**
	 * @return the features of the host's semantic element whose changes start a refresh;
	 *         <code>null</code> or empty for all containments
	 */
	protected Set getFeaturesToSynchronize() {
		return null;
	}

	protected CreateViewRequest.ViewDescriptor getViewDescriptor(IAdaptable elementAdapter, Class viewKind, String hint,
			int index) {
		return new CreateViewRequest.ViewDescriptor(elementAdapter, viewKind, hint, index, true,
				host().getDiagramPreferencesHint());
	}

	protected final IGraphicalEditPart host() {
		return (IGraphicalEditPart) getHost();
	}

	/**
	 * @return whether any view was deleted
	 */
	protected final boolean deleteViews(Iterator views) {
		CompositeTransactionalCommand command = new CompositeTransactionalCommand(host().getEditingDomain(), null);
		while (views.hasNext()) {
			command.compose(new DeleteCommand((View) views.next()));
		}
		if (command.size() == 0) {
			return false;
		}
		executeCommand(new ICommandProxy(command));
		return true;
	}

	/**
	 * The stand-in creates persisted views, so they need no change to be kept.
	 */
	protected final void makeViewsImmutable(List createdViewAdapters) {
	}

	/**
	 * Runs the command in an unprotected transaction, so it may run while listeners hear of a
	 * commit, and outside the undo history.
	 */
	protected final void executeCommand(final Command command) {
		AbstractEMFOperation operation = new AbstractEMFOperation(host().getEditingDomain(), "", //$NON-NLS-1$
				Collections.singletonMap(Transaction.OPTION_UNPROTECTED, Boolean.TRUE)) {

			protected IStatus doExecute(IProgressMonitor monitor, IAdaptable info) {
				command.execute();
				return Status.OK_STATUS;
			}
		};
		try {
			operation.execute(new NullProgressMonitor(), null);
		} catch (ExecutionException e) {
			throw new IllegalStateException(e);
		}
	}
}
