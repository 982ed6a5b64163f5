// Stand-in for AndEngine: lays the images side by side in one row, each with its spacing and
// padding, and fails when the row does not fit the atlas.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends BitmapTextureAtlas> implements ITextureAtlasBuilder<S, T> {
	private final int mBorderSpacing;
	private final int mSourceSpacing;
	private final int mSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pSourcePadding) {
		this.mBorderSpacing = pBorderSpacing;
		this.mSourceSpacing = pSourceSpacing;
		this.mSourcePadding = pSourcePadding;
	}

	@Override
	public void build(final T pTextureAtlas, final List<S> pSources) throws TextureAtlasBuilderException {
		// AndEngine packs images in two dimensions, so a set that fits there can still fail this
		// single-row check.
		int width = 2 * this.mBorderSpacing - this.mSourceSpacing;
		int height = 0;
		for (final S source : pSources) {
			width += source.getTextureWidth() + 2 * this.mSourcePadding + this.mSourceSpacing;
			height = Math.max(height, source.getTextureHeight() + 2 * this.mSourcePadding);
		}
		if (width > pTextureAtlas.getWidth() || height + 2 * this.mBorderSpacing > pTextureAtlas.getHeight()) {
			throw new TextureAtlasBuilderException("Could not place the sources on a " + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas.");
		}
	}
}
