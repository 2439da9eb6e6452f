/*
 * Edit helper for diagrams that adds nothing to SpringwebflowBaseEditHelper.
 */
package org.zenlevik.spring.webflow.diagram.edit.helpers;

public class DiagramEditHelper extends SpringwebflowBaseEditHelper
{}
