package org.eclipse.gmf.runtime.notation;

/**
 * Stand-in for GMF's notation Edge: a view connecting a source view to a target view.
 */
public interface Edge extends View {

	View getSource();

	void setSource(View value);

	View getTarget();

	void setTarget(View value);

	Bendpoints getBendpoints();

	void setBendpoints(Bendpoints value);
}
