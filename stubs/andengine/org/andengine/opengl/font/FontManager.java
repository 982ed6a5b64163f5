// Stand-in for AndEngine: fonts are measured with their Paint, so there is nothing to manage.
package org.andengine.opengl.font;

public class FontManager {
}
