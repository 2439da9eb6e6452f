package org.zenlevik.core.model.persistence.filesystem;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.zenlevik.core.model.impl.CoreModelPackage;
import org.zenlevik.core.model.persistence.PersistenceException;

/**
 * Stand-in for the maker's file system persistence: the shared EMF resource set, and the reading
 * of cores, each stored as XMI in a file ".properties.<kind>" of a folder named after it.
 */
public class ZenlevikResourceSet {
	private static ResourceSet resourceSet;

	public static ResourceSet getResourceSet() {
		if (resourceSet == null) {
			resourceSet = create();
		}
		return resourceSet;
	}

	/**
	 * @return a new resource set that knows the service model and reads and writes files of any
	 *         other extension as XMI
	 */
	public static ResourceSet create() {
		ResourceSet set = new ResourceSetImpl();
		set.getPackageRegistry().put(CoreModelPackage.NS_URI, CoreModelPackage.eINSTANCE);
		set.getResourceFactoryRegistry().getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION, new XMIResourceFactoryImpl());
		return set;
	}

	/**
	 * @return the core stored in the file, read into the resource set
	 */
	public static Object load(ResourceSet set, IResource file) {
		return set.getResource(URI.createPlatformResourceURI(file.getFullPath().toString(), true), true).getContents().get(0);
	}

	/**
	 * @return the cores stored in the sub-folders of the folder, in files ".properties.<kind>";
	 *         none when the folder does not exist
	 */
	@SuppressWarnings("unchecked")
	public static <T> EList<T> loadCores(IContainer folder, String kind) throws PersistenceException {
		ResourceSet set = create();
		EList<T> cores = new BasicEList<T>();
		try {
			if (folder.exists()) {
				for (IResource member : folder.members()) {
					IResource file = member instanceof IFolder ? ((IFolder) member).findMember(".properties." + kind) : null;
					if (file != null) {
						cores.add((T) load(set, file));
					}
				}
			}
		} catch (CoreException e) {
			throw new PersistenceException(e);
		}
		return cores;
	}
}
