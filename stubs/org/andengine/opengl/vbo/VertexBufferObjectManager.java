// Stand-in for AndEngine, which no registry here serves: an engine and renderer that draws nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
