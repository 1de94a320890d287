// Stand-in for the AndEngine (GLES1) engine: runs modifiers one after another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mEntityModifiers;
	private int mCurrent;

	/**
	 * An empty list is accepted here and finishes on its first update, where AndEngine throws
	 * IllegalArgumentException.
	 */
	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		super((IEntityModifierListener) null);
		mEntityModifiers = pEntityModifiers;
	}

	@Override
	protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
		float left = pSecondsElapsed;
		while(mCurrent < mEntityModifiers.length && left > 0) {
			left -= mEntityModifiers[mCurrent].onUpdate(left, pItem);
			if(mEntityModifiers[mCurrent].isFinished()) {
				mCurrent++;
			}
		}
		return pSecondsElapsed - left;
	}

	@Override
	protected boolean isDone() {
		return mCurrent == mEntityModifiers.length;
	}
}
