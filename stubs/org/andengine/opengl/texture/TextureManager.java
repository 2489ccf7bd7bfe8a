// Stand-in for AndEngine, which no registry here serves: an engine and renderer that draws nothing.
package org.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<Texture> mTexturesLoaded = new HashSet<>();

	public void loadTexture(Texture pTexture) {
		mTexturesLoaded.add(pTexture);
	}

	public void unloadTexture(Texture pTexture) {
		mTexturesLoaded.remove(pTexture);
	}

	public boolean isTextureLoaded(Texture pTexture) {
		return mTexturesLoaded.contains(pTexture);
	}
}
