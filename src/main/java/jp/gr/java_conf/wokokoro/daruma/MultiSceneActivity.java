package jp.gr.java_conf.wokokoro.daruma;

import java.util.ArrayList;

import org.andengine.ui.activity.SimpleLayoutGameActivity;

/**
 * 複数のシーンを切り替えるアクティビティの基底クラス.<br>
 * The scenes shown are kept in order in the scene array; its last entry is the running scene.
 */
public abstract class MultiSceneActivity extends SimpleLayoutGameActivity {

	private ResourceUtil mResourceUtil;
	private ArrayList<KeyListenScene> mSceneArray;

	@Override
	protected void onCreateResources() {
		// Until this runs, getResourceUtil and getSceneArray return null.
		mResourceUtil = ResourceUtil.getInstance(this);
		mSceneArray = new ArrayList<KeyListenScene>();
	}

	public ResourceUtil getResourceUtil() {
		return mResourceUtil;
	}

	/**
	 * Returns the live list, not a copy; subclasses change the scene stack through it.
	 */
	public ArrayList<KeyListenScene> getSceneArray() {
		return mSceneArray;
	}

	/** シーンを追加. */
	public abstract void appendScene(KeyListenScene scene);

	/** 初期画面に戻る. */
	public abstract void backToInitial();

	/** 実行中のシーンを置き換える. */
	public abstract void refreshRunningScene(KeyListenScene scene);

	/** 広告を非表示. */
	public abstract void goneAdView(boolean isNeedStopTimer);

	/** 広告を表示. */
	public abstract void visibleAdView();

	/** アイコン広告を読み込む. */
	public abstract void setIconAdView();
}
