package org.eclipse.gmf.runtime.draw2d.ui.figures;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * Stand-in for GMF's WrappingLabel: a label figure with an optional icon on the left and text
 * that, when wrapping is on, is broken between words to fit the width it is given. The text
 * block is centred in the space beside the icon.
 */
public class WrappingLabel extends Figure implements PositionConstants {

	private static final int GAP = 3;

	private String text = ""; //$NON-NLS-1$

	private Image icon;

	private boolean wrap;

	public WrappingLabel() {
	}

	public WrappingLabel(String text) {
		setText(text);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text; //$NON-NLS-1$
		revalidate();
		repaint();
	}

	public Image getIcon() {
		return icon;
	}

	public void setIcon(Image icon) {
		this.icon = icon;
		revalidate();
		repaint();
	}

	public boolean isTextWrapOn() {
		return wrap;
	}

	public void setTextWrap(boolean wrap) {
		this.wrap = wrap;
		revalidate();
		repaint();
	}

	public Dimension getPreferredSize(int wHint, int hHint) {
		int iconWidth = icon == null ? 0 : icon.getBounds().width + GAP;
		int iconHeight = icon == null ? 0 : icon.getBounds().height;
		int insets = getInsets().getWidth();
		Dimension size = textSize(wHint < 0 ? -1 : Math.max(0, wHint - iconWidth - insets));
		return new Dimension(size.width + iconWidth, Math.max(size.height, iconHeight)).expand(insets,
				getInsets().getHeight());
	}

	/**
	 * @return the area the text is drawn in, in the coordinates of this figure's bounds
	 */
	public Rectangle getTextBounds() {
		Rectangle area = getClientArea();
		int iconWidth = icon == null ? 0 : icon.getBounds().width + GAP;
		Dimension size = textSize(area.width - iconWidth);
		int free = area.width - iconWidth - size.width;
		return new Rectangle(area.x + iconWidth + Math.max(0, free / 2), area.y + Math.max(0, (area.height - size.height) / 2),
				size.width, size.height);
	}

	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		Rectangle area = getClientArea();
		if (icon != null) {
			graphics.drawImage(icon, area.x, area.y + (area.height - icon.getBounds().height) / 2);
		}
		Rectangle textBounds = getTextBounds();
		Font font = getFont();
		int y = textBounds.y;
		for (String line : lines(textBounds.width)) {
			graphics.drawText(line, textBounds.x + (textBounds.width - FigureUtilities.getTextExtents(line, font).width) / 2, y);
			y += FigureUtilities.getFontMetrics(font).getHeight();
		}
	}

	private Dimension textSize(int width) {
		Font font = getFont();
		if (font == null) {
			return new Dimension();
		}
		List<String> lines = lines(width);
		int max = 0;
		for (String line : lines) {
			max = Math.max(max, FigureUtilities.getTextExtents(line, font).width);
		}
		return new Dimension(max, lines.size() * FigureUtilities.getFontMetrics(font).getHeight());
	}

	/**
	 * Splits the text at line ends and, when wrapping is on and a width is known, between words.
	 */
	private List<String> lines(int width) {
		List<String> lines = new ArrayList<String>();
		for (String paragraph : text.split("\n", -1)) { //$NON-NLS-1$
			if (!wrap || width <= 0) {
				lines.add(paragraph);
				continue;
			}
			String line = ""; //$NON-NLS-1$
			for (String word : paragraph.split(" ")) { //$NON-NLS-1$
				String longer = line.length() == 0 ? word : line + ' ' + word;
				if (line.length() > 0 && FigureUtilities.getTextExtents(longer, getFont()).width > width) {
					lines.add(line);
					line = word;
				} else {
					line = longer;
				}
			}
			lines.add(line);
		}
		return lines;
	}
}
