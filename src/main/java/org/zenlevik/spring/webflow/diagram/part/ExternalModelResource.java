/*
 * An in-memory EMF resource that holds one Core and whose URI is computed from the Core's name,
 * its container and the model project reached from a context object. Loading does nothing, and
 * saving copies the Core into the container rather than writing a file. The resource always
 * reports itself loaded and modified, ignores setURI, setModified and setTrackingModification, and
 * returns null for errors and warnings. Until the Core is given a name and a project is found,
 * getURI returns a placeholder.
 */
package org.zenlevik.spring.webflow.diagram.part;

import java.io.IOException;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.zenlevik.core.generation.util.GenerationSpecificationUtils;
import org.zenlevik.core.model.Container;
import org.zenlevik.core.model.Core;
import org.zenlevik.core.model.Project;
import org.zenlevik.core.model.persistence.PersistenceException;
import org.zenlevik.core.model.persistence.ReferenceAdapterUtils;
import org.zenlevik.core.model.service.zenlevik.ZenlevikService;
import org.zenlevik.spring.webflow.diagram.util.ModelUtils;

public class ExternalModelResource extends ResourceImpl {
	/**
	 * Holds the target of save; getContainer fills it lazily from getProject unless setContainer
	 * has already given one.
	 */
	private Container container;
	/**
	 * The object from which getProject finds the workspace project.
	 */
	private EObject context;
	private Core core;
	
	public ExternalModelResource(Core core, EObject context) {
		this.core = core;
		
		// Clearing the name makes getURI take its placeholder branch until a real name is set.
		this.core.setName("");
		
		this.context = context;
		// Adding the Core to the contents makes this resource its eResource, which getEObject and
		// getURIFragment rely on.
		super.getContents().add(core);
	}
	
	@Override
	public EObject getEObject(String uriFragment) {
		// Every fragment resolves to the single Core, matching the "/" fragment that
		// getURIFragment gives a Core.
		return core;
	}

	@Override
	public EList<Resource.Diagnostic> getErrors() {
		// Callers get null rather than an empty list and must check for it.
		return null;
	}
	
	private boolean gettingURI =false;

	@Override
	public URI getURI() {
		// With a non-empty name and a project the URI is rebuilt on every call, so renaming the
		// Core or changing the container changes it. super.setURI is used because this class's own
		// setURI ignores its argument.
		String name = core.getName();
		if (name != null && !name.equals("") && getProject() != null) {
			URI uri = createURI();
			super.setURI(uri);
		} else {
			// Set once only: a URI from an earlier call, including one built from a name since
			// cleared, is kept and returned as it is.
			if (super.getURI() == null)
				super.setURI(URI.createURI("abcd", true));
		}
		return super.getURI();
	}
	
	/**
	 * Example: project "P", a container "C" that is not a Project, and a Core "Op" that is not a
	 * ZenlevikService give platform:/resource/P/models/C/Op/.properties.swoperation.
	 */
	private URI createURI() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("platform:/resource/");
		buffer.append(getProject().getName());
		buffer.append("/models/");
		// A Project container adds no segment, so the Core's folder sits right under models.
		if (!(getContainer() instanceof Project)) {
			buffer.append(getContainer().getName());
			buffer.append("/");
		}
		buffer.append(core.getName());
		buffer.append("/.properties.");
		// A ZenlevikService gets the "srv" suffix and any other Core gets "swoperation".
		if (core instanceof ZenlevikService) 
			buffer.append("srv");
		else
			buffer.append("swoperation");

		return URI.createURI(buffer.toString());
	}
	
	@Override
	public String getURIFragment(EObject object) {
		if (object instanceof Core)
			return "/";
		return super.getURIFragment(object);
	}

	@Override
	public EList<Resource.Diagnostic> getWarnings() {
		return null;
	}
	
	@Override
	public boolean isLoaded() {
		return true;
	}

	@Override
	public boolean isModified() {
		// Always true, since setModified ignores its argument.
		return true;
	}

	@Override
	public boolean isTrackingModification() {
		return false;
	}

	@Override
	public void load(Map<?, ?> options) throws IOException {}


	@Override
	public void save(Map<?, ?> options) throws IOException {
		try {
			// A copy is created in the container, so the Core itself stays in this resource. A
			// PersistenceException fails the save.
			Core coreCopy = EcoreUtil.copy(core);
			coreCopy.setName(core.getName());
			coreCopy.create(getContainer());
		} catch (PersistenceException x) {
			throw new IOException(x.getMessage(), x);
		}
	}
	
	/**
	 * Walks context, then workspace project, then model project (the project itself if it is a
	 * model project, else the linked modeling project), then the model Project that the project's
	 * key dereferences to. Any step that finds nothing, or a PersistenceException, yields null.
	 * Nothing is cached, so each call repeats the lookup.
	 */
	public Project getProject() {
		IProject webProject = ModelUtils.getProjectFromModel(context);
		org.zenlevik.core.model.Project zenlevikModelProject = null;
		if (webProject != null) {
			IProject modelProject;
			
			if (GenerationSpecificationUtils.isModelProject(webProject)) 
				modelProject = webProject;
			else
				modelProject = GenerationSpecificationUtils.getModelingProjectFromWebProject(webProject);
			
			try {
				if (modelProject != null) {
					zenlevikModelProject = (org.zenlevik.core.model.Project)ReferenceAdapterUtils.getKey (modelProject).dereference();

				}
			} catch (PersistenceException x) {
				x.printStackTrace();
			}			
		}
		
		return zenlevikModelProject;
	}

	@Override
	public void setModified(boolean isModified) {}

	@Override
	public void setTrackingModification(boolean isTrackingModification) {}

	@Override
	public void setURI(URI uri) {}

	public Container getContainer() {
		if (container == null)
			container = getProject();
		// A null project is not cached, so later calls retry getProject until one is found.
		return container;
	}

	public void setContainer(Container container) {
		this.container = container;
	}
	
}
