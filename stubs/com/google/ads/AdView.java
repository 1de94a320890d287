// Stand-in for the old AdMob API (an ad service, not rebuilt): an empty banner view that keeps the
// last request it was given; no ad is fetched or shown.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private AdRequest mLastRequest;

	public AdView(final Activity pActivity, final AdSize pAdSize, final String pAdUnitId) {
		super(pActivity);
	}

	public void loadAd(final AdRequest pAdRequest) {
		mLastRequest = pAdRequest;
	}

	public AdRequest getLastRequest() {
		return mLastRequest;
	}
}
