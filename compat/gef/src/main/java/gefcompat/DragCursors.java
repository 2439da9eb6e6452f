package gefcompat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;

/**
 * Takes the place of org.eclipse.ui.internal.DragCursors, which the workbench no
 * longer has, in the relocated GEF 3.2 jar: FlyoutPaletteComposite asks it for
 * the cursor while the palette is dragged to another side.
 */
public final class DragCursors {
	private DragCursors() {
	}

	public static Cursor getCursor(int positionConstant) {
		return Display.getCurrent().getSystemCursor(SWT.CURSOR_SIZEALL);
	}
}
