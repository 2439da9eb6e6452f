/*
 * Tests that drive the diagram's editing through its real policies and commands against the
 * booking sample flow, held in a GMF transactional editing domain. Before each test, load() reads
 * the flow XML and attaches a new notation Diagram, whose element is the flow, to an XMI resource
 * inside a recording command. The helpers wrap bare views in edit parts that have no figure, hand
 * semantic requests to item semantic policies, and build connection create commands from the
 * Connection definitions the view manager holds. Most tests execute a command, check the model and
 * the diagram, then undo it and check that the earlier state returns.
 */
package org.zenlevik.spring.webflow.diagram.edit.policies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.common.ui.services.parser.ParserService;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.requests.EditCommandRequestWrapper;
import org.eclipse.gmf.runtime.emf.core.GMFEditingDomainFactory;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.CreateRelationshipRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.DestroyElementRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.IEditCommandRequest;
import org.eclipse.gmf.runtime.emf.type.core.requests.ReorientRelationshipRequest;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Edge;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.gmf.runtime.notation.View;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.zenlevik.spring.webflow.DocumentRoot;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.IfType;
import org.zenlevik.spring.webflow.Transition;
import org.zenlevik.spring.webflow.WebflowFactory;
import org.zenlevik.spring.webflow.WebflowPackage;
import org.zenlevik.spring.webflow.diagram.edit.commands.ConnectionCreateCommand;
import org.zenlevik.spring.webflow.diagram.edit.commands.ConnectionReorientCommand;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowConnectionEditPart;
import org.zenlevik.spring.webflow.diagram.node.Connection;
import org.zenlevik.spring.webflow.diagram.node.ConnectionContext;
import org.zenlevik.spring.webflow.diagram.node.ExtendableConfigurationElement;
import org.zenlevik.spring.webflow.diagram.node.WebFlowLabel;
import org.zenlevik.spring.webflow.diagram.node.WebFlowViewManager;
import org.zenlevik.spring.webflow.diagram.providers.WebFlowParserProvider;
import org.zenlevik.spring.webflow.diagram.types.PseudoElementType;
import org.zenlevik.spring.webflow.diagram.types.WebFlowElementTypes;
import org.zenlevik.spring.webflow.util.TargetStateUtils;

/**
 * Creating, connecting, reorienting and deleting states of the sample flow through the element
 * types the diagram registers, the item semantic policies and the commands they build.
 */
public class SemanticEditingTest {

	/**
	 * Created anew for each test; the recording commands and the policies' commands all run
	 * through it, so no undo history carries over between tests.
	 */
	private TransactionalEditingDomain domain;

	/**
	 * Root of the loaded booking flow; every state lookup by id goes through it.
	 */
	private FlowType flow;

	/**
	 * Tests insert nodes and edges here so they can check that a command removes the view and that
	 * undo puts the same view back.
	 */
	private Diagram diagram;

	@BeforeEach
	public void load() throws Exception {
		domain = GMFEditingDomainFactory.INSTANCE.createEditingDomain();
		// The content type id makes the flow's own resource factory parse the XML, read from the
		// sample project in the workspace.
		Resource flowResource = domain.getResourceSet().createResource(URI.createPlatformResourceURI(
				"/webflow-sample/WebContent/WEB-INF/flows/booking/booking-flow.xml", true), "org.zenlevik.spring.webflow.flow");
		flowResource.load(null);
		// The resource's first root is a DocumentRoot, and its flow becomes the diagram's semantic
		// element.
		flow = ((DocumentRoot) flowResource.getContents().get(0)).getFlow();
		diagram = NotationFactory.eINSTANCE.createDiagram();
		diagram.setType("spring-webflow");
		diagram.setElement(flow);
		final Resource diagramResource = new XMIResourceImpl(URI.createURI("test.webflow_diagram"));
		// A transactional editing domain rejects changes to its resource set made outside a write
		// transaction, so the resource and the diagram are added inside a recording command on its
		// stack.
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			protected void doExecute() {
				domain.getResourceSet().getResources().add(diagramResource);
				diagramResource.getContents().add(diagram);
			}
		});
	}

	/**
	 * The sample starts with two view states, so after two creates there are four; the new ones
	 * are appended at indexes 2 and 3 with ids view1 and view2.
	 */
	@Test
	public void diagramPolicyCreatesViewStateWithUniqueId() throws Exception {
		Command command = null;
		// A new command is built on each pass, so the second create sees the view state added by
		// the first and picks the next id.
		for (int i = 0; i < 2; i++) {
			command = semantic(new DiagramItemSemanticEditPolicy(), diagram, new CreateElementRequest(domain, flow, type("viewState")));
			command.execute();
		}
		assertEquals(4, flow.getViewState().size());
		assertEquals("view1", id(flow.getViewState().get(2)));
		assertEquals("view2", id(flow.getViewState().get(3)));
		// Only the last command is undone, so only view2 goes and three view states remain.
		command.undo();
		assertEquals(3, flow.getViewState().size());
	}

	@Test
	public void connectionsWriteToThenAndElseAndElseIsOfferedOnce() throws Exception {
		EObject review = state("reviewBooking");
		// The connection is the one the reviewBooking node declares with edge id "transition".
		ICommand transition = connect(review, state("cancel"), connection(review, "transition"));
		assertTrue(transition.canExecute());
		transition.execute(new NullProgressMonitor(), null);
		// The command result's return value is the Transition it created.
		Transition created = (Transition) transition.getCommandResult().getReturnValue();
		assertSame(review, created.eContainer());
		// The new transition holds the target's id as text in "to", and its "on" event is filled
		// in as "event1".
		assertEquals("cancel", created.eGet(created.eClass().getEStructuralFeature("to")));
		assertEquals("event1", created.eGet(created.eClass().getEStructuralFeature("on")));

		EObject decision = state("checkNights");
		// A second if is added to checkNights inside a recording command, for the same transaction
		// reason as in load().
		final IfType second = (IfType) WebflowFactory.eINSTANCE.create(WebflowPackage.eINSTANCE.getIfType());
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			protected void doExecute() {
				flow.getDecisionState().get(0).getIf().add(second);
			}
		});
		// The node view bound to the decision serves as the host edit part that the connection
		// supports are asked about.
		Node decisionNode = NotationFactory.eINSTANCE.createNode();
		decisionNode.setElement(decision);
		GraphicalEditPart decisionPart = part(decisionNode);
		Connection then = connection(decision, "if");
		// The if connection's support lists the element types it can create from this part;
		// exactly one is expected.
		List<IElementType> thenTypes = WebFlowViewManager.getConnectionSupport(then).getAvailableConnections(decisionPart, then);
		assertEquals(1, thenTypes.size());
		// As the assertion below shows, the new then is written onto the second if.
		execute(new ConnectionCreateCommand(request(decision, state("saveBooking"), thenTypes.get(0)), decision, state("saveBooking")));
		assertEquals("saveBooking", second.getThen());

		Connection elseConnection = connection(decision, "else");
		// Before the first if's no-target-state is cleared, the else connection offers nothing.
		assertTrue(WebFlowViewManager.getConnectionSupport(elseConnection).getAvailableConnections(decisionPart, elseConnection).isEmpty());
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			protected void doExecute() {
				flow.getDecisionState().get(0).getIf().get(0).setNoTargetState(null);
			}
		});
		List<IElementType> elseTypes = WebFlowViewManager.getConnectionSupport(elseConnection).getAvailableConnections(decisionPart, elseConnection);
		assertEquals(1, elseTypes.size());
		// The else lands on the second if, and after that the else connection offers nothing
		// again, so it is offered once.
		ICommand elseCommand = execute(new ConnectionCreateCommand(request(decision, state("cancel"), elseTypes.get(0)), decision, state("cancel")));
		assertEquals("cancel", second.getElse());
		assertTrue(WebFlowViewManager.getConnectionSupport(elseConnection).getAvailableConnections(decisionPart, elseConnection).isEmpty());

		// Undoing the else and then the transition leaves reviewBooking, the second view state,
		// with its two original transitions.
		elseCommand.undo(new NullProgressMonitor(), null);
		assertNull(second.getElse());
		transition.undo(new NullProgressMonitor(), null);
		assertEquals(2, TargetStateUtils.getTransitions(flow.getViewState().get(1)).size());
	}

	@Test
	public void reorientMovesTargetAndSourceButNotAnIf() throws Exception {
		// Index 1 is the second transition of reviewBooking, which targets enterBookingDetails, as
		// the final assertion confirms.
		Transition revise = TargetStateUtils.getTransitions(flow.getViewState().get(1)).get(1);
		// For REORIENT_TARGET the request's new end is cancel and its old end is
		// enterBookingDetails.
		ICommand target = execute(new ConnectionReorientCommand(new ReorientRelationshipRequest(domain, revise, state("cancel"),
				state("enterBookingDetails"), ReorientRelationshipRequest.REORIENT_TARGET)));
		assertSame(state("cancel"), revise.getTargetState());
		// Reorienting the source moves the transition itself into the new source state, as the
		// container check below shows.
		ICommand source = execute(new ConnectionReorientCommand(new ReorientRelationshipRequest(domain, revise,
				state("enterBookingDetails"), state("reviewBooking"), ReorientRelationshipRequest.REORIENT_SOURCE)));
		assertSame(state("enterBookingDetails"), revise.eContainer());
		// The same command reports an IfType as not executable, so an if's ends are not moved this
		// way.
		assertFalse(new ConnectionReorientCommand(new ReorientRelationshipRequest(domain, flow.getDecisionState().get(0).getIf().get(0),
				state("cancel"), state("reviewBooking"), ReorientRelationshipRequest.REORIENT_TARGET)).canExecute());
		// Undone in reverse order; together the two undos restore both the container and the
		// target.
		source.undo(new NullProgressMonitor(), null);
		target.undo(new NullProgressMonitor(), null);
		assertSame(state("reviewBooking"), revise.eContainer());
		assertSame(state("enterBookingDetails"), revise.getTargetState());
	}

	@Test
	public void nodePolicyDestroysStateAndItsView() throws Exception {
		// A node view of type endState bound to cancel, inserted into the diagram, so that
		// destroying the state can be seen to remove its view as well.
		final Node node = NotationFactory.eINSTANCE.createNode();
		node.setType("endState");
		node.setElement(state("cancel"));
		type("endState"); // as the palette registers it: the type's edit helper takes part
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			protected void doExecute() {
				diagram.insertChild(node);
			}
		});
		// The false argument means no confirmation is required before destroying.
		Command command = semantic(new NodeItemSemanticEditPolicy(), node, new DestroyElementRequest(domain, false));
		command.execute();
		// The id lookup returns null once the state has left the flow.
		assertNull(state("cancel"));
		assertTrue(diagram.getChildren().isEmpty());
		command.undo();
		// Undo puts cancel back at index 1 among the end states, and the node view returned is the
		// same instance.
		assertEquals("cancel", id(flow.getEndState().get(1)));
		assertSame(node, diagram.getChildren().get(0));
	}

	@Test
	public void deletingAnElseClearsOnlyElse() throws Exception {
		final IfType ifType = flow.getDecisionState().get(0).getIf().get(0);
		// An else edge bound to the first if, which starts with then reviewBooking and else
		// enterBookingDetails.
		final Edge edge = NotationFactory.eINSTANCE.createEdge();
		edge.setType("else");
		edge.setElement(ifType);
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			protected void doExecute() {
				diagram.insertEdge(edge);
			}
		});
		SpringwebflowBaseItemSemanticEditPolicy policy = new ConnectionItemSemanticEditPolicy();
		// The host is a connection edit part built from the edge together with the view manager's
		// else edge definition.
		policy.setHost(new WebFlowConnectionEditPart(edge, WebFlowViewManager.getInstance().getWebFlowEdge("else")));
		// The destroy request is wrapped the same way semantic() wraps it for the node and diagram
		// policies.
		Command command = policy.getCommand(new EditCommandRequestWrapper(new DestroyElementRequest(domain, false)));
		command.execute();
		// Only the else is cleared: the then stays, the if stays in its decision state, and the
		// edge view is removed.
		assertNull(ifType.getElse());
		assertEquals("reviewBooking", ifType.getThen());
		assertSame(flow.getDecisionState().get(0), ifType.eContainer());
		assertTrue(diagram.getEdges().isEmpty());
		command.undo();
		assertEquals("enterBookingDetails", ifType.getElse());
		assertSame(edge, diagram.getEdges().get(0));
	}

	@Test
	public void renamedStateTakesItsReferencesAlongAndUndoRestoresThem() throws Exception {
		WebFlowLabel label = WebFlowViewManager.getInstance().getWebFlowNode("viewState").getLabel(false);
		// The hint adapter pairs the view state's label definition with the state to rename and
		// the label's id, which is how the parser service picks the parser.
		IAdaptable hint = new WebFlowParserProvider.WebFlowLabelParserHintAdapter(label, state("enterBookingDetails"), label.getId());
		// Flags 0 asks for no parser options; the new id "details" replaces enterBookingDetails.
		ICommand rename = execute(ParserService.getInstance().getParser(hint).getParseCommand(hint, "details", 0));
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		flow.eResource().save(xml, null);
		// (?s) lets .* cross line breaks; the match requires start-state, else and to to read
		// "details", in that order in the saved XML.
		assertTrue(xml.toString("UTF-8").matches("(?s).*start-state=\"details\".*else=\"details\".*to=\"details\".*"));
		// No quoted reference to the old id may remain anywhere in the document.
		assertFalse(xml.toString("UTF-8").contains("\"enterBookingDetails\""));
		rename.undo(new NullProgressMonitor(), null);
		assertEquals("enterBookingDetails", flow.getStartState());
		assertEquals("enterBookingDetails", flow.getDecisionState().get(0).getIf().get(0).getElse());
	}

	@Test
	public void connectionRefusedByMaxOrIncludesIsNotExecutable() throws Exception {
		EObject review = state("reviewBooking");
		// A max of "0" refuses the transition even to cancel, which the includes-only connection
		// below accepts.
		assertFalse(connect(review, state("cancel"), configured("max", "0")).canExecute());
		Connection toEnd = configured("includes", "endState");
		// With includes set to endState, the view state enterBookingDetails is refused while the
		// end state cancel is allowed.
		assertFalse(connect(review, state("enterBookingDetails"), toEnd).canExecute());
		assertTrue(connect(review, state("cancel"), toEnd).canExecute());
	}

	private static IElementType type(String viewId) {
		// Goes from a view id to the view definition, then to the element type registered for it.
		return WebFlowElementTypes.getElementType(WebFlowViewManager.getInstance().getWebFlowView(viewId));
	}

	private EObject state(String id) {
		// Returns null when no state has the id, which the destroy test relies on.
		return TargetStateUtils.getState(flow, id);
	}

	private static Object id(EObject state) {
		// Read by feature name because the state classes differ and callers hold plain EObjects.
		return state.eGet(state.eClass().getEStructuralFeature("id"));
	}

	/**
	 * Returns the first connection, on the node registered for the source's class, whose edge id
	 * matches; if none matches, it throws IllegalArgumentException carrying the edge id.
	 */
	private static Connection connection(EObject source, String edgeId) {
		for (Connection connection : WebFlowViewManager.getInstance().getWebFlowNode(source).getConnections()) {
			if (connection.getEdgeId().equals(edgeId)) {
				return connection;
			}
		}
		throw new IllegalArgumentException(edgeId);
	}

	/**
	 * A transition connection configured with the given attribute, as a contribution would give it.
	 */
	private static Connection configured(final String attribute, final String value) {
		// The proxy answers getName with "simpleConnection" and getChildren with none, and treats
		// every other call as an attribute lookup on its first argument: "transition" for edgeId,
		// the given value for the given attribute, null for anything else.
		IConfigurationElement element = (IConfigurationElement) Proxy.newProxyInstance(SemanticEditingTest.class.getClassLoader(),
				new Class[] { IConfigurationElement.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("getName")) {
							return "simpleConnection";
						}
						if (method.getName().equals("getChildren")) {
							return new IConfigurationElement[0];
						}
						return args[0].equals("edgeId") ? "transition" : args[0].equals(attribute) ? value : null;
					}
				});
		// The view manager's factory turns the wrapped element into a Connection.
		return (Connection) WebFlowViewManager.createWebFlowElement(new ExtendableConfigurationElement(element));
	}

	private ICommand connect(EObject source, EObject target, Connection connection) {
		// The pseudo type wraps the edge's element type under the name "Transition", with a
		// context carrying this connection, so the command applies this connection's max and
		// includes settings.
		IElementType type = new PseudoElementType(WebFlowElementTypes.getElementType(connection.getEdge()), "Transition",
				new ConnectionContext(connection));
		return new ConnectionCreateCommand(request(source, target, type), source, target);
	}

	private CreateRelationshipRequest request(EObject source, EObject target, IElementType type) {
		return new CreateRelationshipRequest(domain, source, target, type);
	}

	/**
	 * Asserts executability first, so a refused command fails the test instead of silently doing
	 * nothing, and returns the command so it can be undone.
	 */
	private static ICommand execute(ICommand command) throws Exception {
		assertTrue(command.canExecute());
		command.execute(new NullProgressMonitor(), null);
		return command;
	}

	/**
	 * The edit part never builds a figure; it only carries the view and, through it, the model
	 * element.
	 */
	private static GraphicalEditPart part(View view) {
		return new GraphicalEditPart(view) {
			protected IFigure createFigure() {
				return null;
			}
		};
	}

	private static EditPolicy policy(EditPolicy policy, View host) {
		policy.setHost(part(host));
		return policy;
	}

	/**
	 * Policies take semantic requests wrapped in an EditCommandRequestWrapper; the policy is given
	 * a figureless host over the view first.
	 */
	private static Command semantic(EditPolicy policy, View host, IEditCommandRequest request) {
		return policy(policy, host).getCommand(new EditCommandRequestWrapper(request));
	}
}
