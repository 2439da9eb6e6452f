/*
 * Orders wrappers by BeanDefinitionWrapper's own natural ordering, so the first argument must be
 * non-null.
 */
package org.zenlevik.spring.webflow.diagram.util;

import java.util.Comparator;

/**
 * Comparator for BeanDefinitionWrapper
 * 
 */
public class BeanDefinitionWrapperComparator implements Comparator<BeanDefinitionWrapper> {	
	public int compare(BeanDefinitionWrapper o1, BeanDefinitionWrapper o2) {
		return o1.compareTo(o2);
	}
}
