package lorbeto.blogspot.com.angry.bees.free;

import static lorbeto.blogspot.com.angry.bees.free.Play.background;
import static lorbeto.blogspot.com.angry.bees.free.Play.drag;
import static lorbeto.blogspot.com.angry.bees.free.Play.get;
import static lorbeto.blogspot.com.angry.bees.free.Play.idle;
import static lorbeto.blogspot.com.angry.bees.free.Play.prefs;
import static lorbeto.blogspot.com.angry.bees.free.Play.shown;
import static lorbeto.blogspot.com.angry.bees.free.Play.sounds;
import static lorbeto.blogspot.com.angry.bees.free.Play.stored;
import static lorbeto.blogspot.com.angry.bees.free.Play.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J2 to J6 and the menu's part of J14: the level menu as a player uses it. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	private static final String LOCK = "gfx/menu/lock.png";
	private static final String POT = "gfx/menu/pot.png";

	/** J2: a lock on each locked level, and one pot for each mark the stored best reaches. */
	@Test
	public void showsLocksAndPotsOfTheCurrentScreen() {
		prefs("levels", "level_1_lock", true);
		prefs("levels", "level_2_lock", false);
		prefs("levels", "score_2", 5000L);
		prefs("levels", "level_3_lock", false);
		prefs("levels", "score_3", 999L);
		final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

		assertEquals("gfx/menu/menu1.png", background(menu));
		final List<Sprite> locks = shown(menu, LOCK);
		assertEquals(17, locks.size());
		// level 4 is the first locked tile: column 3 of row 0
		assertEquals(21 + 3 * 74 + 10 - 4, locks.get(0).getX(), 0);
		assertEquals(18, locks.get(0).getY(), 0);
		// level 1 is open although stored as locked, and has no pot under its first mark; level 2
		// reaches two of 1000, 5000 and 9000; level 3 none of 1000, 7000 and 11000
		final List<Sprite> pots = shown(menu, POT);
		assertEquals(2, pots.size());
		assertEquals(21 + 74 + 10 - 32, pots.get(0).getX(), 0);
		assertEquals(51, pots.get(0).getY(), 0);
		assertEquals(pots.get(0).getX() + 20, pots.get(1).getX(), 0);
		assertFalse(stored("levels").getBoolean("level_1_lock", true));
	}

	/** J3: a drag of 30 px or more turns the screen, wrapping round; a shorter one is a tap. */
	@Test
	public void dragSwitchesScreensAndWraps() {
		prefs("levels", "level_41_lock", false);
		final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

		drag(menu, 100, 200, 129, 200);
		assertEquals("gfx/menu/menu1.png", background(menu));

		drag(menu, 100, 200, 160, 200);
		assertEquals("gfx/menu/menu3.png", background(menu));
		assertEquals(19, shown(menu, LOCK).size());

		drag(menu, 160, 200, 100, 200);
		assertEquals("gfx/menu/menu1.png", background(menu));
		drag(menu, 160, 200, 100, 200);
		assertEquals("gfx/menu/menu2.png", background(menu));
		assertEquals(20, shown(menu, LOCK).size());
		drag(menu, 160, 200, 100, 200);
		assertEquals("gfx/menu/menu3.png", background(menu));

		// level 41 is the first tile of the third screen
		tap(menu, 40, 50);
		assertEquals(41, stored("global").getInt("level", 0));
		assertEquals(2, stored("global").getInt("menu_idx", 0));
	}

	/** J4: a tap on an open level stores it and its marks, blows up the hive, then starts it. */
	@Test
	public void tapOnOpenLevelStartsIt() {
		prefs("levels", "level_2_lock", false);
		final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

		tap(menu, 200, 60);
		assertEquals(0, stored("global").getInt("level", 0));
		assertEquals(0, shown(menu, "gfx/menu/explosion/p1.png").size());

		tap(menu, 125, 60);
		final SharedPreferences global = stored("global");
		assertEquals(2, global.getInt("level", 0));
		assertEquals(1000, global.getLong("score_star_1", 0));
		assertEquals(5000, global.getLong("score_star_2", 0));
		assertEquals(9000, global.getLong("score_star_3", 0));
		assertTrue(sounds(menu).wasPathPlayed("sfx/level.mp3"));
		assertTrue(sounds(menu).wasPathPlayed("sfx/explode.mp3"));
		for(int i = 1; i <= 4; i++) {
			assertEquals(1, shown(menu, "gfx/menu/explosion/p" + i + ".png").size());
		}

		// a second tap while the hive explodes starts the explosion again, and the level once
		idle(500);
		tap(menu, 125, 60);
		idle(900);
		assertNull(shadowOf(menu).getNextStartedActivity());
		idle(200);
		final Intent game = shadowOf(menu).getNextStartedActivity();
		assertEquals(AngryBeesActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(0, shown(menu, "gfx/menu/explosion/p1.png").size());
		idle(1000);
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	/** J5: the setup icon slides the submenu; music toggles and is stored; help opens help. */
	@Test
	public void settingsPanelTogglesMusicAndOpensHelp() {
		final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		final Sprite submenu = get(menu, "mSubmenuSprite");
		idle(1000);
		assertTrue(MenuActivity.mMusic.isPlaying());

		// the zones answer only while the submenu is up
		tap(menu, 94, 455);
		assertTrue(stored("audio").getBoolean("musicOn", true));

		tap(menu, 30, 460);
		idle(300);
		assertEquals(435, submenu.getY(), 0);
		assertTrue(sounds(menu).wasPathPlayed("sfx/button.mp3"));

		tap(menu, 94, 455);
		assertFalse(stored("audio").getBoolean("musicOn", true));
		assertEquals(1, shown(menu, "gfx/menu/disabled.png").size());
		assertFalse(MenuActivity.mMusic.isPlaying());

		tap(menu, 94, 455);
		assertTrue(stored("audio").getBoolean("musicOn", false));
		assertEquals(0, shown(menu, "gfx/menu/disabled.png").size());
		assertTrue(MenuActivity.mMusic.isPlaying());

		tap(menu, 140, 455);
		assertEquals(HelpActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		tap(menu, 30, 460);
		idle(300);
		assertEquals(525, submenu.getY(), 0);
	}

	/** J6: bees, the butterfly and Sinister Pete move while the menu runs; pausing stops them. */
	@Test
	public void menuLivesUntilPaused() {
		final ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
		final MenuActivity menu = controller.get();
		final AnimatedSprite[] bees = get(menu, "mBeeSprite");
		final AnimatedSprite butterfly = get(menu, "mButterflySprite");
		final AnimatedSprite pete = get(menu, "mSinisterPeteSprite");

		boolean peeked = false;
		for(int i = 0; i < 60; i++) {
			idle(500);
			peeked |= pete.getX() > -pete.getWidth() && pete.getX() < 320 && pete.getY() > -pete.getHeight() && pete.getY() < 480;
		}
		assertTrue(peeked);
		assertNotEquals(-40, butterfly.getX(), 0);
		int moved = 0;
		for(final AnimatedSprite bee : bees) {
			moved += bee.getX() != 100 || bee.getY() != 100 ? 1 : 0;
		}
		assertTrue(moved > 0);
		assertTrue(MenuActivity.mMusic.isPlaying());

		controller.pause();
		assertFalse(MenuActivity.mMusic.isPlaying());
		final float[] before = new float[20];
		for(int i = 0; i < 10; i++) {
			before[2 * i] = bees[i].getX();
			before[2 * i + 1] = bees[i].getY();
		}
		idle(5000);
		for(int i = 0; i < 10; i++) {
			assertEquals(before[2 * i], bees[i].getX(), 0);
			assertEquals(before[2 * i + 1], bees[i].getY(), 0);
		}

		// paused and resumed before a tick is due: one tick each 200 ms from 1 s after the resume
		controller.resume();
		idle(1100);
		controller.pause();
		controller.resume();
		final int[] countdown = get(menu, "mBeeTimeoutUpdate");
		Arrays.fill(countdown, 1000);
		idle(1900);
		for(int i = 0; i < 10; i++) {
			assertEquals(995, countdown[i]);
		}
	}

	/** J14 in the menu: with music off no sound plays and the music stays paused. */
	@Test
	public void audioOffKeepsMenuSilent() {
		prefs("audio", "musicOn", false);
		prefs("levels", "level_2_lock", false);
		final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		idle(1000);
		assertFalse(MenuActivity.mMusic.isPlaying());
		assertEquals(1, shown(menu, "gfx/menu/disabled.png").size());

		drag(menu, 160, 200, 100, 200);
		tap(menu, 30, 460);
		tap(menu, 125, 60);
		for(final String sound : new String[] { "movemenu", "button", "level", "explode" }) {
			assertFalse(sounds(menu).wasPathPlayed("sfx/" + sound + ".mp3"));
		}
	}
}
