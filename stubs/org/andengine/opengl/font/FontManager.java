// Stand-in for AndEngine, which no registry here serves: an engine and renderer that draws nothing.
package org.andengine.opengl.font;

/** Would keep the fonts' glyphs up to date on the GPU; there is none here. */
public class FontManager {
	public void loadFont(IFont pFont) {
	}
}
