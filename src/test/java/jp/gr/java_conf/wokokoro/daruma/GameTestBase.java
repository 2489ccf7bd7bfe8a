package jp.gr.java_conf.wokokoro.daruma;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.Texture;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Starts the game as Android does and drives it as a player: taps, tilt, Back and time. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected SensorManager sensorManager;
	private Sensor accelerometer;

	@Before
	public void launch() {
		// The accelerometer is added before setup so the activity finds one when it registers its
		// listener.
		sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensorManager).addSensor(accelerometer);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Lets the first engine steps and posted ad callbacks run before a test begins.
		idle(100);
	}

	@After
	public void close() {
		controller.pause().stop().destroy();
	}

	protected void idle(long millis) {
		// Moves the main looper's clock on, running the due 10 ms engine steps and posted
		// callbacks; 3000 ms is 300 steps.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected Scene scene() {
		return activity.getEngine().getScene();
	}

	protected int adBar() {
		return activity.findViewById(R.id.linearLayout).getVisibility();
	}

	/** A tap at a point of the 800x480 camera. */
	protected void tap(float x, float y) {
		View view = activity.findViewById(R.id.renderview);
		// Scales camera to view: in a 1600x960 view, camera point (400, 240) is touched at (800,
		// 480).
		float viewX = x * view.getWidth() / 800f;
		float viewY = y * view.getHeight() / 480f;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
		// Up comes 50 ms after Down at the same point; the idle then lets the tap's effects run.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, viewX, viewY, 0));
		idle(50);
	}

	/** Taps the middle of an entity. */
	protected void tap(Entity entity) {
		// Uses the entity's own x and y, so it hits only entities placed directly in the scene.
		tap(entity.getX() + entity.getWidth() / 2, entity.getY() + entity.getHeight() / 2);
	}

	/** Tilts the device: the landscape game reads its y axis as left and right. */
	protected void tilt(float sideways) {
		// x stays 0 and z carries gravity, so only the sideways value changes.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 0f, sideways, 9.8f }).build());
	}

	protected void back() {
		// Only Down is sent; the game acts on it alone.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(50);
	}

	/** The scene's direct children of a type, in drawing order. */
	protected <T extends Entity> List<T> children(Class<T> type) {
		List<T> children = new ArrayList<>();
		for (int i = 0; i < scene().getChildCount(); i++) {
			if (type.isInstance(scene().getChildByIndex(i))) {
				children.add(type.cast(scene().getChildByIndex(i)));
			}
		}
		return children;
	}

	/** The scene's button with the given tag, as the title and ranking tag their buttons. */
	protected Entity button(int tag) {
		for (ButtonSprite button : children(ButtonSprite.class)) {
			if (button.getTag() == tag) {
				return button;
			}
		}
		throw new AssertionError("no button " + tag);
	}

	/** The scene's children that show the given image of assets/gfx, in drawing order. */
	protected List<Sprite> images(String file) {
		// Asking for a sprite loads the file into the pool if needed, and sprites showing that
		// file share this texture.
		Texture texture = activity.getResourceUtil().getSprite(file).getTextureRegion().getTexture();
		List<Sprite> shown = new ArrayList<>();
		for (Sprite sprite : children(Sprite.class)) {
			if (sprite.getTextureRegion().getTexture() == texture) {
				shown.add(sprite);
			}
		}
		return shown;
	}

	protected Sprite image(String file) {
		List<Sprite> shown = images(file);
		// null when the image is not shown, so tests can assert its absence.
		return shown.isEmpty() ? null : shown.get(0);
	}

	/** The texts of the scene's Text children, in drawing order. */
	protected List<String> texts() {
		List<String> texts = new ArrayList<>();
		for (Text text : children(Text.class)) {
			texts.add(text.getText().toString());
		}
		return texts;
	}
}
