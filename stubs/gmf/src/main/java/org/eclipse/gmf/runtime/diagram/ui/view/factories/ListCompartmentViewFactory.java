package org.eclipse.gmf.runtime.diagram.ui.view.factories;

/**
 * Stand-in for GMF's ListCompartmentViewFactory: a compartment listing its
 * children, with the styles of a resizable compartment.
 */
public class ListCompartmentViewFactory extends ResizableCompartmentViewFactory {
}
