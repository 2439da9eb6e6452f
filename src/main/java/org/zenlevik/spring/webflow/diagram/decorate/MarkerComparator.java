/*
 * Orders markers by descending severity, errors before warnings before infos, then by message text
 * ascending. A missing severity counts as info, and a missing message counts as empty.
 */
package org.zenlevik.spring.webflow.diagram.decorate;

import java.util.Comparator;

import org.eclipse.core.resources.IMarker;

/**
 * Compare markers by severity, then message
 */
public class MarkerComparator implements Comparator<IMarker> {
	public int compare(IMarker marker1, IMarker marker2) {
		int severity1 = marker1.getAttribute("severity", IMarker.SEVERITY_INFO);
		int severity2 = marker2.getAttribute("severity", IMarker.SEVERITY_INFO);

		// The subtraction is reversed: error (2) against warning (1) gives 1 - 2 = -1, so the
		// error sorts first.
		int difference = severity2 - severity1;
		if (difference == 0) {
			String message1 = marker1.getAttribute("message", "");
			String message2 = marker2.getAttribute("message", "");

			return message1.compareTo(message2);
		}
		return difference;
	}
}
