// Stand-in for AndEngine: the root of a scene tree, which hands touches to its touch areas.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final List<RectangularShape> mTouchAreas = new ArrayList<>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mTouchAreaBindingOnActionMoveEnabled;
	private RectangularShape mBoundTouchArea;

	/**
	 * This stub ignores the background; AndEngine's Scene keeps it and draws it.
	 */
	public void setBackground(final Background pBackground) {
	}

	public void registerTouchArea(final RectangularShape pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final RectangularShape pTouchArea) {
		this.mTouchAreas.remove(pTouchArea);
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionMoveEnabled = pEnabled;
	}

	/**
	 * Offers a touch in scene coordinates to the touch areas under it, the last registered first,
	 * until one takes it. An area bound by the DOWN (or MOVE) it took gets the touches that follow,
	 * wherever they land, up to the UP. Returns whether an area took the touch.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int action = pSceneTouchEvent.getAction();
		final RectangularShape bound = this.mBoundTouchArea;
		if (bound != null && action != TouchEvent.ACTION_DOWN) {
			if (action == TouchEvent.ACTION_UP) {
				this.mBoundTouchArea = null;
			}
			return this.touch(bound, pSceneTouchEvent);
		}
		for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
			final RectangularShape touchArea = this.mTouchAreas.get(i);
			if (touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && this.touch(touchArea, pSceneTouchEvent)) {
				if ((action == TouchEvent.ACTION_DOWN && this.mTouchAreaBindingOnActionDownEnabled) || (action == TouchEvent.ACTION_MOVE && this.mTouchAreaBindingOnActionMoveEnabled)) {
					this.mBoundTouchArea = touchArea;
				}
				return true;
			}
		}
		return false;
	}

	private boolean touch(final RectangularShape pTouchArea, final TouchEvent pSceneTouchEvent) {
		return pTouchArea.onAreaTouched(pSceneTouchEvent, pSceneTouchEvent.getX() - pTouchArea.getSceneX(), pSceneTouchEvent.getY() - pTouchArea.getSceneY());
	}
}
