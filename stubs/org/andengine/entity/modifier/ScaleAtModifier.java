// Stand-in for AndEngine, which no registry here serves: a modifier is kept by its entity and animates nothing.
package org.andengine.entity.modifier;

public class ScaleAtModifier implements IEntityModifier {
	public ScaleAtModifier(float pDuration, float pFromScaleX, float pToScaleX, float pFromScaleY, float pToScaleY, float pScaleCenterX, float pScaleCenterY) {
	}
}
