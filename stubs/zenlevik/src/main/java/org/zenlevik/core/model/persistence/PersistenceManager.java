package org.zenlevik.core.model.persistence;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceProxy;
import org.eclipse.core.resources.IResourceProxyVisitor;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.persistence.filesystem.ZenlevikResourceSet;

/**
 * Stand-in for the maker's persistence entry point; its one provider searches the models folders
 * of the open workspace projects.
 */
public class PersistenceManager {

	public interface IPersistenceProvider {
		ISearchProvider getSearchProvider();
	}

	public interface ISearchProvider {
		/**
		 * @param type a kind from CommonZenlevikTypes
		 * @return the stored cores of that name and kind
		 */
		List<Core> findByNameAndType(String name, String type);
	}

	private static final IPersistenceProvider provider = new IPersistenceProvider() {
		public ISearchProvider getSearchProvider() {
			return searchProvider;
		}
	};

	private static final ISearchProvider searchProvider = new ISearchProvider() {
		public List<Core> findByNameAndType(final String name, final String type) {
			final List<Core> cores = new ArrayList<Core>();
			final ResourceSet set = ZenlevikResourceSet.create();
			try {
				ResourcesPlugin.getWorkspace().getRoot().accept(new IResourceProxyVisitor() {
					public boolean visit(IResourceProxy proxy) {
						IPath path = proxy.requestFullPath();
						// below a project, only its models folder
						if (path.segmentCount() == 2) {
							return path.segment(1).equals("models");
						}
						if (proxy.getName().equals(".properties." + type) && path.segment(path.segmentCount() - 2).equals(name)) {
							cores.add((Core) ZenlevikResourceSet.load(set, proxy.requestResource()));
						}
						return true;
					}
				}, IResource.NONE);
			} catch (CoreException e) {
				throw new WrappedException(e);
			}
			return cores;
		}
	};

	public static IPersistenceProvider getProvider() {
		return provider;
	}
}
