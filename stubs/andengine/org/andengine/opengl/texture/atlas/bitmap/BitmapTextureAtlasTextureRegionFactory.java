// Stand-in for AndEngine: makes texture regions the size of asset images, reading only their bounds.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options bounds = readBounds(pContext, pAssetPath);
		final TextureRegion region = new TextureRegion(pAssetPath, bounds.outWidth, bounds.outHeight);
		pAtlas.addSource(region);
		return region;
	}

	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options bounds = readBounds(pContext, pAssetPath);
		final TiledTextureRegion region = new TiledTextureRegion(pAssetPath, bounds.outWidth, bounds.outHeight, pTileColumns, pTileRows);
		pAtlas.addSource(region);
		return region;
	}

	private static BitmapFactory.Options readBounds(final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// A missing asset throws here, while AndEngine only logs the failure and goes on with a
		// zero-sized region.
		try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
			BitmapFactory.decodeStream(in, null, bounds);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + sAssetBasePath + pAssetPath, e);
		}
		return bounds;
	}
}
