// Stand-in for the AndEngine (GLES1) engine: the view is not resized, so the ratio is not kept.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
