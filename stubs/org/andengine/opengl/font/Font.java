// Stand-in for AndEngine, which no registry here serves: an engine and renderer that draws nothing.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.Texture;
import org.andengine.util.color.Color;

/** A font drawn from a typeface into its texture; nothing is drawn here. */
public class Font implements IFont {
	public Font(FontManager pFontManager, Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias,
			Color pColor) {
	}
}
