/*
 * Loads the sample booking flow and builds its diagram as the canonical edit policy would. It
 * first creates a node view for each semantic child the diagram updater reports, then collects the
 * links contained in those nodes and creates an edge for each, with its ends set. The result is
 * checked in memory and again after saving to XMI and reloading. Nodes are created before links
 * are collected, because links are read from the node views and their ends are found through the
 * views map. check holds the expectations shared by both passes, with types and id as its helpers.
 */
package org.zenlevik.spring.webflow.diagram.providers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.diagram.core.commands.SetConnectionEndsCommand;
import org.eclipse.gmf.runtime.diagram.core.services.ViewService;
import org.eclipse.gmf.runtime.diagram.core.util.ViewUtil;
import org.eclipse.gmf.runtime.diagram.ui.commands.CreateCommand;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateConnectionViewRequest.ConnectionViewDescriptor;
import org.eclipse.gmf.runtime.diagram.ui.requests.CreateViewRequest.ViewDescriptor;
import org.eclipse.gmf.runtime.emf.commands.core.command.CompositeTransactionalCommand;
import org.eclipse.gmf.runtime.emf.core.GMFEditingDomainFactory;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.LineStyle;
import org.eclipse.gmf.runtime.notation.LineTypeStyle;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.View;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zenlevik.spring.webflow.DocumentRoot;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramUpdater;
import org.zenlevik.spring.webflow.diagram.part.WebFlowLinkDescriptor;
import org.zenlevik.spring.webflow.diagram.part.WebFlowNodeDescriptor;
import org.zenlevik.spring.webflow.diagram.part.WebFlowVisualIDRegistry;

/**
 * The sample flow's diagram as the view service, the project's view provider and its factories
 * build it from what the diagram updater reports, and the diagram file it is saved to.
 */
public class WebFlowViewProviderTest {

	/**
	 * A workspace path that becomes a platform resource URI below, so loading only works when the
	 * webflow-sample project is in the test workspace.
	 */
	private static final String FLOW = "/webflow-sample/WebContent/WEB-INF/flows/booking/booking-flow.xml";

	@Test
	public void flowDiagramShowsStatesAndTransitionsAndSurvivesReload(@TempDir File directory) throws Exception {
		// A fresh transactional domain; every change to the diagram below goes through its command
		// stack or through commands bound to it.
		TransactionalEditingDomain domain = GMFEditingDomainFactory.INSTANCE.createEditingDomain();
		// The second argument is a content type id, which picks the resource factory that parses
		// the flow XML.
		final Resource flowResource = domain.getResourceSet().createResource(
				URI.createPlatformResourceURI(FLOW, true), "org.zenlevik.spring.webflow.flow");
		flowResource.load(null);
		// The first root is a DocumentRoot, and its flow is the semantic element that the diagram
		// and all state views refer to.
		FlowType flow = ((DocumentRoot) flowResource.getContents().get(0)).getFlow();
		final Diagram diagram = ViewService.createDiagram(flow, "spring-webflow",
				WebFlowDiagramEditorPlugin.DIAGRAM_PREFERENCES_HINT);
		assertEquals("spring-webflow", diagram.getType());
		assertSame(flow, diagram.getElement());
		// The diagram file lives in the JUnit temporary folder, so saving never writes into the
		// sample project.
		final Resource diagramResource = new XMIResourceImpl(URI.createFileURI(new File(directory, "booking.webflow_diagram").getPath()));
		// A transactional domain refuses changes to its resource set outside a write transaction,
		// so the resource and diagram are added inside a recorded command.
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			protected void doExecute() {
				domain.getResourceSet().getResources().add(diagramResource);
				diagramResource.getContents().add(diagram);
			}
		});

		// nodes as the canonical policy makes them: no hint, the element decides
		Map<EObject, View> views = new HashMap<EObject, View>();
		// Views are kept by model element so the link loop can look up source and target views by
		// semantic end.
		for (WebFlowNodeDescriptor descriptor : WebFlowDiagramUpdater.getSemanticChildren(diagram)) {
			ViewDescriptor viewDescriptor = new ViewDescriptor(new EObjectAdapter(descriptor.getModelElement()),
					Node.class, null, WebFlowDiagramEditorPlugin.DIAGRAM_PREFERENCES_HINT);
			new CreateCommand(domain, viewDescriptor, diagram).execute(new NullProgressMonitor(), null);
			// The descriptor only adapts to the new view after the command has executed, so this
			// read must follow the execute call.
			views.put(descriptor.getModelElement(), (View) viewDescriptor.getAdapter(View.class));
		}
		List<WebFlowLinkDescriptor> links = new ArrayList<WebFlowLinkDescriptor>();
		// Links are gathered from the node views, so this step has to come after every node
		// exists.
		for (Object node : diagram.getChildren()) {
			links.addAll(WebFlowDiagramUpdater.getContainedModelFacetLinks((Node) node));
		}
		for (WebFlowLinkDescriptor link : links) {
			// A null hint leaves the edge type to the provider; APPEND and true add the edge at
			// the end and make it persisted.
			CreateCommand create = new CreateCommand(domain, new ConnectionViewDescriptor(link.getSemanticAdapter(),
					null, ViewUtil.APPEND, true, WebFlowDiagramEditorPlugin.DIAGRAM_PREFERENCES_HINT), diagram);
			SetConnectionEndsCommand ends = new SetConnectionEndsCommand(domain, null);
			// The edge adaptor is read from the create command before it runs. The composite
			// executes create first, so the edge can be resolved by the time the ends command
			// applies.
			ends.setEdgeAdaptor((IAdaptable) create.getCommandResult().getReturnValue());
			// A link end with no node view would give null here, since views only holds the
			// semantic children created above.
			ends.setNewSourceAdaptor(new EObjectAdapter(views.get(link.getSource())));
			ends.setNewTargetAdaptor(new EObjectAdapter(views.get(link.getDestination())));
			// Composing both commands runs create and then set-ends, in that order, in one
			// execution.
			CompositeTransactionalCommand command = new CompositeTransactionalCommand(domain, null);
			command.compose(create);
			command.compose(ends);
			command.execute(new NullProgressMonitor(), null);
		}
		check(diagram);
		// The first view state of the flow is enterBookingDetails, the source of two of the
		// transitions in the expected list.
		View viewState = views.get(flow.getViewState().get(0));
		View label = viewState.getChildren().get(0);
		assertEquals("viewStateLabel", label.getType());
		// The label holds no element of its own, yet getElement still returns the view state,
		// which is taken from the node that contains the label.
		assertFalse(label.isSetElement());
		assertSame(flow.getViewState().get(0), label.getElement());
		// a type no view is configured for is refused in a state
		assertTrue(WebFlowVisualIDRegistry.canCreateNode(viewState, "viewStateView"));
		assertFalse(WebFlowVisualIDRegistry.canCreateNode(viewState, "noSuchNode"));

		// Saving reads the diagram, so it runs exclusively on the domain; the Runnable cannot
		// throw the checked IOException, so it is wrapped.
		domain.runExclusive(new Runnable() {
			public void run() {
				try {
					diagramResource.save(null);
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		// The file is reloaded into a new plain resource set, apart from the domain, so the second
		// check sees only what was serialized.
		Resource reloaded = new XMIResourceImpl(diagramResource.getURI());
		new ResourceSetImpl().getResources().add(reloaded);
		reloaded.load(null);
		check((Diagram) reloaded.getContents().get(0));
	}

	/**
	 * One node per state with its label and compartments, one edge per transition, if and else with
	 * its label, ends and line style.
	 */
	private static void check(Diagram diagram) {
		// Each node is recorded as "type id" and the list is sorted, so the comparison does not
		// depend on child order; for example, the action state gives "actionState saveBooking".
		List<String> nodes = new ArrayList<String>();
		for (Object child : diagram.getChildren()) {
			View node = (View) child;
			List<String> types = types(node.getChildren());
			// The first child must be the label, named after its node, so a viewState node needs
			// viewStateLabel first.
			assertEquals(node.getType() + "Label", types.get(0));
			// The id is read through the EClass feature named "id", because each state kind is its
			// own EMF type.
			nodes.add(node.getType() + " " + node.getElement().eGet(node.getElement().eClass().getEStructuralFeature("id")));
			if (node.getType().equals("viewState")) {
				// Only view states are required to carry the view and vars compartments, in any
				// position after the label.
				assertTrue(types.containsAll(Arrays.asList("viewStateView", "viewStateVars")), types.toString());
			}
		}
		Collections.sort(nodes);
		assertEquals("[actionState saveBooking, decisionState checkNights, endState bookingConfirmed, endState cancel, "
				+ "viewState enterBookingDetails, viewState reviewBooking]", nodes.toString());
		List<String> edges = new ArrayList<String>();
		for (Object child : diagram.getEdges()) {
			Edge edge = (Edge) child;
			assertNotNull(edge.getSource());
			// Like nodes, each edge must have its label as the first child: if gives ifLabel, else
			// gives elseLabel.
			assertEquals(edge.getType() + "Label", edge.getChildren().get(0).getType());
			// The line type tells the branches apart: only the else edge is DOT, and all seven
			// others are SOLID.
			LineTypeStyle lineType = (LineTypeStyle) edge.getStyle(NotationPackage.Literals.LINE_TYPE_STYLE);
			assertEquals(1, ((LineStyle) edge.getStyle(NotationPackage.Literals.LINE_STYLE)).getLineWidth());
			// For example, the decision's if branch gives "if SOLID checkNights>reviewBooking".
			edges.add(edge.getType() + " " + lineType.getLineType().getName() + " " + id(edge.getSource()) + ">" + id(edge.getTarget()));
		}
		Collections.sort(edges);
		assertEquals("[else DOT checkNights>enterBookingDetails, if SOLID checkNights>reviewBooking, "
				+ "transition SOLID enterBookingDetails>cancel, transition SOLID enterBookingDetails>checkNights, "
				+ "transition SOLID reviewBooking>enterBookingDetails, transition SOLID reviewBooking>saveBooking, "
				+ "transition SOLID saveBooking>bookingConfirmed]", edges.toString());
	}

	/**
	 * Lists the view types in child order; check relies on that order for the label.
	 */
	private static List<String> types(List<?> views) {
		List<String> types = new ArrayList<String>();
		for (Object view : views) {
			types.add(((View) view).getType());
		}
		return types;
	}

	/**
	 * Reads "id" the same reflective way check does for nodes, for both ends of an edge.
	 */
	private static Object id(View view) {
		EObject element = view.getElement();
		return element.eGet(element.eClass().getEStructuralFeature("id"));
	}
}
