/*
 * Runs one round of a stop-and-go race: a pointer on a horizontal gauge, moved through
 * updateByActivity, drives a player sprite right toward a goal while a girl sprite cycles through
 * watching, turning and calling phases. A repeating 0.03-second timer does all the per-tick work
 * once gameStarted is set: it redraws the countdown, moves the player from the pointer offset,
 * advances the girl's state machine, and calls gameEnd once gameStop has been raised by passing x
 * 648, by moving while watched, or by the clock reaching zero. readyGo holds the start for 2
 * seconds, after which centring the pointer in the gauge starts play. gameEnd stores a winning
 * remaining time under "time5" and then hands off to RankingScene.
 */
package jp.gr.java_conf.wokokoro.daruma;

import android.view.KeyEvent;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.util.HorizontalAlign;

public class MainScene extends KeyListenScene implements IOnSceneTouchListener,
		ButtonSprite.OnClickListener {

	private Sprite pointer;
	/**
	 * pointerX is the pointer's offset from the gauge centre, drawn at screen x pointerX + 192;
	 * pointerV is its velocity, integrated in updateByActivity.
	 */
	private float pointerX, pointerV;
	/**
	 * Half-width of the dead zone: an offset within ±gaugeW keeps the player still and is the only
	 * range allowed while the girl is watching.
	 */
	int gaugeW;

	private AnimatedSprite player;
	private float playerX;
	private boolean playerMoved;

	private AnimatedSprite girl;
	/**
	 * State of the girl's cycle: 0 watching, 1–2 turning, 3 pausing, 4–13 one state per word,
	 * 14–15 a short hold, 16 a reset to 0.
	 */
	private int girlPose;
	/**
	 * Ticks left in the current girl state; in state 0 it is drained by an amount that depends on
	 * the pointer, elsewhere by one per tick.
	 */
	private int waitCount;
	/**
	 * Per-word durations in ticks and their running sums, rolled again each time state 3 finishes.
	 */
	private int[] waitCountDaruma = new int[10];
	private int[] waitAccumulationDaruma = new int[10];
	private AnimatedSprite[] wordDaruma = new AnimatedSprite[10];

	private float time;
	private Text timeText;

	private Sprite announcement;

	private boolean gameReady;
	private boolean gameStarted;
	private boolean gameStop;

	/**
	 * Fires every 0.03 s, and time is reduced by the same step each tick, so the displayed
	 * countdown follows the timer period.
	 */
	public TimerHandler updateHandler = new TimerHandler(0.03f, true,
			new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					if (gameStarted) {
						// 時間
						timeText.setText(String.format("%.2f", time));

						// プレイヤーを動かす
						playerAction();

						// 少女を動かす
						girlAction();

						if (gameStop) {
							gameEnd();
						}

						// 時間経過を反映
						time -= 0.03f;
						if (time <= 0f) {
							time = 0f;
							// The clock ran out: the next tick ends the game as time up.
							gameStop = true;
						}
					}
				}

				private void playerAction() {
					playerMoved = false;
					// Only the part of the offset beyond the gauge moves the player: with pointerX
					// 460 and gaugeW 160 the player advances (460 - 160) / 300 = 1 unit per tick.
					// Moving left is clamped at x 0.
					if (pointerX > gaugeW && gameStarted) {
						playerX += (pointerX - gaugeW) / 300f;
						playerMoved = true;
					} else if (pointerX < -gaugeW && gameStarted) {
						playerX += (pointerX + gaugeW) / 300f;
						if (playerX < 0f) {
							playerX = 0f;
						}
						playerMoved = true;
					}
					// A tick in which the player moved shows a walk frame from playerX modulo 8;
					// otherwise tile 8, the standing frame.
					if (playerMoved) {
						// 動かす
						player.setCurrentTileIndex((int) (playerX % 8f));
					} else {
						// 止める
						player.setCurrentTileIndex(8);
					}
					player.setPosition(playerX, 184f);

					// 家に着いた
					if (playerX > 648f) {
						gameStop = true;
					}
				}

				private void girlAction() {
					if (girlPose == 0) { // 待機中
						// The drain gaugeW*30 / (gaugeW + |pointerX|*30) is stored back into an
						// int: a centred pointer drains 30, so the first 300 lasts 10 ticks, while
						// a pointer at the gauge edge drains about 0.97, which the int conversion
						// rounds to a full 1. Leaving the gauge here ends the game.
						if (pointerX >= -gaugeW
								&& pointerX <= gaugeW) {
							waitCount -= gaugeW * 30f
									/ (gaugeW + Math.abs(pointerX)
											* 30f);
						} else {
							gameStop = true;
						}

						if (waitCount <= 0) {
							girlPose++;
							waitCount = 10 + (int) (Math.random() * 10f);
						}
					} else if (girlPose < 3) { // 右・左
						girl.setCurrentTileIndex(girlPose);

						// Moving outside the gauge during the two turning ticks also loses.
						if (pointerX < -gaugeW
								|| pointerX > gaugeW) {
							gameStop = true;
						}

						girlPose++;
					} else if (girlPose == 3) { // だるま.お
						girl.setCurrentTileIndex(girlPose);

						if (waitCount > 0) {
							waitCount--;
						} else {
							// The chance of skipping the words and watching again grows with
							// distance: it is negative, so never taken, up to playerX 400, and is
							// 0.5 at playerX 605.
							if (Math.random() < (playerX - 400f) / 410f) {
								waitCount = 200;
								girlPose = 0;
								girl.setCurrentTileIndex(girlPose);
								return;
							} else {
								for (int i = 0; i < 10; i++) {
									// Words get shorter as the player nears the goal: at playerX
									// 32 each lasts 7 to 33 ticks, at 648 only 3 to 14; the sums
									// give the tick at which each word starts.
									waitCountDaruma[i] = (int) (Math.random()
											* (26f - playerX / 43f) + 8.0
											- playerX / 160f);
									waitAccumulationDaruma[i] = i == 0 ? 0
											: waitAccumulationDaruma[i - 1]
													+ waitCountDaruma[i - 1];
								}
								girlPose++;
							}
						}
					} else if (girlPose < 14) { // だ・る・ま・か・ら
						final int w = girlPose - 4;

						// State 3 leaves waitCount at 0 and each word state advances only when it
						// is back at 0, so this branch runs on the first tick of every word state.
						if (waitCount == 0) {
							waitCount = waitCountDaruma[w];
							wordDaruma[w].setPosition(692f, 288f);
							wordDaruma[w].setAlpha(1f);
							attachChild(wordDaruma[w]);
							sortChildren();
							// t is the time from this word's start to the last word's start. The
							// word slides 228 + 380*t to the left over 0.6 + t seconds and begins
							// fading 0.1 + t seconds after appearing, so every word stops moving
							// and starts fading at the same moment, earlier words ending further
							// left.
							final float t = 0.03f
									* (waitAccumulationDaruma[9] - waitAccumulationDaruma[w]);
							wordDaruma[w]
									.registerEntityModifier(new ParallelEntityModifier(
											new MoveByModifier(0.6f + t, -380f
													* t - 228f, 0f), // 点線の下の位置
											new SequenceEntityModifier(
													new ScaleModifier(0.1f,
															2f, 1f), // 拡大表示
													new DelayModifier(t),
													new FadeOutModifier(0.5f) // 消す
											)));
						}
						// Girl frame for each word state; frame 3 is also restored whenever a word
						// finishes.
						if (girlPose == 5) {
							girl.setCurrentTileIndex(4);
						} else if (girlPose == 8 || girlPose == 12) {
							girl.setCurrentTileIndex(3);
						} else if (girlPose == 10 || girlPose == 11) {
							girl.setCurrentTileIndex(5);
						} else {
							girl.setCurrentTileIndex(6);
						}
						waitCount--;
						// Words 0–8 wait their rolled duration before advancing; the last word
						// state advances after a single tick.
						if (girlPose < 13) {
							if (waitCount == 0) {
								girl.setCurrentTileIndex(3);
								girlPose++;
							}
						} else {
							girlPose++;
						}
					} else if (girlPose < 16) { // だるま
						girlPose++;
					} else { // だるまに戻す
						// Back to watching with 600 to drain, 20 ticks with a centred pointer. The
						// word sprites are detached 0.6 s later, after their last fade-out has
						// run.
						waitCount = 600;
						girlPose = 0;
						girl.setCurrentTileIndex(girlPose);
						registerUpdateHandler(new TimerHandler(0.6f,
								new ITimerCallback() {
									@Override
									public void onTimePassed(
											TimerHandler pTimerHandler) {
										for (int i = 0; i < 10; i++) {
											wordDaruma[i].detachSelf();
										}
									}
								}));
					}
				}
			});

	public MainScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		init();
	}

	@Override
	public void init() {
		// BG
		attachChild(getBaseActivity().getResourceUtil().getSprite(
				"main_bg.png"));

		// ポインター
		pointer = getBaseActivity().getResourceUtil().getSprite("pointer.png");
		pointerX = 0f;
		pointerV = 0f;
		pointer.setPosition(pointerX + 192f, 376f);
		pointer.setZIndex(3);
		attachChild(pointer);

		// ゲージ
		gaugeW = 160;

		// プレイヤー
		player = getBaseActivity().getResourceUtil().getAnimatedSprite(
				"player.png", 1, 12);
		// The player starts at x 32; passing x 648 wins.
		playerX = 32f;
		player.setZIndex(2);
		player.setCurrentTileIndex(8);
		player.setPosition(playerX, 184f);
		attachChild(player);
		playerMoved = false;

		// 少女
		girl = getBaseActivity().getResourceUtil().getAnimatedSprite(
				"girl.png", 1, 10);
		girl.setZIndex(1);
		girlPose = 0;
		girl.setCurrentTileIndex(girlPose);
		girl.setPosition(692f, 184f);
		attachChild(girl);
		waitCount = 300;

		// だるま
		for (int i = 0; i < 10; i++) {
			wordDaruma[i] = getBaseActivity().getResourceUtil()
					.getAnimatedSprite("word.png", 8, 1);
			// Words 8 and 9 reuse tiles 4 and 0.
			wordDaruma[i].setZIndex(i + 4);
			if (i < 8) {
				wordDaruma[i].setCurrentTileIndex(i);
			} else if (i == 8) {
				wordDaruma[i].setCurrentTileIndex(4);
			} else {
				wordDaruma[i].setCurrentTileIndex(0);
			}
		}

		// 時間
		time = 99.99f;
		BitmapFont bitmapFont = new BitmapFont(getBaseActivity()
				.getTextureManager(), getBaseActivity().getAssets(),
				"font/number.fnt");
		bitmapFont.load();
		TextOptions textOption = new TextOptions(HorizontalAlign.LEFT);
		timeText = new Text(232f, 26f, bitmapFont, "99.99", 5, textOption,
				getBaseActivity().getVertexBufferObjectManager());
		timeText.setZIndex(3);
		attachChild(timeText);
		// 更新処理を定期的に実行
		registerUpdateHandler(updateHandler);

		// 表示順を考慮
		sortChildren();

		// まだゲームは開始していない
		gameReady = false;
		gameStarted = false;
		gameStop = false;

		// タッチイベントを拾う
		setOnSceneTouchListener(this);

		// READY!
		readyGo();
	}

	private void readyGo() {
		announcement = getBaseActivity().getResourceUtil().getSprite(
				"ready.png");
		announcement.setZIndex(4);
		announcement.setPosition(272f, 208f);
		attachChild(announcement);
		sortChildren();
		announcement.registerEntityModifier(new ParallelEntityModifier( // 同時実行

				new FadeInModifier(1f), // 浮かび上がる
				new ScaleModifier(1f, 10f, 1f), // 拡大
				new MoveByModifier(1f, 0f, 80f) // 下に移動
		));
		registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				gameReady = true;
			}
		}));
	}

	private void gameEnd() {
		// Matching every handler stops the game timer and any pending word-detach timer; the
		// 5-second timer is registered afterwards, so it survives.
		unregisterUpdateHandlers(new IUpdateHandler.IUpdateHandlerMatcher() {
			@Override
			public boolean matches(IUpdateHandler pObject) {
				return true;
			}
		});

		// Only a win records a time: the remaining seconds under "time5", which RankingScene reads
		// as the new entry.
		if (playerX > 648f) {
			SPUtil.getInstance(getBaseActivity()).setFloat("time5", time);
			player.animate(new long[] { 200, 200 }, 9, 10, true);
			girl.setCurrentTileIndex(9);
			// ゴール
			announcement = getBaseActivity().getResourceUtil().getSprite(
					"win.png");
		} else {
			player.setCurrentTileIndex(11);
			girl.animate(new long[] { 200, 200 }, 7, 8, true);
			// A loss with time left means the player moved while watched; with zero left it is
			// time up.
			if (time > 0f) {
				announcement = getBaseActivity().getResourceUtil().getSprite(
						"lose.png");
			} else {
				announcement = getBaseActivity().getResourceUtil().getSprite(
						"timeup.png");
			}
		}
		announcement.setZIndex(4);
		placeToCenterX(announcement, 208f);
		attachChild(announcement);
		sortChildren();
		announcement.registerEntityModifier(new ParallelEntityModifier( // 同時実行

				new FadeInModifier(1f), // 浮かび上がる
				new ScaleModifier(1f, 10f, 1f), // 拡大
				new MoveByModifier(1f, 0f, 80f) // 下に移動
		));
		registerUpdateHandler(new TimerHandler(5f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				goRanking();
			}
		}));

	}

	private void goRanking() {
		ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
		KeyListenScene newScene = new RankingScene(getBaseActivity());
		getBaseActivity().refreshRunningScene(newScene);
	}

	@Override
	public void prepareSoundAndMusic() {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Once gameStop is set, a tap skips the 5-second wait before the ranking.
		if (gameStop) {
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				goRanking();
			}
		}

		return false;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
	}

	public void updateByActivity(float dx, float dy) {
		// dx changes the velocity rather than the position, so the pointer keeps drifting until dx
		// counters it; hitting either end stops it. The range -192 to 544 maps to screen x 0 to
		// 736.
		pointerV += dx / 5f;
		pointerX += pointerV;
		if (pointerX < -192f) {
			pointerX = -192f;
			pointerV = 0f;
		} else if (pointerX > 544f) {
			pointerX = 544f;
			pointerV = 0f;
		}
		pointer.setPosition(pointerX + 192f, 376f);
		// Play starts only after the 2-second ready delay and with the pointer strictly inside the
		// gauge; the ready banner is swapped for the go banner, which fades and is detached after
		// 1 second.
		if (!gameStarted && gameReady && pointerX > -gaugeW
				&& pointerX < gaugeW) {
			announcement.detachSelf();
			announcement = getBaseActivity().getResourceUtil().getSprite(
					"go.png");
			announcement.setZIndex(4);
			placeToCenterX(announcement, 288f);
			attachChild(announcement);
			sortChildren();
			announcement.registerEntityModifier(new FadeOutModifier(1f));
			registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					announcement.detachSelf();
				}
			}));
			gameStarted = true;
		}
	}
}
