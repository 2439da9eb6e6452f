/*
 * Both accessors only delegate to eGet and eSet on the points feature.
 */
package org.eclipse.gmf.runtime.notation.impl;

import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.gmf.runtime.notation.NotationPackage.Literals;
import org.eclipse.gmf.runtime.notation.RelativeBendpoints;
import org.eclipse.gmf.runtime.notation.datatype.RelativeBendpoint;

/**
 * Stand-in for GMF's notation RelativeBendpoints implementation: the points, read and written
 * reflectively.
 */
@SuppressWarnings("unchecked")
public class RelativeBendpointsImpl extends DynamicEObjectImpl implements RelativeBendpoints {

	public EList<RelativeBendpoint> getPoints() {
		return (EList<RelativeBendpoint>) eGet(Literals.RELATIVE_BENDPOINTS__POINTS);
	}

	public void setPoints(List<RelativeBendpoint> points) {
		eSet(Literals.RELATIVE_BENDPOINTS__POINTS, points);
	}
}
