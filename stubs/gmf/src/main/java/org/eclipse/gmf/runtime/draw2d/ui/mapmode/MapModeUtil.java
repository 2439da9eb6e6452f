package org.eclipse.gmf.runtime.draw2d.ui.mapmode;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Translatable;

/**
 * Stand-in for GMF's MapModeUtil: finds the map mode of a figure. The stand-in's diagrams are
 * stored in pixels, so a figure tree without an {@link IMapMode} figure uses the identity mode.
 */
public class MapModeUtil {

	private static final IMapMode IDENTITY = new IMapMode() {

		public int DPtoLP(int deviceUnit) {
			return deviceUnit;
		}

		public Translatable DPtoLP(Translatable t) {
			return t;
		}

		public int LPtoDP(int logicalUnit) {
			return logicalUnit;
		}

		public Translatable LPtoDP(Translatable t) {
			return t;
		}
	};

	/**
	 * @return the nearest figure, starting at the given one, that is a map mode, or the identity
	 *         mode
	 */
	public static IMapMode getMapMode(IFigure figure) {
		for (IFigure f = figure; f != null; f = f.getParent()) {
			if (f instanceof IMapMode) {
				return (IMapMode) f;
			}
		}
		return IDENTITY;
	}

	public static IMapMode getMapMode() {
		return IDENTITY;
	}
}
