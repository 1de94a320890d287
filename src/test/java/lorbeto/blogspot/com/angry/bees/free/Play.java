/*
 * Gives the tests a player's actions on a running game activity. Waits advance the paused main
 * Looper, and touches are scaled from camera coordinates into render-view pixels and dispatched to
 * that view. Reads walk the visible scene tree, the shared preferences and the shadowed sound
 * pool. Private fields, the render view among them, are reached through get, which searches the
 * activity's class and its superclasses.
 */
package lorbeto.blogspot.com.angry.bees.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

/** What a player does in the tests: waits, touches the render view, and reads what shows. */
final class Play {
	private Play() {
	}

	/**
	 * Runs the tasks the main Looper has due within the given time and moves its clock forward, so
	 * timers and animations posted there advance as if that much time had passed.
	 */
	static void idle(final long pMillis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	/** A touch at a point of the camera, turned into the render view's pixels. */
	static void touch(final BaseGameActivity pActivity, final int pAction, final float pX, final float pY) {
		final View view = renderView(pActivity);
		// Scales by the ratio of view size to camera size: if the view is twice the camera's
		// width, camera x 160 becomes pixel 320.
		final float x = pX * view.getWidth() / pActivity.getEngine().getCamera().getWidth();
		final float y = pY * view.getHeight() / pActivity.getEngine().getCamera().getHeight();
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, pAction, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(final BaseGameActivity pActivity, final float pX, final float pY) {
		touch(pActivity, MotionEvent.ACTION_DOWN, pX, pY);
		touch(pActivity, MotionEvent.ACTION_UP, pX, pY);
	}

	static void drag(final BaseGameActivity pActivity, final float pFromX, final float pFromY, final float pToX, final float pToY) {
		touch(pActivity, MotionEvent.ACTION_DOWN, pFromX, pFromY);
		// A single move straight to the end point, so the gesture's length is the whole distance
		// between the two points.
		touch(pActivity, MotionEvent.ACTION_MOVE, pToX, pToY);
		touch(pActivity, MotionEvent.ACTION_UP, pToX, pToY);
	}

	private static View renderView(final BaseGameActivity pActivity) {
		return (View) get(pActivity, "mRenderSurfaceView");
	}

	/** Every visible sprite in the scene tree that shows the given image. */
	static List<Sprite> shown(final BaseGameActivity pActivity, final String pImage) {
		final List<Sprite> found = new ArrayList<Sprite>();
		collect(pActivity.getEngine().getScene(), pImage, found);
		return found;
	}

	private static void collect(final Entity pEntity, final String pImage, final List<Sprite> pFound) {
		for(int i = 0; i < pEntity.getChildCount(); i++) {
			final Entity child = pEntity.getChild(i);
			// A hidden entity's subtree is skipped too, so sprites under a hidden parent are not
			// collected.
			if(child.isVisible()) {
				// Matches by the texture region's string form, which the tests compare against
				// image paths.
				if(child instanceof Sprite && pImage.equals(((Sprite) child).getTextureRegion().toString())) {
					pFound.add((Sprite) child);
				}
				collect(child, pImage, pFound);
			}
		}
	}

	static SharedPreferences stored(final String pFile) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(pFile, 0);
	}

	static ShadowSoundPool sounds(final BaseGameActivity pActivity) {
		return shadowOf(pActivity.getEngine().getSoundManager().getSoundPool());
	}

	/** The image the scene's background shows. */
	static String background(final BaseGameActivity pActivity) {
		return ((SpriteBackground) pActivity.getEngine().getScene().getBackground()).getSprite().getTextureRegion().toString();
	}

	static void prefs(final String pFile, final String pKey, final Object pValue) {
		final SharedPreferences.Editor editor = stored(pFile).edit();
		if(pValue instanceof Boolean) {
			editor.putBoolean(pKey, (Boolean) pValue);
		} else if(pValue instanceof Long) {
			editor.putLong(pKey, (Long) pValue);
		} else {
			// Any value that is neither Boolean nor Long is stored as an int, so it must be an
			// Integer.
			editor.putInt(pKey, (Integer) pValue);
		}
		editor.commit();
	}

	/** A field of the activity's own, read as the scene would show it. */
	@SuppressWarnings("unchecked")
	static <T> T get(final Object pObject, final String pField) {
		// Walks from the runtime class up through its superclasses, so a field declared in a
		// subclass is found before one of the same name higher up.
		for(Class<?> type = pObject.getClass(); type != null; type = type.getSuperclass()) {
			try {
				final Field field = type.getDeclaredField(pField);
				field.setAccessible(true);
				return (T) field.get(pObject);
			} catch(final NoSuchFieldException e) {
				// look in the superclass
			} catch(final IllegalAccessException e) {
				// An access failure becomes an assertion error, so callers need not handle a
				// checked exception.
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + pField);
	}
}
