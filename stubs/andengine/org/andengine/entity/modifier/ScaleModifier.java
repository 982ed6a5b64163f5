// Stand-in for AndEngine: moves an entity's scale from one pair of values to another over a
// duration, then keeps the last values.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class ScaleModifier {
	private final float mDuration;
	private final float mFromScaleX;
	private final float mToScaleX;
	private final float mFromScaleY;
	private final float mToScaleY;
	private float mSecondsElapsed;

	public ScaleModifier(final float pDuration, final float pFromScaleX, final float pToScaleX, final float pFromScaleY, final float pToScaleY) {
		this.mDuration = pDuration;
		this.mFromScaleX = pFromScaleX;
		this.mToScaleX = pToScaleX;
		this.mFromScaleY = pFromScaleY;
		this.mToScaleY = pToScaleY;
	}

	public void onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		this.mSecondsElapsed = Math.min(this.mDuration, this.mSecondsElapsed + pSecondsElapsed);
		final float percentage = this.mDuration > 0 ? this.mSecondsElapsed / this.mDuration : 1;
		pEntity.setScale(this.mFromScaleX + (this.mToScaleX - this.mFromScaleX) * percentage, this.mFromScaleY + (this.mToScaleY - this.mFromScaleY) * percentage);
	}
}
