package org.zenlevik.core.webproject;

import org.eclipse.core.resources.IContainer;

/**
 * Stand-in for the maker's web project adapter: the layout of a web project.
 */
public interface IWebProjectAdapter {

	/**
	 * @return the web content folder, the one holding WEB-INF
	 */
	IContainer getWebRootFolder();
}
