// Stand-in for AndEngine: there is no GPU here, so textures are not uploaded anywhere.
package org.andengine.opengl.texture;

public class TextureManager {
}
