/*
 * Loads flow XML through a fresh resource set per call and checks the behaviour built on
 * WebflowObjectImpl and TargetStateUtils. Target states are resolved from ids in the enclosing
 * flow, setting one rewrites the id, a copy resolves within itself, and a flow without a
 * start-state starts at its first state. One test edits a loaded flow, saves it to a temporary
 * directory and compares the reload.
 */
package org.zenlevik.spring.webflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zenlevik.spring.webflow.util.TargetStateUtils;

/**
 * Flow XML files through the model: registration, state references, the start state and a
 * save round trip.
 */
public class WebflowModelTest {

	private static Resource createResource(URI uri) {
		// Chooses the resource factory by content type rather than by URI extension, so a
		// temporary file and a memory: URI get the same kind of resource.
		return new ResourceSetImpl().createResource(uri, "org.zenlevik.spring.webflow.flow");
	}

	private static FlowType load(URI uri) throws Exception {
		Resource resource = createResource(uri);
		resource.load(null);
		return ((DocumentRoot) resource.getContents().get(0)).getFlow();
	}

	private static String target(Transition transition) {
		// The target is resolved from the transition's id and turned back into an id; an id naming
		// no state gives null, and getStateId then throws NullPointerException.
		return TargetStateUtils.getStateId(transition.getTargetState());
	}

	@Test
	public void loadsStatesTheirTargetsAndTheStartState() throws Exception {
		assertSame(WebflowPackage.eINSTANCE, EPackage.Registry.INSTANCE.getEPackage(WebflowPackage.eNS_URI));
		FlowType flow = load(URI.createURI(getClass().getResource("booking-flow.xml").toString()));
		List<String> states = new ArrayList<String>();
		// The group holds the states of every kind in document order, which the expected string
		// relies on.
		for (FeatureMap.Entry entry : flow.getGroup()) {
			states.add(((TargetStateType) entry.getValue()).eClass().getName() + " "
					+ TargetStateUtils.getStateId((TargetStateType) entry.getValue()));
		}
		assertEquals("[ViewStateType enterBookingDetails, ActionStateType reviewBooking, DecisionStateType checkAmount, "
				+ "SubflowStateType approval, EndStateType bookingConfirmed, EndStateType cancel]", states.toString());
		ViewStateType view = flow.getViewState().get(0);
		assertEquals("reviewBooking", target(TargetStateUtils.getTransitions(view).get(0)));
		assertTrue(TargetStateUtils.getTransitions(view).get(1) instanceof ViewTransition);
		ActionStateType action = flow.getActionState().get(0);
		assertEquals("enterBookingDetails", target(TargetStateUtils.getTransitions(action).get(1)));
		assertEquals("flowScope.reviewed", action.getOnEntry().eContents().get(0).eGet(
				action.getOnEntry().eContents().get(0).eClass().getEStructuralFeature("name")));
		IfType test = flow.getDecisionState().get(0).getIf().get(0);
		// The yes and no targets are not stored; each read resolves them from the if element's ids
		// in the enclosing flow.
		assertSame(flow.getSubflowState().get(0), test.eGet(WebflowPackage.Literals.IF_TYPE__YES_TARGET_STATE));
		assertSame(flow.getEndState().get(0), test.eGet(WebflowPackage.Literals.IF_TYPE__NO_TARGET_STATE));
		assertEquals("org.example.SearchCriteria", flow.getVar().get(0).getClass_());
		assertEquals("hotelId", flow.getInput().get(0).getName());
		assertSame(view, TargetStateUtils.getStartState(flow));
		assertTrue(TargetStateUtils.isStartState(view));
		assertFalse(TargetStateUtils.isStartState(action));
	}

	@Test
	public void changedTargetsAndStartStateSurviveSaveAndReload(@TempDir File directory) throws Exception {
		FlowType flow = load(URI.createURI(getClass().getResource("booking-flow.xml").toString()));
		Transition transition = TargetStateUtils.getTransitions(flow.getViewState().get(0)).get(0);
		// Writes the id of the second end state, cancel, into the transition; the reload reads
		// cancel back.
		transition.setTargetState(flow.getEndState().get(1));
		// A null no target clears the else attribute, which the reload checks.
		flow.getDecisionState().get(0).getIf().get(0).setNoTargetState(null);
		// The start state is set through its plain attribute as an id string, not as a state.
		flow.eSet(WebflowPackage.Literals.FLOW_TYPE__START_STATE, TargetStateUtils.getStateId(flow.getActionState().get(0)));
		FlowType copy = EcoreUtil.copy(flow);
		// The copy's transition resolves to the copy's own end state, because the copied id is
		// looked up in the copy's flow.
		assertSame(copy.getEndState().get(1), TargetStateUtils.getTransitions(copy.getViewState().get(0)).get(0).getTargetState());

		Resource resource = createResource(URI.createFileURI(new File(directory, "flow.xml").getPath()));
		// The document root, not the flow, becomes the resource's content, so the save writes a
		// whole flow document.
		resource.getContents().add(flow.eContainer());
		resource.save(null);
		// load makes a new resource set, so this reads the saved file rather than the flow already
		// in memory.
		FlowType reloaded = load(resource.getURI());
		assertTrue(EcoreUtil.equals(flow, reloaded));
		assertEquals("cancel", target(TargetStateUtils.getTransitions(reloaded.getViewState().get(0)).get(0)));
		assertNull(reloaded.getDecisionState().get(0).getIf().get(0).getElse());
		assertSame(reloaded.getActionState().get(0), TargetStateUtils.getStartState(reloaded));
	}

	@Test
	public void flowWithoutStartStateStartsAtItsFirstState() throws Exception {
		Resource resource = createResource(URI.createURI("memory:/flow.xml"));
		// With no start-state, getState gets a null id and returns the group's first state,
		// prepare.
		resource.load(new ByteArrayInputStream(("<flow xmlns='" + WebflowPackage.eNS_URI + "'>"
				+ "<action-state id='prepare'/><view-state id='show'/></flow>").getBytes("UTF-8")), null);
		FlowType flow = ((DocumentRoot) resource.getContents().get(0)).getFlow();
		assertSame(flow.getActionState().get(0), TargetStateUtils.getStartState(flow));
		assertTrue(TargetStateUtils.isStartState(flow.getActionState().get(0)));
		assertFalse(TargetStateUtils.isStartState(flow.getViewState().get(0)));
	}
}
