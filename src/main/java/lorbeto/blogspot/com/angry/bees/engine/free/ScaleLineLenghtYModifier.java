/*
 * Animates the Y of a Line's second endpoint from a start value to an end value over a duration.
 * The base span modifier computes the eased value. onSetInitialValue applies it once at the start
 * and onSetValue applies it on each update. Both rebuild the line from its initial start point,
 * its current X2 and the eased Y.
 */
package lorbeto.blogspot.com.angry.bees.engine.free;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.SingleValueSpanEntityModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class ScaleLineLenghtYModifier extends SingleValueSpanEntityModifier {

	public ScaleLineLenghtYModifier(final float pDuration, final float pFromY, final float pToY) {
		// A null listener means no start or finish callbacks, and the ease falls back to
		// IEaseFunction.DEFAULT.
		this(pDuration, pFromY, pToY, null, IEaseFunction.DEFAULT);
	}

	public ScaleLineLenghtYModifier(final float pDuration, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromY, pToY, null, pEaseFunction);
	}

	public ScaleLineLenghtYModifier(final float pDuration, final float pFromY, final float pToY, final IEntityModifier.IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pFromY, pToY, pEntityModifierListener, IEaseFunction.DEFAULT);
	}

	public ScaleLineLenghtYModifier(final float pDuration, final float pFromY, final float pToY, final IEntityModifier.IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromY, pToY, pEntityModifierListener, pEaseFunction);
	}

	protected ScaleLineLenghtYModifier(final ScaleLineLenghtYModifier pScaleHeightModifier) {
		super(pScaleHeightModifier);
	}

	@Override
	public ScaleLineLenghtYModifier deepCopy() {
		// Goes through the protected copy constructor, so the copy gets the span settings from the
		// superclass.
		return new ScaleLineLenghtYModifier(this);
	}

	/**
	 * The entity must be a Line, or the cast throws ClassCastException. For example, from 0 to 200
	 * over 4 seconds with a linear ease gives Y2 = 50 at 1 second.
	 */
	@Override
	protected void onSetInitialValue(final IEntity pEntity, final float pY) {
		((Line) pEntity).setPosition(((Line) pEntity).getInitialX(), ((Line) pEntity).getInitialY(), ((Line) pEntity).getX2(), pY);
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentageDone, final float pY) {
		((Line) pEntity).setPosition(((Line) pEntity).getInitialX(), ((Line) pEntity).getInitialY(), ((Line) pEntity).getX2(), pY);
	}
}
