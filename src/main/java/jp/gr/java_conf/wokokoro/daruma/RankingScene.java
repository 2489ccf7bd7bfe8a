/*
 * Shows the five best remaining times and merges in the latest winning time. init reads "time0" to
 * "time5" through SPUtil, where "time5" is the entry MainScene writes on a win and a negative
 * value means there is none. It inserts that entry into the descending list, resets "time5" to -1
 * so the same result is not merged twice, saves the list when the entry placed, and pulses that
 * row. Three tagged buttons post the best time to a scoreboard, open that scoreboard, or return to
 * the initial scene.
 */
package jp.gr.java_conf.wokokoro.daruma;

import android.view.KeyEvent;
import android.widget.Toast;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.util.HorizontalAlign;

public class RankingScene extends KeyListenScene implements ButtonSprite.OnClickListener {

	private Text[] timeText;
	private float playerTime;
	private int rank;
	private float[] record;

	public RankingScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		// Five ranked times plus the candidate at index 5, which the insertion loop overwrites as
		// entries shift down.
		record = new float[6];
		timeText = new Text[5];
		init();
	}

	@Override
	public void init() {
		// 背景
		Sprite bg = getBaseActivity().getResourceUtil().getSprite(
				"ranking.png");
		bg.setZIndex(0);
		bg.setPosition(0f, 0f);
		attachChild(bg);

		//
		// ボタン
		//

		// ランキングスコアを送信
		Sprite buttonName = getBaseActivity().getResourceUtil().getSprite(
				"rank_button_name.png");
		buttonName.setZIndex(2);
		buttonName.setPosition(539f, 36f);
		attachChild(buttonName);
		ButtonSprite button = getBaseActivity().getResourceUtil()
				.getButtonSprite("button_up.png", "button_down.png");
		button.setZIndex(1);
		button.setPosition(594f, 10f);
		button.setTag(0); // 送信
		button.setOnClickListener(this);
		attachChild(button);
		registerTouchArea(button);

		// ランキングを表示
		button = getBaseActivity().getResourceUtil().getButtonSprite(
				"button_up.png", "button_down.png");
		button.setZIndex(1);
		button.setPosition(531f, 169f);
		button.setTag(1); // ランキング
		button.setOnClickListener(this);
		attachChild(button);
		registerTouchArea(button);

		// タイトルに戻る
		button = getBaseActivity().getResourceUtil().getButtonSprite(
				"button_up.png", "button_down.png");
		button.setZIndex(1);
		button.setPosition(630f, 324f);
		button.setTag(2); // タイトルへ戻る
		button.setOnClickListener(this);
		attachChild(button);
		registerTouchArea(button);

		// フォント
		BitmapFont bitmapFont = new BitmapFont(getBaseActivity()
				.getTextureManager(), getBaseActivity().getAssets(),
				"font/number.fnt");
		bitmapFont.load();

		// ランキング
		for (int i = 0; i < 6; i++) {
			record[i] = SPUtil.getInstance(getBaseActivity()).getFloat(
					"time" + i);
		}
		playerTime = record[5];
		rank = 4;
		// Entries lower than the candidate shift down one slot. With records 50, 40, 30, 20, 10
		// and candidate 35, the loop moves 10, 20 and 30 down and stops at 40, giving 50, 40, 35,
		// 30, 20 and rank 1, which the increment turns into 2, the third row.
		if (playerTime >= 0f) {
			while (rank >= 0 && record[rank] < playerTime) {
				record[rank + 1] = record[rank];
				record[rank] = playerTime;
				rank--;
			}
		}
		// rank 5 means the candidate did not place or there was no candidate.
		rank++;
		SPUtil.getInstance(getBaseActivity()).setFloat("time5", -1f);
		for (int i = 0; i < 5; i++) {
			// Rows are spaced 88 apart from y 31, one per rank.
			timeText[i] = new Text(256f, 31f + i * 88, bitmapFont,
					String.format("%.2f", record[i]), 5, new TextOptions(
							HorizontalAlign.LEFT), getBaseActivity()
							.getVertexBufferObjectManager());
			timeText[i].setZIndex(3);
			attachChild(timeText[i]);
		}
		// The top five are saved and a row highlighted only when the candidate placed.
		if (rank < 5) {
			for (int i = 0; i < 5; i++) {
				SPUtil.getInstance(getBaseActivity()).setFloat("time" + i,
						record[i]);
			}
			ScaleModifier modifier = new ScaleModifier(0.5f, 1.2f, 1f);
			timeText[rank].registerEntityModifier(new LoopEntityModifier(
					modifier));
		}

		// 表示順を考慮
		sortChildren();
	}

	@Override
	public void prepareSoundAndMusic() {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		return false;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		switch (pButtonSprite.getTag()) {
		case 0: // スコアを送信
			// The toast and post run on the UI thread; the posted value is record[0], the best
			// stored time, not necessarily this round's.
			getBaseActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getBaseActivity(), R.string.sending,
							Toast.LENGTH_SHORT).show();
					MainActivity.scoreCenter.postScore(
							"jp.gr.java_conf.wokokoro.daruma_scoreboard1",
							String.valueOf(record[0]));
				}
			});
			break;
		case 1: // 世界ランキング
			MainActivity.scoreCenter
					.show("jp.gr.java_conf.wokokoro.daruma_scoreboard1");
			break;
		case 2: // タイトルへ戻る
			// Textures are reset before leaving for the initial scene, as MainScene does before
			// opening this one.
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
			getBaseActivity().backToInitial();
			break;
		}
	}
}
