package org.zenlevik.spring.webflow.diagram.part;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;

/**
 * A connection between two elements: the element that makes it, its element
 * type and the type of the edge that shows it.
 */
public class WebFlowLinkDescriptor extends WebFlowNodeDescriptor {

	private final EObject source;

	private final EObject destination;

	private final IAdaptable semanticAdapter;

	public WebFlowLinkDescriptor(EObject source, EObject destination, EObject linkElement,
			final IElementType elementType, String linkVID) {
		super(linkElement, linkVID);
		this.source = source;
		this.destination = destination;
		semanticAdapter = new EObjectAdapter(linkElement) {
			public Object getAdapter(Class adapter) {
				if (IElementType.class.equals(adapter)) {
					return elementType;
				}
				return super.getAdapter(adapter);
			}
		};
	}

	public EObject getSource() {
		return source;
	}

	public EObject getDestination() {
		return destination;
	}

	/**
	 * Adapts to the link element and to its element type.
	 */
	public IAdaptable getSemanticAdapter() {
		return semanticAdapter;
	}

	public String toString() {
		return getVisualID() + ": " + source + " -> " + destination; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
