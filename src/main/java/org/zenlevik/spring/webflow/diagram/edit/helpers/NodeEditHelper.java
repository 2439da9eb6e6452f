/*
 * Edit helper for nodes that adds nothing to SpringwebflowBaseEditHelper.
 */
package org.zenlevik.spring.webflow.diagram.edit.helpers;

public class NodeEditHelper extends SpringwebflowBaseEditHelper
{}
