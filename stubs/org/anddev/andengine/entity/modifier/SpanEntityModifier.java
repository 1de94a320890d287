// Stand-in for the AndEngine (GLES1) engine: a modifier that runs for a set duration.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class SpanEntityModifier extends EntityModifier {
	private final float mDuration;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed = -1;

	protected SpanEntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pEntityModifierListener);
		mDuration = pDuration;
		mEaseFunction = pEaseFunction;
	}

	protected SpanEntityModifier(final SpanEntityModifier pSpanEntityModifier) {
		super(pSpanEntityModifier);
		mDuration = pSpanEntityModifier.mDuration;
		mEaseFunction = pSpanEntityModifier.mEaseFunction;
	}

	@Override
	protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
		if(mSecondsElapsed < 0) {
			mSecondsElapsed = 0;
			onSetInitialValues(pItem);
		}
		final float left = mDuration - mSecondsElapsed;
		final float used = Math.min(pSecondsElapsed, left);
		mSecondsElapsed = pSecondsElapsed >= left ? mDuration : mSecondsElapsed + used;
		onSetValues(pItem, mDuration <= 0 ? 1 : mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
		return used;
	}

	@Override
	protected boolean isDone() {
		return mSecondsElapsed >= mDuration;
	}

	protected abstract void onSetInitialValues(IEntity pItem);

	protected abstract void onSetValues(IEntity pItem, float pPercentageDone);
}
