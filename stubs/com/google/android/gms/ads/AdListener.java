// Stand-in for Google Mobile Ads, which no registry here serves: an ad service that fills every request with a blank ad.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
