// Stand-in for Google Mobile Ads, which no registry here serves: an ad service that fills every request with a blank ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/** A banner: each request is answered on the main looper with a loaded blank ad. */
public class AdView extends View {
	private AdListener mAdListener;

	public AdView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setAdListener(AdListener pAdListener) {
		mAdListener = pAdListener;
	}

	public void loadAd(AdRequest pAdRequest) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (mAdListener != null) {
				mAdListener.onAdLoaded();
			}
		});
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
