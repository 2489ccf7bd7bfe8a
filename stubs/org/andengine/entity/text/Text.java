// Stand-in for AndEngine, which no registry here serves: an engine and renderer that draws nothing.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Keeps its text, which may not grow past the characters it was made for. */
public class Text extends Entity {
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, TextOptions pTextOptions,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mCharactersMaximum = pCharactersMaximum;
		setText(pText);
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(CharSequence pText) {
		if (pText.length() > mCharactersMaximum) {
			// AndEngine throws OutOfCharactersException here, not IllegalArgumentException.
			throw new IllegalArgumentException("more than " + mCharactersMaximum + " characters: " + pText);
		}
		mText = pText;
	}
}
