/*
 * Builds AndEngine sprites from images under assets/gfx, keeping one loaded texture per file name
 * in a pool. Each sprite gets its own region over the pooled texture. One instance is held in a
 * static field for the current activity. resetAllTexture unloads everything pooled, so later
 * requests read the files again.
 */
package jp.gr.java_conf.wokokoro.daruma;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/**
 * 画像リソース管理クラス.<br>
 * Each image under assets/gfx is loaded into a texture once; the sprites made from it share that
 * texture until resetAllTexture.
 */
public class ResourceUtil {

	private static ResourceUtil self;

	private final MultiSceneActivity gameActivity;
	/**
	 * Keyed by the bare file name given by callers, such as "ready.png", not by the gfx path.
	 */
	private final HashMap<String, Texture> texturePool = new HashMap<String, Texture>();

	private ResourceUtil(MultiSceneActivity gameActivity) {
		this.gameActivity = gameActivity;
	}

	/**
	 * Synchronized so that two callers cannot both find the field empty and build separate pools.
	 */
	public static synchronized ResourceUtil getInstance(MultiSceneActivity gameActivity) {
		// A new activity has a new engine, so its textures are loaded anew.
		if (self == null || self.gameActivity != gameActivity) {
			self = new ResourceUtil(gameActivity);
		}
		return self;
	}

	public Sprite getSprite(String fileName) {
		return new Sprite(0, 0, getTextureRegion(fileName),
				gameActivity.getVertexBufferObjectManager());
	}

	/**
	 * Both regions come from the same pool, so asking for one file twice gives both states the
	 * same texture.
	 */
	public ButtonSprite getButtonSprite(String normal, String pressed) {
		return new ButtonSprite(0, 0, getTextureRegion(normal),
				getTextureRegion(pressed), gameActivity.getVertexBufferObjectManager());
	}

	/**
	 * A new tiled region is made on each call, so each animated sprite has its own frame grid over
	 * the shared texture.
	 */
	public AnimatedSprite getAnimatedSprite(String fileName, int column, int row) {
		return new AnimatedSprite(0, 0, new TiledTextureRegion(getTexture(fileName), column, row),
				gameActivity.getVertexBufferObjectManager());
	}

	/** 全テクスチャを解放. */
	public void resetAllTexture() {
		// Unloading each texture before clearing ensures that no texture stays loaded without
		// being in the pool.
		for (Texture texture : texturePool.values()) {
			texture.unload();
		}
		texturePool.clear();
	}

	private TextureRegion getTextureRegion(String fileName) {
		Texture texture = getTexture(fileName);
		// The region spans the whole image from its top-left corner: a 200x80 file gives a 200x80
		// region at 0,0.
		return new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	private Texture getTexture(String fileName) {
		// On a hit, the pooled texture is returned without touching the asset.
		Texture texture = texturePool.get(fileName);
		if (texture == null) {
			final AssetManager assets = gameActivity.getAssets();
			// For example, "go.png" opens gfx/go.png from the app's assets.
			final String path = "gfx/" + fileName;
			try {
				texture = new BitmapTexture(gameActivity.getTextureManager(), new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return assets.open(path);
					}
				});
			} catch (IOException e) {
				// A failed open, such as a missing file, becomes an unchecked exception naming the
				// path, so sprite getters declare nothing.
				throw new IllegalStateException("cannot load " + path, e);
			}
			// Loaded before pooling, so every pooled texture is one that resetAllTexture has to
			// unload.
			texture.load();
			texturePool.put(fileName, texture);
		}
		return texture;
	}
}
