package org.eclipse.gmf.runtime.diagram.ui.editparts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.ResourceSetListenerImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Helper of the edit part and edit policy stand-ins, in the place of GMF's diagram event broker:
 * hands the notifications of each committed transaction of an editing domain to the listeners of
 * the changed object. A change inside a view (its bounds, its styles) counts as a change of the
 * view. Listeners hear of a change only after its transaction, so the model they see is whole.
 */
public final class NotificationBroker extends ResourceSetListenerImpl {

	/**
	 * Hears the committed changes of one object.
	 */
	public interface Listener {

		void notifyChanged(Notification notification);
	}

	private static final Map<TransactionalEditingDomain, NotificationBroker> brokers = new WeakHashMap<TransactionalEditingDomain, NotificationBroker>();

	private final Map<Object, List<Listener>> listeners = new HashMap<Object, List<Listener>>();

	public static void addListener(TransactionalEditingDomain domain, EObject target, Listener listener) {
		NotificationBroker broker = brokers.get(domain);
		if (broker == null) {
			broker = new NotificationBroker();
			brokers.put(domain, broker);
			domain.addResourceSetListener(broker);
		}
		List<Listener> list = broker.listeners.get(target);
		if (list == null) {
			list = new ArrayList<Listener>();
			broker.listeners.put(target, list);
		}
		list.add(listener);
	}

	public static void removeListener(TransactionalEditingDomain domain, EObject target, Listener listener) {
		NotificationBroker broker = brokers.get(domain);
		List<Listener> list = broker == null ? null : broker.listeners.get(target);
		if (list != null) {
			list.remove(listener);
			if (list.isEmpty()) {
				broker.listeners.remove(target);
			}
		}
	}

	public boolean isPostcommitOnly() {
		return true;
	}

	public void resourceSetChanged(ResourceSetChangeEvent event) {
		// the views' listeners (the parts) first, so that the model's find the parts of new views
		for (boolean views : new boolean[] { true, false }) {
			notifyListeners(event, views);
		}
	}

	private void notifyListeners(ResourceSetChangeEvent event, boolean views) {
		for (Object o : event.getNotifications()) {
			Notification notification = (Notification) o;
			Object notifier = notification.getNotifier();
			while (notifier instanceof EObject && !(notifier instanceof View)
					&& ((EObject) notifier).eClass().getEPackage() == NotationPackage.eINSTANCE) {
				notifier = ((EObject) notifier).eContainer();
			}
			List<Listener> list = listeners.get(notifier);
			if (list != null && notifier instanceof View == views) {
				for (Listener listener : new ArrayList<Listener>(list)) {
					listener.notifyChanged(notification);
				}
			}
		}
	}
}
