/*
 * Contract for objects that hold an Eclipse configuration element, read and replaced through a
 * getter and a setter.
 */
package org.zenlevik.spring.webflow.diagram.node;

import org.eclipse.core.runtime.IConfigurationElement;

public interface IConfigurationElementAware {

	public IConfigurationElement getConfigurationElement();

	public void setConfigurationElement(IConfigurationElement configurationElement);

}
