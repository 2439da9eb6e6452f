package org.zenlevik.spring.webflow.diagram.node;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.zenlevik.spring.webflow.diagram.util.DescriptorUtils;

/**
 * Wraps an extension configuration element so it can inherit attributes, executable extensions and
 * children from the element named by its "extends" attribute.
 */
public class ExtendableConfigurationElement {

	public static String OVERRIDE_TYPE_EXTEND = "extend";
	public static String OVERRIDE_TYPE_REPLACE = "replace";
	public static String OVERRIDE_TYPE_REMOVE = "remove";

	private IConfigurationElement configurationElement;

	private String id;

	private boolean abstractFlag = false;

	private ExtendableConfigurationElement superElement;

	private Map<String, ExtendableConfigurationElement> children = new LinkedHashMap<String, ExtendableConfigurationElement>();

	public ExtendableConfigurationElement(IConfigurationElement element) {
		this.configurationElement = element;
		this.id = element.getAttribute("id");
		this.abstractFlag = DescriptorUtils.getBooleanValue(element.getAttribute("abstract"), false);
	}

	public String getId() {
		return id;
	}

	public boolean isAbstract() {
		return abstractFlag;
	}

	public String getElementName() {
		return configurationElement.getName();
	}

	public String getAttribute(String attributeName) {
		return getAttribute(attributeName, null, true);
	}

	/**
	 * Falls back to the super element only when this element lacks the attribute; the lookup
	 * continues up the whole chain. When no element of the chain has it, defaultValue is returned.
	 */
	public String getAttribute(String attributeName, String defaultValue, boolean extendable) {
		String value = configurationElement.getAttribute(attributeName);
		if (value == null && extendable && superElement != null) {
			value = superElement.getAttribute(attributeName);
		}
		return value != null ? value : defaultValue;
	}

	public ExtendableConfigurationElement getSuperElement() {
		return superElement;
	}

	/**
	 * If this element cannot create the extension, the super chain is tried; the topmost element's
	 * failure is rethrown.
	 */
	public Object createExecutableExtension(String attributeName) throws CoreException {
		Object value = null;
		try {
			value = configurationElement.createExecutableExtension(attributeName);
		}
		catch (CoreException x) {
			if (getSuperElement() != null) {
				value = getSuperElement().createExecutableExtension(attributeName);
			}
			else {
				throw x;
			}
		}
		return value;
	}

	public void extend(ExtendableConfigurationElement superElement) {
		this.superElement = superElement;
	}

	private boolean loaded = false;

	public void load(Map<String, ExtendableConfigurationElement> masterRawMap) {
		load(masterRawMap, null);
	}

	public void load(Map<String, ExtendableConfigurationElement> masterRawMap,
			Map<String, ExtendableConfigurationElement> localRawMap) {

		// Makes load run once, even when a parent is reached from several children, and stops an
		// extends cycle from recursing without end.
		if (loaded) {
			return;
		}
		loaded = true;
		// If the local map is null, then we are working with a top level element
		// whose super element is looked up in the master map.
		//
		// If the local map is not null, then we are working on a child element;
		// its super element is first taken from the local map and only then
		// looked up in the master map.
		//

		// now process parent if necessary
		String overrideId = configurationElement.getAttribute("extends");
		if (!StringUtils.isBlank(overrideId)) {
			ExtendableConfigurationElement rawParent = null;
			if (localRawMap != null) {
				// The inherited child being extended is removed so the extending child takes its
				// place, stored under the new child's id.
				rawParent = localRawMap.remove(overrideId);
			}
			if (rawParent == null) {
				rawParent = masterRawMap.get(overrideId);
			}
			if (rawParent == null) {
				// An unknown extends id is a hard failure.
				throw new RuntimeException("Attempt to extend element [" + overrideId + "] but the element could not be found.");
			}
			// The parent is resolved first so its children are complete before loadChildren copies
			// them.
			rawParent.load(masterRawMap);
			this.superElement = rawParent;
		}

		loadChildren(masterRawMap);
	}

	public List<ExtendableConfigurationElement> getChildren() {
		// Returns a copy; changing the list does not change the children.
		return new ArrayList<ExtendableConfigurationElement>(this.children.values());
	}

	public void loadChildren(Map<String, ExtendableConfigurationElement> masterRawMap) {
		if (superElement != null) {
			// Copied so the super element's children stay untouched. Inherited children come
			// first, and a local child with the same id replaces one in place.
			this.children = new LinkedHashMap<String, ExtendableConfigurationElement>(superElement.children);
		}

		for (IConfigurationElement childConfigurationElement : configurationElement.getChildren()) {
			ExtendableConfigurationElement childExtendableConfigurationElement = new ExtendableConfigurationElement(childConfigurationElement);

			// work on local child elements...
			// a child element may extend one of the children inherited from
			// the super element, which it then replaces
			//
			childExtendableConfigurationElement.load(masterRawMap, this.children);
			// A later child with a duplicate id overwrites the earlier one.
			this.children.put(childExtendableConfigurationElement.getId(), childExtendableConfigurationElement);
		}
	}

}
