/*
 * Builds part of the notation model in code and registers it as soon as the class loads. In GMF,
 * NotationPackage is an interface backed by a generated implementation class.
 */
package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.ETypedElement;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.gmf.runtime.notation.datatype.RelativeBendpoint;

/**
 * Stand-in for GMF's NotationPackage: the Ecore model of views, styles, layout constraints and
 * bendpoints, built here in code and registered under eNS_URI. Diagram files are XMI of it.
 */
public class NotationPackage extends EPackageImpl {

	public static final String eNS_URI = "http://www.eclipse.org/gmf/runtime/1.0.2/notation";

	public static final NotationPackage eINSTANCE = new NotationPackage();

	private NotationPackage() {
		setName("notation");
		setNsPrefix("notation");
		setNsURI(eNS_URI);
		setEFactoryInstance(NotationFactory.eINSTANCE);
		EcorePackage ecore = EcorePackage.eINSTANCE;

		EClass view = createClass(View.class, true, ecore.getEModelElement());
		EClass node = createClass(Node.class, false, view);
		EClass edge = createClass(Edge.class, false, view);
		EClass diagram = createClass(Diagram.class, false, view);
		EClass style = createClass(Style.class, true);
		EClass fontStyle = createClass(FontStyle.class, false, style);
		EClass fillStyle = createClass(FillStyle.class, false, style);
		EClass lineStyle = createClass(LineStyle.class, false, style);
		createClass(ShapeStyle.class, false, fontStyle, fillStyle, lineStyle);
		EClass lineTypeStyle = createClass(LineTypeStyle.class, false, style);
		EClass routingStyle = createClass(RoutingStyle.class, false, style);
		EClass drawerStyle = createClass(DrawerStyle.class, false, style);
		EClass titleStyle = createClass(TitleStyle.class, false, style);
		createClass(DiagramStyle.class, false, style);
		EClass layoutConstraint = createClass(LayoutConstraint.class, true);
		EClass location = createClass(Location.class, false, layoutConstraint);
		EClass size = createClass(Size.class, false, layoutConstraint);
		createClass(Bounds.class, false, location, size);
		EClass bendpoints = createClass(Bendpoints.class, true);
		EClass relativeBendpoints = createClass(RelativeBendpoints.class, false, bendpoints);

		EEnum lineType = createEnum(LineType.class, LineType.values());
		EEnum routing = createEnum(Routing.class, Routing.values());
		EDataType relativeBendpoint = EcoreFactory.eINSTANCE.createEDataType();
		relativeBendpoint.setName("RelativeBendpoint");
		relativeBendpoint.setInstanceClass(RelativeBendpoint.class);
		getEClassifiers().add(relativeBendpoint);

		// the element is resolved by URI, so a diagram file refers to the objects of the flow file
		createReference(view, "element", ecore.getEObject(), false, false).setUnsettable(true);
		// GMF's View has features this model lacks, such as the mutable flag and separate
		// persisted and transient child lists.
		createAttribute(view, "type", ecore.getEString(), null);
		createAttribute(view, "visible", ecore.getEBoolean(), "true");
		createReference(view, "children", view, true, true);
		EReference sourceEdges = createReference(view, "sourceEdges", edge, true, false);
		EReference targetEdges = createReference(view, "targetEdges", edge, true, false);
		createReference(view, "styles", style, true, true);
		createReference(node, "layoutConstraint", layoutConstraint, false, true);
		// GMF's Edge also holds source and target anchors, which this model does not define.
		EReference source = createReference(edge, "source", view, false, false);
		EReference target = createReference(edge, "target", view, false, false);
		createReference(edge, "bendpoints", bendpoints, false, true);
		createAttribute(diagram, "name", ecore.getEString(), null);
		// GMF keeps a diagram's persisted and transient edges in separate lists. Here there is one
		// contained list, and all of it is saved.
		createReference(diagram, "edges", edge, true, true);
		// a view's edge lists follow the edges' ends and are not saved
		sourceEdges.setEOpposite(source);
		sourceEdges.setTransient(true);
		source.setEOpposite(sourceEdges);
		targetEdges.setEOpposite(target);
		targetEdges.setTransient(true);
		target.setEOpposite(targetEdges);

		createAttribute(fontStyle, "fontColor", ecore.getEInt(), "0");
		createAttribute(fontStyle, "fontName", ecore.getEString(), "Tahoma");
		createAttribute(fontStyle, "fontHeight", ecore.getEInt(), "9");
		createAttribute(fontStyle, "bold", ecore.getEBoolean(), "false");
		createAttribute(fontStyle, "italic", ecore.getEBoolean(), "false");
		createAttribute(fillStyle, "fillColor", ecore.getEInt(), "16777215");
		createAttribute(lineStyle, "lineColor", ecore.getEInt(), "11579568");
		createAttribute(lineStyle, "lineWidth", ecore.getEInt(), "1");
		createAttribute(lineTypeStyle, "lineType", lineType, null);
		// Routing here has only MANUAL and RECTILINEAR, while GMF's Routing also has TREE.
		createAttribute(routingStyle, "routing", routing, "MANUAL");
		createAttribute(drawerStyle, "collapsed", ecore.getEBoolean(), "false");
		createAttribute(titleStyle, "showTitle", ecore.getEBoolean(), "false");
		createAttribute(location, "x", ecore.getEInt(), "0");
		createAttribute(location, "y", ecore.getEInt(), "0");
		createAttribute(size, "width", ecore.getEInt(), "-1");
		createAttribute(size, "height", ecore.getEInt(), "-1");
		createAttribute(relativeBendpoints, "points", relativeBendpoint, null).setUpperBound(ETypedElement.UNBOUNDED_MULTIPLICITY);

		freeze();
		EPackage.Registry.INSTANCE.put(eNS_URI, this);
	}

	private EClass createClass(Class<?> instanceClass, boolean isAbstract, EClass... superTypes) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(instanceClass.getSimpleName());
		eClass.setInstanceClass(instanceClass);
		eClass.setAbstract(isAbstract);
		for (EClass superType : superTypes) {
			eClass.getESuperTypes().add(superType);
		}
		getEClassifiers().add(eClass);
		return eClass;
	}

	private EEnum createEnum(Class<? extends Enumerator> instanceClass, Enumerator[] values) {
		EEnum eEnum = EcoreFactory.eINSTANCE.createEEnum();
		eEnum.setName(instanceClass.getSimpleName());
		eEnum.setInstanceClass(instanceClass);
		for (Enumerator value : values) {
			EEnumLiteral literal = EcoreFactory.eINSTANCE.createEEnumLiteral();
			literal.setName(value.getName());
			literal.setValue(value.getValue());
			literal.setInstance(value);
			eEnum.getELiterals().add(literal);
		}
		getEClassifiers().add(eEnum);
		return eEnum;
	}

	private EAttribute createAttribute(EClass owner, String name, EClassifier type, String defaultValue) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		attribute.setDefaultValueLiteral(defaultValue);
		owner.getEStructuralFeatures().add(attribute);
		return attribute;
	}

	private EReference createReference(EClass owner, String name, EClass type, boolean many, boolean containment) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setUpperBound(many ? ETypedElement.UNBOUNDED_MULTIPLICITY : 1);
		reference.setContainment(containment);
		owner.getEStructuralFeatures().add(reference);
		return reference;
	}

	@SuppressWarnings("unchecked")
	private static <T> T classifier(String name) {
		return (T) eINSTANCE.getEClassifier(name);
	}

	@SuppressWarnings("unchecked")
	private static <T> T feature(EClass owner, String name) {
		return (T) owner.getEStructuralFeature(name);
	}

	public EClass getView() {
		return Literals.VIEW;
	}

	public EClass getNode() {
		return Literals.NODE;
	}

	public EClass getEdge() {
		return Literals.EDGE;
	}

	public EClass getDiagram() {
		return Literals.DIAGRAM;
	}

	public EClass getStyle() {
		return Literals.STYLE;
	}

	public EClass getFontStyle() {
		return Literals.FONT_STYLE;
	}

	public EClass getFillStyle() {
		return Literals.FILL_STYLE;
	}

	public EClass getLineStyle() {
		return Literals.LINE_STYLE;
	}

	public EClass getShapeStyle() {
		return Literals.SHAPE_STYLE;
	}

	public EClass getLineTypeStyle() {
		return Literals.LINE_TYPE_STYLE;
	}

	public EClass getRoutingStyle() {
		return Literals.ROUTING_STYLE;
	}

	public EClass getDrawerStyle() {
		return Literals.DRAWER_STYLE;
	}

	public EClass getTitleStyle() {
		return Literals.TITLE_STYLE;
	}

	public EClass getDiagramStyle() {
		return Literals.DIAGRAM_STYLE;
	}

	public EClass getLayoutConstraint() {
		return Literals.LAYOUT_CONSTRAINT;
	}

	public EClass getLocation() {
		return Literals.LOCATION;
	}

	public EClass getSize() {
		return Literals.SIZE;
	}

	public EClass getBounds() {
		return Literals.BOUNDS;
	}

	public EClass getBendpoints() {
		return Literals.BENDPOINTS;
	}

	public EClass getRelativeBendpoints() {
		return Literals.RELATIVE_BENDPOINTS;
	}

	/**
	 * GMF's package has a getter for every class, enum and feature. This stub has getters for the
	 * classes above and, among features, only Location's x and y.
	 */
	public EAttribute getLocation_X() {
		return Literals.LOCATION__X;
	}

	public EAttribute getLocation_Y() {
		return Literals.LOCATION__Y;
	}

	/**
	 * The classes, features and data types of the model.
	 */
	public interface Literals {
		EClass VIEW = classifier("View");
		EReference VIEW__ELEMENT = feature(VIEW, "element");
		EAttribute VIEW__TYPE = feature(VIEW, "type");
		EAttribute VIEW__VISIBLE = feature(VIEW, "visible");
		EReference VIEW__CHILDREN = feature(VIEW, "children");
		EReference VIEW__SOURCE_EDGES = feature(VIEW, "sourceEdges");
		EReference VIEW__TARGET_EDGES = feature(VIEW, "targetEdges");
		EReference VIEW__STYLES = feature(VIEW, "styles");
		EClass NODE = classifier("Node");
		EReference NODE__LAYOUT_CONSTRAINT = feature(NODE, "layoutConstraint");
		EClass EDGE = classifier("Edge");
		EReference EDGE__SOURCE = feature(EDGE, "source");
		EReference EDGE__TARGET = feature(EDGE, "target");
		EReference EDGE__BENDPOINTS = feature(EDGE, "bendpoints");
		EClass DIAGRAM = classifier("Diagram");
		EAttribute DIAGRAM__NAME = feature(DIAGRAM, "name");
		EReference DIAGRAM__EDGES = feature(DIAGRAM, "edges");
		EClass STYLE = classifier("Style");
		EClass FONT_STYLE = classifier("FontStyle");
		EAttribute FONT_STYLE__FONT_COLOR = feature(FONT_STYLE, "fontColor");
		EAttribute FONT_STYLE__FONT_NAME = feature(FONT_STYLE, "fontName");
		EAttribute FONT_STYLE__FONT_HEIGHT = feature(FONT_STYLE, "fontHeight");
		EAttribute FONT_STYLE__BOLD = feature(FONT_STYLE, "bold");
		EAttribute FONT_STYLE__ITALIC = feature(FONT_STYLE, "italic");
		EClass FILL_STYLE = classifier("FillStyle");
		EAttribute FILL_STYLE__FILL_COLOR = feature(FILL_STYLE, "fillColor");
		EClass LINE_STYLE = classifier("LineStyle");
		EAttribute LINE_STYLE__LINE_COLOR = feature(LINE_STYLE, "lineColor");
		EAttribute LINE_STYLE__LINE_WIDTH = feature(LINE_STYLE, "lineWidth");
		EClass SHAPE_STYLE = classifier("ShapeStyle");
		EClass LINE_TYPE_STYLE = classifier("LineTypeStyle");
		EAttribute LINE_TYPE_STYLE__LINE_TYPE = feature(LINE_TYPE_STYLE, "lineType");
		EClass ROUTING_STYLE = classifier("RoutingStyle");
		EAttribute ROUTING_STYLE__ROUTING = feature(ROUTING_STYLE, "routing");
		EClass DRAWER_STYLE = classifier("DrawerStyle");
		EAttribute DRAWER_STYLE__COLLAPSED = feature(DRAWER_STYLE, "collapsed");
		EClass TITLE_STYLE = classifier("TitleStyle");
		EAttribute TITLE_STYLE__SHOW_TITLE = feature(TITLE_STYLE, "showTitle");
		EClass DIAGRAM_STYLE = classifier("DiagramStyle");
		EClass LAYOUT_CONSTRAINT = classifier("LayoutConstraint");
		EClass LOCATION = classifier("Location");
		EAttribute LOCATION__X = feature(LOCATION, "x");
		EAttribute LOCATION__Y = feature(LOCATION, "y");
		EClass SIZE = classifier("Size");
		EAttribute SIZE__WIDTH = feature(SIZE, "width");
		EAttribute SIZE__HEIGHT = feature(SIZE, "height");
		EClass BOUNDS = classifier("Bounds");
		EClass BENDPOINTS = classifier("Bendpoints");
		EClass RELATIVE_BENDPOINTS = classifier("RelativeBendpoints");
		EAttribute RELATIVE_BENDPOINTS__POINTS = feature(RELATIVE_BENDPOINTS, "points");
		EEnum LINE_TYPE = classifier("LineType");
		EEnum ROUTING = classifier("Routing");
		EDataType RELATIVE_BENDPOINT = classifier("RelativeBendpoint");
	}
}
