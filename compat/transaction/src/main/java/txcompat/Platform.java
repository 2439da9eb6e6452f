package txcompat;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.core.runtime.jobs.IJobManager;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Takes the place of org.eclipse.core.runtime.Platform in the relocated EMF
 * Transaction 1.1 jar: Platform.getJobManager() is gone from the platform, the
 * rest delegates.
 */
public final class Platform {
	private Platform() {
	}

	public static IJobManager getJobManager() {
		return Job.getJobManager();
	}

	public static IExtensionRegistry getExtensionRegistry() {
		return org.eclipse.core.runtime.Platform.getExtensionRegistry();
	}

	public static IContentTypeManager getContentTypeManager() {
		return org.eclipse.core.runtime.Platform.getContentTypeManager();
	}

	public static String getDebugOption(String option) {
		return org.eclipse.core.runtime.Platform.getDebugOption(option);
	}

	public static boolean inDebugMode() {
		return org.eclipse.core.runtime.Platform.inDebugMode();
	}
}
