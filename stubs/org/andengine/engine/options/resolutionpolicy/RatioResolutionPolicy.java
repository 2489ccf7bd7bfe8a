// Stand-in for AndEngine, which no registry here serves: an engine and renderer that draws nothing.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
