// Stand-in for Adlantis, which no registry here serves: an ad service that fills every request with a blank ad.
package jp.adlantis.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/** Showing it receives a blank ad, presents it and dismisses it, each reported on the main looper. */
public class AdlantisInterstitialAd implements AdRequestNotifier {
	private final ArrayList<InterstitialAdListener> mListeners = new ArrayList<>();

	public AdlantisInterstitialAd(Context pContext, String pPublisherID) {
	}

	public void addRequestListener(InterstitialAdListener pListener) {
		mListeners.add(pListener);
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(() -> {
			for (InterstitialAdListener listener : mListeners) {
				listener.onReceiveAd(this);
				listener.onPresentScreen(this);
				listener.onDismissScreen(this);
			}
		});
	}
}
