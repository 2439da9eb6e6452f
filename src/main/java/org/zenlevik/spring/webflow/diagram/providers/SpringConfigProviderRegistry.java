/*
 * Builds a list of config providers by instantiating each class named in contributions to an
 * extension point, then answers location queries by asking every provider in load order and
 * joining their answers. The single instance is created eagerly, so loading happens once when the
 * class is initialised and later contributions are not picked up.
 */
package org.zenlevik.spring.webflow.diagram.providers;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Registry reading Spring config providers from eclipse extension point
 *
 */
public class SpringConfigProviderRegistry {
	public static final String EXTENSION_POINT = "org.zenlevik.spring.webflow.diagram.springConfigProviders";
	
	private static SpringConfigProviderRegistry instance = new SpringConfigProviderRegistry();
	
	public List<ISpringConfigProvider> providers = new ArrayList<ISpringConfigProvider>();
	
	private SpringConfigProviderRegistry() {
		load();
	}
	
	public static SpringConfigProviderRegistry getInstance() {
		return instance;
	}
	
	/**
	 * Leaves the provider list empty when the extension point is not registered or has no
	 * extensions.
	 */
	private void load() {
		IExtensionRegistry reg = Platform.getExtensionRegistry();
		IExtensionPoint ep = reg.getExtensionPoint(EXTENSION_POINT);
		if (ep != null) {
			IExtension[] extensions = ep.getExtensions();
			if (extensions != null && extensions.length > 0) {
				for (int i = 0; i < extensions.length; i++) {
					loadProviders(extensions[i].getConfigurationElements());
				}
			} else {
				return;
			}
		} else {
			return;
		}
	}
	
	private void loadProviders(IConfigurationElement[] configElements) {
		for (IConfigurationElement element : configElements) {
			
			String providerClassName = element.getAttribute("class");
			// Elements without a non-empty class attribute are skipped; a class whose creation
			// fails is printed and skipped, so the remaining providers still load.
			if (providerClassName != null && providerClassName.length() > 0) {
				try {
					ISpringConfigProvider provider = (ISpringConfigProvider) element.createExecutableExtension("class");
					providers.add(provider);
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public List<ISpringConfigProvider> getProviders() {
		return providers;
	}
	
	public List<IFile> getSpringConfigLocations(ISpringConfigContext context) {
		List<IFile> springConfigLocations = new ArrayList<IFile>();
		for (ISpringConfigProvider provider : providers) {
			List<IFile> providedLocations = provider.getSpringConfigLocations(context);
			// A provider may return null, meaning no files; duplicate files from different
			// providers are all kept.
			if (providedLocations != null) {
				springConfigLocations.addAll(providedLocations);
			}
		}
		return springConfigLocations;
	}
}
