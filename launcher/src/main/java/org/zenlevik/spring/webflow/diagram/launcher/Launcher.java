package org.zenlevik.spring.webflow.diagram.launcher;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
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

	private static final String JRE_CONTAINER = "org.eclipse.jdt.launching.JRE_CONTAINER";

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
		File batik = new File(launcherDirectory(), "bundles/org.apache.batik.css");
		BundleContext context = EquinoxHost.start(Collections.singletonList(batik), work);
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
		bindJre(JavaCore.create(project));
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

	/** There is no JDT launching bundle: the JRE container is this JDK's runtime image. */
	private static void bindJre(IJavaProject project) throws Exception {
		final IClasspathEntry[] entries = { JavaCore.newLibraryEntry(new Path(System.getProperty("java.home"))
				.append("lib/jrt-fs.jar"), null, null) };
		IClasspathContainer container = new IClasspathContainer() {
			public IClasspathEntry[] getClasspathEntries() {
				return entries;
			}

			public String getDescription() {
				return "JRE System Library";
			}

			public int getKind() {
				return K_DEFAULT_SYSTEM;
			}

			public IPath getPath() {
				return new Path(JRE_CONTAINER);
			}
		};
		JavaCore.setClasspathContainer(new Path(JRE_CONTAINER), new IJavaProject[] { project },
				new IClasspathContainer[] { container }, null);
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
