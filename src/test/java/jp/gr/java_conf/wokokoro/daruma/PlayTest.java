/*
 * Plays whole rounds from the title's start button by tilting the device as a player would. It
 * checks the ready and go phases, winning by moving only while the girl chants, losing by moving
 * while she looks, and running out of time. steer() is a damped feedback loop on the pointer
 * image's x, sending one tilt per 10 ms of looper time.
 */
package jp.gr.java_conf.wokokoro.daruma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;

public class PlayTest extends GameTestBase {
	/** The pointer image stands at 192 when centred; the gauge holds it between 32 and 352. */
	private static final float CENTRE = 192f;
	/**
	 * Far beyond the gauge's 352 limit, so steering here pins the pointer at its right end.
	 */
	private static final float RIGHT = 736f;

	private float lastPointerX;

	/** Tilts as a player does to bring the pointer towards a place, for a time. */
	private void steer(float target, long millis) {
		for (long t = 0; t < millis; t += 10) {
			float x = image("pointer.png").getX();
			// The pull towards the target minus a damping of the last step's motion, scaled by 5.
			// For example, at x 192, last 192 and target 736: (544 × 0.05 − 0) × 5 = 136.
			tilt(((target - x) * 0.05f - (x - lastPointerX) * 0.5f) * 5f);
			lastPointerX = x;
			idle(10);
		}
	}

	private AnimatedSprite player() {
		return (AnimatedSprite) image("player.png");
	}

	private void startGame() {
		tap(button(0));
		// A new round starts with the pointer centred, so the damping term starts from rest.
		lastPointerX = CENTRE;
		assertNotNull(image("ready.png"));
	}

	@Test
	public void goAfterReadyThenWalkingToTheHouseWinsAndTheRankingKeepsTheTime() {
		startGame();
		steer(RIGHT, 2100);
		assertNull(image("go.png"));
		steer(CENTRE, 300);
		assertNotNull(image("go.png"));
		// The first text is the clock counting down: below 99.99 here, and 0.00 at time-up.
		assertTrue(Float.parseFloat(texts().get(0)) < 99.99f);
		assertEquals(8, player().getCurrentTileIndex());

		// Walk while she chants with her back turned, and stand still before she turns round.
		int stillFrames = 0;
		while (image("win.png") == null) {
			assertNull(image("lose.png"));
			int words = images("word.png").size();
			steer(words >= 1 && words <= 7 ? RIGHT : CENTRE, 10);
			float x = image("pointer.png").getX();
			// A pointer strictly inside 32 to 352 counts as held. After five such 10 ms steps in a
			// row the player must be standing, on tile 8.
			stillFrames = x > 32 && x < 352 ? stillFrames + 1 : 0;
			if (stillFrames > 4 && player().getX() > 32) {
				assertEquals(8, player().getCurrentTileIndex());
			}
		}
		// A win stores the finishing time under the pending key time5, for the ranking to place.
		float time = SPUtil.getInstance(activity).getFloat("time5");
		assertTrue(time > 0f);
		assertEquals(9, player().getCurrentTileIndex());

		idle(5100);
		assertTrue(scene() instanceof RankingScene);
		assertEquals(2, activity.getSceneArray().size());
		assertSame(scene(), activity.getSceneArray().get(1));
		// No earlier times were saved, so every row read 0 and the win becomes row 0, shown with
		// two decimals.
		assertEquals(time, SPUtil.getInstance(activity).getFloat("time0"), 0f);
		assertEquals(String.format("%.2f", time), texts().get(0));
	}

	@Test
	public void movingWhileTheGirlLooksLosesAndTheClockRunningOutIsTimeUp() {
		startGame();
		idle(1900);
		assertNull(image("go.png"));
		idle(200);
		// Moving right after go, while she looks, loses at once with the player on tile 11.
		steer(RIGHT, 300);
		assertNotNull(image("lose.png"));
		assertEquals(11, player().getCurrentTileIndex());
		tap(100, 100);
		assertTrue(scene() instanceof RankingScene);

		tap(button(2));
		// Levels the device so that the last tilt does not move the next round.
		tilt(0f);
		startGame();
		// 2.1 s before play plus 100 s of standing still lets the clock run out.
		idle(2100 + 100_000);
		assertNotNull(image("timeup.png"));
		assertEquals("0.00", texts().get(0));
	}
}
