/*
 * Selects a subset of the WebFlowNodes known to WebFlowViewManager, using comma-separated node ids
 * in the includes and excludes attributes. "*" stands for every node and the empty string for
 * none. getNodes picks where the nodes come from based on those two settings and resolves id lists
 * through parseNodes, caching the parsed list.
 */
package org.zenlevik.spring.webflow.diagram.node;

import java.util.ArrayList;
import java.util.List;

import org.zenlevik.spring.webflow.diagram.util.DescriptorUtils;

/**
 * Connection filter filters a set of nodes from the total list of created nodes.
 */
public class ConnectionFilter extends WebFlowElement {

	public static String ALL_NODES = "*"; //$NON-NLS-1$
	public static String NO_NODES = ""; //$NON-NLS-1$

	private List<WebFlowNode> filteredNodes;
	private String includes;
	private String excludes;
	
	@Override
	public void setConfiguration(ExtendableConfigurationElement element) {
		super.setConfiguration(element);

		includes = DescriptorUtils.getStringValue(element.getAttribute("includes"), ALL_NODES); //$NON-NLS-1$
		excludes = DescriptorUtils.getStringValue(element.getAttribute("excludes"), NO_NODES); //$NON-NLS-1$
	}	


	public List<WebFlowNode> getNodes() {
		List<WebFlowNode> nodes;
		// Example: includes "*" and excludes "a,b" copies all nodes and removes a and b; working
		// on the copy leaves the manager's list unchanged.
		if (includes.equals(ALL_NODES)) {
			if (excludes.equals(NO_NODES)) {
				nodes = WebFlowViewManager.getInstance().getWebFlowNodes();
			} else {
				nodes = new ArrayList<WebFlowNode>(WebFlowViewManager.getInstance().getWebFlowNodes());
				nodes.removeAll(getFilteredNodes(excludes));
			}
		} else if (excludes.equals(ALL_NODES)) {
			if (includes.equals(NO_NODES)) {
				nodes = new ArrayList<WebFlowNode>();
			} else {
				nodes = getFilteredNodes(includes);
			}
		} else {
			nodes = getFilteredNodes(includes);
		}
		return nodes;
	}

	protected List<WebFlowNode> getFilteredNodes(String nodesText) {
		// The first parsed list is kept in filteredNodes and returned on every later call.
		if (filteredNodes == null) {
			filteredNodes = parseNodes(nodesText);
		}
		return filteredNodes;
	}

	protected List<WebFlowNode> parseNodes(String nodesText) {
		List<WebFlowNode> nodes = new ArrayList<WebFlowNode>();
		// Ids are trimmed and unknown ids are skipped, so " a, b" yields nodes a and b if both
		// resolve.
		String[] nodeIds = nodesText.split(","); //$NON-NLS-1$
		for (String nodeId : nodeIds) {
			WebFlowNode node = WebFlowViewManager.getInstance().getWebFlowNode(nodeId.trim());
			if (node != null) {
				nodes.add(node);
			}
		}
		return nodes;
	}

}
