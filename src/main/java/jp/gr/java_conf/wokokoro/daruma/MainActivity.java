/*
 * Runs a landscape AndEngine game that keeps a stack of scenes, passes accelerometer readings to
 * the running MainScene on every engine update, and places banner, icon and interstitial ads
 * around it. The Adlantis banner is shown first, and the first visibleAdView after the AdMob
 * banner has loaded replaces it with AdMob for good. While the InitialScene is showing, a timer
 * ticking every three seconds hides the ad layout when it is not at the top of the window and
 * shows it again on the next tick. The back key pops scenes, and once adCount reaches five on
 * returning to the InitialScene, an interstitial is shown instead of the banner.
 */
package jp.gr.java_conf.wokokoro.daruma;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

import jp.adlantis.android.AdRequestNotifier;
import jp.adlantis.android.AdlantisIconAdSet;
import jp.adlantis.android.AdlantisIconView;
import jp.adlantis.android.AdlantisInterstitialAd;
import jp.adlantis.android.AdlantisView;
import jp.adlantis.android.InterstitialAdListener;
import jp.maru.scorecenter.ScoreCenter;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

/**
 * Implements SensorEventListener so that accelerometer readings arrive in onSensorChanged, which
 * stores them for the engine update handler.
 */
public class MainActivity extends MultiSceneActivity implements SensorEventListener {
	// ===========================================================
	// Constants
	// ===========================================================

    static ScoreCenter scoreCenter = ScoreCenter.getInstance();

	// ===========================================================
	// Fields
	// ===========================================================
	
	private int CAMERA_WIDTH = 800;
	/**
	 * Used for both the camera and the RatioResolutionPolicy, so the render surface keeps an
	 * 800:480 (5:3) aspect ratio.
	 */
	private int CAMERA_HEIGHT = 480;
	private LinearLayout linearLayout;
	private AdlantisView adlantisView;
    private AdlantisIconAdSet adlantisIconSet;
    private AdView adMobAdView;
    private InterstitialAd adMobInterstitialAd;
    private Timer adCheckTimer;
    /**
     * Starts true and is set false only in visibleAdView, which also removes the Adlantis view
     * from its frame, so the switch to AdMob is one-way.
     */
    private boolean isAdlantisBanner = true;
    /**
     * Set by the AdMob listener when the banner finishes loading; visibleAdView uses it to decide
     * when to switch banners.
     */
    private boolean isLoadedAdMobBanner = false;
    SensorManager mSensorManager ;
    /**
     * Latest accelerometer values, written under the activity lock in onSensorChanged and read on
     * each engine update.
     */
    private float velX, velY ;
    /**
     * Counts back-key returns to the InitialScene since the last interstitial was closed or
     * dismissed.
     */
    private int adCount = 0;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        // -- add Adlantis banner.
        adlantisView = (AdlantisView) findViewById(R.id.adlantisBannerView);
		adlantisView.setPublisherID(getString(R.string.adlantis_banner_id));
        // -- add Adlantis icons.
        adlantisIconSet = new AdlantisIconAdSet(this, getString(R.string.adlantis_icon_id));
        // Called again from the timer if the first icon view still has zero width.
        setIconAdView();
        // -- load AdMob Banner.
        adMobAdView = (AdView)findViewById(R.id.adMobBannerView);
        adMobAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                isLoadedAdMobBanner = true;
                // A banner that loads while hidden is paused at once; visibleAdView resumes it
                // when it is shown.
                if(adMobAdView.getVisibility() == View.GONE) {
                    adMobAdView.pause();
                }
            }
        });
        // AdMob stays hidden until visibleAdView switches to it, so Adlantis is the banner shown
        // at start.
        adMobAdView.setVisibility(View.GONE);
        adMobAdView.loadAd(new AdRequest.Builder().build());
        // -- add AdMob InterstitialAd.
        adMobInterstitialAd = new InterstitialAd(this);
        adMobInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        adMobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // 広告が閉じたら次の広告をリクエストする
                resumeFromInterstitial();
                // Preloads the next interstitial so that the next showInterstitial can use AdMob,
                // then restarts the count.
                requestNewInterstitial();
                adCount = 0;
            }
        });
        // Preloads the first interstitial; showInterstitial falls back to Adlantis while isLoaded
        // is false.
        requestNewInterstitial();
        // -- start ad-check timer.
        startAdCheckTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adMobAdView != null) {
            adMobAdView.destroy();
        }
        // -- stop ad-check timer.
        stopAdCheckTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
		// Ads are hidden and the timer stopped only when the paused scene is the InitialScene;
		// other scenes have no ads to hide.
		if(getEngine().getScene() instanceof InitialScene) {
            goneAdView(true);
		}
		// The accelerometer is only listened to while the game is in front; onResume registers it
		// again.
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
    }
    
    @Override
    protected synchronized void onResume() {
        // mSensorManager is still null on the first resume: onCreateScene registers the listener
        // then.
        if (mSensorManager != null) {
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        }
        super.onResume();
        // The restarted timer finds the layout gone on its first tick and calls visibleAdView, so
        // the banner comes back about three seconds after resuming.
        if(getEngine().getScene() instanceof InitialScene) {
            if(linearLayout.getVisibility() == View.GONE) {
                startAdCheckTimer();
            }
        }
    }

	@Override
	public EngineOptions onCreateEngineOptions() {
        Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // The first argument asks AndEngine for fullscreen, and LANDSCAPE_FIXED matches the 800 by
        // 480 camera.
        return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	@Override
	protected Scene onCreateScene() {
		// ===========================================================
		// センサー周りの処理
		// ===========================================================
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		
		// Runs on every engine frame and hands the last stored velX and velY only to a running
		// MainScene; other scenes ignore the sensor.
		this.getEngine().registerUpdateHandler(new IUpdateHandler(){
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (getEngine().getScene() instanceof MainScene) {
					((MainScene)getEngine().getScene()).updateByActivity(velX, velY);
				}
			}
			@Override
			public void reset(){}
		});
        // ===========================================================
        // オブジェクト周りの処理
        // ===========================================================
        // --- Initialize ScoreCenter
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Initialization is posted to the UI thread because onCreateScene runs on the
                // engine's side.
                scoreCenter.initialize(getApplicationContext());
            }
        });
		InitialScene initialScene = new InitialScene(this);
        // The first scene becomes the bottom of the scene stack, which dispatchKeyEvent treats as
        // the last scene before quitting.
        getSceneArray().add(initialScene);
        return initialScene;
	}

    @Override
	protected int getLayoutID() {
		return R.layout.activity_main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.renderview;
	}
	
	@Override
	public void goneAdView(boolean isNeedStopTimer) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
                // View changes are posted to the UI thread, but the timer stop below happens at
                // once on the calling thread.
                linearLayout.setVisibility(View.GONE);
                if(isAdlantisBanner) {
                    adlantisView.setVisibility(View.GONE);
                }
                else {
                    adMobAdView.pause();
                    adMobAdView.setVisibility(View.GONE);
                }
			}
		});
        if(isNeedStopTimer) {
            stopAdCheckTimer();
        }
    }
	
	@Override
	public void visibleAdView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				linearLayout.setVisibility(View.VISIBLE);
                if(isAdlantisBanner) {
                    // Example: Adlantis is showing and isLoadedAdMobBanner has become true, so the
                    // Adlantis view is removed, the flag is cleared and AdMob is resumed and
                    // shown.
                    if(isLoadedAdMobBanner) {
                        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.frameLayout);
                        frameLayout.removeView(adlantisView);
                        isAdlantisBanner = false;
                        adMobAdView.resume();
                        adMobAdView.setVisibility(View.VISIBLE);
                    }
                    else {
                        adlantisView.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    adMobAdView.resume();
                    adMobAdView.setVisibility(View.VISIBLE);
                }
            }
		});
		// Does nothing if the timer is already running, because startAdCheckTimer checks the field
		// first.
		startAdCheckTimer();
	}
	
	private synchronized void startAdCheckTimer() {
		// The null check, together with the synchronized stop that clears the field, keeps at most
		// one timer scheduled.
		if (adCheckTimer == null) {
			adCheckTimer = new Timer();
			// Runs every 3000 ms on the Timer thread, starting 3000 ms after scheduling; view
			// changes and icon loading are posted to the UI thread.
			adCheckTimer.schedule(new TimerTask() {
				@Override
				public void run() {
                    AdlantisIconView adView1 = (AdlantisIconView)findViewById(R.id.iconAdView1);
                    // A zero width on the first icon view leads to the four views being registered
                    // again and reloaded on the UI thread.
                    if(adView1.getWidth() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setIconAdView();
                            }
                        });
                    }
					if(linearLayout.getVisibility() == View.VISIBLE) {
                        int[] location = new int[2];
                        linearLayout.getLocationInWindow(location);
                        // Example: if the layout's top is at window y 120, it is hidden without
                        // stopping the timer, and the next tick three seconds later calls
                        // visibleAdView.
                        if(location[1] != 0) {
                            goneAdView(false);
                        }
					}
					else {
						// A tick that raced a stop finds the field null and starts no new timer.
						synchronized (MainActivity.this) {
							if (adCheckTimer != null) {
								visibleAdView();
							}
						}
					}
				}
			}, 3000, 3000);
		}
	}
	
	private synchronized void stopAdCheckTimer() {
		if (adCheckTimer != null) {
            adCheckTimer.cancel();
            // Clearing the field lets a later start create a new Timer, since a cancelled Timer
            // cannot schedule again.
            adCheckTimer = null;
		}
	}
	
	// Adlantisのアイコン広告ビューを登録して広告を読み込む
	@Override
	public void setIconAdView(){
        AdlantisIconView adView1 = (AdlantisIconView)findViewById(R.id.iconAdView1);
        AdlantisIconView adView2 = (AdlantisIconView)findViewById(R.id.iconAdView2);
        AdlantisIconView adView3 = (AdlantisIconView)findViewById(R.id.iconAdView3);
        AdlantisIconView adView4 = (AdlantisIconView)findViewById(R.id.iconAdView4);
        // The same four icon views are added again each time this method runs.
        adlantisIconSet.add(adView1);
        adlantisIconSet.add(adView2);
        adlantisIconSet.add(adView3);
        adlantisIconSet.add(adView4);
		adlantisIconSet.load();
	}
	
	@Override
	public void appendScene(KeyListenScene keyListenScene) {
		// Only pushes the scene onto the stack; the caller is the one that makes it the engine's
		// running scene.
		getSceneArray().add(keyListenScene);
	}

	@Override
	public void backToInitial() {
		// Drops every stacked scene, so back from the new InitialScene quits the game; adCount is
		// left unchanged.
		getSceneArray().clear();
		KeyListenScene keyListenScene = new InitialScene(this);
		getSceneArray().add(keyListenScene);
		getEngine().setScene(keyListenScene);
		visibleAdView();
	}
	
	@Override
	public void refreshRunningScene(KeyListenScene keyListenScene) {
		// Replaces the top entry rather than pushing, so the stack depth stays the same; the stack
		// must not be empty.
		getSceneArray().remove(getSceneArray().size() - 1);
		getSceneArray().add(keyListenScene);
		getEngine().setScene(keyListenScene);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		boolean ret = false;
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				ret = true;
				// The top scene handles back first; only when it returns false does the activity
				// pop or quit. Back presses are always consumed, and any other key returns false.
				if (!getSceneArray().get(getSceneArray().size() - 1).dispatchKeyEvent(event)) {
					if (getSceneArray().size() == 1) {
						quitGame();
					} else {
						// removes the top Scene in the Scene array and returns previous Scene.
						getEngine().setScene(getSceneArray().get(getSceneArray().size() - 2));
						getSceneArray().remove(getSceneArray().size() - 1);
						if(getEngine().getScene() instanceof InitialScene) {
                            // Example: the fifth return to the InitialScene brings adCount to 5,
                            // so the interstitial replaces the banner, and the count goes back to
                            // 0 only when an interstitial is closed.
                            adCount++;
                            if(adCount >= 5) {
                                showInterstitial();
                            }
                            else {
                                visibleAdView();
                            }
                        }
					}
				}
				break;
			}
			break;
		}
		return ret;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent e) {
		synchronized (this) {
			switch (e.sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER:
				// The device's second axis feeds velX and its first feeds velY, matching the fixed
				// landscape orientation.
				velX = e.values[1] ;
				velY = e.values[0] ;
				break ;
			}
		}
	}

	private void quitGame() {
		// -- release all of textures.
		ResourceUtil.getInstance(this).resetAllTexture();
		finish();
	}

    private void showInterstitial() {
        ((InitialScene)getEngine().getScene()).setInvisibleAll();
        if(adMobInterstitialAd.isLoaded()) {
            adMobInterstitialAd.show();
        }
        else {
            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onReceiveAd(AdRequestNotifier notifier) { }
                @Override
                public void onFailedToReceiveAd(AdRequestNotifier notifier) {
                    // On failure the scene is restored but adCount is not reset, so the next
                    // return to the InitialScene tries an interstitial again.
                    resumeFromInterstitial();
                }
                @Override
                public void onPresentScreen(AdRequestNotifier notifier) { }
                @Override
                public void onTouchAd(AdRequestNotifier notifier) { }
                @Override
                public void onDismissScreen(AdRequestNotifier notifier) {
                    resumeFromInterstitial();
                    adCount = 0;
                }
            };
            AdlantisInterstitialAd adlantisInterstitial = new AdlantisInterstitialAd(this, getString(R.string.adlantis_interstitial_id));
            adlantisInterstitial.addRequestListener(listener);
            adlantisInterstitial.show();
        }
    }

    private void requestNewInterstitial() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // AdMob loads are posted to the UI thread, which also lets onAdClosed call this
                // method.
                adMobInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Restores the InitialScene elements hidden by showInterstitial; the running scene must still
     * be the InitialScene.
     */
    private void resumeFromInterstitial() {
        ((InitialScene)getEngine().getScene()).setVisibleAll();
    }

}
