package org.zenlevik.core.model.variable;

import org.zenlevik.core.model.IZenlevikElement;

/**
 * Stand-in for the maker's variable declaration: a named, typed operation input.
 */
public interface VariableDeclaration extends IZenlevikElement {

	String getName();
}
