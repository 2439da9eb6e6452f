package org.zenlevik.spring.webflow.diagram.util;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public class SelectionAdapter {

	/**
	 * Scans a structured selection for a specific Java element.
	 * @param selection The selection to search
	 * @param adapter The class
	 * @return The found instance of the adapter class or null.
	 */
	public static Object adaptSelection(ISelection selection, Class adapter) {
		
		// Only the first element of a structured selection is examined. It is returned directly if
		// it is an instance of the adapter class, otherwise its IAdaptable adapter is returned.
		// Other selection kinds give null.
		Object adapted = null;
		
		if (selection == null || adapter == null || selection.isEmpty()) return null;
		
		if (selection instanceof IStructuredSelection) { 
			adapted = ((IStructuredSelection)selection).getFirstElement();
			if(adapter.isAssignableFrom(adapted.getClass())) return adapted;
			
			if(adapted instanceof IAdaptable) {
				return ((IAdaptable)adapted).getAdapter(adapter);
			}
		}
		
		return null;
	}
}
