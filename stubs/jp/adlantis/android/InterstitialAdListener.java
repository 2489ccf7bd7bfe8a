// Stand-in for Adlantis, which no registry here serves: an ad service that fills every request with a blank ad.
package jp.adlantis.android;

public interface InterstitialAdListener {
	void onReceiveAd(AdRequestNotifier pNotifier);

	void onFailedToReceiveAd(AdRequestNotifier pNotifier);

	void onPresentScreen(AdRequestNotifier pNotifier);

	void onTouchAd(AdRequestNotifier pNotifier);

	void onDismissScreen(AdRequestNotifier pNotifier);
}
