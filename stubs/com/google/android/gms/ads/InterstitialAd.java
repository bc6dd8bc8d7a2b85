// Stand-in for the Google Mobile Ads SDK's InterstitialAd (an ad service, not rebuilt here): no ad ever loads, so its listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Shows nothing, unlike the SDK, which displays a loaded interstitial.
	 */
	public void show() {
	}
}
