/*
 * Opens the sample booking diagram in the workbench for each test and inspects what the editor
 * draws on and around its states. That covers a state's hover tooltip, the start and validation
 * marks in the decoration layer, and the connection types the modeling assistant offers. Model
 * changes go through a recording command on the editor's editing domain. The flush helper then
 * refreshes the viewer, repaints the canvas and drains the display queue, so assertions see the
 * figures as drawn. Every test body runs inside syncExec and begins with open; the editor is
 * closed without saving after each test.
 */
package org.zenlevik.spring.webflow.diagram.decorate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editparts.LayerManager;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramRootEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.emf.type.core.IElementType;
import org.eclipse.gmf.runtime.emf.ui.services.modelingassistant.ModelingAssistantService;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.IfType;
import org.zenlevik.spring.webflow.VarType;
import org.zenlevik.spring.webflow.WebflowFactory;
import org.zenlevik.spring.webflow.WebflowPackage;
import org.zenlevik.spring.webflow.diagram.TestHost;
import org.zenlevik.spring.webflow.diagram.edit.policies.TooltipEditPolicy;
import org.zenlevik.spring.webflow.diagram.part.WebFlowDiagramEditor;
import org.zenlevik.spring.webflow.diagram.util.ConnectionCreationAdapter;
import org.zenlevik.spring.webflow.util.TargetStateUtils;

/**
 * What the sample diagram shows around its states in the editor: tooltips, the start and problem
 * decorations and the connections the modeling assistant offers.
 */
public class DiagramAidsTest {

	/**
	 * Set by open and read by every helper, so open must run first in each test.
	 */
	private WebFlowDiagramEditor editor;

	@AfterEach
	public void close() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() {
				// Closing with save set to false discards the model changes the test made.
				return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().closeEditor(editor, false);
			}
		});
	}

	@Test
	@SuppressWarnings("unchecked")
	public void tooltipListsActionsAndVariables() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open();
				final EObject review = state("reviewBooking");
				// Adds a var named booking of class com.example.Booking to reviewBooking inside a
				// command.
				execute(new Runnable() {
					public void run() {
						VarType var = WebflowFactory.eINSTANCE.createVarType();
						var.eSet(var.eClass().getEStructuralFeature("name"), "booking");
						var.eSet(var.eClass().getEStructuralFeature("class"), "com.example.Booking");
						((List<Object>) review.eGet(review.eClass().getEStructuralFeature("var"))).add(var);
					}
				});
				// The texts helper gathers each nested label text and contains compares whole
				// strings, so one label must read exactly the expression.
				assertTrue(texts(tooltip(state("saveBooking"))).contains("bookingService.persistBooking(booking)"));
				List<String> reviewTexts = texts(tooltip(review));
				// Here the joined list string is searched, so booking may appear anywhere inside
				// any label.
				assertTrue(reviewTexts.toString().contains("booking"), reviewTexts.toString());
				return null;
			}
		});
	}

	@Test
	public void startStateCarriesTheStartDecorationWhereverItMoves() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open();
				// The trailing space matters, since the decorations helper needs a label text
				// equal to the argument.
				List<IFigure> decorations = decorations("Execute this state first ");
				assertEquals(1, decorations.size());
				IFigure start = ((GraphicalEditPart) part(state("enterBookingDetails"))).getFigure();
				Point offset = offset(decorations.get(0), start);
				// The start mark's center sits 20 pixels left of and 20 above the state figure's
				// center.
				assertEquals(new Point(-20, -20), offset);
				final Bounds bounds = (Bounds) ((Node) ((IGraphicalEditPart) part(state("enterBookingDetails")))
						.getNotationView()).getLayoutConstraint();
				// Moves the stored bounds by 70 and 40 inside a command; the same two figure
				// objects are then measured again, so the offset must survive the move.
				execute(new Runnable() {
					public void run() {
						bounds.setX(bounds.getX() + 70);
						bounds.setY(bounds.getY() + 40);
					}
				});
				assertEquals(offset, offset(decorations.get(0), start));
				return null;
			}
		});
	}

	@Test
	public void validationMarkerDecoratesItsState() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open();
				EObject review = state("reviewBooking");
				IFile flowFile = TestHost.sampleProject().getFile("WebContent/WEB-INF/flows/booking/booking-flow.xml");
				// The elementId attribute holds the state's URI fragment in its resource, tying
				// the marker to reviewBooking in the flow file.
				IMarker marker = flowFile.createMarker("org.zenlevik.core.zenlevikValidationProblem");
				try {
					marker.setAttribute("elementId", review.eResource().getURIFragment(review));
					marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
					marker.setAttribute(IMarker.MESSAGE, "No such view");
					// Drains the display so any work queued by the marker change runs before the
					// layer is searched.
					flush();
					List<IFigure> decorations = decorations("No such view");
					assertEquals(1, decorations.size());
					IFigure figure = ((GraphicalEditPart) part(review)).getFigure();
					// The problem mark is centered horizontally on the state's right edge, within
					// 2 pixels.
					assertEquals(figure.getBounds().getTopRight().x, decorations.get(0).getBounds().getCenter().x, 2);
				} finally {
					marker.delete();
				}
				// After the marker is deleted, another flush must leave no decoration with that
				// text.
				flush();
				assertTrue(decorations("No such view").isEmpty());
				return null;
			}
		});
	}

	@Test
	public void modelingAssistantOffersIfAndElseOnlyOnDecision() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open();
				// an if without a target gets its then; the else is offered once no if has one
				execute(new Runnable() {
					public void run() {
						IfType ifType = (IfType) WebflowFactory.eINSTANCE.create(WebflowPackage.eINSTANCE.getIfType());
						ifType.eSet(ifType.eClass().getEStructuralFeature("test"), "booking.nights > 7");
						flow().getDecisionState().get(0).getIf().add(ifType);
						flow().getDecisionState().get(0).getIf().get(0).setNoTargetState(null);
					}
				});
				// On the decision state the assistant offers the if, named by its test, then Else;
				// the view state gets the plain and exception transitions, in that order.
				assertEquals(Arrays.asList("booking.nights > 7", "Else"), connections(state("checkNights")));
				assertEquals(Arrays.asList("Transition", "Exception Transition"), connections(state("reviewBooking")));
				return null;
			}
		});
	}

	private void open() throws Exception {
		IFile file = TestHost.sampleProject().getFile("WebContent/WEB-INF/flows/booking/booking-flow.webflow_diagram");
		editor = (WebFlowDiagramEditor) IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getActivePage(), file);
		// Flushes so edit parts and figures exist and are laid out before any lookup.
		flush();
	}

	private FlowType flow() {
		return (FlowType) editor.getDiagram().getElement();
	}

	private EObject state(String id) {
		return TargetStateUtils.getState(flow(), id);
	}

	/**
	 * Only the top-level children of the diagram edit part are searched, matched by identity with
	 * the semantic element; null when none shows it.
	 */
	private EditPart part(EObject element) {
		for (Object part : editor.getDiagramEditPart().getChildren()) {
			if (((IGraphicalEditPart) part).resolveSemanticElement() == element) {
				return (EditPart) part;
			}
		}
		return null;
	}

	private void execute(final Runnable change) {
		TransactionalEditingDomain domain = editor.getEditingDomain();
		// The RecordingCommand runs the change in a write transaction, which the transactional
		// editing domain requires for model changes, and records it on the command stack.
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			protected void doExecute() {
				change.run();
			}
		});
		flush();
	}

	/**
	 * Lays out the figures and runs what is waiting on the user interface thread.
	 */
	private void flush() {
		// The steps run in order: the viewer flush refreshes edit parts, performUpdate validates
		// and paints the figures, and the loop runs queued display work until readAndDispatch
		// finds none.
		editor.getDiagramGraphicalViewer().flush();
		((FigureCanvas) editor.getDiagramGraphicalViewer().getControl()).getLightweightSystem().getUpdateManager()
				.performUpdate();
		while (Display.getCurrent().readAndDispatch()) {
		}
	}

	private IFigure tooltip(EObject state) {
		TooltipEditPolicy policy = (TooltipEditPolicy) part(state).getEditPolicy("TooltipEditPolicy"); //$NON-NLS-1$
		// Asks the policy to show its tooltip as if the mouse were at 10,10, then flushes so the
		// tooltip figure is built before it is returned.
		policy.showTooltip(new Point(10, 10));
		flush();
		return policy.getTooltip();
	}

	/**
	 * @return the decorations shown whose tool tip has the text and is the one the viewer shows
	 * when the mouse rests on them
	 */
	private List<IFigure> decorations(String toolTip) {
		List<IFigure> result = new ArrayList<IFigure>();
		IFigure layer = LayerManager.Helper.find(editor.getDiagramEditPart()).getLayer(
				DiagramRootEditPart.DECORATION_UNPRINTABLE_LAYER);
		for (Object decoration : layer.getChildren()) {
			if (((IFigure) decoration).getToolTip() != null && texts(((IFigure) decoration).getToolTip()).contains(toolTip)
					&& hovered((IFigure) decoration) == decoration) {
				result.add((IFigure) decoration);
			}
		}
		return result;
	}

	/**
	 * @return the figure whose tool tip the viewer shows when the mouse rests on the figure's center
	 */
	private IFigure hovered(IFigure figure) {
		Point center = figure.getBounds().getCenter();
		// The center is made absolute so the root figure's hit test, which works in canvas
		// coordinates, finds the right spot; the loop then climbs to the first ancestor with a
		// tool tip, or null.
		figure.translateToAbsolute(center);
		IFigure hovered = ((FigureCanvas) editor.getDiagramGraphicalViewer().getControl()).getLightweightSystem()
				.getRootFigure().findFigureAt(center.x, center.y);
		while (hovered != null && hovered.getToolTip() == null) {
			hovered = hovered.getParent();
		}
		return hovered;
	}

	private static Point offset(IFigure figure, IFigure from) {
		// Center of figure minus center of from: a mark centered at 80,60 over a state centered at
		// 100,80 gives -20,-20.
		return figure.getBounds().getCenter().translate(from.getBounds().getCenter().negate());
	}

	private static List<String> texts(IFigure figure) {
		// Depth first, the figure's own label text before those of its children.
		List<String> texts = new ArrayList<String>();
		if (figure instanceof Label) {
			texts.add(((Label) figure).getText());
		}
		for (Object child : figure.getChildren()) {
			texts.addAll(texts((IFigure) child));
		}
		return texts;
	}

	private List<String> connections(EObject state) {
		List<String> names = new ArrayList<String>();
		// The state's edit part, wrapped in a ConnectionCreationAdapter, is the source the
		// assistant service is asked about; display names keep the order the service returns them
		// in.
		for (Object type : ModelingAssistantService.getInstance().getRelTypesOnSource(
				new ConnectionCreationAdapter(part(state), null))) {
			names.add(((IElementType) type).getDisplayName());
		}
		return names;
	}
}
