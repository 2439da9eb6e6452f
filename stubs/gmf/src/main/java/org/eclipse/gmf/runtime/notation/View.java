package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for GMF's notation View: a diagram element showing a semantic element, with its child
 * views, its styles, the edges attached to it and annotations.
 */
public interface View extends EModelElement {

	/**
	 * The semantic element; while unset, the containing view's element (labels and compartments
	 * show their parent's element).
	 */
	EObject getElement();

	void setElement(EObject value);

	void unsetElement();

	boolean isSetElement();

	String getType();

	void setType(String value);

	boolean isVisible();

	void setVisible(boolean value);

	EList<View> getChildren();

	/**
	 * The children saved with the diagram: here every child is.
	 */
	EList<View> getPersistedChildren();

	void insertChild(View child);

	void insertChildAt(View child, int index);

	void removeChild(View child);

	EList<Edge> getSourceEdges();

	EList<Edge> getTargetEdges();

	EList<Style> getStyles();

	/**
	 * The first style that is an instance of the given class, or null.
	 */
	Style getStyle(EClass eClass);

	/**
	 * Creates a style of the given class and adds it to this view.
	 */
	Style createStyle(EClass eClass);

	/**
	 * The diagram this view belongs to (itself for a diagram), or null.
	 */
	Diagram getDiagram();
}
