/*
 * Animates the X of a Line's second endpoint from a start value to an end value over a duration.
 * The base span modifier computes the eased value. onSetInitialValue applies it once at the start
 * and onSetValue applies it on each update. Both rebuild the line from its initial start point,
 * the eased X and its current Y2.
 */
package lorbeto.blogspot.com.angry.bees.engine.free;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.SingleValueSpanEntityModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class ScaleLineLenghtXModifier extends SingleValueSpanEntityModifier {

	public ScaleLineLenghtXModifier(final float pDuration, final float pFromX, final float pToX) {
		// A null listener means no start or finish callbacks, and the ease falls back to
		// IEaseFunction.DEFAULT.
		this(pDuration, pFromX, pToX, null, IEaseFunction.DEFAULT);
	}

	public ScaleLineLenghtXModifier(final float pDuration, final float pFromX, final float pToX, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromX, pToX, null, pEaseFunction);
	}

	public ScaleLineLenghtXModifier(final float pDuration, final float pFromX, final float pToX, final IEntityModifier.IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pFromX, pToX, pEntityModifierListener, IEaseFunction.DEFAULT);
	}

	public ScaleLineLenghtXModifier(final float pDuration, final float pFromX, final float pToX, final IEntityModifier.IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromX, pToX, pEntityModifierListener, pEaseFunction);
	}

	protected ScaleLineLenghtXModifier(final ScaleLineLenghtXModifier pScaleWidthModifier) {
		super(pScaleWidthModifier);
	}

	@Override
	public ScaleLineLenghtXModifier deepCopy() {
		// Goes through the protected copy constructor, so the copy gets the span settings from the
		// superclass.
		return new ScaleLineLenghtXModifier(this);
	}

	/**
	 * The entity must be a Line, or the cast throws ClassCastException. For example, from 10 to
	 * 110 over 2 seconds with a linear ease gives X2 = 60 at 1 second.
	 */
	@Override
	protected void onSetInitialValue(final IEntity pEntity, final float pX) {
		((Line) pEntity).setPosition(((Line) pEntity).getInitialX(), ((Line) pEntity).getInitialY(), pX, ((Line) pEntity).getY2());
	}

	@Override
	protected void onSetValue(final IEntity pEntity, final float pPercentageDone, final float pX) {
		((Line) pEntity).setPosition(((Line) pEntity).getInitialX(), ((Line) pEntity).getInitialY(), pX, ((Line) pEntity).getY2());
	}
}
