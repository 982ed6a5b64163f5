// Stand-in for AndEngine: there is no OpenGL here, so the GL state has nothing to switch.
package org.andengine.opengl.util;

public class GLState {
	public void enableDither() {
	}
}
