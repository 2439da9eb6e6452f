package org.eclipse.gmf.runtime.notation.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.gmf.runtime.notation.Bendpoints;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.LayoutConstraint;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.NotationPackage.Literals;
import org.eclipse.gmf.runtime.notation.Style;
import org.eclipse.gmf.runtime.notation.View;

/**
 * Stand-in for GMF's notation view implementations: dynamic objects of the notation package whose
 * accessors read and write their features reflectively. Nodes, edges and diagrams are nested here.
 */
@SuppressWarnings("unchecked")
public abstract class ViewImpl extends DynamicEObjectImpl implements View {

	public EObject getElement() {
		// an unset child view shows its parent's element; edges (held by the diagram) do not
		if (!isSetElement() && eContainmentFeature() == Literals.VIEW__CHILDREN) {
			return ((View) eContainer()).getElement();
		}
		return (EObject) eGet(Literals.VIEW__ELEMENT);
	}

	public void setElement(EObject value) {
		eSet(Literals.VIEW__ELEMENT, value);
	}

	public void unsetElement() {
		eUnset(Literals.VIEW__ELEMENT);
	}

	public boolean isSetElement() {
		return eIsSet(Literals.VIEW__ELEMENT);
	}

	public String getType() {
		return (String) eGet(Literals.VIEW__TYPE);
	}

	public void setType(String value) {
		eSet(Literals.VIEW__TYPE, value);
	}

	public boolean isVisible() {
		return (Boolean) eGet(Literals.VIEW__VISIBLE);
	}

	public void setVisible(boolean value) {
		eSet(Literals.VIEW__VISIBLE, value);
	}

	public EList<View> getChildren() {
		return (EList<View>) eGet(Literals.VIEW__CHILDREN);
	}

	/**
	 * Here every child is persisted and this returns the one children list. GMF keeps persisted
	 * and transient children in separate lists, and its getChildren joins them.
	 */
	public EList<View> getPersistedChildren() {
		return getChildren();
	}

	public void insertChild(View child) {
		getChildren().add(child);
	}

	public void insertChildAt(View child, int index) {
		getChildren().add(index, child);
	}

	public void removeChild(View child) {
		getChildren().remove(child);
	}

	public EList<Edge> getSourceEdges() {
		return (EList<Edge>) eGet(Literals.VIEW__SOURCE_EDGES);
	}

	public EList<Edge> getTargetEdges() {
		return (EList<Edge>) eGet(Literals.VIEW__TARGET_EDGES);
	}

	public EList<Style> getStyles() {
		return (EList<Style>) eGet(Literals.VIEW__STYLES);
	}

	public Style getStyle(EClass eClass) {
		for (Style style : getStyles()) {
			if (eClass.isInstance(style)) {
				return style;
			}
		}
		return null;
	}

	public Style createStyle(EClass eClass) {
		Style style = (Style) NotationFactory.eINSTANCE.create(eClass);
		getStyles().add(style);
		return style;
	}

	public Diagram getDiagram() {
		for (EObject object = this; object != null; object = object.eContainer()) {
			if (object instanceof Diagram) {
				return (Diagram) object;
			}
		}
		return null;
	}

	public EList<EAnnotation> getEAnnotations() {
		return (EList<EAnnotation>) eGet(EcorePackage.Literals.EMODEL_ELEMENT__EANNOTATIONS);
	}

	public EAnnotation getEAnnotation(String source) {
		for (EAnnotation annotation : getEAnnotations()) {
			if (source.equals(annotation.getSource())) {
				return annotation;
			}
		}
		return null;
	}

	public static class NodeImpl extends ViewImpl implements Node {

		public LayoutConstraint getLayoutConstraint() {
			return (LayoutConstraint) eGet(Literals.NODE__LAYOUT_CONSTRAINT);
		}

		public void setLayoutConstraint(LayoutConstraint value) {
			eSet(Literals.NODE__LAYOUT_CONSTRAINT, value);
		}
	}

	public static class EdgeImpl extends ViewImpl implements Edge {

		public View getSource() {
			return (View) eGet(Literals.EDGE__SOURCE);
		}

		public void setSource(View value) {
			eSet(Literals.EDGE__SOURCE, value);
		}

		public View getTarget() {
			return (View) eGet(Literals.EDGE__TARGET);
		}

		public void setTarget(View value) {
			eSet(Literals.EDGE__TARGET, value);
		}

		public Bendpoints getBendpoints() {
			return (Bendpoints) eGet(Literals.EDGE__BENDPOINTS);
		}

		public void setBendpoints(Bendpoints value) {
			eSet(Literals.EDGE__BENDPOINTS, value);
		}
	}

	public static class DiagramImpl extends ViewImpl implements Diagram {

		public String getName() {
			return (String) eGet(Literals.DIAGRAM__NAME);
		}

		public void setName(String value) {
			eSet(Literals.DIAGRAM__NAME, value);
		}

		/**
		 * One contained list holds every edge, and all of it is saved. GMF's Diagram keeps
		 * persisted and transient edges apart, and its getEdges joins them.
		 */
		public EList<Edge> getEdges() {
			return (EList<Edge>) eGet(Literals.DIAGRAM__EDGES);
		}

		public void insertEdge(Edge edge) {
			getEdges().add(edge);
		}

		public void removeEdge(Edge edge) {
			getEdges().remove(edge);
		}
	}
}
