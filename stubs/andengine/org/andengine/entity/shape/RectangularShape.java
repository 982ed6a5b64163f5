// Stand-in for AndEngine: an entity with a size, which a scene can take touches for.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class RectangularShape extends Entity {
	private float mWidth;
	private final float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	/** Whether a point in scene coordinates lies on this shape. */
	public boolean contains(final float pX, final float pY) {
		// Scale and rotation are ignored here; AndEngine transforms the shape's corners.
		final float x = pX - this.getSceneX();
		final float y = pY - this.getSceneY();
		return x >= 0 && y >= 0 && x < this.mWidth && y < this.mHeight;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
