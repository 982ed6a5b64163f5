// Stand-in for AndEngine: there is no GPU here, so no vertex buffers are kept.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
