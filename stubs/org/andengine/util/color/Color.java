// Stand-in for AndEngine, which no registry here serves: an engine and renderer that draws nothing.
package org.andengine.util.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLUE = new Color(0, 0, 1, 1);
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

	/**
	 * Drops the components, which AndEngine's Color keeps.
	 */
	public Color(float pRed, float pGreen, float pBlue, float pAlpha) {
	}
}
