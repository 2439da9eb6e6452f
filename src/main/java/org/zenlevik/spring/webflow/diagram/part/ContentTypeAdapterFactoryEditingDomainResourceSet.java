package org.zenlevik.spring.webflow.diagram.part;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;

public class ContentTypeAdapterFactoryEditingDomainResourceSet extends ResourceSetImpl implements IEditingDomainProvider {

	private EditingDomain editingDomain;
	
	public ContentTypeAdapterFactoryEditingDomainResourceSet() {
		super();
	}

	public EditingDomain getEditingDomain() {
		return editingDomain;
	}

	public void setEditingDomain(EditingDomain editingDomain) {
		this.editingDomain = editingDomain;
	}

	@Override
	protected Resource demandCreateResource(URI uri) {
        // Only an "xml" extension, in any case, is created with the content type
        // "org.zenlevik.spring.webflow.flow". A null extension or any other extension uses the
        // default creation path.
        if (StringUtils.equalsIgnoreCase(uri.fileExtension(), "xml")) {
        	return super.createResource(uri, "org.zenlevik.spring.webflow.flow");
        }
        return super.createResource(uri);
	}

}
