// Stand-in for AndEngine, which no registry here serves: an engine and renderer that draws nothing.
package org.andengine.opengl.font;

public interface IFont {
}
