package org.zenlevik.spring.webflow.diagram.launcher;

import java.io.File;
import java.net.URI;
import java.security.CodeSource;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.connect.FrameworkUtilHelper;

/**
 * Every class of the host comes from the application class loader, so
 * FrameworkUtil.getBundle(Class) finds no bundle by itself: this maps the
 * class's jar or classes directory to the bundle installed from the same
 * location. Found through META-INF/services.
 */
public class ClasspathFrameworkUtilHelper implements FrameworkUtilHelper {
	private static final Map<File, Bundle> byLocation = new ConcurrentHashMap<File, Bundle>();

	public Optional<Bundle> getBundle(Class<?> type) {
		CodeSource source = type.getProtectionDomain() == null ? null : type.getProtectionDomain().getCodeSource();
		if (source == null || source.getLocation() == null) {
			return Optional.empty();
		}
		File location;
		try {
			location = new File(source.getLocation().toURI()).getAbsoluteFile();
		} catch (Exception e) {
			return Optional.empty();
		}
		Bundle bundle = byLocation.get(location);
		if (bundle == null) {
			refresh();
			bundle = byLocation.get(location);
		}
		return Optional.ofNullable(bundle);
	}

	private static void refresh() {
		BundleContext context = EclipseStarter.getSystemBundleContext();
		if (context == null) {
			return;
		}
		for (Bundle bundle : context.getBundles()) {
			String location = bundle.getLocation().replaceFirst("^reference:", "");
			if (location.startsWith("file:")) {
				byLocation.put(new File(URI.create(location)).getAbsoluteFile(), bundle);
			}
		}
	}
}
