package org.zenlevik.core.model.registry;

/**
 * Stand-in for the maker's registry of model element kinds; a kind is the suffix of the
 * ".properties.<kind>" file its cores are stored in.
 */
public interface CommonZenlevikTypes {

	String DATATYPE = "datatype";
}
