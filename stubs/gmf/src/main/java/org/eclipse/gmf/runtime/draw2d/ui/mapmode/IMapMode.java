package org.eclipse.gmf.runtime.draw2d.ui.mapmode;

import org.eclipse.draw2d.geometry.Translatable;

/**
 * Stand-in for GMF's IMapMode: converts between device units (pixels) and the logical units a
 * diagram is stored in.
 */
public interface IMapMode {

	int DPtoLP(int deviceUnit);

	Translatable DPtoLP(Translatable t);

	int LPtoDP(int logicalUnit);

	Translatable LPtoDP(Translatable t);
}
