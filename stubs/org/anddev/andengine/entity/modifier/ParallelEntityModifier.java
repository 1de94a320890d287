// Stand-in for the AndEngine (GLES1) engine: runs modifiers together; done when the longest is.
// Every part takes its step of a frame before any part's listeners hear that it ended.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] mEntityModifiers;

	public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
		super((IEntityModifierListener) null);
		mEntityModifiers = pEntityModifiers;
	}

	@Override
	protected float onStep(final float pSecondsElapsed, final IEntity pItem) {
		float used = 0;
		for(final IEntityModifier modifier : mEntityModifiers) {
			used = Math.max(used, ((EntityModifier) modifier).step(pSecondsElapsed, pItem));
		}
		for(final IEntityModifier modifier : mEntityModifiers) {
			((EntityModifier) modifier).finish(pItem);
		}
		return used;
	}

	@Override
	protected boolean isDone() {
		for(final IEntityModifier modifier : mEntityModifiers) {
			if(!modifier.isFinished()) {
				return false;
			}
		}
		return true;
	}
}
