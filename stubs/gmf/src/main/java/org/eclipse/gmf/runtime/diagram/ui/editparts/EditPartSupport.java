package org.eclipse.gmf.runtime.diagram.ui.editparts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.draw2d.ui.figures.FigureUtilities;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.Style;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.swt.graphics.Color;

/**
 * Helper of the edit part stand-ins: what shape and connection edit parts share about their
 * notation view.
 */
final class EditPartSupport {

	private EditPartSupport() {
	}

	static List<View> visible(List<? extends View> views) {
		List<View> result = new ArrayList<View>();
		for (View view : views) {
			if (view.isVisible()) {
				result.add(view);
			}
		}
		return result;
	}

	static EObject resolve(View view) {
		EObject element = view == null ? null : view.getElement();
		return element != null && element.eIsProxy() ? EcoreUtil.resolve(element, view) : element;
	}

	static TransactionalEditingDomain domain(Object view) {
		return TransactionUtil.getEditingDomain(view);
	}

	/**
	 * Adapts to the view for {@link View}, else to the semantic element or the view when they
	 * are instances of the key; <code>null</code> otherwise.
	 */
	static Object adapt(IGraphicalEditPart part, Class key) {
		View view = part.getNotationView();
		if (key == View.class) {
			return view;
		}
		EObject element = part.resolveSemanticElement();
		if (key.isInstance(element)) {
			return element;
		}
		return key.isInstance(view) ? view : null;
	}

	static IGraphicalEditPart childByHint(EditPart part, String hint) {
		for (Object child : part.getChildren()) {
			if (child instanceof IGraphicalEditPart && hint.equals(((IGraphicalEditPart) child).getNotationView().getType())) {
				return (IGraphicalEditPart) child;
			}
		}
		return null;
	}

	static PreferencesHint hint(EditPart part) {
		return part.getRoot() instanceof DiagramRootEditPart ? ((DiagramRootEditPart) part.getRoot()).getPreferencesHint() : null;
	}

	/**
	 * Listens to the view and its semantic element, or stops listening.
	 */
	static void listen(IGraphicalEditPart part, NotificationBroker.Listener listener, EObject element, boolean on) {
		TransactionalEditingDomain domain = domain(part.getNotationView());
		if (domain == null) {
			return;
		}
		for (EObject target : new EObject[] { part.getNotationView(), element }) {
			if (target == null) {
				continue;
			}
			if (on) {
				NotificationBroker.addListener(domain, target, listener);
			} else {
				NotificationBroker.removeListener(domain, target, listener);
			}
		}
	}

	/**
	 * @return the style of the class in the view or, if <code>above</code>, in the nearest view above
	 * that has one; <code>null</code> if there is none
	 */
	static Style style(View view, EClass eClass, boolean above) {
		for (EObject container = view; container instanceof View; container = above ? container.eContainer() : null) {
			Style style = ((View) container).getStyle(eClass);
			if (style != null) {
				return style;
			}
		}
		return null;
	}

	/**
	 * @return the colour that the style found as by {@link #style} sets in the feature, or
	 * <code>null</code> if it leaves the feature at its default
	 */
	static Color color(View view, EAttribute feature, boolean above) {
		Style style = style(view, feature.getEContainingClass(), above);
		return style != null && style.eIsSet(feature) ? new Color(FigureUtilities.integerToRGB((Integer) style.eGet(feature))) : null;
	}

	/**
	 * Reads a feature of the view, of one of its styles or of its layout constraint.
	 */
	static Object featureValue(View view, EStructuralFeature feature) {
		if (feature.getEContainingClass().isSuperTypeOf(view.eClass())) {
			return view.eGet(feature);
		}
		for (Object style : view.getStyles()) {
			if (feature.getEContainingClass().isInstance(style)) {
				return ((EObject) style).eGet(feature);
			}
		}
		EObject constraint = view instanceof Node ? ((Node) view).getLayoutConstraint() : null;
		return constraint != null && feature.getEContainingClass().isInstance(constraint) ? constraint.eGet(feature) : null;
	}
}
