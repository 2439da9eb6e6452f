/*
 * Draws a selection outline around a text part's text and keeps it in step with the host figure.
 * Each show first clears any old outline and its listener, so at most one of each exists, and
 * hideSelection removes both together. getTextBounds gives absolute bounds, which refreshFeedback
 * turns into the feedback layer's coordinates.
 */
package org.zenlevik.spring.webflow.diagram.edit.policies;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureListener;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editpolicies.SelectionEditPolicy;
import org.eclipse.gmf.runtime.draw2d.ui.figures.WrappingLabel;
import org.zenlevik.spring.webflow.diagram.edit.parts.ILabelProviderEditPart;

/**
 * Selection feedback of a text part: a rectangle around its text, drawn thicker while it is the
 * primary selection, following the text when the host figure moves.
 */
public class SpringwebflowTextSelectionEditPolicy extends SelectionEditPolicy {

	private IFigure feedback;

	private FigureListener hostListener = new FigureListener() {

		public void figureMoved(IFigure source) {
			refreshFeedback();
		}
	};

	protected void showPrimarySelection() {
		showFeedback(true);
	}

	protected void showSelection() {
		showFeedback(false);
	}

	protected void hideSelection() {
		if (feedback != null) {
			removeFeedback(feedback);
			getHostFigure().removeFigureListener(hostListener);
			feedback = null;
		}
	}

	private void showFeedback(boolean primary) {
		// Clearing first keeps a switch between primary and secondary selection from leaving a
		// second rectangle and listener.
		hideSelection();
		RectangleFigure figure = new RectangleFigure();
		figure.setFill(false);
		figure.setLineWidth(primary ? 2 : 1);
		figure.setForegroundColor(ColorConstants.blue);
		feedback = figure;
		addFeedback(feedback);
		getHostFigure().addFigureListener(hostListener);
		// The new rectangle has no bounds yet, so it is placed now rather than on the next move.
		refreshFeedback();
	}

	protected void refreshFeedback() {
		if (feedback != null) {
			Rectangle bounds = getTextBounds();
			feedback.translateToRelative(bounds);
			// Grows each side by one pixel: text at (10,10) sized 50x12 gets a rectangle at (9,9)
			// sized 52x14.
			feedback.setBounds(bounds.expand(1, 1));
		}
	}

	/**
	 * @return the absolute bounds of the host's text
	 */
	private Rectangle getTextBounds() {
		// A label provider part draws its text in its label figure, so that figure gives the
		// bounds.
		IFigure figure = getHost() instanceof ILabelProviderEditPart ? ((ILabelProviderEditPart) getHost())
				.getLabelFigure() : ((GraphicalEditPart) getHost()).getFigure();
		Rectangle bounds;
		if (figure instanceof WrappingLabel) {
			// Copied because translateToAbsolute changes the rectangle in place.
			bounds = ((WrappingLabel) figure).getTextBounds().getCopy();
		} else if (figure instanceof Label) {
			bounds = ((Label) figure).getTextBounds().getCopy();
		} else {
			bounds = figure.getBounds().getCopy();
		}
		figure.translateToAbsolute(bounds);
		return bounds;
	}
}
