// Stand-in for AndEngine: an asset image cut in columns x rows tiles of equal size.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final String pFileName, final int pTextureWidth, final int pTextureHeight, final int pTileColumns, final int pTileRows) {
		super(pFileName, pTextureWidth, pTextureHeight);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	public int getTileCount() {
		return this.mTileColumns * this.mTileRows;
	}

	@Override
	public float getWidth() {
		return this.getTextureWidth() / this.mTileColumns;
	}

	@Override
	public float getHeight() {
		return this.getTextureHeight() / this.mTileRows;
	}
}
