package org.zenlevik.spring.webflow.diagram;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in's activator: images of the bundle, the error log and the
 * preference store the diagrams read through DIAGRAM_PREFERENCES_HINT.
 */
public class WebFlowDiagramEditorPlugin extends AbstractUIPlugin {

	public static final String ID = "org.zenlevik.spring.webflow.diagram"; //$NON-NLS-1$

	public static final PreferencesHint DIAGRAM_PREFERENCES_HINT = new PreferencesHint(ID);

	private static WebFlowDiagramEditorPlugin instance;

	public WebFlowDiagramEditorPlugin() {
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		instance = this;
		PreferencesHint.registerPreferenceStore(DIAGRAM_PREFERENCES_HINT, getPreferenceStore());
	}

	public void stop(BundleContext context) throws Exception {
		instance = null;
		super.stop(context);
	}

	public static WebFlowDiagramEditorPlugin getInstance() {
		return instance;
	}

	/**
	 * Tracing is on when the debug option ID/debug is set.
	 */
	public static boolean isTraceEnabled() {
		return "true".equalsIgnoreCase(Platform.getDebugOption(ID + "/debug")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The image descriptor for a path relative to the plug-in's root.
	 */
	public static ImageDescriptor findImageDescriptor(String path) {
		return getBundledImageDescriptor(path);
	}

	public static ImageDescriptor getBundledImageDescriptor(String path) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(ID, path);
	}

	/**
	 * The image for a path relative to the plug-in's root, made once and kept
	 * in the plug-in's image registry.
	 */
	public Image getBundledImage(String path) {
		Image image = getImageRegistry().get(path);
		if (image == null) {
			getImageRegistry().put(path, getBundledImageDescriptor(path));
			image = getImageRegistry().get(path);
		}
		return image;
	}

	public void logError(String error) {
		logError(error, null);
	}

	public void logError(String error, Throwable throwable) {
		if (error == null && throwable != null) {
			error = throwable.getMessage();
		}
		getLog().log(new Status(IStatus.ERROR, ID, IStatus.OK, error, throwable));
	}
}
