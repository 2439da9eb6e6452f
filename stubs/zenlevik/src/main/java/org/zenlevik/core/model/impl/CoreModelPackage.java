/*
 * The model is built at class load, so field order matters: eINSTANCE is created first because
 * eClass adds every EClass to it, and each supertype comes before its subtypes, since a later one
 * would still be null. The static block then adds the features, installs the factory and registers
 * the package.
 */
package org.zenlevik.core.model.impl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.ETypedElement;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.zenlevik.core.model.type.impl.ComplexDataTypeImpl;
import org.zenlevik.core.model.type.impl.PrimitiveDataTypeImpl;

/**
 * Stand-in for the maker's service model package: its EClasses, built in code and registered
 * under NS_URI, and a factory making the stand-in classes (so copies and loaded cores have them).
 */
public class CoreModelPackage {
	public static final String NS_URI = "http://zenlevik.org/core/model";

	public static final EPackage eINSTANCE = EcoreFactory.eINSTANCE.createEPackage();

	public static final EClass ELEMENT = eClass("Element", null);
	public static final EClass PROJECT = eClass("Project", ELEMENT);
	public static final EClass SERVICE = eClass("Service", ELEMENT);
	public static final EClass OPERATION = eClass("Operation", ELEMENT);
	public static final EClass VARIABLE_DECLARATION = eClass("VariableDeclaration", ELEMENT);
	public static final EClass OUTPUT = eClass("Output", VARIABLE_DECLARATION);
	public static final EClass DATA_TYPE = eClass("DataType", null);
	public static final EClass PRIMITIVE_DATA_TYPE = eClass("PrimitiveDataType", DATA_TYPE);
	public static final EClass COMPLEX_DATA_TYPE = eClass("ComplexDataType", DATA_TYPE);

	static {
		eINSTANCE.setName("model");
		eINSTANCE.setNsPrefix("model");
		eINSTANCE.setNsURI(NS_URI);
		ELEMENT.setAbstract(true);
		DATA_TYPE.setAbstract(true);
		attribute(ELEMENT, "name");
		reference(OPERATION, "inputs", VARIABLE_DECLARATION, ETypedElement.UNBOUNDED_MULTIPLICITY);
		reference(OPERATION, "outputs", OUTPUT, ETypedElement.UNBOUNDED_MULTIPLICITY);
		reference(VARIABLE_DECLARATION, "dataType", DATA_TYPE, 1);
		// the literal of the PrimitiveType
		attribute(PRIMITIVE_DATA_TYPE, "type");
		// the qualified name of the Java class and the name of the model project it was found for
		attribute(COMPLEX_DATA_TYPE, "type");
		attribute(COMPLEX_DATA_TYPE, "project");
		eINSTANCE.setEFactoryInstance(new EFactoryImpl() {
			@Override
			public EObject create(EClass eClass) {
				if (eClass == SERVICE) {
					return new ServiceImpl();
				} else if (eClass == OPERATION) {
					return new OperationImpl();
				} else if (eClass == VARIABLE_DECLARATION) {
					return new VariableDeclarationImpl();
				} else if (eClass == OUTPUT) {
					return new OutputImpl();
				} else if (eClass == PRIMITIVE_DATA_TYPE) {
					return new PrimitiveDataTypeImpl();
				} else if (eClass == COMPLEX_DATA_TYPE) {
					return new ComplexDataTypeImpl();
				}
				return super.create(eClass);
			}
		});
		EPackage.Registry.INSTANCE.put(NS_URI, eINSTANCE);
	}

	private static EClass eClass(String name, EClass superType) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		if (superType != null) {
			eClass.getESuperTypes().add(superType);
		}
		eINSTANCE.getEClassifiers().add(eClass);
		return eClass;
	}

	private static void attribute(EClass eClass, String name) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(EcorePackage.Literals.ESTRING);
		eClass.getEStructuralFeatures().add(attribute);
	}

	private static void reference(EClass eClass, String name, EClass type, int upperBound) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setUpperBound(upperBound);
		reference.setContainment(true);
		eClass.getEStructuralFeatures().add(reference);
	}
}
