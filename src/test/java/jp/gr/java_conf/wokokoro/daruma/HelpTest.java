/*
 * Checks the help scene opened from the title button tagged 1. Balloons show the six help strings
 * one at a time, every three seconds or on a tap. A tap after the last balloon returns to the
 * title.
 */
package jp.gr.java_conf.wokokoro.daruma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.junit.Test;

public class HelpTest extends GameTestBase {
	private static final int[] HELP = { R.string.help01, R.string.help02, R.string.help03, R.string.help04,
			R.string.help05, R.string.help06 };

	/** The text of each balloon shown, read line by line. */
	private List<String> balloons() {
		List<String> balloons = new ArrayList<>();
		for (Rectangle box : children(Rectangle.class)) {
			// Each balloon box's first child holds its text as Text lines, which are joined in
			// order.
			Entity textArea = box.getChildByIndex(0);
			StringBuilder text = new StringBuilder();
			for (int j = 0; j < textArea.getChildCount(); j++) {
				text.append(((Text) textArea.getChildByIndex(j)).getText());
			}
			balloons.add(text.toString());
		}
		return balloons;
	}

	private void assertBalloons(int count) {
		List<String> expected = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			expected.add(activity.getString(HELP[i]));
		}
		assertEquals(expected, balloons());
	}

	@Test
	public void showsTheSixBalloonsOneByOneEveryThreeSecondsOrOnATapThenReturnsToTheTitle() {
		tap(button(1));
		assertBalloons(1);
		assertEquals(3, children(Line.class).size());

		idle(3000);
		assertBalloons(2);
		// The tap at 4.5 s brings the third balloon early and restarts the wait. At 6.5 s there
		// are still three, and at 7.5 s, 3 s after the tap, the fourth appears.
		idle(1500);
		tap(400, 240);
		assertBalloons(3);
		idle(2000);
		assertBalloons(3);
		idle(1000);
		assertBalloons(4);
		tap(400, 240);
		tap(400, 240);
		assertBalloons(6);
		// After the sixth balloon, waiting longer adds nothing.
		idle(3100);
		assertBalloons(6);

		tap(400, 240);
		assertTrue(scene() instanceof InitialScene);
	}
}
