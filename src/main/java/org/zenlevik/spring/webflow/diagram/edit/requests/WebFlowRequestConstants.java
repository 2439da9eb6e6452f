/*
 * Request type strings passed to the split and join request constructors.
 */
package org.zenlevik.spring.webflow.diagram.edit.requests;

public class WebFlowRequestConstants {

	public static final String REQ_SPLIT_CONNECTION = "split_connection";
	
	public static final String REQ_JOIN_CONNECTION = "join_connection";
	
}
