// Stand-in for AndEngine, which no registry here serves: an engine and renderer that draws nothing.
package org.andengine.opengl.texture;

/** A texture of a given size; loading it only records it with its manager. */
public abstract class Texture {
	private final TextureManager mTextureManager;
	protected int mWidth;
	protected int mHeight;

	protected Texture(TextureManager pTextureManager) {
		mTextureManager = pTextureManager;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public void load() {
		mTextureManager.loadTexture(this);
	}

	public void unload() {
		mTextureManager.unloadTexture(this);
	}

	/**
	 * Set as soon as load() runs; AndEngine waits for the GL upload.
	 */
	public boolean isLoadedToHardware() {
		return mTextureManager.isTextureLoaded(this);
	}
}
