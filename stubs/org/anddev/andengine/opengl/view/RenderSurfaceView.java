// Stand-in for the AndEngine (GLES1) engine: the view the game shows in; it draws nothing and
// hands its touches to the engine in camera units.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setEngine(final Engine pEngine) {
		mEngine = pEngine;
	}

	/** The view's pixels are scaled to the camera's size. */
	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		final float x = pEvent.getX() * mEngine.getCamera().getWidth() / getWidth();
		final float y = pEvent.getY() * mEngine.getCamera().getHeight() / getHeight();
		mEngine.onTouchEvent(new TouchEvent(pEvent.getActionMasked(), x, y));
		return true;
	}
}
