package org.eclipse.gmf.runtime.diagram.ui.util;

import org.eclipse.gmf.runtime.emf.type.core.IHintedType;

/**
 * Stand-in for GMF's INotationType: the type of a view that stands for no semantic element.
 */
public interface INotationType extends IHintedType {
}
