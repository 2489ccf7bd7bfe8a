// Stand-in for Adlantis, which no registry here serves: an ad service that fills every request with a blank ad.
package jp.adlantis.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdlantisIconView extends View {
	public AdlantisIconView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}
}
