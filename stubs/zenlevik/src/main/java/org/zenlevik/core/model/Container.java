package org.zenlevik.core.model;

/**
 * Stand-in for the maker's model container: an element that cores are stored under (a model
 * project, or a service holding its operations).
 */
public interface Container extends IZenlevikElement {

	String getName();
}
