package org.zenlevik.spring.webflow.diagram;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;
import org.zenlevik.spring.webflow.diagram.launcher.EquinoxHost;
import org.zenlevik.spring.webflow.diagram.launcher.Launcher;

/**
 * Starts the host as the start command does, once for the test JVM and
 * before any test: the framework with the bundles, the sample project in a
 * fresh workspace, and the IDE workbench on its own user interface thread.
 */
public class TestHost implements LauncherSessionListener {
	private static Thread workbenchThread;

	public void launcherSessionOpened(LauncherSession session) {
		try {
			File work = Files.createTempDirectory("webflow-host").toFile();
			Launcher.start(work);
		} catch (Exception e) {
			throw new IllegalStateException("The host did not start", e);
		}
		final CountDownLatch up = new CountDownLatch(1);
		workbenchThread = new Thread(new Runnable() {
			public void run() {
				Launcher.runWorkbench(new Runnable() {
					public void run() {
						up.countDown();
					}
				});
			}
		}, "workbench");
		workbenchThread.setDaemon(true);
		workbenchThread.start();
		try {
			if (!up.await(180, TimeUnit.SECONDS)) {
				throw new IllegalStateException("The workbench did not start");
			}
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public void launcherSessionClosed(LauncherSession session) {
		try {
			syncExec(new Callable<Boolean>() {
				public Boolean call() {
					return PlatformUI.getWorkbench().close();
				}
			});
			workbenchThread.join(30000);
			EquinoxHost.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static IProject sampleProject() {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(Launcher.SAMPLE_PROJECT);
	}

	/**
	 * Runs the call on the user interface thread and hands back its result or
	 * its exception, assertion failures included.
	 */
	public static <T> T syncExec(final Callable<T> call) throws Exception {
		final Object[] result = new Object[1];
		final Throwable[] failure = new Throwable[1];
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				try {
					result[0] = call.call();
				} catch (Throwable e) {
					failure[0] = e;
				}
			}
		});
		if (failure[0] instanceof Error) {
			throw (Error) failure[0];
		}
		if (failure[0] != null) {
			throw (Exception) failure[0];
		}
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}
}
