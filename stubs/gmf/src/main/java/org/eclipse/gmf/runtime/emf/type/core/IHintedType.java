package org.eclipse.gmf.runtime.emf.type.core;

/**
 * Stand-in for GMF's IHintedType: an element type that names the view type (semantic hint) of
 * its elements.
 */
public interface IHintedType extends IElementType {

	String getSemanticHint();
}
