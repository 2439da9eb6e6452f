/*
 * Declares a class with no members, so it holds no behaviour.
 */
package org.zenlevik.spring.webflow.diagram.providers;

public class ElementInitializers {
	
}
