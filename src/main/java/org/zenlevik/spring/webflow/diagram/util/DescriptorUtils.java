/*
 * Parses optional descriptor text into typed values, falling back to a default.
 */
package org.zenlevik.spring.webflow.diagram.util;

public class DescriptorUtils {

    public static boolean getBooleanValue(String booleanText, boolean defaultValue) {
        boolean value = defaultValue;
        // Only the opposite of the default flips it, ignoring case: with default true, "FALSE"
        // gives false and "no" gives true.
        if (booleanText != null && booleanText.equalsIgnoreCase(Boolean.toString(!defaultValue))) {
            value = !defaultValue;
        }
        return value;
    }

    public static int getIntegerValue(String integerText, int defaultValue) {
        int value = defaultValue;
        try {
            // Null or non-numeric text makes parseInt throw, which keeps the default.
            value = Integer.parseInt(integerText);
        } catch (NumberFormatException nfe) {
        }
        return value;
    }

    public static String getStringValue(String stringText, String defaultValue) {
        String value = defaultValue;
        if (stringText != null && stringText.length() > 0) {
            value = stringText;
        }
        return value;
    }

}
