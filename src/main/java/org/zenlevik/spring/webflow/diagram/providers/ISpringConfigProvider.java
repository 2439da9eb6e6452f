package org.zenlevik.spring.webflow.diagram.providers;

import java.util.List;

import org.eclipse.core.resources.IFile;

/**
 * Provider interface for Spring config lookup
 *
 */
public interface ISpringConfigProvider {

	/**
	 * May return null; the registry skips a null result instead of failing.
	 */
	List<IFile> getSpringConfigLocations(ISpringConfigContext context);
}
