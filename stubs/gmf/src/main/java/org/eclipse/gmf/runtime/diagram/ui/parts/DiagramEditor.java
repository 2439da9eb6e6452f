package org.eclipse.gmf.runtime.diagram.ui.parts;

import java.util.EventObject;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.rulers.RulerProvider;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.parts.GraphicalEditorWithFlyoutPalette;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.gef.ui.rulers.RulerComposite;
import org.eclipse.gmf.runtime.diagram.core.preferences.PreferencesHint;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramRootEditPart;
import org.eclipse.gmf.runtime.diagram.ui.internal.actions.DuplicateAction;
import org.eclipse.gmf.runtime.diagram.ui.preferences.IPreferenceConstants;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Stand-in for GMF's DiagramEditor: a workbench editor showing a notation diagram in a GEF viewer
 * beside a palette. Its command stack keeps the commands in the operation history of the
 * diagram's editing domain and makes the editor dirty. Subclasses give the diagram of the input,
 * the palette entries and the viewer's edit part factory.
 */
public abstract class DiagramEditor extends GraphicalEditorWithFlyoutPalette {

	private Diagram diagram;

	private PaletteRoot paletteRoot;

	private RulerComposite rulers;

	private final IPropertyChangeListener rulersAndGridListener = new IPropertyChangeListener() {

		public void propertyChange(PropertyChangeEvent event) {
			showRulersAndGrid();
		}
	};

	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		diagram = loadDiagram(input);
		DiagramEditDomain domain = new DiagramEditDomain(this);
		domain.setCommandStack(new DiagramCommandStack(getEditingDomain()));
		setEditDomain(domain);
		super.init(site, input);
		setPartName(input.getName());
	}

	/**
	 * @return the diagram the input stands for; by default the input's adapter to a diagram
	 */
	protected Diagram loadDiagram(IEditorInput input) throws PartInitException {
		Diagram result = input.getAdapter(Diagram.class);
		if (result == null) {
			throw new PartInitException("No diagram in " + input.getName()); //$NON-NLS-1$
		}
		return result;
	}

	public Diagram getDiagram() {
		return diagram;
	}

	public TransactionalEditingDomain getEditingDomain() {
		return TransactionUtil.getEditingDomain(diagram);
	}

	public IDiagramGraphicalViewer getDiagramGraphicalViewer() {
		return (IDiagramGraphicalViewer) getGraphicalViewer();
	}

	public DiagramEditPart getDiagramEditPart() {
		return (DiagramEditPart) getGraphicalViewer().getContents();
	}

	/**
	 * @return the hint of the preference store the diagram's parts read
	 */
	protected PreferencesHint getPreferencesHint() {
		// This stub returns null, unlike GMF, which returns PreferencesHint.USE_DEFAULTS. With
		// null, showRulersAndGrid reads no store, DiagramRootEditPart gets a null hint, and no
		// preference listener is added unless a subclass overrides this method.
		return null;
	}

	protected PaletteRoot getPaletteRoot() {
		if (paletteRoot == null) {
			paletteRoot = createPaletteRoot(null);
		}
		return paletteRoot;
	}

	/**
	 * @return a palette with the selection and marquee tools; subclasses add their entries
	 */
	protected PaletteRoot createPaletteRoot(PaletteRoot existingPaletteRoot) {
		PaletteRoot root = existingPaletteRoot != null ? existingPaletteRoot : new PaletteRoot();
		PaletteGroup tools = new PaletteGroup("Standard"); //$NON-NLS-1$
		SelectionToolEntry selection = new SelectionToolEntry();
		tools.add(selection);
		tools.add(new MarqueeToolEntry());
		root.add(tools);
		root.setDefaultEntry(selection);
		return root;
	}

	/**
	 * The viewer is shown with rulers around it.
	 */
	protected void createGraphicalViewer(Composite parent) {
		rulers = new RulerComposite(parent, SWT.NONE);
		DiagramGraphicalViewer viewer = new DiagramGraphicalViewer();
		viewer.createControl(rulers);
		setGraphicalViewer(viewer);
		configureGraphicalViewer();
		hookGraphicalViewer();
		initializeGraphicalViewer();
		rulers.setGraphicalViewer(viewer);
	}

	protected Control getGraphicalControl() {
		return rulers;
	}

	/**
	 * Shows the rulers and the grid at its spacing, and snaps to it, as the Rulers And Grid
	 * preferences say.
	 */
	private void showRulersAndGrid() {
		IPreferenceStore store = getPreferencesHint() == null ? null : getPreferencesHint().getPreferenceStore();
		if (store != null) {
			GraphicalViewer viewer = getGraphicalViewer();
			viewer.setProperty(RulerProvider.PROPERTY_RULER_VISIBILITY, store.getBoolean(IPreferenceConstants.PREF_SHOW_RULERS));
			viewer.setProperty(SnapToGrid.PROPERTY_GRID_VISIBLE, store.getBoolean(IPreferenceConstants.PREF_SHOW_GRID));
			viewer.setProperty(SnapToGrid.PROPERTY_GRID_ENABLED, store.getBoolean(IPreferenceConstants.PREF_SNAP_TO_GRID));
			int spacing = store.getInt(IPreferenceConstants.PREF_GRID_SPACING);
			viewer.setProperty(SnapToGrid.PROPERTY_GRID_SPACING, new Dimension(spacing, spacing));
		}
	}

	/**
	 * @return a ruler in pixels, without guides
	 */
	private static RulerProvider createRulerProvider() {
		return new RulerProvider() {

			public Object getRuler() {
				return this;
			}

			public int getUnit() {
				return UNIT_PIXELS;
			}
		};
	}

	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		GraphicalViewer viewer = getGraphicalViewer();
		viewer.setRootEditPart(new DiagramRootEditPart(getPreferencesHint()));
		viewer.setProperty(RulerProvider.PROPERTY_HORIZONTAL_RULER, createRulerProvider());
		viewer.setProperty(RulerProvider.PROPERTY_VERTICAL_RULER, createRulerProvider());
		showRulersAndGrid();
		if (getPreferencesHint() != null && getPreferencesHint().getPreferenceStore() != null) {
			getPreferencesHint().getPreferenceStore().addPropertyChangeListener(rulersAndGridListener);
		}
		KeyHandler keys = new KeyHandler();
		keys.put(KeyStroke.getPressed(SWT.DEL, 127, 0), getActionRegistry().getAction(ActionFactory.DELETE.getId()));
		viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer).setParent(keys));
		ContextMenuProvider menu = new ContextMenuProvider(viewer) {

			public void buildContextMenu(IMenuManager manager) {
				GEFActionConstants.addStandardActionGroups(manager);
				manager.appendToGroup(GEFActionConstants.GROUP_UNDO, getActionRegistry().getAction(ActionFactory.UNDO.getId()));
				manager.appendToGroup(GEFActionConstants.GROUP_UNDO, getActionRegistry().getAction(ActionFactory.REDO.getId()));
				manager.appendToGroup(GEFActionConstants.GROUP_EDIT, getActionRegistry().getAction(ActionFactory.DELETE.getId()));
				manager.appendToGroup(GEFActionConstants.GROUP_EDIT, getActionRegistry().getAction(DuplicateAction.ID));
			}
		};
		viewer.setContextMenu(menu);
		getSite().registerContextMenu(menu, viewer);
	}

	/**
	 * Adds the Duplicate action, which follows the selection, to the editor's actions.
	 */
	protected void createActions() {
		super.createActions();
		getActionRegistry().registerAction(new DuplicateAction(this));
		getSelectionActions().add(DuplicateAction.ID);
	}

	protected void initializeGraphicalViewer() {
		getGraphicalViewer().setContents(diagram);
	}

	public void commandStackChanged(EventObject event) {
		super.commandStackChanged(event);
		firePropertyChange(PROP_DIRTY);
	}

	public void dispose() {
		if (getPreferencesHint() != null && getPreferencesHint().getPreferenceStore() != null) {
			getPreferencesHint().getPreferenceStore().removePropertyChangeListener(rulersAndGridListener);
		}
		super.dispose();
		getCommandStack().dispose();
	}

	/**
	 * The viewer of a diagram editor.
	 */
	private static class DiagramGraphicalViewer extends ScrollingGraphicalViewer implements IDiagramGraphicalViewer {
	}
}
