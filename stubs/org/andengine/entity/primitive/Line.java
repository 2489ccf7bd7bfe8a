// Stand-in for AndEngine, which no registry here serves: an engine and renderer that draws nothing.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Entity {
	public Line(float pX1, float pY1, float pX2, float pY2, float pLineWidth,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1, pX2 - pX1, pY2 - pY1);
	}
}
