// Stand-in for AndEngine, which no registry here serves: an engine and renderer that draws nothing.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;

/** Keeps its update handlers, touch areas and scene touch listener. */
public class Scene extends Entity {
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private final ArrayList<ButtonSprite> mTouchAreas = new ArrayList<>();
	private IOnSceneTouchListener mOnSceneTouchListener;

	public Scene() {
		super(0, 0, 0, 0);
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandlers(IUpdateHandler.IUpdateHandlerMatcher pMatcher) {
		mUpdateHandlers.removeIf(pMatcher::matches);
	}

	public void onUpdate(float pSecondsElapsed) {
		IUpdateHandler.runAll(mUpdateHandlers, pSecondsElapsed);
	}

	public void registerTouchArea(ButtonSprite pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/** The last registered touch area under the touch takes it; otherwise the scene touch listener does. */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();
		for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
			ButtonSprite area = mTouchAreas.get(i);
			if (area.contains(x, y)) {
				// Returns the first hit area's answer even when it is false; AndEngine would then
				// try the areas below it.
				return area.onAreaTouched(pSceneTouchEvent, x - area.getX(), y - area.getY());
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
