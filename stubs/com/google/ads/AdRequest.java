// Stand-in for the old AdMob API (an ad service, not rebuilt): a request for an ad.
package com.google.ads;

public class AdRequest {
}
