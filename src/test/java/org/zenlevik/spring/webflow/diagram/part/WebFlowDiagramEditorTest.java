/*
 * Drives the sample booking flow's diagram editor the way a user would, then checks both the
 * semantic flow model and the edit parts in the viewer's registry. Each test runs inside
 * TestHost.syncExec on the user interface thread, calls open, and acts through palette tools,
 * buttons found in figures, the command stack or actions. The helpers all read the editor field,
 * which open sets and close shuts after each test, so open has to come before any other helper.
 * flush follows each action so that figures are laid out and queued asynchronous work has run
 * before an assertion reads them.
 */
package org.zenlevik.spring.webflow.diagram.part;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.draw2d.Clickable;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gmf.runtime.diagram.ui.editparts.IGraphicalEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ITextAwareEditPart;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.AbstractDecorator;
import org.eclipse.gmf.runtime.diagram.ui.internal.actions.DuplicateAction;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.contentassist.ISubjectControlContentAssistProcessor;
import org.eclipse.jface.contentassist.TextContentAssistSubjectAdapter;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.zenlevik.spring.webflow.ActionStateType;
import org.zenlevik.spring.webflow.DecisionStateType;
import org.zenlevik.spring.webflow.EvaluateType;
import org.zenlevik.spring.webflow.FlowType;
import org.zenlevik.spring.webflow.TargetStateType;
import org.zenlevik.spring.webflow.Transition;
import org.zenlevik.spring.webflow.ViewStateType;
import org.zenlevik.spring.webflow.diagram.TestHost;
import org.zenlevik.spring.webflow.diagram.action.ChangeStartStateAction;
import org.zenlevik.spring.webflow.diagram.action.ToggleViewModeAction;
import org.zenlevik.spring.webflow.diagram.decorate.WebFlowDecoratorProvider;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowCompartmentListEditPart;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowCompartmentListItemEditPart;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowConnectionEditPart;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowContainerEditPart;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowImageNodeEditPart;
import org.zenlevik.spring.webflow.diagram.edit.parts.WebFlowLabelEditPart;
import org.zenlevik.spring.webflow.diagram.util.EvaluateTypeVisitor;
import org.zenlevik.spring.webflow.diagram.util.FlowUtils;
import org.zenlevik.spring.webflow.diagram.util.ServiceNodeUtil;
import org.zenlevik.spring.webflow.util.TargetStateUtils;

/**
 * The sample flow's diagram in the editor the workbench opens for it, worked on as a user does:
 * with the palette tools, the compartments' buttons, delete, a label's content assist, the view
 * mode toggle, a split transition, save and undo, duplicate and the service nodes. Each test
 * closes the editor without saving.
 */
public class WebFlowDiagramEditorTest {

	/**
	 * Project-relative folder of the sample flow. open appends the diagram file name straight onto
	 * it, so it has to end with a slash.
	 */
	private static final String FOLDER = "WebContent/WEB-INF/flows/booking/";

	/**
	 * Editor of the running test. open sets it and close shuts it. It stays null until open runs.
	 */
	private WebFlowDiagramEditor editor;

	/**
	 * Passing false closes without saving, so changes a test made in memory are thrown away rather
	 * than written to the sample.
	 */
	@AfterEach
	public void close() throws Exception {
		// Workbench pages may only be touched on the user interface thread, hence the syncExec
		// around the close.
		TestHost.syncExec(new Callable<Object>() {
			public Object call() {
				return page().closeEditor(editor, false);
			}
		});
	}

	@Test
	public void sampleDiagramShowsEveryStateAndTransition() throws Exception {
		// The whole test body runs on the user interface thread, which SWT widgets and GEF viewers
		// require.
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open(FOLDER);
				assertFalse(editor.isDirty());
				// The sample has six states, and in detail view each is drawn as one container.
				assertEquals(6, parts(WebFlowContainerEditPart.class).size());
				// Each entry of the flow's group feature map holds one state. part checks that a
				// top-level part on the diagram shows it.
				for (FeatureMap.Entry state : flow().getGroup()) {
					assertNotNull(part((EObject) state.getValue()));
				}
				// five transitions, the decision's if and its else
				assertEquals(7, parts(WebFlowConnectionEditPart.class).size());
				return null;
			}
		});
	}

	@Test
	public void paletteToolCreatesViewState() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open(FOLDER);
				// The sample has two view states, so the one dropped by the palette tool is at
				// index 2.
				createViewState();
				assertEquals(3, flow().getViewState().size());
				assertNotNull(part(flow().getViewState().get(2)));
				assertTrue(editor.isDirty());
				// the workbench sees it too, so File > Save is offered
				assertTrue(editor.getSite().getService(MPart.class).isDirty());
				return null;
			}
		});
	}

	@Test
	public void transitionToolConnectsTwoStates() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open(FOLDER);
				// The transition tool takes two clicks, first on the source and then on the
				// target, each at the point center gives.
				ViewStateType source = flow().getViewState().get(0);
				TargetStateType target = state("bookingConfirmed");
				useTool("Transition", center(part(source)), center(part(target)));
				// The source already has two transitions, so the new one is at index 2, both in
				// the semantic list and among the notation view's source edges.
				Transition transition = TargetStateUtils.getTransitions(source).get(2);
				assertSame(target, transition.getTargetState());
				// The connection part is found in the registry, keyed by the new notation edge.
				WebFlowConnectionEditPart edge = (WebFlowConnectionEditPart) viewer().getEditPartRegistry().get(
						((IGraphicalEditPart) part(source)).getNotationView().getSourceEdges().get(2));
				assertSame(part(target), edge.getTarget());
				return null;
			}
		});
	}

	@Test
	public void transitionDroppedOnCanvasCreatesChosenEndOrNothing() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open(FOLDER);
				ViewStateType review = (ViewStateType) state("reviewBooking");
				// choose has to be armed before the tool runs, because the menu shows during the
				// second click. With null no item text can match, so it only records what was
				// offered.
				List<String> offered = choose(null);
				// The second click lands on empty canvas, which asks what kind of state to create.
				// Picking nothing leaves the model untouched.
				useTool("Transition", center(part(review)), new Point(150, 360));
				assertFalse(editor.isDirty());
				assertEquals(5, offered.size(), offered.toString());
				for (String item : offered) {
					assertTrue(item.endsWith(" State Transition"), item);
				}
				// This time the end state item is picked, so the same two clicks create an end
				// state at the drop point together with a transition to it.
				choose("Create End State Transition");
				useTool("Transition", center(part(review)), new Point(150, 360));
				// The sample has two end states, so the created one is at index 2.
				TargetStateType end = flow().getEndState().get(2);
				assertSame(end, TargetStateUtils.getTransitions(review).get(2).getTargetState());
				assertNotNull(part(end));
				// A single undo removes both the end state and the transition, so they were made
				// as one command, and the editor is back to not dirty.
				viewer().getEditDomain().getCommandStack().undo();
				assertEquals(2, flow().getEndState().size());
				assertEquals(2, TargetStateUtils.getTransitions(review).size());
				assertFalse(editor.isDirty());
				return null;
			}
		});
	}

	@Test
	public void compartmentPlusAddsEvaluateAndEditsIt() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open(FOLDER);
				ActionStateType saveBooking = (ActionStateType) state("saveBooking");
				// The actions compartment is looked up by its semantic hint among the children of
				// the state's top part.
				WebFlowCompartmentListEditPart actions = (WebFlowCompartmentListEditPart) ((IGraphicalEditPart) part(saveBooking))
						.getChildBySemanticHint("actionStateActions");
				for (String kind : new String[] { "Evaluate", "Set", "Render" }) {
					// A positive preferred width means each add button is laid out with a size,
					// not just present in the figure tree.
					assertTrue(button(actions.getFigure(), kind).getPreferredSize().width > 0, kind);
				}
				// doClick fires the button. flush then lets the new item's part appear and the
				// in-place editor open.
				button(actions.getFigure(), "Evaluate").doClick();
				flush();
				// saveBooking starts with one evaluate, so the click makes two, and the
				// compartment shows one item for each.
				assertEquals(2, saveBooking.getEvaluate().size());
				assertEquals(2, actions.getChildren().size());
				// The direct-edit text box shows as a Text child of the canvas, which is what
				// cellEditorOpen looks for.
				assertTrue(cellEditorOpen());
				return null;
			}
		});
	}

	@Test
	public void titleButtonsAddToActionsCompartment() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open(FOLDER);
				ActionStateType saveBooking = (ActionStateType) state("saveBooking");
				WebFlowContainerEditPart state = (WebFlowContainerEditPart) part(saveBooking);
				for (String kind : new String[] { "Evaluate", "Set", "Render" }) {
					// The same three buttons in the state's title feed the actions compartment.
					// One evaluate joins the existing one, plus one set and one render, for four
					// items in all.
					button(state.getPrimaryShape(), kind).doClick();
					// Flushing after each click lets each creation settle before the next button
					// is pressed.
					flush();
				}
				assertEquals(2, saveBooking.getEvaluate().size());
				assertEquals(4, state.getChildBySemanticHint("actionStateActions").getChildren().size());
				assertTrue(cellEditorOpen());
				return null;
			}
		});
	}

	@Test
	public void evaluateLabelPartProposesTheBeans() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open(FOLDER);
				// item gives the first compartment item under saveBooking. Its label part supplies
				// the completion processor.
				ITextAwareEditPart evaluate = (ITextAwareEditPart) item(state("saveBooking"));
				// A single-line Text on the canvas serves as the content assist subject, and it is
				// disposed of once the proposals are read.
				Text text = new Text((Composite) viewer().getControl(), SWT.SINGLE);
				text.setText(" result  type "); //$NON-NLS-1$
				List<String> proposals = new ArrayList<String>();
				// Offset 0 asks for proposals at the very start of the text. The proposals are
				// compared by their display strings.
				for (ICompletionProposal proposal : ((ISubjectControlContentAssistProcessor) evaluate.getCompletionProcessor())
						.computeCompletionProposals(new TextContentAssistSubjectAdapter(text), 0)) {
					proposals.add(proposal.getDisplayString());
				}
				text.dispose();
				assertTrue(proposals.contains("bookingService"), proposals.toString());
				return null;
			}
		});
	}

	@Test
	public void deleteButtonsRemoveItemsAndAnIfTakesItsEdges() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open(FOLDER);
				ActionStateType saveBooking = (ActionStateType) state("saveBooking");
				// saveBooking has one evaluate, so its Delete button empties the list and removes
				// the item's part.
				button(item(saveBooking).getFigure(), "Delete").doClick();
				assertTrue(saveBooking.getEvaluate().isEmpty());
				assertNull(item(saveBooking));
				DecisionStateType checkNights = (DecisionStateType) state("checkNights");
				// checkNights' if accounts for two of the seven edges, the if itself and its else.
				// Deleting it leaves five.
				button(item(checkNights).getFigure(), "Delete").doClick();
				assertTrue(checkNights.getIf().isEmpty());
				assertEquals(5, parts(WebFlowConnectionEditPart.class).size());
				return null;
			}
		});
	}

	@Test
	public void deletingStateTakesItsTransitions() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open(FOLDER);
				TargetStateType review = state("reviewBooking");
				EditPart part = part(review);
				// The part's own delete command, run on the diagram's command stack, is what keeps
				// the change undoable.
				GroupRequest delete = new GroupRequest(RequestConstants.REQ_DELETE);
				delete.setEditParts(part);
				viewer().getEditDomain().getCommandStack().execute(part.getCommand(delete));
				assertNull(state("reviewBooking"));
				// its own two transitions and the decision's if that led to it
				assertEquals(4, parts(WebFlowConnectionEditPart.class).size());
				return null;
			}
		});
	}

	@Test
	public void redoOfDeletedStateLeavesNoPartForIt() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open(FOLDER);
				// cancel is deleted, the delete is undone, and then it is redone.
				EditPart part = part(state("cancel"));
				GroupRequest delete = new GroupRequest(RequestConstants.REQ_DELETE);
				delete.setEditParts(part);
				viewer().getEditDomain().getCommandStack().execute(part.getCommand(delete));
				viewer().getEditDomain().getCommandStack().undo();
				viewer().getEditDomain().getCommandStack().redo();
				// Six containers minus the deleted one gives five. A part left behind for cancel
				// after redo would make it six.
				assertEquals(5, parts(WebFlowContainerEditPart.class).size());
				return null;
			}
		});
	}

	@Test
	public void toggleTurnsContainersIntoImagesAndBack() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open(FOLDER);
				// The selection handed to the toggle is the diagram part, so every state switches
				// to overview.
				toggle(false);
				assertFalse(editor.isDetailView());
				// the six states and the service
				assertEquals(7, parts(WebFlowImageNodeEditPart.class).size());
				assertTrue(parts(WebFlowContainerEditPart.class).isEmpty());
				toggle(true);
				// Switching back to detail restores all six containers.
				assertEquals(6, parts(WebFlowContainerEditPart.class).size());
				return null;
			}
		});
	}

	@Test
	public void splitTransitionJoinsBackIntoOne() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open(FOLDER);
				// proceed is the first transition of the first view state.
				Transition proceed = TargetStateUtils.getTransitions(flow().getViewState().get(0)).get(0);
				// REQ_OPEN is the double-click request. It splits the edge, so proceed is then
				// drawn as two edges with one container node between them.
				edges(proceed).get(0).performRequest(new Request(RequestConstants.REQ_OPEN));
				assertEquals(2, edges(proceed).size());
				List<EditPart> nodes = parts(WebFlowContainerEditPart.class);
				// retainAll keeps only the containers showing proceed itself, which has to be the
				// single node the split inserted.
				nodes.retainAll(parts(proceed));
				assertEquals(1, nodes.size());
				((WebFlowContainerEditPart) nodes.get(0)).setViewMode("overview");
				assertEquals(1, edges(proceed).size());
				assertSame(part(state("checkNights")), edges(proceed).get(0).getTarget());
				assertEquals(2, TargetStateUtils.getTransitions(flow().getViewState().get(0)).size());
				return null;
			}
		});
	}

	@Test
	public void saveWritesFlowAndDiagramAndUndoRestoresBoth() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				// Saving goes to a copy in a separate folder so that the sample opened by the
				// other tests is never overwritten. The copy is made only when that folder does
				// not exist yet.
				IFolder copy = TestHost.sampleProject().getFolder("WebContent/WEB-INF/flows/saved");
				if (!copy.exists()) {
					copy.create(true, true, null);
					for (String name : new String[] { "booking-flow.xml", "booking-flow.webflow_diagram" }) {
						TestHost.sampleProject().getFile(FOLDER + name).copy(copy.getFile(name).getFullPath(), true, null);
					}
				}
				open("WebContent/WEB-INF/flows/saved/");
				createViewState();
				// The new state's id is read before saving so that the written XML can be searched
				// for it.
				String id = TargetStateUtils.getStateId(flow().getViewState().get(2));
				editor.doSave(null);
				assertFalse(editor.isDirty());
				assertTrue(read(copy.getFile("booking-flow.xml")).contains("<view-state id=\"" + id + "\""));
				// Splitting on the type attribute gives one more piece than there are matches,
				// hence the minus one. Three means the new node was saved alongside the sample's
				// two.
				assertEquals(3, read(copy.getFile("booking-flow.webflow_diagram")).split("type=\"viewState\"").length - 1);
				// Undo still works after a save and reverts to two view states. The model then
				// differs from the saved files, so the editor is dirty again.
				viewer().getEditDomain().getCommandStack().undo();
				assertEquals(2, flow().getViewState().size());
				assertEquals(6, parts(WebFlowContainerEditPart.class).size());
				assertTrue(editor.isDirty());
				return null;
			}
		});
	}

	@Test
	public void startStateTickMakesEditorDirtyAndUndoes() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open(FOLDER);
				ChangeStartStateAction delegate = new ChangeStartStateAction();
				// The delegate gets a check-box action and the selected state's part, then runs
				// with the box ticked.
				IAction action = new Action("", IAction.AS_CHECK_BOX) { //$NON-NLS-1$
				};
				delegate.selectionChanged(action, new StructuredSelection(part(state("reviewBooking"))));
				action.setChecked(true);
				delegate.run(action);
				flush();
				assertTrue(editor.isDirty());
				viewer().getEditDomain().getCommandStack().undo();
				// Undo puts back the sample's start state.
				assertEquals("enterBookingDetails", flow().getStartState());
				assertFalse(editor.isDirty());
				// After the undo, the start decorator of the flow has to be on enterBookingDetails
				// again. It is found through the decorator manager, and its target is adapted to
				// an edit part.
				flush();
				assertSame(part(state("enterBookingDetails")), ((AbstractDecorator) WebFlowDecoratorProvider.getDecoratorManager(
						editor.getDiagramEditPart(), false).getStartDecorator(flow())).getDecoratorTarget().getAdapter(EditPart.class));
				return null;
			}
		});
	}

	@Test
	public void commitCheckboxStaysTicked() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open(FOLDER);
				TargetStateType end = state("bookingConfirmed");
				// The commit check box sits in the end state's view compartment. Passing null to
				// button takes the first Clickable in that figure.
				Clickable commit = button(((IGraphicalEditPart) part(end)).getChildBySemanticHint("endStateView")
						.getChildBySemanticHint("endStateCommit").getFigure(), null);
				commit.doClick();
				// commit is read through reflection, and its value is stored as the string true.
				assertEquals("true", end.eGet(end.eClass().getEStructuralFeature("commit")));
				// After the model change refreshes the figure, the box has to still show as
				// ticked.
				assertTrue(commit.isSelected());
				return null;
			}
		});
	}

	@Test
	public void duplicateActionCopiesSelectedStateWithNewId() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open(FOLDER);
				// The edge count is taken before duplicating so the test can check that undo
				// brings it back.
				int edges = editor.getDiagram().getEdges().size();
				viewer().select(part(state("reviewBooking")));
				// The duplicate action comes from the editor's action registry under the GMF
				// duplicate id. It needs a state selected in this viewer to be enabled.
				IAction duplicate = ((ActionRegistry) editor.getAdapter(ActionRegistry.class)).getAction(DuplicateAction.ID);
				assertTrue(duplicate.isEnabled());
				duplicate.run();
				flush();
				// The copy's id is the original id with 1 appended.
				TargetStateType copy = state("reviewBooking1");
				// Both transitions of reviewBooking are copied, and they are drawn as two outgoing
				// connections of the copy.
				assertEquals(2, TargetStateUtils.getTransitions((ViewStateType) copy).size());
				assertEquals(2, ((GraphicalEditPart) part(copy)).getSourceConnections().size());
				assertTrue(editor.isDirty());
				viewer().getEditDomain().getCommandStack().undo();
				flush();
				assertNull(state("reviewBooking1"));
				assertEquals(edges, editor.getDiagram().getEdges().size());
				assertEquals(6, parts(WebFlowContainerEditPart.class).size());
				return null;
			}
		});
	}

	@Test
	public void duplicateActionIgnoresTheSelectionOfOtherViews() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open(FOLDER);
				IAction duplicate = ((ActionRegistry) editor.getAdapter(ActionRegistry.class)).getAction(DuplicateAction.ID);
				// With nothing selected in the diagram the action is disabled.
				assertFalse(duplicate.isEnabled());
				IViewPart explorer = page().showView(IPageLayout.ID_PROJECT_EXPLORER);
				// Selecting the project in the Project Explorer must not enable it either.
				explorer.getSite().getSelectionProvider().setSelection(new StructuredSelection(TestHost.sampleProject()));
				assertFalse(duplicate.isEnabled());
				return null;
			}
		});
	}

	@Test
	public void serviceLabelFollowsItsMovedNode() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open(FOLDER);
				// The first image node found in detail view is taken as the service node.
				final WebFlowImageNodeEditPart service = (WebFlowImageNodeEditPart) parts(WebFlowImageNodeEditPart.class).get(0);
				// The bounds are changed inside a recording command so that the edit goes through
				// the editing domain's transaction. The node moves 60 pixels right and 70 down.
				editor.getEditingDomain().getCommandStack().execute(new RecordingCommand(editor.getEditingDomain()) {
					protected void doExecute() {
						Bounds bounds = (Bounds) ((Node) service.getNotationView()).getLayoutConstraint();
						bounds.setX(bounds.getX() + 60);
						bounds.setY(bounds.getY() + 70);
					}
				});
				flush();
				Rectangle node = service.getMainFigure().getBounds();
				Rectangle label = ((GraphicalEditPart) service.getChildren().get(0)).getFigure().getBounds();
				// The label has to start at or below the node's bottom edge, and less than 10
				// pixels below it.
				assertTrue(label.y >= node.bottom() && label.y < node.bottom() + 10, label + " under " + node);
				return null;
			}
		});
	}

	@Test
	public void serviceNodesFollowTheEvaluatedBeans() throws Exception {
		TestHost.syncExec(new Callable<Object>() {
			public Object call() throws Exception {
				open(FOLDER);
				// At first the only service is bookingService, the bean that the sample's
				// evaluates call.
				assertEquals(Collections.singleton("bookingService"), ServiceNodeUtil.getServices(editor.getDiagram()).keySet());
				editor.getEditingDomain().getCommandStack().execute(new RecordingCommand(editor.getEditingDomain()) {
					protected void doExecute() {
						// Every evaluate in the flow gets its expression rewritten to call
						// hotelService, all within one recording command.
						FlowUtils.visitEvaluateTypes(flow(), new EvaluateTypeVisitor() {
							public boolean visitEvaluation(EvaluateType evaluate) {
								evaluate.eSet(evaluate.eClass().getEStructuralFeature("expression"), "hotelService.find()");
								return true;
							}
						});
					}
				});
				// flush lets the service nodes be rebuilt from the new expressions.
				flush();
				Object node = ServiceNodeUtil.getServices(editor.getDiagram()).get("hotelService");
				// bookingService is no longer called anywhere, so exactly one service remains.
				assertEquals(1, ServiceNodeUtil.getServices(editor.getDiagram()).size());
				// The service node's part is found in the registry by its notation view, and its
				// first child is the label.
				EditPart label = (EditPart) ((EditPart) viewer().getEditPartRegistry().get(node)).getChildren().get(0);
				assertEquals("hotelService", ((WebFlowLabelEditPart) label).getLabelText());
				return null;
			}
		});
	}

	/**
	 * The workbench opens the editor registered for the diagram file, and it has to be a
	 * WebFlowDiagramEditor. flush then lays the diagram out.
	 */
	private void open(String folder) throws Exception {
		IFile file = TestHost.sampleProject().getFile(folder + "booking-flow.webflow_diagram");
		editor = (WebFlowDiagramEditor) IDE.openEditor(page(), file);
		flush();
	}

	private static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	private GraphicalViewer viewer() {
		return editor.getDiagramGraphicalViewer();
	}

	/**
	 * The diagram's root element is the flow itself, and every state and transition is read from
	 * it.
	 */
	private FlowType flow() {
		return (FlowType) editor.getDiagram().getElement();
	}

	/**
	 * The tests rely on this giving null for an id that no state has.
	 */
	private TargetStateType state(String id) {
		return TargetStateUtils.getState(flow(), id);
	}

	/**
	 * Lays out the figures and runs what is waiting on the user interface thread.
	 */
	private void flush() {
		// Flushes the viewer, paints the pending figure updates, and then dispatches queued events
		// until readAndDispatch reports the queue is empty. That way runnables posted by earlier
		// steps have run.
		viewer().flush();
		((org.eclipse.draw2d.FigureCanvas) viewer().getControl()).getLightweightSystem().getUpdateManager().performUpdate();
		while (Display.getCurrent().readAndDispatch()) {
		}
	}

	/**
	 * Scans the whole registry, so nested parts such as compartment items, labels and connections
	 * are found as well as top-level nodes.
	 */
	private List<EditPart> parts(Class<?> type) {
		List<EditPart> result = new ArrayList<EditPart>();
		for (Object part : viewer().getEditPartRegistry().values()) {
			if (type.isInstance(part)) {
				result.add((EditPart) part);
			}
		}
		return result;
	}

	/**
	 * @return the top part showing the element
	 */
	private EditPart part(EObject element) {
		// Only the diagram's direct children are searched, so compartment items and connections
		// are never returned. The match is by identity.
		for (Object part : editor.getDiagramEditPart().getChildren()) {
			if (((IGraphicalEditPart) part).resolveSemanticElement() == element) {
				return (EditPart) part;
			}
		}
		return null;
	}

	private List<EditPart> parts(EObject element) {
		List<EditPart> result = new ArrayList<EditPart>();
		// Views whose element is unset are skipped, so only views bound to the element itself
		// count.
		for (EditPart part : parts(IGraphicalEditPart.class)) {
			if (((IGraphicalEditPart) part).getNotationView().isSetElement()
					&& ((IGraphicalEditPart) part).resolveSemanticElement() == element) {
				result.add(part);
			}
		}
		return result;
	}

	/**
	 * Connections whose semantic element is the given transition. After a split there are two of
	 * them.
	 */
	private List<WebFlowConnectionEditPart> edges(EObject element) {
		List<WebFlowConnectionEditPart> result = new ArrayList<WebFlowConnectionEditPart>();
		for (EditPart part : parts(WebFlowConnectionEditPart.class)) {
			if (((IGraphicalEditPart) part).resolveSemanticElement() == element) {
				result.add((WebFlowConnectionEditPart) part);
			}
		}
		return result;
	}

	/**
	 * @return the first list item of the state's compartments, or null
	 */
	private GraphicalEditPart item(EObject state) {
		// Uses the same unset-element filter as parts. An item matches when its element's
		// container is the state, so the first item of any of the state's compartments is
		// returned.
		for (EditPart item : parts(WebFlowCompartmentListItemEditPart.class)) {
			if (((IGraphicalEditPart) item).getNotationView().isSetElement()
					&& ((IGraphicalEditPart) item).resolveSemanticElement().eContainer() == state) {
				return (GraphicalEditPart) item;
			}
		}
		return null;
	}

	/**
	 * @return the first button in the figure, with the tool tip (its own or its image's) if one is given
	 */
	private static Clickable button(IFigure figure, String toolTip) {
		// A figure with no tool tip of its own borrows the tip of its first child. For example, a
		// button without a tip whose first child is an image with the tip Evaluate matches
		// "Evaluate".
		IFigure tip = figure.getToolTip() == null && !figure.getChildren().isEmpty()
				? ((IFigure) figure.getChildren().get(0)).getToolTip() : figure.getToolTip();
		// && binds tighter than ||, so a figure matches when it is Clickable and either no tip is
		// wanted or its tip is a Label with exactly that text. Otherwise the search goes depth
		// first through its children.
		if (figure instanceof Clickable && (toolTip == null || tip instanceof Label
				&& toolTip.equals(((Label) tip).getText()))) {
			return (Clickable) figure;
		}
		for (Object child : figure.getChildren()) {
			Clickable button = button((IFigure) child, toolTip);
			if (button != null) {
				return button;
			}
		}
		return null;
	}

	private Point center(EditPart part) {
		IFigure figure = ((GraphicalEditPart) part).getFigure();
		// The bounds are copied before translation so the figure's own rectangle is not changed.
		// translateToAbsolute turns them into viewer control coordinates.
		Rectangle bounds = figure.getBounds().getCopy();
		figure.translateToAbsolute(bounds);
		// Top middle, 6 pixels down. For example, absolute bounds at x 100, y 40 with width 120
		// give the point (160, 46).
		return new Point(bounds.x + bounds.width / 2, bounds.y + 6);
	}

	private void createViewState() {
		// The same point on empty canvas that transitionDroppedOnCanvasCreatesChosenEndOrNothing
		// drops a transition onto.
		useTool("View State", new Point(150, 360));
	}

	/**
	 * Clicks with the palette tool of the label at each point, as the mouse does.
	 */
	private void useTool(String label, Point... points) {
		// A fresh palette is filled by the editor's palette factory, and the tool matching the
		// label becomes the edit domain's active tool. An unknown label makes tool return null,
		// and createTool then fails.
		EditDomain domain = viewer().getEditDomain();
		PaletteRoot palette = new PaletteRoot();
		new WebFlowPaletteFactory().fillPalette(palette);
		domain.setActiveTool(tool(palette, label).createTool());
		for (Point point : points) {
			// Each point gets a move, a press and a release with button 1, sent straight to the
			// edit domain rather than through the widget.
			Event event = new Event();
			event.widget = viewer().getControl();
			event.display = Display.getCurrent();
			event.x = point.x;
			event.y = point.y;
			event.button = 1;
			domain.mouseMove(new MouseEvent(event), viewer());
			domain.mouseDown(new MouseEvent(event), viewer());
			domain.mouseUp(new MouseEvent(event), viewer());
		}
		flush();
	}

	/**
	 * Picks the item of the given text, or none, from the next menu that shows, and gives the
	 * texts it offered.
	 */
	private static List<String> choose(final String text) {
		final List<String> offered = new ArrayList<String>();
		final Display display = Display.getCurrent();
		display.addFilter(SWT.Show, new Listener() {
			public void handleEvent(final Event event) {
				if (event.widget instanceof Menu) {
					// The filter removes itself at the first menu shown, so only one menu is
					// handled.
					display.removeFilter(SWT.Show, this);
					// The work is posted to run later, after the show has finished. It then
					// records every item text, fires Selection on the item whose text equals the
					// given one, and hides the menu.
					display.asyncExec(new Runnable() {
						public void run() {
							for (MenuItem item : ((Menu) event.widget).getItems()) {
								offered.add(item.getText());
								if (item.getText().equals(text)) {
									item.notifyListeners(SWT.Selection, new Event());
								}
							}
							((Menu) event.widget).setVisible(false);
						}
					});
				}
			}
		});
		return offered;
	}

	private static ToolEntry tool(PaletteContainer container, String label) {
		// Searches depth first through nested palette containers and returns the first tool entry
		// whose label matches, or null when none does.
		for (Object entry : container.getChildren()) {
			if (entry instanceof ToolEntry && label.equals(((ToolEntry) entry).getLabel())) {
				return (ToolEntry) entry;
			}
			ToolEntry tool = entry instanceof PaletteContainer ? tool((PaletteContainer) entry, label) : null;
			if (tool != null) {
				return tool;
			}
		}
		return null;
	}

	private boolean cellEditorOpen() {
		// Only the canvas's direct children are checked.
		for (Object child : ((Composite) viewer().getControl()).getChildren()) {
			if (child instanceof Text) {
				return true;
			}
		}
		return false;
	}

	private void toggle(boolean detail) {
		// The tick state of this separate check-box action carries the wanted mode, checked
		// meaning detail, into ToggleViewModeAction.
		IAction action = new Action("", IAction.AS_CHECK_BOX) { //$NON-NLS-1$
		};
		action.setChecked(detail);
		ToggleViewModeAction toggle = new ToggleViewModeAction();
		// The action passed to selectionChanged does nothing. Only the selection of the diagram
		// part matters.
		toggle.selectionChanged(new Action() {
		}, new StructuredSelection(Collections.singletonList(editor.getDiagramEditPart())));
		toggle.run(action);
		flush();
	}

	private static String read(IFile file) throws Exception {
		// The bytes are decoded with the file's own charset, so the text matches what the editor
		// saved.
		return new String(file.readAllBytes(), file.getCharset());
	}
}
