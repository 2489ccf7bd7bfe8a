// Stand-in for AndEngine, which no registry here serves: an engine and renderer that draws nothing.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.bitmap.BitmapTexture;

/** An AngelCode text font from the assets; its page image becomes its texture. */
public class BitmapFont implements IFont {
	private static final Pattern PAGE = Pattern.compile("^page .*file=\"([^\"]+)\"");

	private BitmapTexture mPageTexture;

	public BitmapFont(TextureManager pTextureManager, AssetManager pAssetManager, String pAssetPath) {
		String directory = pAssetPath.substring(0, pAssetPath.lastIndexOf('/') + 1);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(pAssetManager.open(pAssetPath), "UTF-8"))) {
			for (String line; (line = reader.readLine()) != null;) {
				Matcher page = PAGE.matcher(line);
				if (page.find()) {
					String pagePath = directory + page.group(1);
					// Only the last page line is kept; AndEngine's BitmapFont keeps a texture for
					// each page.
					mPageTexture = new BitmapTexture(pTextureManager, () -> pAssetManager.open(pagePath));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot read the font " + pAssetPath, e);
		}
		if (mPageTexture == null) {
			throw new IllegalStateException("no page in the font " + pAssetPath);
		}
	}

	public void load() {
		mPageTexture.load();
	}
}
