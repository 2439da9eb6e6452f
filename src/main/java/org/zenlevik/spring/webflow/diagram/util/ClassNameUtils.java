/*
 * Resolves class names, as written, to Class objects through Class.forName. Names containing a dot
 * are loaded as given, primitive keywords are mapped to their wrapper classes, and other simple
 * names are tried in each package of systemPackages in turn. The remaining methods classify a name
 * by exact, case-sensitive comparison against its simple, qualified and primitive spellings. A
 * name that cannot be loaded yields null rather than an exception.
 */
package org.zenlevik.spring.webflow.diagram.util;

import java.util.ArrayList;
import java.util.List;

public class ClassNameUtils {

    /**
     * Public and mutable. Packages are searched in list order and the first loadable match wins,
     * so adding a package widens every simple-name lookup.
     */
    public static List<String> systemPackages = new ArrayList<String>();
    static {
        systemPackages.add("java.lang");
        systemPackages.add("java.util");
        systemPackages.add("java.math");
    }

    public static String resolveWellKnownClassName(String className) {
        // Returns the qualified name of whatever loadClass finds. For example, "Integer" and "int"
        // both give "java.lang.Integer", and a name that cannot be resolved gives null.
        Class<?> c = loadClass(className);
        if (c != null) {
            return c.getName();
        }
        return null;
    }

    public static Class<?> loadClass(final String className) {
        Class<?> classObject = null;
        // Any dot marks a qualified name, which skips the package search; className must not be
        // null.
        if (className.indexOf(".") != -1) {
            return loadFullyQualifiedClass(className);
        } else {
            if (isPrimitive(className)) {
                // Yields the wrapper class, not the primitive class: "int" loads Integer.
                classObject = loadFullyQualifiedClass(getPrimitiveClassName(className));
                return classObject;
            } else {
                // For example, "List" fails as java.lang.List and is then found as java.util.List.
                for (final String systemPackage : systemPackages) {
                    classObject = loadClass(systemPackage, className);
                    if (classObject != null) {
                        return classObject;
                    }
                }
                return classObject;
            }
        }
    }

    public static Class<?> loadClass(final String packageName, final String className) {
        return loadFullyQualifiedClass(packageName + "." + className);
    }

    public static Class<?> loadFullyQualifiedClass(final String fullyQualifiedClassName) {
        Class<?> classObject = null;
        try {
            // Class.forName uses this class's loader and initializes the class. Exceptions such as
            // ClassNotFoundException turn into null, but errors are not caught.
            classObject = Class.forName(fullyQualifiedClassName);
        } catch (final Exception e) {
        }
        return classObject;
    }

    public static boolean isPrimitive(final String className) {
        // The same nine keywords that getPrimitiveClassName maps, void included.
        if (   className.equals("int")
            || className.equals("boolean")
            || className.equals("long")
            || className.equals("short")
            || className.equals("byte")
            || className.equals("char")
            || className.equals("float")
            || className.equals("double")
            || className.equals("void")) {
            return true;
        } else {
            return false;
        }
    }

    public static String getPrimitiveClassName(final String className) {
        if (className.equals("int")) {
            return Integer.class.getName();
        }
        else if (className.equals("byte")) {
            return Byte.class.getName();
        }
        else if (className.equals("char")) {
            return Character.class.getName();
        }
        else if (className.equals("short")) {
            return Short.class.getName();
        }
        else if (className.equals("long")) {
            return Long.class.getName();
        }
        else if (className.equals("float")) {
            return Float.class.getName();
        }
        else if (className.equals("double")) {
            return Double.class.getName();
        }
        else if (className.equals("boolean")) {
            return Boolean.class.getName();
        }
        else if (className.equals("void")) {
            return Void.class.getName();
        }
        else {
            return null;
        }
    }

    public static boolean isNumeric(final String className) {
        // Covers the primitive, simple and java.lang spellings of each numeric wrapper, plus
        // BigDecimal and BigInteger, which have no primitive form.
        if (   className.equals("Integer")
            || className.equals("java.lang.Integer")
            || className.equals("int")
            || className.equals("Float")
            || className.equals("java.lang.Float")
            || className.equals("float")
            || className.equals("Double")
            || className.equals("java.lang.Double")
            || className.equals("double")
            || className.equals("Short")
            || className.equals("java.lang.Short")
            || className.equals("short")
            || className.equals("Long")
            || className.equals("java.lang.Long")
            || className.equals("long")
            || className.equals("Byte")
            || className.equals("java.lang.Byte")
            || className.equals("byte")
            || className.equals("BigDecimal")
            || className.equals("java.math.BigDecimal")
            || className.equals("BigInteger")
            || className.equals("java.math.BigInteger")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isBoolean(final String className) {
        if (   className.equals("Boolean")
            || className.equals("java.lang.Boolean")
            || className.equals("boolean")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isString(final String className) {
        if (   className.equals("String")
            || className.equals("java.lang.String") ) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isVoid(final String className) {
        if (   className.equals("Void")
            || className.equals("java.lang.Void")
            || className.equals("void") ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches only the byte spellings, so a byte name counts as both numeric and binary.
     */
    public static boolean isBinary(final String className) {
        if (   className.equals("Byte")
            || className.equals("java.lang.Byte")
            || className.equals("byte") ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches only Object itself, not its subclasses.
     */
    public static boolean isObjectOnly(final String className) {
        if (   className.equals("Object")
            || className.equals("java.lang.Object") ) {
            return true;
        } else {
            return false;
        }
    }

}
