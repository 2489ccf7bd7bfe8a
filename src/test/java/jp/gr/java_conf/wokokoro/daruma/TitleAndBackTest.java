/*
 * Checks navigation from the title. Each of the three buttons pushes its scene as the second entry
 * of the scene array and hides the ad bar, and Back pops it. Every fifth Back from a scene shows
 * an interstitial, during which the scene's first child is hidden. Back on the title finishes the
 * activity and unloads textures. The ad bar switches to the AdMob banner and returns after a pause
 * and resume.
 */
package jp.gr.java_conf.wokokoro.daruma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.Texture;
import org.junit.Test;

public class TitleAndBackTest extends GameTestBase {
	@Test
	public void eachTitleButtonOpensItsSceneOverTheTitleAndHidesTheAdBar() {
		Class<?>[] opened = { MainScene.class, HelpScene.class, RankingScene.class };
		for (int tag = 0; tag < 3; tag++) {
			tap(button(tag));
			assertTrue(opened[tag].isInstance(scene()));
			assertEquals(2, activity.getSceneArray().size());
			assertSame(scene(), activity.getSceneArray().get(1));
			assertEquals(View.GONE, adBar());
			back();
		}
	}

	@Test
	public void backReturnsToTheTitleShowsAnInterstitialEveryFifthTimeAndQuits() {
		Texture helpImage = null;
		for (int round = 0; round < 2; round++) {
			// Four plain round trips, each leaving only the title in the scene array with the ad
			// bar shown.
			for (int i = 1; i < 5; i++) {
				tap(button(1));
				back();
				assertTrue(scene() instanceof InitialScene);
				assertEquals(1, activity.getSceneArray().size());
				assertEquals(View.VISIBLE, adBar());
			}
			tap(button(1));
			helpImage = ((Sprite) scene().getChildByIndex(0)).getTextureRegion().getTexture();
			// Sent without idling, so the hidden first child is seen before the ad's posted close
			// runs on the looper.
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertFalse(scene().getChildByIndex(0).isVisible());
			idle(50);
			assertTrue(scene().getChildByIndex(0).isVisible());
		}
		// The help image stays loaded across the rounds, and Back on the title unloads it as the
		// activity finishes.
		assertTrue(helpImage.isLoadedToHardware());
		back();
		assertTrue(activity.isFinishing());
		assertFalse(helpImage.isLoadedToHardware());
	}

	@Test
	public void adBarSwitchesToTheLoadedAdMobBannerAndComesBackAfterAPause() throws InterruptedException {
		View adlantis = activity.findViewById(R.id.adlantisBannerView);
		tap(button(2));
		back();
		assertEquals(View.VISIBLE, adBar());
		// Once the AdMob banner has loaded, the Adlantis banner is no longer in the layout.
		assertNull(adlantis.getParent());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adMobBannerView).getVisibility());

		controller.pause();
		assertEquals(View.GONE, adBar());
		controller.resume();
		// A real 3.3 s sleep passes before the looper runs, rather than looper time alone.
		Thread.sleep(3300);
		idle(50);
		assertEquals(View.VISIBLE, adBar());
	}
}
