// Stand-in for the AndEngine (GLES1) engine: the root entity, its background, touches and posted work.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	public interface ITouchArea {
		float getX();

		float getY();

		boolean contains(float pX, float pY);

		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	private final List<Runnable> mRunnables = new ArrayList<Runnable>();
	private final List<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private ColorBackground mBackground;
	private boolean mFrontToBack;
	private boolean mTouchAreaBindingEnabled;
	private ITouchArea mBoundTouchArea;

	public void setBackground(final ColorBackground pBackground) {
		mBackground = pBackground;
	}

	public ColorBackground getBackground() {
		return mBackground;
	}

	/** The runnable runs on the engine's next update, before the entities move. */
	public void postRunnable(final Runnable pRunnable) {
		synchronized(mRunnables) {
			mRunnables.add(pRunnable);
		}
	}

	public void runPostedRunnables() {
		final List<Runnable> runnables;
		synchronized(mRunnables) {
			runnables = new ArrayList<Runnable>(mRunnables);
			mRunnables.clear();
		}
		for(final Runnable runnable : runnables) {
			runnable.run();
		}
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/** The last registered area is asked first. */
	public void setOnAreaTouchTraversalFrontToBack() {
		mFrontToBack = true;
	}

	/** The area that took a down gets the moves and the up that follow, wherever they are. */
	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
	}

	/** Touch areas that hold the point come first, then the scene's listener. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final int action = pSceneTouchEvent.getAction();
		if(mBoundTouchArea != null && action != TouchEvent.ACTION_DOWN) {
			final ITouchArea area = mBoundTouchArea;
			if(action == TouchEvent.ACTION_UP) {
				mBoundTouchArea = null;
			}
			return area.onAreaTouched(pSceneTouchEvent, x - area.getX(), y - area.getY());
		}
		final List<ITouchArea> areas = new ArrayList<ITouchArea>(mTouchAreas);
		for(int i = 0; i < areas.size(); i++) {
			final ITouchArea area = areas.get(mFrontToBack ? areas.size() - 1 - i : i);
			if(area.contains(x, y) && area.onAreaTouched(pSceneTouchEvent, x - area.getX(), y - area.getY())) {
				if(mTouchAreaBindingEnabled && action == TouchEvent.ACTION_DOWN) {
					mBoundTouchArea = area;
				}
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
