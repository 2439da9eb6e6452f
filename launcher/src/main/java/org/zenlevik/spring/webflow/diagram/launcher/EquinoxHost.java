package org.zenlevik.spring.webflow.diagram.launcher;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.wiring.BundleWire;
import org.osgi.framework.wiring.BundleWiring;
import org.osgi.framework.wiring.FrameworkWiring;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Equinox in this process, on the flat class path: every jar or classes
 * directory of the class path that is a bundle is installed from where it
 * lies, its classes still coming from the application class loader (boot
 * delegation), and started eagerly, providers first (those that ask for
 * the workbench once it runs).
 */
public final class EquinoxHost {
	/** On the class path, but not installed: the framework itself and annotation jars. */
	private static final String[] NOT_INSTALLED = { "org.eclipse.osgi", "osgi.annotation", "org.osgi.namespace." };

	/** Their activators ask for the workbench: started once it runs. */
	private static final String[] STARTED_WITH_WORKBENCH = { "org.eclipse.debug.ui" };

	private static final Deque<Bundle> started = new ArrayDeque<Bundle>();

	private static final List<Bundle> waiting = new ArrayList<Bundle>();

	private EquinoxHost() {
	}

	public static BundleContext start(List<File> extraBundles, File work) throws Exception {
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("osgi.install.area", new File(work, "install").toURI().toString());
		properties.put("osgi.configuration.area", new File(work, "configuration").toURI().toString());
		properties.put("osgi.instance.area", new File(work, "workspace").toURI().toString());
		properties.put("osgi.user.area", new File(work, "user").toURI().toString());
		properties.put("osgi.clean", "true");
		properties.put("eclipse.ignoreApp", "true");
		properties.put("osgi.noShutdown", "true");
		properties.put("osgi.parentClassloader", "app");
		properties.put("org.osgi.framework.bootdelegation", "*");
		properties.put("osgi.framework.useSystemProperties", "false");
		EclipseStarter.setInitialProperties(properties);
		ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
		BundleContext context = EclipseStarter.startup(new String[] { "-consoleLog" }, null);
		Thread.currentThread().setContextClassLoader(contextLoader);

		List<Bundle> bundles = new ArrayList<Bundle>();
		for (File location : bundleLocations(extraBundles)) {
			bundles.add(context.installBundle("reference:" + location.toURI()));
		}
		context.getBundle(0).adapt(FrameworkWiring.class).resolveBundles(bundles);
		for (Bundle bundle : dependencyOrder(bundles)) {
			if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) != null) {
				continue;
			}
			if (bundle.getState() != Bundle.RESOLVED && bundle.getState() != Bundle.STARTING) {
				activateUnresolved(bundle);
				continue;
			}
			if ("org.eclipse.core.resources".equals(bundle.getSymbolicName())) {
				await(context, "org.eclipse.core.runtime.content.IContentTypeManager");
			}
			if (Arrays.asList(STARTED_WITH_WORKBENCH).contains(bundle.getSymbolicName())) {
				waiting.add(bundle);
			} else {
				start(bundle);
			}
		}
		return context;
	}

	/** Starts the bundles that wait for the workbench, once it runs. */
	public static void workbenchStarted() {
		for (Bundle bundle : waiting) {
			start(bundle);
		}
		waiting.clear();
	}

	private static void start(Bundle bundle) {
		try {
			bundle.start();
			started.push(bundle);
		} catch (Exception e) {
			System.err.println("Could not start " + bundle.getSymbolicName() + ": " + e);
		}
	}

	public static void stop() throws Exception {
		while (!started.isEmpty()) {
			Bundle bundle = started.pop();
			try {
				bundle.stop();
			} catch (Exception e) {
				System.err.println("Could not stop " + bundle.getSymbolicName() + ": " + e);
			}
		}
		EclipseStarter.shutdown();
	}

	/**
	 * A 2007 library whose version ranges the modern platform can't meet
	 * stays unresolved; its classes work from the class path, and making its
	 * plug-in object sets the singleton that its code asks for.
	 */
	private static void activateUnresolved(Bundle bundle) {
		String activator = bundle.getHeaders().get(Constants.BUNDLE_ACTIVATOR);
		try {
			bundle.start();
		} catch (Exception e) {
			System.err.println(e.getMessage());
		}
		if (activator == null) {
			return;
		}
		try {
			Class.forName(activator).getConstructor().newInstance();
		} catch (Throwable e) {
			System.err.println("Could not activate " + bundle.getSymbolicName() + ": " + e);
		}
	}

	/** The class path entries that are bundles, then the extra ones. */
	private static List<File> bundleLocations(List<File> extraBundles) throws Exception {
		List<File> locations = new ArrayList<File>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			File file = new File(entry).getAbsoluteFile();
			String name = symbolicName(file);
			if (name != null && !excluded(name)) {
				locations.add(file);
			}
		}
		locations.addAll(extraBundles);
		return locations;
	}

	private static boolean excluded(String symbolicName) {
		for (String prefix : NOT_INSTALLED) {
			if (symbolicName.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	private static String symbolicName(File file) throws Exception {
		Manifest manifest = null;
		if (file.isDirectory()) {
			File manifestFile = new File(file, JarFile.MANIFEST_NAME);
			if (manifestFile.isFile()) {
				java.io.FileInputStream in = new java.io.FileInputStream(manifestFile);
				try {
					manifest = new Manifest(in);
				} finally {
					in.close();
				}
			}
		} else if (file.isFile()) {
			JarFile jar = new JarFile(file);
			try {
				manifest = jar.getManifest();
			} finally {
				jar.close();
			}
		}
		return manifest == null ? null : manifest.getMainAttributes().getValue(Constants.BUNDLE_SYMBOLICNAME);
	}

	/** Declarative services and the event admin first, then each bundle after the bundles it is wired to. */
	private static List<Bundle> dependencyOrder(List<Bundle> bundles) {
		Set<Bundle> ordered = new LinkedHashSet<Bundle>();
		for (Bundle bundle : bundles) {
			if ("org.apache.felix.scr".equals(bundle.getSymbolicName())) {
				visit(bundle, ordered, new HashSet<Bundle>());
			}
		}
		for (Bundle bundle : bundles) {
			if ("org.eclipse.equinox.event".equals(bundle.getSymbolicName())) {
				visit(bundle, ordered, new HashSet<Bundle>());
			}
		}
		for (Bundle bundle : bundles) {
			visit(bundle, ordered, new HashSet<Bundle>());
		}
		ordered.retainAll(bundles);
		return new ArrayList<Bundle>(ordered);
	}

	private static void visit(Bundle bundle, Set<Bundle> ordered, Set<Bundle> path) {
		if (ordered.contains(bundle) || !path.add(bundle)) {
			return;
		}
		BundleWiring wiring = bundle.adapt(BundleWiring.class);
		if (wiring != null) {
			for (BundleWire wire : wiring.getRequiredWires(null)) {
				Bundle provider = wire.getProvider().getBundle();
				if (provider.getBundleId() != 0 && provider != bundle) {
					visit(provider, ordered, path);
				}
			}
		}
		ordered.add(bundle);
	}

	private static void await(BundleContext context, String service) throws InterruptedException {
		ServiceTracker<Object, Object> tracker = new ServiceTracker<Object, Object>(context, service, null);
		tracker.open(true);
		try {
			if (tracker.waitForService(30000) == null) {
				throw new IllegalStateException("Service not registered: " + service);
			}
		} finally {
			tracker.close();
		}
	}
}
