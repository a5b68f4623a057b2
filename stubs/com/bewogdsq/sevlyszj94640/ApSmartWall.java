// Stand-in for the smart wall ad SDK, which no registry serves: it shows no ads.
package com.bewogdsq.sevlyszj94640;

import android.app.Activity;
import android.util.Log;

public class ApSmartWall {
	public ApSmartWall(Activity activity, Object listener) {
	}

	public void startSmartWallAd() {
		Log.i("ApSmartWall", "no smart wall ads here");
	}
}
