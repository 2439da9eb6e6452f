package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.ScalableFreeformLayeredPane;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;

/**
 * Stand-in for GMF's DiagramRootEditPart: the root of a diagram viewer, which knows the
 * preferences hint of the diagrams shown in it and has a layer for decorations.
 */
public class DiagramRootEditPart extends ScalableFreeformRootEditPart {

	/**
	 * The layer decorations are drawn on, above the diagram; unlike the feedback layer it gets the
	 * mouse, so decorations show their tooltips.
	 */
	public static final String DECORATION_UNPRINTABLE_LAYER = "Decoration Unprintable Layer"; //$NON-NLS-1$

	private final PreferencesHint preferencesHint;

	public DiagramRootEditPart(PreferencesHint preferencesHint) {
		this.preferencesHint = preferencesHint;
	}

	public PreferencesHint getPreferencesHint() {
		return preferencesHint;
	}

	protected ScalableFreeformLayeredPane createScaledLayers() {
		ScalableFreeformLayeredPane layers = super.createScaledLayers();
		layers.addLayerAfter(new FreeformLayer(), DECORATION_UNPRINTABLE_LAYER, LayerConstants.PRINTABLE_LAYERS);
		return layers;
	}
}
