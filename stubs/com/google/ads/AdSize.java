// Stand-in for the old AdMob API (an ad service, not rebuilt): the banner's size.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
