// Stand-in for AndEngine, which no registry here serves: an engine and renderer that draws nothing.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

/** The whole texture cut into equal tiles; its size is one tile's. */
public class TiledTextureRegion extends TextureRegion {
	private final int mTileCount;

	public TiledTextureRegion(Texture pTexture, int pTileColumns, int pTileRows) {
		super(pTexture, 0, 0, pTexture.getWidth() / pTileColumns, pTexture.getHeight() / pTileRows);
		mTileCount = pTileColumns * pTileRows;
	}

	public int getTileCount() {
		return mTileCount;
	}
}
