// Stand-in for AndEngine, which no registry here serves: an engine and renderer that draws nothing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/** Keeps position, size, z-index, visibility, tag, children and modifiers; alpha, color, blending and scale are not kept. */
public class Entity {
	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	private int mZIndex;
	private boolean mVisible = true;
	private int mTag;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<>();

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public void setZIndex(int pZIndex) {
		mZIndex = pZIndex;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public void setAlpha(float pAlpha) {
	}

	public int getTag() {
		return mTag;
	}

	public void setTag(int pTag) {
		mTag = pTag;
	}

	public void setColor(Color pColor) {
	}

	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
	}

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
	}

	public void setScale(float pScale) {
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	public void attachChild(Entity pEntity) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("the entity already has a parent");
		}
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachSelf() {
		if (mParent == null) {
			return false;
		}
		mParent.mChildren.remove(this);
		mParent = null;
		return true;
	}

	/** Orders the children by z-index, keeping the attach order among equals. */
	public void sortChildren() {
		Collections.sort(mChildren, Comparator.comparingInt(e -> e.mZIndex));
	}

	/**
	 * Modifiers are only stored here and never run or removed, so the count never drops, unlike
	 * AndEngine, which applies them on each update and by default drops the ones that finish.
	 */
	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public int getEntityModifierCount() {
		return mEntityModifiers.size();
	}

	public boolean contains(float pX, float pY) {
		return pX >= mX && pX < mX + mWidth && pY >= mY && pY < mY + mHeight;
	}
}
