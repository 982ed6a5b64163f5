// Stand-in for AndEngine: the alignment the game gives its texts.
package org.andengine.util;

/**
 * Only CENTER here; AndEngine also has LEFT and RIGHT.
 */
public enum HorizontalAlign {
	CENTER
}
