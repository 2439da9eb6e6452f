/*
 * Edit helper for connections that adds nothing to SpringwebflowBaseEditHelper.
 */
package org.zenlevik.spring.webflow.diagram.edit.helpers;

public class ConnectionEditHelper extends SpringwebflowBaseEditHelper
{}
