// Stand-in for Google Mobile Ads' AdView (an ad service, not rebuilt here): a plain grey banner
// that takes the ad's place in the layout and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
		setText("Ad");
	}

	public void setAdSize(AdSize size) {
		setMinHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
		setMinWidth(getResources().getDisplayMetrics().widthPixels);
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Loads nothing, unlike the real AdView, which requests an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
