// Stand-in for the old AdMob API (an ad service, not rebuilt): an empty view of the banner's size
// that keeps the last request it was given; no ad is fetched or shown.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private final AdSize mAdSize;
	private AdRequest mLastRequest;

	public AdView(final Activity pActivity, final AdSize pAdSize, final String pAdUnitId) {
		super(pActivity);
		mAdSize = pAdSize;
	}

	public void loadAd(final AdRequest pAdRequest) {
		mLastRequest = pAdRequest;
	}

	public AdRequest getLastRequest() {
		return mLastRequest;
	}

	@Override
	protected void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		final float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(mAdSize.getWidth() * density), Math.round(mAdSize.getHeight() * density));
	}
}
