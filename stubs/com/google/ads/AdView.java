// Stand-in for the ad SDK's banner AdView, which no registry serves: an empty view that shows no ads.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {
	/**
	 * Here the attributes go only to the layout; the ad SDK's AdView also reads its ad unit ID and
	 * ad size from them.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// No ad server is reached here: the banner stays empty.
	public void loadAd(AdRequest request) {
	}
}
