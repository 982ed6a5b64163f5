// Stand-in for AndEngine: an asset image on an atlas, known by its file name and size.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class TextureRegion implements IBitmapTextureAtlasSource {
	private final String mFileName;
	private final int mTextureWidth;
	private final int mTextureHeight;

	public TextureRegion(final String pFileName, final int pTextureWidth, final int pTextureHeight) {
		this.mFileName = pFileName;
		this.mTextureWidth = pTextureWidth;
		this.mTextureHeight = pTextureHeight;
	}

	public String getFileName() {
		return this.mFileName;
	}

	@Override
	public int getTextureWidth() {
		return this.mTextureWidth;
	}

	@Override
	public int getTextureHeight() {
		return this.mTextureHeight;
	}

	public float getWidth() {
		return this.mTextureWidth;
	}

	public float getHeight() {
		return this.mTextureHeight;
	}
}
