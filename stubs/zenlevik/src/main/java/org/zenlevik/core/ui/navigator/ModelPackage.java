package org.zenlevik.core.ui.navigator;

import org.eclipse.core.resources.IContainer;

/**
 * Stand-in for the maker's navigator node of a model package, a folder of a model project.
 */
public class ModelPackage {
	private final IContainer container;

	public ModelPackage(IContainer container) {
		this.container = container;
	}

	public IContainer getIContainer() {
		return container;
	}
}
