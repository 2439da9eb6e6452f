package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.gmf.runtime.notation.NotationPackage.Literals;
import org.eclipse.gmf.runtime.notation.datatype.RelativeBendpoint;
import org.eclipse.gmf.runtime.notation.impl.LayoutConstraintImpl;
import org.eclipse.gmf.runtime.notation.impl.RelativeBendpointsImpl;
import org.eclipse.gmf.runtime.notation.impl.StyleImpl;
import org.eclipse.gmf.runtime.notation.impl.ViewImpl;

/**
 * Stand-in for GMF's NotationFactory: creates the objects of the notation model, for the code and
 * for the XMI loader and EcoreUtil.copy.
 */
public class NotationFactory extends EFactoryImpl {

	public static final NotationFactory eINSTANCE = new NotationFactory();

	/**
	 * Each object made here is a dynamic object that is given its EClass through eSetClass, and it
	 * keeps its feature values in the dynamic object's settings. GMF's factory instead makes its
	 * generated implementation classes.
	 */
	public EObject create(EClass eClass) {
		DynamicEObjectImpl result = newInstance(eClass);
		result.eSetClass(eClass);
		return result;
	}

	private DynamicEObjectImpl newInstance(EClass eClass) {
		if (eClass == Literals.NODE) return new ViewImpl.NodeImpl();
		if (eClass == Literals.EDGE) return new ViewImpl.EdgeImpl();
		if (eClass == Literals.DIAGRAM) return new ViewImpl.DiagramImpl();
		if (eClass == Literals.FONT_STYLE) return new StyleImpl.FontStyleImpl();
		if (eClass == Literals.FILL_STYLE) return new StyleImpl.FillStyleImpl();
		if (eClass == Literals.LINE_STYLE) return new StyleImpl.LineStyleImpl();
		if (eClass == Literals.SHAPE_STYLE) return new StyleImpl.ShapeStyleImpl();
		if (eClass == Literals.LINE_TYPE_STYLE) return new StyleImpl.LineTypeStyleImpl();
		if (eClass == Literals.ROUTING_STYLE) return new StyleImpl.RoutingStyleImpl();
		if (eClass == Literals.DRAWER_STYLE) return new StyleImpl.DrawerStyleImpl();
		if (eClass == Literals.TITLE_STYLE) return new StyleImpl.TitleStyleImpl();
		if (eClass == Literals.DIAGRAM_STYLE) return new StyleImpl.DiagramStyleImpl();
		if (eClass == Literals.LOCATION) return new LayoutConstraintImpl.LocationImpl();
		if (eClass == Literals.SIZE) return new LayoutConstraintImpl.SizeImpl();
		if (eClass == Literals.BOUNDS) return new LayoutConstraintImpl.BoundsImpl();
		if (eClass == Literals.RELATIVE_BENDPOINTS) return new RelativeBendpointsImpl();
		// Only the sixteen classes listed above can be made. GMF's factory also creates other
		// notation classes, such as shapes and compartments, and here those reach this throw.
		throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
	}

	/**
	 * Reads the values of the notation data types from a diagram file.
	 */
	public Object createFromString(EDataType eDataType, String value) {
		if (eDataType == Literals.LINE_TYPE) {
			// A name that is no LineType gives null here. EMF-generated factories like GMF's throw
			// IllegalArgumentException when a string is not a valid enumerator.
			return LineType.getByName(value);
		}
		if (eDataType == Literals.ROUTING) {
			return Routing.valueOf(value);
		}
		if (eDataType == Literals.RELATIVE_BENDPOINT) {
			return new RelativeBendpoint(value);
		}
		return super.createFromString(eDataType, value);
	}

	public Node createNode() {
		return (Node) create(Literals.NODE);
	}

	public Edge createEdge() {
		return (Edge) create(Literals.EDGE);
	}

	public Diagram createDiagram() {
		return (Diagram) create(Literals.DIAGRAM);
	}

	public FontStyle createFontStyle() {
		return (FontStyle) create(Literals.FONT_STYLE);
	}

	public FillStyle createFillStyle() {
		return (FillStyle) create(Literals.FILL_STYLE);
	}

	public LineStyle createLineStyle() {
		return (LineStyle) create(Literals.LINE_STYLE);
	}

	public ShapeStyle createShapeStyle() {
		return (ShapeStyle) create(Literals.SHAPE_STYLE);
	}

	public LineTypeStyle createLineTypeStyle() {
		return (LineTypeStyle) create(Literals.LINE_TYPE_STYLE);
	}

	public RoutingStyle createRoutingStyle() {
		return (RoutingStyle) create(Literals.ROUTING_STYLE);
	}

	public DrawerStyle createDrawerStyle() {
		return (DrawerStyle) create(Literals.DRAWER_STYLE);
	}

	public TitleStyle createTitleStyle() {
		return (TitleStyle) create(Literals.TITLE_STYLE);
	}

	public DiagramStyle createDiagramStyle() {
		return (DiagramStyle) create(Literals.DIAGRAM_STYLE);
	}

	public Location createLocation() {
		return (Location) create(Literals.LOCATION);
	}

	public Size createSize() {
		return (Size) create(Literals.SIZE);
	}

	public Bounds createBounds() {
		return (Bounds) create(Literals.BOUNDS);
	}

	public RelativeBendpoints createRelativeBendpoints() {
		return (RelativeBendpoints) create(Literals.RELATIVE_BENDPOINTS);
	}
}
