// Stand-in for AndEngine: how a text's lines are aligned; nothing is drawn here.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
	/**
	 * Alignment is ignored here, unlike AndEngine, which keeps it.
	 */
	public TextOptions(final HorizontalAlign pHorizontalAlign) {
	}
}
