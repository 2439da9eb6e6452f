package org.zenlevik.spring.webflow.diagram.launcher;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.ide.application.IDEWorkbenchAdvisor;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The start command: the real Eclipse IDE in this process, with the plug-in
 * and the stand-ins installed as bundles and the sample web project in the
 * workspace. Runs until the window is closed.
 */
public final class Launcher {
	public static final String SAMPLE_PROJECT = "webflow-sample";

	private Launcher() {
	}

	public static void main(String[] args) throws Exception {
		int exit = 1;
		try {
			start(new File(launcherDirectory(), "target/run"));
			exit = runWorkbench(null) == PlatformUI.RETURN_OK ? 0 : 2;
			EquinoxHost.stop();
		} finally {
			System.exit(exit);
		}
	}

	/**
	 * Starts the framework with the bundles and imports the sample project
	 * into the workspace under the work directory, once.
	 */
	public static BundleContext start(File work) throws Exception {
		// manifests that make bundles of jars on the class path that are none
		File[] bundles = new File(launcherDirectory(), "bundles").listFiles();
		BundleContext context = EquinoxHost.start(Arrays.asList(bundles), work);
		// no IApplication runs, but the workbench asks for its context
		context.registerService(IApplicationContext.class, new ApplicationContext(), null);
		importSample();
		return context;
	}

	/**
	 * Creates the display and runs the IDE workbench on this thread until it
	 * closes; started, if given, runs once the workbench is up.
	 */
	public static int runWorkbench(final Runnable started) {
		Display display = PlatformUI.createDisplay();
		try {
			return PlatformUI.createAndRunWorkbench(display, new IDEWorkbenchAdvisor() {
				public void postStartup() {
					super.postStartup();
					EquinoxHost.workbenchStarted();
					if (started != null) {
						started.run();
					}
				}
			});
		} finally {
			display.dispose();
		}
	}

	private static File launcherDirectory() {
		return new File(System.getProperty("webflow.launcher.dir", "launcher"));
	}

	private static void importSample() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(SAMPLE_PROJECT);
		if (!project.exists()) {
			copy(new File(launcherDirectory(), "sample/" + SAMPLE_PROJECT).toPath(), project.getWorkspace().getRoot()
					.getLocation().append(SAMPLE_PROJECT).toFile().toPath());
			project.create(null);
		}
		project.open(null);
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
	}

	private static void copy(java.nio.file.Path from, java.nio.file.Path to) throws IOException {
		Stream<java.nio.file.Path> files = Files.walk(from);
		try {
			for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
				java.nio.file.Path target = to.resolve(from.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		} finally {
			files.close();
		}
	}

	private static final class ApplicationContext implements IApplicationContext {
		private final Map<String, Object> arguments = new HashMap<String, Object>();

		ApplicationContext() {
			arguments.put(APPLICATION_ARGS, new String[0]);
		}

		public Map getArguments() {
			return arguments;
		}

		public void applicationRunning() {
		}

		public String getBrandingApplication() {
			return null;
		}

		public String getBrandingName() {
			return "Spring Web Flow Diagram";
		}

		public String getBrandingDescription() {
			return null;
		}

		public String getBrandingId() {
			return null;
		}

		public String getBrandingProperty(String key) {
			return null;
		}

		public Bundle getBrandingBundle() {
			return null;
		}

		public void setResult(Object result, org.eclipse.equinox.app.IApplication application) {
		}
	}
}
