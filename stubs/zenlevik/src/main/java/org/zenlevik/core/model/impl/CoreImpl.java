package org.zenlevik.core.model.impl;

import java.io.IOException;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.resource.Resource;
import org.zenlevik.core.model.Container;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.persistence.filesystem.ZenlevikResourceSet;
import org.zenlevik.core.model.service.zenlevik.ZenlevikService;
import org.zenlevik.core.model.util.ModelUtils;

/**
 * Stand-in for the maker's core base class: a model element stored in a resource of its own.
 */
public abstract class CoreImpl extends ElementImpl implements Core {

	protected CoreImpl(EClass eClass) {
		super(eClass);
	}

	/**
	 * Moves this core into a new resource at models/[container/]name/.properties.(srv|swoperation)
	 * of the container's project and saves it there, replacing what was stored.
	 */
	public void create(Container container) throws PersistenceException {
		IFolder folder = ModelUtils.getProject(container).getAdapter(IProject.class).getFolder("models");
		if (!(container instanceof Project)) {
			folder = folder.getFolder(container.getName());
		}
		String fileName = ".properties." + (this instanceof ZenlevikService ? "srv" : "swoperation");
		URI uri = URI.createPlatformResourceURI(folder.getFolder(getName()).getFile(fileName).getFullPath().toString(), true);
		Resource resource = ZenlevikResourceSet.create().createResource(uri);
		resource.getContents().add(this);
		try {
			resource.save(null);
		} catch (IOException e) {
			throw new PersistenceException(e);
		}
	}
}
