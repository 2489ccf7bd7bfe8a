/*
 * Checks the state right after launch: the title is the only scene, with five children, and the ad
 * bar is visible. The activity listens to the accelerometer only while resumed.
 */
package jp.gr.java_conf.wokokoro.daruma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends GameTestBase {
	@Test
	public void startsOnTheTitleWithTheAdBarAndTheAccelerometer() {
		assertTrue(scene() instanceof InitialScene);
		assertEquals(Arrays.asList(scene()), activity.getSceneArray());
		assertEquals(5, scene().getChildCount());
		assertEquals(View.VISIBLE, adBar());
		assertTrue(shadowOf(sensorManager).hasListener(activity));
		// The one ScoreCenter entry is its initialisation; nothing has been posted yet.
		assertEquals(1, ShadowLog.getLogsForTag("ScoreCenter").size());

		controller.pause();
		assertFalse(shadowOf(sensorManager).hasListener(activity));
		controller.resume();
		assertTrue(shadowOf(sensorManager).hasListener(activity));
	}
}
