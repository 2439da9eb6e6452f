package org.eclipse.gmf.runtime.diagram.ui.services.decorator;

import org.eclipse.gmf.runtime.common.core.service.Service;

/**
 * Stand-in for GMF's DecoratorService: every provider registered as
 * <code>&lt;decoratorProvider class="..."&gt;&lt;Priority name="..."/&gt;</code> on
 * <code>org.eclipse.gmf.runtime.diagram.ui.decoratorProviders</code> that
 * provides for a target installs its decorators on it.
 */
public class DecoratorService extends Service {

	private static final DecoratorService INSTANCE = new DecoratorService();

	private DecoratorService() {
		super("org.eclipse.gmf.runtime.diagram.ui.decoratorProviders"); //$NON-NLS-1$
	}

	public static DecoratorService getInstance() {
		return INSTANCE;
	}

	public void createDecorators(IDecoratorTarget decoratorTarget) {
		execute(new CreateDecoratorsOperation(decoratorTarget), false);
	}
}
