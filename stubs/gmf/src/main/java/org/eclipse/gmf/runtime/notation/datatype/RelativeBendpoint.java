package org.eclipse.gmf.runtime.notation.datatype;

/**
 * Stand-in for GMF's RelativeBendpoint: a bendpoint as offsets from an edge's source and target
 * anchors. Diagram files store it as its string form "sourceX,sourceY,targetX,targetY".
 */
public class RelativeBendpoint {
	private final int sourceX;
	private final int sourceY;
	private final int targetX;
	private final int targetY;

	public RelativeBendpoint(int sourceX, int sourceY, int targetX, int targetY) {
		this.sourceX = sourceX;
		this.sourceY = sourceY;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	/**
	 * Reads the string form written by toString().
	 */
	public RelativeBendpoint(String text) {
		String[] values = text.split(",");
		sourceX = Integer.parseInt(values[0].trim());
		sourceY = Integer.parseInt(values[1].trim());
		targetX = Integer.parseInt(values[2].trim());
		targetY = Integer.parseInt(values[3].trim());
	}

	public int getSourceX() {
		return sourceX;
	}

	public int getSourceY() {
		return sourceY;
	}

	public int getTargetX() {
		return targetX;
	}

	public int getTargetY() {
		return targetY;
	}

	public String toString() {
		return sourceX + "," + sourceY + "," + targetX + "," + targetY;
	}
}
