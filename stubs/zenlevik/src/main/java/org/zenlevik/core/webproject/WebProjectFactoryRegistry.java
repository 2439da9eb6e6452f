package org.zenlevik.core.webproject;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceProxy;
import org.eclipse.core.resources.IResourceProxyVisitor;
import org.eclipse.core.runtime.CoreException;

/**
 * Stand-in for the maker's registry of web project kinds: any open project with a folder named
 * WEB-INF is a web project, whose web root is that folder's parent.
 */
public class WebProjectFactoryRegistry {
	private static final WebProjectFactoryRegistry instance = new WebProjectFactoryRegistry();

	public static WebProjectFactoryRegistry getInstance() {
		return instance;
	}

	/**
	 * @return the project's layout, or null when it is closed or holds no WEB-INF folder
	 */
	public IWebProjectAdapter getWebProject(IProject project) {
		final IContainer[] webRoot = new IContainer[1];
		if (project.isOpen()) {
			try {
				// Depth first in name order; the first WEB-INF found decides.
				project.accept(new IResourceProxyVisitor() {
					public boolean visit(IResourceProxy proxy) {
						if (webRoot[0] == null && proxy.getType() == IResource.FOLDER && proxy.getName().equals("WEB-INF")) {
							webRoot[0] = proxy.requestResource().getParent();
						}
						return webRoot[0] == null;
					}
				}, IResource.NONE);
			} catch (CoreException e) {
				throw new IllegalStateException(e);
			}
		}
		if (webRoot[0] == null) {
			return null;
		}
		return new IWebProjectAdapter() {
			public IContainer getWebRootFolder() {
				return webRoot[0];
			}
		};
	}
}
