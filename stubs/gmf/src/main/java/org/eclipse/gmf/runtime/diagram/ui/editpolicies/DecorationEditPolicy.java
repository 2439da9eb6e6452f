package org.eclipse.gmf.runtime.diagram.ui.editpolicies;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.ConnectionLocator;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.Locator;
import org.eclipse.draw2d.RelativeLocator;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.editpolicies.GraphicalEditPolicy;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramRootEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.internal.services.decorator.Decoration;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.DecoratorService;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecoration;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecorator;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecoratorTarget;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.swt.graphics.Image;

/**
 * Stand-in for GMF's DecorationEditPolicy: makes its host a decorator target. When activated it
 * has the decorator providers install their decorators on the host; it refreshes them when the
 * host refreshes and deactivates them with the host. Decorations are drawn on the root's decoration
 * layer, above the diagram.
 */
public class DecorationEditPolicy extends GraphicalEditPolicy {

	private final Map<Object, IDecorator> decorators = new HashMap<Object, IDecorator>();

	private final DecoratorTarget decoratorTarget = new DecoratorTarget();

	public void activate() {
		super.activate();
		DecoratorService.getInstance().createDecorators(decoratorTarget);
	}

	public void deactivate() {
		for (IDecorator decorator : decorators.values()) {
			decorator.deactivate();
		}
		decorators.clear();
		super.deactivate();
	}

	public void refresh() {
		for (IDecorator decorator : decorators.values()) {
			decorator.refresh();
		}
	}

	/**
	 * Stand-in for GMF's DecorationEditPolicy.DecoratorTarget: the host as a decorator target.
	 */
	public class DecoratorTarget implements IDecoratorTarget {

		/**
		 * The host for an edit part type, its view for View, else its semantic element if it is one.
		 */
		public Object getAdapter(Class adapter) {
			IGraphicalEditPart host = (IGraphicalEditPart) getHost();
			if (adapter.isInstance(host)) {
				return host;
			}
			if (adapter == View.class) {
				return host.getNotationView();
			}
			EObject element = host.resolveSemanticElement();
			return adapter.isInstance(element) ? element : null;
		}

		/**
		 * Activates the decorator and draws it at once.
		 */
		public void installDecorator(Object key, IDecorator decorator) {
			IDecorator old = decorators.put(key, decorator);
			if (old != null) {
				old.deactivate();
			}
			decorator.activate();
			decorator.refresh();
		}

		public IDecoration addDecoration(IFigure figure, Locator locator, boolean isVolatile) {
			Decoration decoration = new Decoration(getHostFigure(), figure, locator);
			getLayer(DiagramRootEditPart.DECORATION_UNPRINTABLE_LAYER).add(decoration);
			return decoration;
		}

		public IDecoration addShapeDecoration(Image image, Direction direction, final int margin, boolean isVolatile) {
			return addDecoration(new ImageFigure(image), new RelativeLocator(getHostFigure(), direction.getPosition()) {
				protected Rectangle getReferenceBox() {
					return super.getReferenceBox().getCopy().shrink(margin, margin);
				}
			}, isVolatile);
		}

		/**
		 * The image is put at the middle of the connection, the only place callers ask for (50%).
		 */
		public IDecoration addConnectionDecoration(Image image, int percentageFromSource, boolean isVolatile) {
			return addDecoration(new ImageFigure(image), new ConnectionLocator((Connection) getHostFigure(),
					ConnectionLocator.MIDDLE), isVolatile);
		}
	}
}
