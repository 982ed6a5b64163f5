// Stand-in for AndEngine: the colour behind a scene.
package org.andengine.entity.scene.background;

public class Background {
	/**
	 * The colour is dropped here, unlike AndEngine, which keeps it.
	 */
	public Background(final float pRed, final float pGreen, final float pBlue) {
	}
}
