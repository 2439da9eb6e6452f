package org.eclipse.gmf.runtime.common.core.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Stand-in for GMF's Service: the providers registered on one extension point,
 * each element naming its <code>class</code> and a <code>Priority</code> child
 * (<code>name</code> Lowest, Low, Medium, High or Highest; Medium if absent).
 * A provider is created when first consulted; providers are asked highest
 * priority first, in registration order within a priority.
 */
public abstract class Service {

	private static final List<String> PRIORITIES = Arrays.asList("Lowest", "Low", "Medium", "High", "Highest"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	private final String extensionPointId;

	private List<IConfigurationElement> elements;

	private final Map<IConfigurationElement, IProvider> providers = new HashMap<IConfigurationElement, IProvider>();

	protected Service(String extensionPointId) {
		this.extensionPointId = extensionPointId;
	}

	/**
	 * Runs the operation on the providers that provide it.
	 * @param first stop after the first such provider
	 * @return the results, one per provider that ran it
	 */
	protected List<Object> execute(IOperation operation, boolean first) {
		List<Object> results = new ArrayList<Object>();
		for (IConfigurationElement element : getElements()) {
			IProvider provider = getProvider(element);
			if (provider != null && provider.provides(operation)) {
				results.add(operation.execute(provider));
				if (first) {
					break;
				}
			}
		}
		return results;
	}

	/**
	 * @return the result of the first provider that provides the operation, or <code>null</code>
	 */
	protected Object executeFirst(IOperation operation) {
		List<Object> results = execute(operation, true);
		return results.isEmpty() ? null : results.get(0);
	}

	private synchronized List<IConfigurationElement> getElements() {
		if (elements == null) {
			elements = new ArrayList<IConfigurationElement>(Arrays.asList(
					Platform.getExtensionRegistry().getConfigurationElementsFor(extensionPointId)));
			Collections.sort(elements, new Comparator<IConfigurationElement>() {
				public int compare(IConfigurationElement a, IConfigurationElement b) {
					return getPriority(b) - getPriority(a);
				}
			});
		}
		return elements;
	}

	private static int getPriority(IConfigurationElement element) {
		IConfigurationElement[] priority = element.getChildren("Priority"); //$NON-NLS-1$
		int index = priority.length == 0 ? -1 : PRIORITIES.indexOf(priority[0].getAttribute("name")); //$NON-NLS-1$
		return index < 0 ? 2 : index;
	}

	/**
	 * A provider that cannot be created is logged once and left out.
	 */
	private synchronized IProvider getProvider(IConfigurationElement element) {
		if (!providers.containsKey(element)) {
			IProvider provider = null;
			try {
				provider = (IProvider) element.createExecutableExtension("class"); //$NON-NLS-1$
			} catch (CoreException e) {
				Platform.getLog(Service.class).log(new Status(IStatus.ERROR, "org.zenlevik.stubs.gmf", //$NON-NLS-1$
						"Provider not created on " + extensionPointId, e)); //$NON-NLS-1$
			}
			providers.put(element, provider);
		}
		return providers.get(element);
	}
}
