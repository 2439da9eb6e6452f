package org.eclipse.gmf.runtime.diagram.ui.services.decorator;

import org.eclipse.gmf.runtime.common.core.service.IOperation;
import org.eclipse.gmf.runtime.common.core.service.IProvider;

/**
 * Stand-in for GMF's CreateDecoratorsOperation: has a decorator provider
 * install its decorators on a target.
 */
public class CreateDecoratorsOperation implements IOperation {

	private final IDecoratorTarget decoratorTarget;

	public CreateDecoratorsOperation(IDecoratorTarget decoratorTarget) {
		this.decoratorTarget = decoratorTarget;
	}

	public IDecoratorTarget getDecoratorTarget() {
		return decoratorTarget;
	}

	public Object execute(IProvider provider) {
		((IDecoratorProvider) provider).createDecorators(decoratorTarget);
		return null;
	}
}
