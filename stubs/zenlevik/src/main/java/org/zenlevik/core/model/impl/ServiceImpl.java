package org.zenlevik.core.model.impl;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.EList;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.persistence.filesystem.ZenlevikResourceSet;
import org.zenlevik.core.model.service.Operation;
import org.zenlevik.core.model.service.zenlevik.ZenlevikService;

/**
 * Stand-in for the maker's service implementation, stored as models/name/.properties.srv.
 */
public class ServiceImpl extends CoreImpl implements ZenlevikService {

	public ServiceImpl() {
		super(CoreModelPackage.SERVICE);
	}

	/**
	 * @return the operations stored in the folders beside this service's file
	 */
	public EList<Operation> getOperations() throws PersistenceException {
		String path = eResource().getURI().toPlatformString(true);
		return ZenlevikResourceSet.loadCores(ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(path)).getParent(), "swoperation");
	}
}
