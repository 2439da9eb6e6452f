package org.zenlevik.spring.webflow.diagram.decorate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecoratorTarget;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * A decorator which shows the validation markers of the decorated element: the icon of the most
 * severe one at the top right corner of a node or in the middle of an edge, and all their messages
 * as its tooltip. The markers are found by the element's id, its URI fragment.
 */
public class StatusDecorator extends WebFlowDecorator {

	public StatusDecorator(IDecoratorTarget decoratorTarget) {
		super(decoratorTarget);
	}

	public void refresh() {
		removeDecoration();
		View view = (View) getDecoratorTarget().getAdapter(View.class);
		DiagramEditPart diagramEditPart = getDiagramEditPart();
		if (view == null || view.eResource() == null || diagramEditPart == null) {
			return;
		}
		EObject element = view.getElement();
		if (element == null || element.eResource() == null) {
			return;
		}
		List<IMarker> markers = WebFlowDecoratorProvider.getDecoratorManager(diagramEditPart, true)
				.getMarkers(element.eResource().getURIFragment(element));
		if (markers == null) {
			return;
		}
		markers = new ArrayList<IMarker>(markers);
		Collections.sort(markers, new MarkerComparator());

		Figure toolTip = new Figure();
		toolTip.setLayoutManager(new ToolbarLayout());
		for (IMarker marker : markers) {
			toolTip.add(new Label(marker.getAttribute(IMarker.MESSAGE, ""), getImage(marker))); //$NON-NLS-1$
		}
		Image image = getImage(markers.get(0));
		if (view instanceof Edge) {
			setDecoration(getDecoratorTarget().addConnectionDecoration(image, 50, true));
		} else {
			setDecoration(getDecoratorTarget().addShapeDecoration(image, IDecoratorTarget.Direction.NORTH_EAST, 1, true));
		}
		getDecoration().setToolTip(toolTip);
	}

	private Image getImage(IMarker marker) {
		int severity = marker.getAttribute(IMarker.SEVERITY, IMarker.SEVERITY_INFO);
		String imageName = ISharedImages.IMG_OBJS_INFO_TSK;
		if (severity == IMarker.SEVERITY_ERROR) {
			imageName = ISharedImages.IMG_OBJS_ERROR_TSK;
		} else if (severity == IMarker.SEVERITY_WARNING) {
			imageName = ISharedImages.IMG_OBJS_WARN_TSK;
		}
		return PlatformUI.getWorkbench().getSharedImages().getImage(imageName);
	}
}
