/*
 * Groups several ConnectionOption entries under one connection, collecting them from the element's
 * children once, during configuration. With options present it reports children and is not model
 * based; with none it counts as a model-based connection. Its node list merges the options' nodes
 * with those of its own filter.
 */
package org.zenlevik.spring.webflow.diagram.node;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Connection choice stores multiple options.
 */
public class ConnectionChoice extends Connection {

	private List<ConnectionOption> options = new ArrayList<ConnectionOption>(); 
	
	@Override
	public void setConfiguration(ExtendableConfigurationElement element) {
		super.setConfiguration(element);
		
		for (WebFlowElement childElement: getChildren().values()) {
			if (childElement instanceof ConnectionOption) {
				options.add((ConnectionOption)childElement);
			}
		}
	}
	
	
	@Override
	public boolean isModelBased() {
		if (getOptions().size() == 0) {
			return true;
		}
		return false;
	}
	
	@Override
	public List<WebFlowNode> getNodes() {
		// The set drops nodes found both in an option and in the filter, so the returned list has
		// no duplicates and no defined order.
		Set<WebFlowNode> nodes = new HashSet<WebFlowNode>();
		for (ConnectionOption option : options) {
			nodes.addAll(option.getNodes());
		}
		// Add the nodes filtered on connection filter too
		nodes.addAll(super.getNodes());
		return new ArrayList<WebFlowNode>(nodes);
	}
	
	public List<ConnectionOption> getOptions() {
		return options;
	}

	@Override
	public boolean hasChildren() {
		if (getOptions().size() > 0) {
			return true;
		}
		return false;
	}
	
	@Override
	public List<Connection> getConnectionChildren() {
		return new ArrayList<Connection>(getOptions());
	}
}
