/*
 * Checks the diagram definitions that the singleton WebFlowViewManager loads from the host's
 * extension registry. The tests cover how each state class maps to its node and label, how
 * inherited and overriding children resolve, and how every connection reaches its edge, connection
 * support and model features. They also instantiate each class-valued attribute and check its
 * type, resolve every palette tool to a view, and check the error raised when an element extends
 * an unknown id. All tests share the one manager instance, and the last one checks that a failed
 * load leaves the loaded definitions usable.
 */
package org.zenlevik.spring.webflow.diagram.node;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.jface.viewers.CellEditor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.zenlevik.spring.webflow.WebflowPackage;
import org.zenlevik.spring.webflow.diagram.contentassist.IWebFlowContentAssistProcessor;
import org.zenlevik.spring.webflow.diagram.providers.IFigureProvider;

/**
 * The diagram's definition as the running host's registry hands it to the managers.
 */
public class WebFlowViewManagerTest {

	/**
	 * The same singleton for every test, so each test reads definitions that the others also see.
	 */
	private final WebFlowViewManager manager = WebFlowViewManager.getInstance();

	@Test
	public void eachStateClassMapsToItsNode() {
		WebflowPackage p = WebflowPackage.eINSTANCE;
		for (EClass state : new EClass[] { p.getViewStateType(), p.getActionStateType(), p.getDecisionStateType(),
				p.getSubflowStateType(), p.getEndStateType() }) {
			WebFlowNode node = manager.getWebFlowNode(state);
			String feature = node.getContainmentFeature();
			// The node's containment feature is the flow reference typed by this state class, and
			// the node id equals that feature name, as with viewState.
			assertEquals(state, ((EReference) p.getFlowType().getEStructuralFeature(feature)).getEReferenceType());
			assertEquals(feature, node.getId());
			assertTrue(node.isContainer());
			assertFalse(node.isChild());
			assertEquals("id", node.getLabel(false).getFeature());
			// The label is also registered as a view under the node id plus "Label", such as
			// viewStateLabel.
			assertSame(node.getLabel(false), manager.getWebFlowView(feature + "Label"));
		}
		assertEquals(p.getFlowType(), manager.getWebFlowDiagram().getEClass(false));
		// The flow node has no EClass of its own, while the diagram definition maps to FlowType.
		assertNull(manager.getWebFlowNode("flow").getEClass(false));
		assertNull(manager.getWebFlowView("state"));
	}

	@Test
	public void inheritedChildrenAreResolved() {
		WebFlowNode viewState = manager.getWebFlowNode("viewState");
		// The onEntry compartment of viewState resolves to OnEntryType2, and its evaluate child
		// reports the compartment as its parent.
		WebFlowCompartment onEntry = (WebFlowCompartment) viewState.getChild("viewStateOnEntry");
		assertEquals("On Entry", onEntry.getTitle());
		assertEquals("OnEntryType2", onEntry.getEClass(false).getName());
		WebFlowNode evaluate = (WebFlowNode) onEntry.getChild("evaluate");
		assertSame(onEntry, evaluate.getParent());
		assertTrue(evaluate.isMany());
		assertEquals("{0} result {1} type {2}", evaluate.getLabel(false).getEditorPattern());
		WebFlowLabel set = ((WebFlowNode) onEntry.getChild("set")).getLabel(false);
		assertTrue(set.getParserClassName().endsWith(".NameValueTypeParser"));

		// a child that extends an inherited one takes its place, with its own model
		assertNull(viewState.getChild("transitionStateTransition"));
		// viewStateTransition takes the place of the inherited transitionStateTransition and has
		// its own link class, ViewTransition; actionState still has the inherited one, with
		// Transition.
		Connection transition = (Connection) viewState.getChild("viewStateTransition");
		assertEquals("transition", transition.getEdgeId());
		assertEquals("ViewTransition", transition.getEClass().getName());
		assertEquals("Transition", ((Connection) manager.getWebFlowNode("actionState")
				.getChild("transitionStateTransition")).getEClass().getName());
		// flowVar is found below the flow node and has its own EClass and editor pattern.
		WebFlowNode flowVar = (WebFlowNode) manager.getWebFlowNode("flow").getDescendant("flowVar");
		assertEquals("VarType1", flowVar.getEClass(false).getName());
		assertEquals("{0} class {1}", flowVar.getLabel(false).getEditorPattern());
		assertTrue(manager.getWebFlowNode("subflowState").getConfiguration().getAttribute("tooltipProvider")
				.endsWith(".ContainerNodeTooltipFigureProvider"));
	}

	@Test
	public void eachConnectionReachesItsEdgeAndSupport() {
		// Maps each edge id to the support class it must yield; an edge id not listed here gives
		// null and fails assertSame.
		Map<String, Class<?>> supports = new HashMap<String, Class<?>>();
		supports.put("transition", DetailTransitionConnectionSupport.class);
		supports.put("exceptionTransition", ExceptionHandlerConnectionSupport.class);
		supports.put("if", IfConnectionSupport.class);
		supports.put("else", ElseConnectionSupport.class);
		int connections = 0;
		for (WebFlowNode node : manager.getWebFlowNodes()) {
			for (Connection connection : node.getConnections()) {
				WebFlowEdge edge = connection.getEdge();
				assertSame(supports.get(edge.getId()), WebFlowViewManager.getConnectionSupport(connection).getClass());
				// the link class fits the source's feature and has the feature that points at the target
				EClass link = connection.getEClass();
				// The source feature is looked up on the node's class, and the link class must be
				// a subtype of that reference's type.
				EReference source = (EReference) node.getEClass(false).getEStructuralFeature(connection.getSourceFeature());
				assertTrue(source.getEReferenceType().isSuperTypeOf(link), node.getId() + " " + connection.getId());
				assertNotNull(link.getEStructuralFeature(connection.getModelFeature()));
				// Where an edge has an edge node, that node must be a container.
				if (edge.getEdgeNode() != null) {
					assertTrue(manager.getWebFlowNode(edge.getEdgeNode().getId()).isContainer());
				}
				connections++;
			}
		}
		// Eight connections exist across all nodes.
		assertEquals(8, connections);
		// The decision's then child is a ConnectionChoice that is model based.
		assertTrue(((ConnectionChoice) manager.getWebFlowNode("decisionState").getChild("decisionStateThen")).isModelBased());
	}

	@Test
	public void eachClassTheViewsNameIsCreatedWithItsType() throws CoreException {
		// Maps each attribute that names a class to the type its instance must have.
		Map<String, Class<?>> types = new HashMap<String, Class<?>>();
		types.put("tooltipProvider", IFigureProvider.class);
		types.put("contentAssist", IWebFlowContentAssistProcessor.class);
		types.put("cellEditor", CellEditor.class);
		types.put("listener", IToolbarButtonListener.class);
		for (WebFlowView view : manager.getWebFlowViews()) {
			assertCreated(view, types);
		}
	}

	/**
	 * Walks the element and all its children recursively; each listed attribute that is present
	 * must create an instance of the mapped type, and a failure is reported with the element id.
	 */
	private void assertCreated(WebFlowElement element, Map<String, Class<?>> types) throws CoreException {
		ExtendableConfigurationElement configuration = element.getConfiguration();
		for (String attribute : types.keySet()) {
			// Some elements have no configuration and are skipped, while their children are still
			// visited.
			if (configuration != null && configuration.getAttribute(attribute) != null) {
				assertTrue(types.get(attribute).isInstance(configuration.createExecutableExtension(attribute)), element.getId());
			}
		}
		for (WebFlowElement child : element.getChildren().values()) {
			assertCreated(child, types);
		}
	}

	@Test
	public void eachPaletteToolResolvesToAView() {
		int tools = 0;
		// Only tool entries are counted; every tool's view must have both a small and a large
		// image.
		for (WebFlowPaletteEntry entry : WebFlowPaletteEntryManager.getSystemInstance().getPaletteEntries()) {
			if (entry instanceof WebFlowPaletteTool) {
				WebFlowView view = manager.getWebFlowView(((WebFlowPaletteTool) entry).getViewId());
				assertNotNull(view.getSmallImageDescriptor(), view.getId());
				assertNotNull(view.getLargeImageDescriptor(), view.getId());
				tools++;
			}
		}
		// Ten tools in all, and two entries directly under "root".
		assertEquals(10, tools);
		assertEquals(2, WebFlowPaletteEntryManager.getSystemInstance().getPaletteEntriesByParent("root").size());
	}

	@Test
	public void extendingAnUnknownIdIsReported() {
		// The raw data goes into a local map, filled from one proxy element.
		final Map<String, ExtendableConfigurationElement> raw = new HashMap<String, ExtendableConfigurationElement>();
		manager.loadRawData(raw, new IConfigurationElement[] { (IConfigurationElement) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class[] { IConfigurationElement.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("getChildren")) {
							return new IConfigurationElement[0];
						}
						// The proxy has no children, answers "missing" for the extends attribute,
						// and "node" for every other call.
						return method.getName().equals("getAttribute") && args[0].equals("extends") ? "missing" : "node";
					}
				}) });
		RuntimeException e = assertThrows(RuntimeException.class, new Executable() {
			public void execute() {
				manager.loadWebFlowElements(raw);
			}
		});
		// The message names the unknown id being extended.
		assertEquals("Attempt to extend element [missing] but the element could not be found.", e.getMessage());
		// After the failed load, the definitions already loaded are still resolvable.
		assertNotNull(manager.getWebFlowNode("viewState"));
	}
}
