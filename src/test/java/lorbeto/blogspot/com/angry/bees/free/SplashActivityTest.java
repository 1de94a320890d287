/*
 * Checks the launcher activity's timing on Robolectric's paused main Looper. After setup, the
 * scene's first child is the splash sprite. The miau sound plays between 1.9 and 2.1 seconds of
 * looper time. By 5.1 seconds the activity has started MenuActivity and is finishing.
 */
package lorbeto.blogspot.com.angry.bees.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1, the start: the launcher activity shows the splash, plays its sound, then opens the menu. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void showsSplashPlaysSoundThenStartsMenu() {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		final Sprite image = (Sprite) splash.getEngine().getScene().getChild(0);
		assertEquals("gfx/splash/splash.png", image.getTextureRegion().toString());
		final org.robolectric.shadows.ShadowSoundPool pool = shadowOf(splash.getEngine().getSoundManager().getSoundPool());

		// Idling the main Looper runs the engine's frame posts and any delayed work, so all
		// timings here are looper time, not wall time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertFalse(pool.wasPathPlayed("sfx/miau.mp3"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(pool.wasPathPlayed("sfx/miau.mp3"));

		// This is checked before the last idle so the menu start is known to come after 2.1 s;
		// getNextStartedActivity also removes the intent it returns.
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		final Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
