package org.eclipse.gmf.runtime.diagram.core.preferences;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Stand-in for GMF's PreferencesHint: the id under which a plug-in registers
 * the preference store its diagrams read; hints made with the same id find
 * the same store.
 */
public class PreferencesHint {
	private static final Map<String, IPreferenceStore> stores = new HashMap<String, IPreferenceStore>();

	private final String id;

	public PreferencesHint(String id) {
		this.id = id;
	}

	public static synchronized void registerPreferenceStore(PreferencesHint hint, IPreferenceStore store) {
		stores.put(hint.id, store);
	}

	public synchronized IPreferenceStore getPreferenceStore() {
		return stores.get(id);
	}

	public String getId() {
		return id;
	}
}
