// Stand-in for the AndEngine (GLES1) engine: tells the listeners when a modifier starts and ends.
package org.anddev.andengine.entity.modifier;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	private final List<IModifierListener<IEntity>> mModifierListeners = new ArrayList<IModifierListener<IEntity>>();
	private boolean mStarted;
	private boolean mFinished;

	protected EntityModifier(final IEntityModifierListener pEntityModifierListener) {
		if(pEntityModifierListener != null) {
			mModifierListeners.add(pEntityModifierListener);
		}
	}

	protected EntityModifier(final EntityModifier pEntityModifier) {
		mModifierListeners.addAll(pEntityModifier.mModifierListeners);
	}

	@Override
	public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
		mModifierListeners.add(pModifierListener);
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float used = step(pSecondsElapsed, pItem);
		finish(pItem);
		return used;
	}

	/** Advances without telling of the end, so that parts run together all move first. */
	float step(final float pSecondsElapsed, final IEntity pItem) {
		if(mFinished) {
			return 0;
		}
		if(!mStarted) {
			mStarted = true;
			for(final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(mModifierListeners)) {
				listener.onModifierStarted(this, pItem);
			}
		}
		return onStep(pSecondsElapsed, pItem);
	}

	/** Tells the listeners once, when the modifier is done. */
	void finish(final IEntity pItem) {
		if(!mFinished && isDone()) {
			mFinished = true;
			for(final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(mModifierListeners)) {
				listener.onModifierFinished(this, pItem);
			}
		}
	}

	protected abstract float onStep(float pSecondsElapsed, IEntity pItem);

	protected abstract boolean isDone();
}
