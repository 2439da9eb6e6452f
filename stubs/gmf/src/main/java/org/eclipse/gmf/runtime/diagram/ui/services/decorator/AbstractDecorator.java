package org.eclipse.gmf.runtime.diagram.ui.services.decorator;

/**
 * Stand-in for GMF's AbstractDecorator: a decorator on one target showing at
 * most one decoration at a time.
 */
public abstract class AbstractDecorator implements IDecorator {

	private final IDecoratorTarget decoratorTarget;

	private IDecoration decoration;

	public AbstractDecorator(IDecoratorTarget decoratorTarget) {
		this.decoratorTarget = decoratorTarget;
	}

	public IDecoratorTarget getDecoratorTarget() {
		return decoratorTarget;
	}

	public IDecoration getDecoration() {
		return decoration;
	}

	/**
	 * @param decoration the decoration the target added; it replaces the one shown, which is removed
	 */
	public void setDecoration(IDecoration decoration) {
		if (this.decoration != decoration) {
			removeDecoration();
		}
		this.decoration = decoration;
	}

	public void removeDecoration() {
		if (decoration != null && decoration.getParent() != null) {
			decoration.getParent().remove(decoration);
		}
		decoration = null;
	}

	/**
	 * Removes the decoration.
	 */
	public void deactivate() {
		removeDecoration();
	}
}
