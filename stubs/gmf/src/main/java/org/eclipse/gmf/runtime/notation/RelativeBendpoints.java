package org.eclipse.gmf.runtime.notation;

import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gmf.runtime.notation.datatype.RelativeBendpoint;

/**
 * Stand-in for GMF's notation RelativeBendpoints: an edge's bendpoints as offsets from its ends.
 */
public interface RelativeBendpoints extends Bendpoints {

	EList<RelativeBendpoint> getPoints();

	/**
	 * Replaces the points by the given RelativeBendpoints.
	 */
	void setPoints(List<RelativeBendpoint> points);
}
