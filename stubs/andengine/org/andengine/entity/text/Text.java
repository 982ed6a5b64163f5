// Stand-in for AndEngine: a text in a font, measured with the font's Paint: as wide as its
// widest line, one line height per line. It holds no more characters than it was made for.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// The alignment is dropped here; AndEngine lines the text's lines up by it.
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) {
		if (pText.toString().replace("\n", "").length() > this.mCharactersMaximum) {
			throw new IllegalArgumentException("Text '" + pText + "' is longer than " + this.mCharactersMaximum + " characters.");
		}
		this.mText = pText;
	}

	public float getWidth() {
		float width = 0;
		for (final String line : this.mText.toString().split("\n", -1)) {
			width = Math.max(width, this.mFont.measureText(line));
		}
		return width;
	}

	public float getHeight() {
		return this.mText.toString().split("\n", -1).length * this.mFont.getLineHeight();
	}
}
