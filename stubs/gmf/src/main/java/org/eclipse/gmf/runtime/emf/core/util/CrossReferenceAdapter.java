package org.eclipse.gmf.runtime.emf.core.util;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.util.ECrossReferenceAdapter;

/**
 * Stand-in for GMF's CrossReferenceAdapter: the inverse-reference index that
 * GMFEditingDomainFactory puts on a resource set, from where it spreads to the resources and
 * their objects.
 */
public class CrossReferenceAdapter extends ECrossReferenceAdapter {

	/**
	 * @return the adapter attached to the notifier, or <code>null</code> if there is none
	 */
	public static CrossReferenceAdapter getExistingCrossReferenceAdapter(Notifier notifier) {
		for (Adapter adapter : notifier.eAdapters()) {
			if (adapter instanceof CrossReferenceAdapter) {
				return (CrossReferenceAdapter) adapter;
			}
		}
		return null;
	}
}
