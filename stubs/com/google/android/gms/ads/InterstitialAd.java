// Stand-in for Google Mobile Ads, which no registry here serves: an ad service that fills every request with a blank ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad: a request loads a blank ad on the main looper; showing it closes it there at once. */
public class InterstitialAd {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(Context pContext) {
	}

	public void setAdUnitId(String pAdUnitId) {
	}

	public void setAdListener(AdListener pAdListener) {
		mAdListener = pAdListener;
	}

	public void loadAd(AdRequest pAdRequest) {
		mHandler.post(() -> {
			mLoaded = true;
			if (mAdListener != null) {
				mAdListener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		if (!mLoaded) {
			return;
		}
		mLoaded = false;
		mHandler.post(() -> {
			if (mAdListener != null) {
				mAdListener.onAdClosed();
			}
		});
	}
}
