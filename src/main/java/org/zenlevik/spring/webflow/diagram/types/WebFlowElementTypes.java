/*
 * A static registry that turns WebFlowView descriptions into GMF element types. It registers a new
 * type with ElementTypeRegistry when the view id is unknown and records each returned type for
 * isKnownElementType and getElementTypes. getImage and getElement work in the other direction,
 * from an adaptable hint to an EClass and a small image through WebFlowViewManager. A type counts
 * as known only after getElementType has returned it, except pseudo types, which are always
 * accepted.
 */
package org.zenlevik.spring.webflow.diagram.types;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.gmf.runtime.emf.type.core.ElementTypeRegistry;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.swt.graphics.Image;
import org.zenlevik.spring.webflow.diagram.node.WebFlowView;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;
import org.zenlevik.spring.webflow.diagram.providers.DynamicStepEditHelper;

public class WebFlowElementTypes {

	private WebFlowElementTypes() {
	}

	/**
	 * Used as a set of every type getElementType has returned; keys compare by reference.
	 */
	private static Map<IElementType, IElementType> elementTypesByType = new IdentityHashMap<IElementType, IElementType>();

	private static Map<String, IElementType> elementTypesById = new IdentityHashMap<String, IElementType>();

	/**
	 * Created on the first getElement call and checked before the type's own EClass.
	 */
	private static Map<IElementType, ENamedElement> elements;

	public static Image getImage(IAdaptable hint) {
		EClass eClass = (EClass) getElement(hint);
		// A pseudo type is first matched to a view by its wrapped type's id. If no view is found,
		// the EClass lookup below still runs, and null is returned when neither lookup finds a
		// view.
		if (hint instanceof PseudoElementType) {
			PseudoElementType elementType = (PseudoElementType) hint;
			WebFlowView webFlowView = WebFlowViewManager.getInstance().getWebFlowView(elementType.getId());
			if (webFlowView != null) {
				return webFlowView.getSmallImage();
			}
		}
		WebFlowView webFlowView = WebFlowViewManager.getInstance().getWebFlowNode(eClass);
		if (webFlowView != null) {
			return webFlowView.getSmallImage();
		}
		return null;
	}

	public static Image getImage(ENamedElement element) {
		throw new RuntimeException("Unsupported operation: DynamicElementTypes.getImage");
	}

	public static ENamedElement getElement(IAdaptable hint) {
		Object type = hint.getAdapter(IElementType.class);
		if (elements == null) {
			elements = new IdentityHashMap<IElementType, ENamedElement>();
		}
		Object o = elements.get(type);
		// Only metamodel and pseudo types can supply an EClass; any other adapter result gives
		// null.
		if (o == null && type instanceof WebFlowHintedMetamodelType) {
			o = ((WebFlowHintedMetamodelType) type).getEClass();
		}
		else if (o == null && type instanceof PseudoElementType) {
			o = ((PseudoElementType) type).getEClass();
		}

		return (ENamedElement) o;
	}

    public static IElementType getElementType(WebFlowView canvasView) {
        // Registration happens only for ids the registry does not yet know, so repeated calls for
        // one view reuse the same type.
        IElementType elementType = ElementTypeRegistry.getInstance().getType(canvasView.getId());
        if (elementType == null) {
            elementType = registerMetamodelType(canvasView);
        }
        if (elementType != null) {
            elementTypesByType.put(elementType, elementType);
            elementTypesById.put(canvasView.getId(), elementType);
        }
        return elementType;
    }

    private static IElementType registerMetamodelType(WebFlowView canvasView) {
        try {
            // A view without an EClass becomes a notation-only type whose semantic hint is the
            // view id. Otherwise a metamodel type is built around the EClass with a
            // DynamicStepEditHelper.
            if (canvasView.getEClass(false) == null) {
                WebFlowNotationType notationType = new WebFlowNotationType(canvasView.getId(), canvasView.getTitle());
                ElementTypeRegistry.getInstance().register(notationType);
                return notationType;
            } else {
                WebFlowHintedMetamodelType metamodelType = new WebFlowHintedMetamodelType(canvasView.getId(), null,
                    canvasView.getTitle(), canvasView.getEClass(false), new DynamicStepEditHelper(), canvasView.getId());
                ElementTypeRegistry.getInstance().register(metamodelType);
                return metamodelType;
            }
        } catch (Exception x) {
            x.printStackTrace();
            return null;
        }
    }

    public static boolean isKnownElementType(IElementType elementType) {
        if (elementType instanceof PseudoElementType)
            return true;

        if (elementTypesByType.get(elementType) != null) {
            return true;
        }
        return false;
    }

    public static List<IElementType> getElementTypes() {
        List<IElementType> zenlevikElementTypes = new ArrayList<IElementType>();
        // Notation-only types are skipped. A fresh list is built on every call, in no defined
        // order.
        for (IElementType elementType : elementTypesByType.values()) {
            if (elementType instanceof WebFlowHintedMetamodelType) {
                zenlevikElementTypes.add(elementType);
            }
        }
        return zenlevikElementTypes;
    }
}
