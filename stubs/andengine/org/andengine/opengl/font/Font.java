// Stand-in for AndEngine: a font is its Paint, which measures the texts drawn with it.
package org.andengine.opengl.font;

import android.graphics.Paint;

public class Font {
	private final Paint mPaint;

	Font(final Paint pPaint) {
		this.mPaint = pPaint;
	}

	/**
	 * Empty here; AndEngine loads the font's texture.
	 */
	public void load() {
	}

	public float getLineHeight() {
		return this.mPaint.getFontSpacing();
	}

	public float measureText(final String pLine) {
		return this.mPaint.measureText(pLine);
	}
}
