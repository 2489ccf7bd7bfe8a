/*
 * Base of the game's scenes that take key events. It keeps the owning activity and centres
 * entities across the camera's width.
 */
package jp.gr.java_conf.wokokoro.daruma;

import android.view.KeyEvent;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;

/**
 * キーイベントを受け取るシーンの基底クラス.<br>
 *
 */
public abstract class KeyListenScene extends Scene {

	private MultiSceneActivity baseActivity;

	public KeyListenScene(MultiSceneActivity baseActivity) {
		this.baseActivity = baseActivity;
		// This call runs before the subclass constructor body, so fields that a subclass sets in
		// that body are not yet assigned here.
		prepareSoundAndMusic();
	}

	public MultiSceneActivity getBaseActivity() {
		return baseActivity;
	}

	/** シーンの初期化. */
	public abstract void init();

	/** サウンドと音楽の準備. */
	public abstract void prepareSoundAndMusic();

	/** キーイベント. 処理した場合は true を返す. */
	public abstract boolean dispatchKeyEvent(KeyEvent e);

	/** エンティティを画面の横方向中央に配置. */
	public void placeToCenterX(Entity entity, float y) {
		float cameraWidth = baseActivity.getEngine().getCamera().getWidth();
		entity.setPosition((cameraWidth - entity.getWidth()) / 2f, y);
	}
}
