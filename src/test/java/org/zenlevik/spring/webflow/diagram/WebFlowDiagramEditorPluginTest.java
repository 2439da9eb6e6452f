/*
 * Checks, inside the host the test session starts, that the plugin bundle is active and is the
 * bundle its singleton reports, that its three extension points are registered, that the diagram
 * preference hint shares the plugin's preference store, and that the sample project is open.
 */
package org.zenlevik.spring.webflow.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

public class WebFlowDiagramEditorPluginTest {

	@Test
	public void pluginIsActiveWithItsExtensionPoints() {
		Bundle bundle = Platform.getBundle(WebFlowDiagramEditorPlugin.ID);
		assertEquals(Bundle.ACTIVE, bundle.getState());
		assertSame(bundle, WebFlowDiagramEditorPlugin.getInstance().getBundle());
		for (String point : new String[] { "webFlowViews", "webFlowPaletteEntries", "springConfigProviders" }) {
			// The point name is passed as the assertion message, so a failure names the extension
			// point that is absent.
			assertNotNull(Platform.getExtensionRegistry().getExtensionPoint(WebFlowDiagramEditorPlugin.ID, point), point);
		}
		assertSame(WebFlowDiagramEditorPlugin.getInstance().getPreferenceStore(),
				WebFlowDiagramEditorPlugin.DIAGRAM_PREFERENCES_HINT.getPreferenceStore());
		assertTrue(TestHost.sampleProject().isOpen());
	}
}
