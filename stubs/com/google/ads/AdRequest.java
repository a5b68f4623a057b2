// Stand-in for the ad SDK's AdRequest, which no registry serves: a request for an ad.
package com.google.ads;

/**
 * This request holds no targeting or options here, unlike the ad SDK's AdRequest, which can carry
 * keywords and test settings.
 */
public class AdRequest {
	// Why a request went unfilled, as the listener is told
	public enum ErrorCode {
	}
}
