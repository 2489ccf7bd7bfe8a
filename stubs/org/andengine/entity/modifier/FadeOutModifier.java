// Stand-in for AndEngine, which no registry here serves: a modifier is kept by its entity and animates nothing.
package org.andengine.entity.modifier;

public class FadeOutModifier implements IEntityModifier {
	public FadeOutModifier(float pDuration) {
	}
}
