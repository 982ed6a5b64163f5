// Stand-in for AndEngine: a tiled sprite that shows its pressed tile on a DOWN and is clicked
// by the UP that follows.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends TiledSprite {
	private OnClickListener mOnClickListener;
	private boolean mPressed;

	public ButtonSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final OnClickListener pOnClickListener) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mOnClickListener = pOnClickListener;
	}

	public void setOnClickListener(final OnClickListener pOnClickListener) {
		this.mOnClickListener = pOnClickListener;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Unlike AndEngine's ButtonSprite, this one has no enabled state, and a cancel or a finger
		// leaving the button does not release the press.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			this.mPressed = true;
			this.setCurrentTileIndex(1);
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && this.mPressed) {
			this.mPressed = false;
			this.setCurrentTileIndex(0);
			if (this.mOnClickListener != null) {
				this.mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		return true;
	}

	public interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}
}
