// Stand-in for the AndEngine (GLES1) engine: changes an entity's colour over a duration.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class ColorModifier extends SpanEntityModifier {
	private final float[] mFrom;
	private final float[] mTo;

	public ColorModifier(final float pDuration, final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
		super(pDuration, null, IEaseFunction.DEFAULT);
		mFrom = new float[] { pFromRed, pFromGreen, pFromBlue };
		mTo = new float[] { pToRed, pToGreen, pToBlue };
	}

	@Override
	protected void onSetInitialValues(final IEntity pItem) {
		onSetValues(pItem, 0);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone) {
		final float[] rgb = new float[3];
		for(int i = 0; i < 3; i++) {
			rgb[i] = mFrom[i] + (mTo[i] - mFrom[i]) * pPercentageDone;
		}
		pItem.setColor(rgb[0], rgb[1], rgb[2]);
	}
}
