// Stand-in for Adlantis, which no registry here serves: an ad service that fills every request with a blank ad.
package jp.adlantis.android;

import android.content.Context;

/** The icon views it holds keep showing their blank ads; loading changes nothing. */
public class AdlantisIconAdSet {
	public AdlantisIconAdSet(Context pContext, String pPublisherID) {
	}

	public void add(AdlantisIconView pIconView) {
	}

	public void load() {
	}
}
