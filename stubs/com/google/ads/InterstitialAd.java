// Stand-in for the ad SDK's InterstitialAd, which no registry serves: it loads and shows no ads.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd {
	/**
	 * The activity and ad unit ID are both ignored here.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	// No ad server is reached here, so no ad is ever loaded, no listener called and none shown.
	public void loadAd(AdRequest request) {
	}

	/**
	 * The listener is dropped here, whereas the ad SDK keeps it to report loading and screen
	 * events.
	 */
	public void setAdListener(AdListener listener) {
	}

	public void show() {
	}
}
