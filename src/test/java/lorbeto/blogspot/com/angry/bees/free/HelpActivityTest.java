/*
 * Builds the help screen and reads its text and sprites by reflection. It then drags the render
 * view up and down, checking that the text and both images move by the same amount and stop where
 * the text meets the screen's edges, while the logo keeps its place.
 */
package lorbeto.blogspot.com.angry.bees.free;

import static lorbeto.blogspot.com.angry.bees.free.Play.get;
import static lorbeto.blogspot.com.angry.bees.free.Play.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J7: the help text and its images scroll together within the text's limits; the logo stays. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void dragScrollsTextAndImagesWithinLimits() {
		final HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		final Text text = get(help, "mHelpText");
		final Sprite rotate = get(help, "mRotateSprite");
		final Sprite energy = get(help, "mEnergySprite");
		final Sprite logo = get(help, "mLogoSprite");
		final float height = text.getHeight();
		// The text must be taller than the screen, or there would be no room to scroll.
		assertTrue(height > 320);

		touch(help, MotionEvent.ACTION_DOWN, 200, 300);
		touch(help, MotionEvent.ACTION_MOVE, 200, 250);
		// Each move counts from the point before it: 50 px, then 150 px up, 200 in all. So the
		// text goes from 0 to -200, and the images keep their 840 and 680 offsets from it.
		touch(help, MotionEvent.ACTION_MOVE, 200, 100);
		assertEquals(-200, text.getY(), 0.5f);
		assertEquals(840 - 200, rotate.getY(), 0.5f);
		assertEquals(680 - 200, energy.getY(), 0.5f);

		// the text's bottom stops at the screen's bottom
		for(int i = 0; i < 10; i++) {
			touch(help, MotionEvent.ACTION_DOWN, 200, 310);
			touch(help, MotionEvent.ACTION_MOVE, 200, 10);
		}
		assertEquals(320 - height, text.getY(), 0.5f);
		assertEquals(840 + 320 - height, rotate.getY(), 0.5f);

		// and its top at the screen's top
		for(int i = 0; i < 10; i++) {
			touch(help, MotionEvent.ACTION_DOWN, 200, 10);
			touch(help, MotionEvent.ACTION_MOVE, 200, 310);
		}
		assertEquals(0, text.getY(), 0);
		assertEquals(840, rotate.getY(), 0);
		assertEquals(335, logo.getX(), 0);
		assertEquals(30, logo.getY(), 0);
	}
}
