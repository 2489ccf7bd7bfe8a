/*
 * Checks the ranking scene: five times kept in preferences time0 to time4, best first, and a
 * pending time in time5 that is placed when the ranking opens. It also checks the buttons that
 * post the best time, show the score board and return to the title. store() writes straight to
 * preferences, and its sixth value is the pending time.
 */
package jp.gr.java_conf.wokokoro.daruma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class RankingTest extends GameTestBase {
	/**
	 * Board id that the ranking posts to and shows, as read back from the ScoreCenter log.
	 */
	private static final String BOARD = "jp.gr.java_conf.wokokoro.daruma_scoreboard1";

	private void store(float... times) {
		for (int i = 0; i < times.length; i++) {
			SPUtil.getInstance(activity).setFloat("time" + i, times[i]);
		}
	}

	/** Checks the five rows shown and saved, that no time is pending, and which row pulses. */
	private void assertRanking(List<Integer> pulsing, float... rows) {
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			shown.add(String.format("%.2f", rows[i]));
			assertEquals(rows[i], SPUtil.getInstance(activity).getFloat("time" + i), 0f);
		}
		assertEquals(shown, texts());
		// Once the ranking has opened, the pending slot holds -1, so opening again places nothing.
		assertEquals(-1f, SPUtil.getInstance(activity).getFloat("time5"), 0f);
		List<Integer> pulsingRows = new ArrayList<>();
		List<Text> rowTexts = children(Text.class);
		for (int i = 0; i < rowTexts.size(); i++) {
			// Only the newly placed row carries an entity modifier, its pulse. For example, 35
			// among 50, 40, 30, 20, 10 lands at index 2.
			if (rowTexts.get(i).getEntityModifierCount() > 0) {
				pulsingRows.add(i);
			}
		}
		assertEquals(pulsing, pulsingRows);
	}

	@Test
	public void aPendingTimeIsPlacedAmongTheFiveBestAndSavedAndItsRowPulses() {
		store(50f, 40f, 30f, 20f, 10f, 35f);
		tap(button(2));
		assertRanking(Arrays.asList(2), 50f, 40f, 35f, 30f, 20f);
	}

	@Test
	public void nothingIsPlacedForATimeBelowTheFifthNorWhenTheRankingOpensAgain() {
		// 5 is below the fifth time, 10, so it is dropped and no row pulses.
		store(50f, 40f, 30f, 20f, 10f, 5f);
		tap(button(2));
		assertRanking(Arrays.<Integer>asList(), 50f, 40f, 30f, 20f, 10f);
		// Back to the title and into the ranking again; the pending slot was cleared, so no row
		// pulses.
		tap(button(2));
		tap(button(2));
		assertRanking(Arrays.<Integer>asList(), 50f, 40f, 30f, 20f, 10f);
	}

	@Test
	public void theButtonsSendTheBestTimeShowTheBoardAndReturnToTheTitle() {
		store(50f, 40f, 30f, 20f, 10f, 45f);
		tap(button(2));
		tap(button(0));
		assertEquals(activity.getString(R.string.sending), ShadowToast.getTextOfLatestToast());
		tap(button(1));
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ScoreCenter")) {
			calls.add(item.msg);
		}
		// Entry 0 is the launch's initialisation. Entries 1 and 2 are the post of row 0's 50, not
		// the pending 45, and the board being shown.
		assertEquals(Arrays.asList("posted 50.0 to " + BOARD, "showing " + BOARD), calls.subList(1, 3));
		tap(button(2));
		assertTrue(scene() instanceof InitialScene);
		assertEquals(View.VISIBLE, adBar());
	}
}
