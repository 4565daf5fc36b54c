// Stand-in for the ad service's AdView, which is not served here: a plain view that shows "Ad" once an ad is requested.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The real AdView fetches an ad over the network, but this stub only sets the text "Ad".
	 */
	public void loadAd(AdRequest request) {
		setText("Ad");
	}
}
