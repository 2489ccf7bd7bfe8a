/*
 * Builds the title screen from a background, a label sprite and three button sprites that share
 * one pair of images and are tagged 0, 1 and 2. A click hides the ad view, resets textures, builds
 * the matching main, help or ranking scene, makes it the engine's current scene and appends it to
 * the activity's scene list. Two helpers show or hide every direct child of the scene.
 */
package jp.gr.java_conf.wokokoro.daruma;

import android.view.KeyEvent;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

/**
 * 初期画面クラス.<br>
 *
 */
public class InitialScene extends KeyListenScene implements ButtonSprite.OnClickListener {

	/**
	 * コンストラクタ.
	 *
	 * @param context
	 *            コンテキスト
	 */
	public InitialScene(MultiSceneActivity context) {
		super(context);
		init();
	}

	// ****************************************************************************
	// Public メソッド.
	// ****************************************************************************
	@Override
	public void init() {

		// タイトル画面設定
		Sprite title = this.getBaseActivity().getResourceUtil().getSprite(
				"title.png");
		title.setZIndex(0);
		title.setPosition(0, 0);
		this.attachChild(title);

		Sprite buttonName = this.getBaseActivity().getResourceUtil().getSprite(
				"button_name.png");
		// With z-index 2 the label draws above the buttons once sortChildren runs.
		buttonName.setZIndex(2);
		buttonName.setPosition(298, 262);
		this.attachChild(buttonName);
		// スタートボタン
		ButtonSprite btnStart = this.getBaseActivity().getResourceUtil()
				.getButtonSprite("button_up.png", "button_down.png");
		btnStart.setZIndex(1);
		btnStart.setPosition(447, 213);
		// Tags steer onClick: 0 opens the main scene, 1 help, 2 ranking.
		btnStart.setTag(0);
		btnStart.setOnClickListener(this);
		this.attachChild(btnStart);
		this.registerTouchArea(btnStart);

		// 説明ボタン
		ButtonSprite btnHelp = this.getBaseActivity().getResourceUtil()
				.getButtonSprite("button_up.png", "button_down.png");
		btnHelp.setZIndex(1);
		btnHelp.setPosition(273, 231);
		btnHelp.setTag(1);
		btnHelp.setOnClickListener(this);
		this.attachChild(btnHelp);
		this.registerTouchArea(btnHelp);
		// ランキングボタン
		ButtonSprite btnRank = this.getBaseActivity().getResourceUtil()
				.getButtonSprite("button_up.png", "button_down.png");
		btnRank.setZIndex(1);
		btnRank.setPosition(622, 231);
		btnRank.setTag(2);
		btnRank.setOnClickListener(this);
		this.attachChild(btnRank);
		this.registerTouchArea(btnRank);
		// zIndexの順でソート
		this.sortChildren();
	}

	@Override
	public void prepareSoundAndMusic() {
		// 初期画面にサウンドはないため何もしない
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		return false;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		KeyListenScene scene;
		// The ad view is hidden on every click, unknown tags included.
		this.getBaseActivity().goneAdView(true);
		switch (pButtonSprite.getTag()) {
		case 0:
			// メイン画面の遷移
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
			scene = new MainScene(this.getBaseActivity());
			this.getBaseActivity().getEngine().setScene(scene);
			this.getBaseActivity().appendScene(scene);
			break;
		case 1:
			// ヘルプ画面の遷移
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
			scene = new HelpScene(this.getBaseActivity());
			this.getBaseActivity().getEngine().setScene(scene);
			this.getBaseActivity().appendScene(scene);
			break;
		case 2:
			// ランキング画面の遷移
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
			scene = new RankingScene(this.getBaseActivity());
			this.getBaseActivity().getEngine().setScene(scene);
			this.getBaseActivity().appendScene(scene);
			break;

		default:
			break;
		}
	}

	/** シーン内すべての要素を非表示. */
	public void setInvisibleAll() {
		// Only direct children change; nested entities keep their own flag.
		for(int i = 0; i < this.getChildCount(); i++){
			this.getChildByIndex(i).setVisible(false);
		}
	}

	/** シーン内すべての要素を表示. */
	public void setVisibleAll() {
		for(int i = 0; i < this.getChildCount(); i++){
			this.getChildByIndex(i).setVisible(true);
		}
	}
}
