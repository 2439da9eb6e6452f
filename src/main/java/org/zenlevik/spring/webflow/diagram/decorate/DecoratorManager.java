/*
 * Tracks, for one diagram, the decorators attached to each view id, the start decorator for each
 * container object, and the flow file's validation markers grouped by model element id. The
 * constructor loads the markers and registers a workspace listener. When markers of this type
 * change on the file, the listener reloads them on the UI thread and asks WebFlowDecoratorProvider
 * to refresh. Removing the last decorator triggers cleanup, which unregisters the listener and
 * sets the maps to null. After that isEmpty returns true, and methods that use the maps would
 * fail.
 */
package org.zenlevik.spring.webflow.diagram.decorate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.workspace.util.WorkspaceSynchronizer;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.services.decorator.IDecorator;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.PlatformUI;
import org.zenlevik.spring.webflow.diagram.WebFlowDiagramEditorPlugin;

public class DecoratorManager {
	private static final String MARKER_TYPE = "org.zenlevik.core.zenlevikValidationProblem"; //$NON-NLS-1$
	private Map<EObject, IDecorator> currentStartDecorators = new HashMap<EObject, IDecorator>();
	/**
	 * Keyed by view id; each list holds distinct decorators.
	 */
	private Map<String, List<IDecorator>> decorators = new HashMap<String, List<IDecorator>>();
	/**
	 * Keyed by the element id read from each marker; markers without an id are dropped.
	 */
	private Map<String, List<IMarker>> markers = new HashMap<String, List<IMarker>>();
	private PreferenceStoreListener preferenceListener;
	/**
	 * The file whose markers are loaded; resource deltas are compared against it.
	 */
	private IResource resource;
	private DiagramEditPart diagramEditPart;
	
	private class PreferenceStoreListener implements IPropertyChangeListener {
		
		public void propertyChange(PropertyChangeEvent event) {}
	}

	/**
	 * Reloads the markers of the flow file, and refreshes the decorators, when they change.
	 */
	private IResourceChangeListener markerListener = new IResourceChangeListener() {
		public void resourceChanged(IResourceChangeEvent event) {
			for (IMarkerDelta delta : event.findMarkerDeltas(MARKER_TYPE, true)) {
				// The first matching delta schedules one asynchronous reload and returns, so many
				// marker changes in one event cause a single refresh.
				if (delta.getResource().equals(resource)) {
					PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
						public void run() {
							// The runnable runs later on the UI thread, when cleanup may already
							// have happened; isEmpty keeps it from touching the nulled maps.
							if (!isEmpty()) {
								setMarkers(resource);
								WebFlowDecoratorProvider.refreshDecorators(DecoratorManager.this);
							}
						}
					});
					return;
				}
			}
		}
	};

	/**
	 * Loads the markers of the diagram's flow file.
	 */
	public DecoratorManager(DiagramEditPart diagramEditPart) {
		this.diagramEditPart = diagramEditPart;
		IFile file = WorkspaceSynchronizer.getFile(diagramEditPart.getDiagramView().getElement().eResource());
		// With no workspace file there are no markers and no listener, and the manager only tracks
		// decorators.
		if (file != null) {
			setMarkers(file);
			ResourcesPlugin.getWorkspace().addResourceChangeListener(markerListener, IResourceChangeEvent.POST_CHANGE);
		}
	}
	
	private void setMarkers(IResource resource) {
		IMarker[] markers = null;
		this.resource = resource;
        try {
        	// Includes marker subtypes at any depth. On CoreException the error is logged and
        	// markers stays null, which empties the map in setMarkers(IMarker[]).
        	markers = resource.findMarkers(MARKER_TYPE, true, IResource.DEPTH_INFINITE);
        } catch (CoreException e) {
        	WebFlowDiagramEditorPlugin.getInstance().logError("Validation markers refresh failure", e);//$NON-NLS-1$
        }
        setMarkers(markers);
	}

	public Collection<List<IDecorator>> getDecorators() {
		return decorators.values();
	}
	
	public IDecorator getStartDecorator(String viewId) {
		List<?> decoratorsByView = decorators.get(viewId);
		IDecorator startStepDecorator = null;
		if (decoratorsByView != null) {
			IDecorator decorator;
			// Returns the first StartStateDecorator for the view, or null when the view has no
			// list or no such decorator.
			for (Iterator<?> decs = decoratorsByView.iterator(); decs.hasNext();) {
				decorator = (IDecorator)decs.next();
				if (decorator instanceof StartStateDecorator) {
					startStepDecorator = decorator;
					break;
				}
			}
		}
		return startStepDecorator;
	}

	public void addDecorator(String viewId, IDecorator decorator) {
		List<IDecorator> list = decorators.get(viewId);
		if (list == null) {
			list = new ArrayList<IDecorator>(2);
			list.add(decorator);
			decorators.put(viewId, list);
		} else if (!list.contains(decorator)) {
			list.add(decorator);
		}
	}

	public void removeDecorator(String viewId, IDecorator decorator) {
		List<IDecorator> list = decorators.get(viewId);

		if (list != null) {
			list.remove(decorator);
			if (list.isEmpty()) {
				decorators.remove(viewId);
			}
		}
		// Once no view has decorators left, the manager tears itself down.
		if (decorators.isEmpty()) {
			cleanup();
		}
	}

	private void cleanup() {
		if (preferenceListener != null) {
			diagramEditPart.getDiagramPreferencesHint().getPreferenceStore().removePropertyChangeListener(preferenceListener);
			preferenceListener = null;
		}
		// Without this, marker changes would keep scheduling refreshes for this manager.
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(markerListener);
		// Setting this to null is what makes isEmpty report true.
		diagramEditPart = null;
		currentStartDecorators.clear();
		currentStartDecorators = null;
		decorators = null;
		resource = null;
		markers.clear();
		markers = null;
	}
	
	public boolean isEmpty() {
		if (diagramEditPart == null) {
			return true;
		}
		return false;
	}
	
	public IDecorator getStartDecorator(EObject container) {
		return currentStartDecorators.get(container);
	}
	
	public void setStartDecorator(EObject container, IDecorator startDecorator) {
		currentStartDecorators.put(container, startDecorator);
	}	

	/**
	 * Flattens all the per-element lists into a new list, in HashMap iteration order, which is
	 * unspecified.
	 */
	public List<IMarker> getMarkers() {
		Collection<?> markerLists = markers.values();
		List<IMarker> allMarkers = new ArrayList<IMarker>();
		for (Iterator<?> iter = markerLists.iterator(); iter.hasNext();) {
			allMarkers.addAll((List<IMarker>)iter.next());
		}
		return allMarkers;
	}

	public List<IMarker> getMarkers(String elementId) {
		// Returns null, not an empty list, for an element with no markers.
		return markers.get(elementId);
	}

	public void setMarkers(IMarker[] markers) {
		// Cleared first, so a null or empty array leaves no markers at all.
		this.markers.clear();
        
        if (markers == null || markers.length == 0) {
            return;
        }
        
		for (IMarker marker : markers) {
			String elementId = getElementIdFromMarker(marker);
			if (elementId != null && elementId.length() != 0) {
				List<IMarker> markersByElement = this.markers.get(elementId);
				if (markersByElement == null) {
					markersByElement = new ArrayList<IMarker>();
					this.markers.put(elementId, markersByElement);
				}
				markersByElement.add(marker);
			}	
		}	
	}
	
	private String getElementIdFromMarker(IMarker marker) {
		// The elementId attribute wins. Otherwise the location's URI fragment is used, so location
		// flow.xml#state1 gives state1.
		String elementId = marker.getAttribute("elementId", null);
		if (elementId == null) {
			String location = marker.getAttribute("location", null);
			if (location != null) {
				URI uri = URI.createURI(location);
				if (uri.hasFragment()) {
					elementId = uri.fragment();
				}
			}
		}
		return elementId;
	}
	
	public DiagramEditPart getDiagramEditPart() {
		return diagramEditPart;
	}
	
	public IResource getResource() {
		return resource;
	}
}
