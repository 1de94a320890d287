// Stand-in for the AndEngine (GLES1) engine: moves one value from a start to an end over a duration.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public abstract class SingleValueSpanEntityModifier extends SpanEntityModifier {
	private final float mFromValue;
	private final float mToValue;

	public SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pEntityModifierListener, pEaseFunction);
		mFromValue = pFromValue;
		mToValue = pToValue;
	}

	protected SingleValueSpanEntityModifier(final SingleValueSpanEntityModifier pSingleValueSpanEntityModifier) {
		super(pSingleValueSpanEntityModifier);
		mFromValue = pSingleValueSpanEntityModifier.mFromValue;
		mToValue = pSingleValueSpanEntityModifier.mToValue;
	}

	public abstract SingleValueSpanEntityModifier deepCopy();

	@Override
	protected void onSetInitialValues(final IEntity pItem) {
		onSetInitialValue(pItem, mFromValue);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone) {
		onSetValue(pItem, pPercentageDone, mFromValue + (mToValue - mFromValue) * pPercentageDone);
	}

	protected abstract void onSetInitialValue(IEntity pItem, float pValue);

	protected abstract void onSetValue(IEntity pItem, float pPercentageDone, float pValue);
}
