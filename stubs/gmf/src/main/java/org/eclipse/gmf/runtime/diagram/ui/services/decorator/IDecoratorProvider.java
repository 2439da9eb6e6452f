package org.eclipse.gmf.runtime.diagram.ui.services.decorator;

import org.eclipse.gmf.runtime.common.core.service.IProvider;

/**
 * Stand-in for GMF's IDecoratorProvider: a provider on the
 * <code>org.eclipse.gmf.runtime.diagram.ui.decoratorProviders</code> point; it
 * installs its decorators on the target.
 */
public interface IDecoratorProvider extends IProvider {

	void createDecorators(IDecoratorTarget decoratorTarget);
}
