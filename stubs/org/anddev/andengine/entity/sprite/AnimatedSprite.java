// Stand-in for the AndEngine (GLES1) engine: a sprite whose tile advances with time.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	private final int mTileCount;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopCount;
	private IAnimationListener mAnimationListener;
	private boolean mAnimationRunning;
	private int mFrame;
	private float mFrameMillis;

	public AnimatedSprite(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	/** Each tile in turn for pFrameDurationEach ms, for ever. */
	public void animate(final long pFrameDurationEach) {
		animate(pFrameDurationEach, -1);
	}

	/** Loop count -1 loops for ever, 0 plays once, n plays n + 1 times. */
	public void animate(final long pFrameDurationEach, final int pLoopCount) {
		animate(pFrameDurationEach, pLoopCount, null);
	}

	public void animate(final long pFrameDurationEach, final int pLoopCount, final IAnimationListener pAnimationListener) {
		final long[] durations = new long[mTileCount];
		java.util.Arrays.fill(durations, pFrameDurationEach);
		animate(durations, 0, mTileCount - 1, pLoopCount, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
		final int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
		for(int i = 0; i < frames.length; i++) {
			frames[i] = pFirstTileIndex + i;
		}
		mAnimationListener = pAnimationListener;
		start(pFrameDurations, frames, pLoopCount);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		mAnimationListener = null;
		start(pFrameDurations, pFrames, pLoopCount);
	}

	private void start(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoopCount = pLoopCount;
		mFrame = 0;
		mFrameMillis = 0;
		mAnimationRunning = true;
	}

	/**
	 * Only the frame index moves and no tile is ever shown, whereas AndEngine sets the sprite's
	 * current tile as each frame begins.
	 */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if(!mAnimationRunning) {
			return;
		}
		mFrameMillis += pSecondsElapsed * 1000;
		while(mFrameMillis >= mFrameDurations[mFrame]) {
			mFrameMillis -= mFrameDurations[mFrame];
			mFrame++;
			if(mFrame == mFrames.length) {
				if(mLoopCount == 0) {
					mAnimationRunning = false;
					if(mAnimationListener != null) {
						mAnimationListener.onAnimationEnd(this);
					}
					return;
				}
				if(mLoopCount > 0) {
					mLoopCount--;
				}
				mFrame = 0;
			}
		}
	}
}
