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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import lorbeto.blogspot.com.angry.bees.objects.free.Bee;
import lorbeto.blogspot.com.angry.bees.objects.free.HoneyPot;
import lorbeto.blogspot.com.angry.bees.objects.free.Obstacle;
import lorbeto.blogspot.com.angry.bees.objects.free.PathPoint;
import lorbeto.blogspot.com.angry.bees.objects.free.Sandbox;
import lorbeto.blogspot.com.angry.bees.objects.free.SpiderLife;

/** J8 to J15: a level as a player plays it, through touches on the render view. */
@RunWith(RobolectricTestRunner.class)
public class AngryBeesActivityTest {

	private static final int UP = 0;
	private static final int LEFT = 1;
	private static final int DOWN = 2;
	private static final int RIGHT = 3;
	private static final String WEB = "gfx/level/web/";
	private static final String ENERGY = "gfx/level/energy.png";

	private static AngryBeesActivity start(final int pLevel) {
		prefs("global", "level", pLevel);
		return Robolectric.buildActivity(AngryBeesActivity.class).setup().get();
	}

	/** Waits for the start dialog and dismisses it. */
	private static void begin(final AngryBeesActivity pGame) {
		idle(2300);
		tap(pGame, 160, 200);
		idle(100);
	}

	private static AnimatedSprite spider(final AngryBeesActivity pGame) {
		return get(pGame, "mSpiderSprite");
	}

	/** The spider's centre, as the game counts it. */
	private static int cx(final AngryBeesActivity pGame) {
		return (int) spider(pGame).getX() + 22;
	}

	private static int cy(final AngryBeesActivity pGame) {
		return (int) spider(pGame).getY() + 22;
	}

	private static void swipe(final AngryBeesActivity pGame, final int pDirection) {
		final int[] dx = { 0, -60, 0, 60 };
		final int[] dy = { -60, 0, 60, 0 };
		drag(pGame, 160, 240, 160 + dx[pDirection], 240 + dy[pDirection]);
	}

	/** Along the safe path to a corner, wherever the spider is on it. */
	private static void toCorner(final AngryBeesActivity pGame, final int pX, final int pY) {
		if((cx(pGame) == 10 || cx(pGame) == 310) && cy(pGame) != pY) {
			swipe(pGame, pY == 10 ? UP : DOWN);
			idle(9500);
		}
		if(cx(pGame) != pX) {
			swipe(pGame, pX == 10 ? LEFT : RIGHT);
			idle(6500);
		}
		if(cy(pGame) != pY) {
			swipe(pGame, pY == 10 ? UP : DOWN);
			idle(9500);
		}
		assertEquals(pX, cx(pGame));
		assertEquals(pY, cy(pGame));
	}

	private static void toTopLeft(final AngryBeesActivity pGame) {
		toCorner(pGame, 10, 10);
	}

	/**
	 * Starts the level and plays the moves until they return that they got what they aimed for,
	 * starting the level again as a player would, up to ten times; a left attempt is paused, and
	 * what it stored undone.
	 */
	private static AngryBeesActivity play(final int pLevel, final Predicate<AngryBeesActivity> pMoves) {
		final Map<String, ?> levels = stored("levels").getAll();
		for(int attempt = 1; ; attempt++) {
			stored("levels").edit().clear().commit();
			for(final Map.Entry<String, ?> entry : levels.entrySet()) {
				prefs("levels", entry.getKey(), entry.getValue());
			}
			prefs("global", "level", pLevel);
			final ActivityController<AngryBeesActivity> controller = Robolectric.buildActivity(AngryBeesActivity.class).setup();
			begin(controller.get());
			if(pMoves.test(controller.get()) || attempt == 10) {
				return controller.get();
			}
			controller.pause();
		}
	}

	/** Whether a bee has bitten the spider. */
	private static boolean unbitten(final AngryBeesActivity pGame) {
		return !sounds(pGame).wasPathPlayed("sfx/byte.mp3");
	}

	/** From the top-left corner, a step right, then down off the path; gives the column. */
	private static int downFromTopLeft(final AngryBeesActivity pGame) {
		toTopLeft(pGame);
		swipe(pGame, RIGHT);
		idle(500);
		final int x = cx(pGame);
		swipe(pGame, DOWN);
		return x;
	}

	/** Up the left path to the pot at (50, 380), then off it over the pot to the obstacle at (200, 360). */
	private static void overPotToObstacle(final AngryBeesActivity pGame) {
		swipe(pGame, UP);
		idle(1600);
		swipe(pGame, RIGHT);
		idle(4000);
	}

	/** Lets the bees bite until the failed dialog comes in; gives the energy icons left. */
	private static int bittenToFail(final AngryBeesActivity pGame) {
		final Sprite failed = get(pGame, "mFailedDialogSprite");
		int energy = 4;
		for(int i = 0; i < 3000 && failed.getY() != (479 - 159) / 2f; i++) {
			idle(100);
			final int now = shown(pGame, ENERGY).size();
			assertTrue(now <= energy);
			energy = now;
		}
		return energy;
	}

	private static String text(final AngryBeesActivity pGame, final String pField) {
		return ((ChangeableText) get(pGame, pField)).getText();
	}

	private static long score(final AngryBeesActivity pGame) {
		return Long.parseLong(text(pGame, "mLevelScore"));
	}

	private static int count(final Entity pEntity, final Class<?> pType) {
		int count = 0;
		for(int i = 0; i < pEntity.getChildCount(); i++) {
			count += pType.isInstance(pEntity.getChild(i)) ? 1 : 0;
		}
		return count;
	}

	private static List<Sprite> webs(final AngryBeesActivity pGame) {
		return get(pGame, "mSpiderWebSpriteList");
	}

	/** J8: a level's settings are built into the scene; the Go dialog starts play. */
	@Test
	public void levelIsBuiltAndGoDialogStartsPlay() {
		final AngryBeesActivity game = start(3);
		final Entity scene = game.getEngine().getScene();
		assertEquals(2, count(scene, Bee.class));
		final Bee[] bees = get(game, "mBee");
		assertEquals(160, bees[0].getX(), 0);
		assertEquals(320, bees[1].getY(), 0);
		assertEquals(2, shown(game, "gfx/anim/beee_big_anim1.png").size());
		final List<Sprite> obstacles = shown(game, "gfx/level/obstacles/obstacle1.png");
		assertEquals(4, obstacles.size());
		assertEquals(200, obstacles.get(3).getX(), 0);
		assertEquals(360, obstacles.get(3).getY(), 0);
		assertEquals(5, shown(game, "gfx/anim/pot_anim.png").size());
		assertEquals(4, shown(game, ENERGY).size());
		assertEquals("gfx/bg/bg13.png", background(game));
		final Sprite mask = shown(game, "gfx/level/mask.png").get(0);
		assertEquals(168 / 255f, mask.getRed(), 0.001f);
		assertEquals(239 / 255f, mask.getBlue(), 0.001f);

		// touches before the dialog are not taken
		idle(1000);
		tap(game, 160, 200);
		idle(800);
		assertTrue(shown(game, "gfx/dialog/go.png").isEmpty());
		idle(400);
		final Sprite go = shown(game, "gfx/dialog/go.png").get(0);
		assertEquals((320 - 128) / 2, go.getX(), 0);
		assertEquals((479 - 106) / 2f, go.getY(), 0);
		assertTrue((Boolean) get(game, "mDisableInput"));

		tap(game, 160, 200);
		assertFalse((Boolean) get(game, "mDisableInput"));
		idle(400);
		assertEquals(-106, go.getY(), 0);
		assertEquals(1, shown(game, "gfx/level/arrow.png").size());
		idle(1200);
		assertEquals(0, shown(game, "gfx/level/arrow.png").size());

		final AnimatedSprite butterfly = get(game, "mButterflySprite");
		idle(30000);
		assertNotEquals(-40, butterfly.getX(), 0);
	}

	/** J8 and the level table: every level opens, each count cut to its position table. */
	@Test
	public void everyLevelOpensWithWhatItPlaced() {
		for(int level = 1; level <= 60; level++) {
			final AngryBeesActivity game = start(level);
			final Entity scene = game.getEngine().getScene();
			assertEquals((int) (Integer) get(game, "BEE_COUNT"), count(scene, Bee.class));
			assertEquals((int) (Integer) get(game, "HONEY_COUNT"), count(scene, HoneyPot.class));
			assertEquals((int) (Integer) get(game, "OBSTACLE_COUNT"), count(scene, Obstacle.class));
			if(level == 60) {
				// 16 bees, 15 pots and 15 obstacles are asked for; the tables have 5, 10 and 10
				assertEquals(5, count(scene, Bee.class));
				assertEquals(10, count(scene, HoneyPot.class));
				assertEquals(10, count(scene, Obstacle.class));
				assertEquals(150, ((Bee[]) get(game, "mBee"))[4].getX(), 0);
			}
		}
	}

	/** J9: short swipes are taps; the path leads to its corners; off it a trail is laid. */
	@Test
	public void swipesMoveTheSpider() {
		final int[] x0 = new int[1];
		final float[] shades = new float[2];
		final AngryBeesActivity game = play(1, pGame -> {
			assertEquals(1, shown(pGame, "gfx/dialog/begin.png").size());
			final float x = spider(pGame).getX();
			final float y = spider(pGame).getY();
			drag(pGame, 160, 240, 161, 241);
			idle(500);
			assertEquals(x, spider(pGame).getX(), 0);
			assertEquals(y, spider(pGame).getY(), 0);
			assertFalse(sounds(pGame).wasPathPlayed("sfx/move.mp3"));

			toTopLeft(pGame);
			assertTrue(((List<?>) get(pGame, "mSpiderLineWebList")).isEmpty());
			swipe(pGame, RIGHT);
			idle(2000);
			x0[0] = cx(pGame);
			swipe(pGame, DOWN);
			idle(2000);
			shades[0] = ((List<Line>) get(pGame, "mSpiderLineWebList")).get(0).getRed();
			idle(150);
			shades[1] = ((List<Line>) get(pGame, "mSpiderLineWebList")).get(0).getRed();
			swipe(pGame, RIGHT);
			idle(2000);
			swipe(pGame, UP);
			idle(1000);
			swipe(pGame, LEFT);
			idle(4000);
			return unbitten(pGame);
		});
		final List<PathPoint> trail = get(game, "mSpiderPathPointList");
		assertEquals(4, trail.size());
		assertEquals(x0[0], trail.get(0).getX());
		assertEquals(10, trail.get(0).getY());
		assertEquals(x0[0], trail.get(1).getX());
		assertEquals(trail.get(1).getY(), trail.get(2).getY());
		assertEquals(4, ((List<?>) get(game, "mSpiderLineWebList")).size());
		assertNotEquals(shades[0], shades[1], 0);
		// it stops one pixel beside its own first line
		assertEquals(x0[0] + 1, cx(game));
		assertEquals(trail.get(3).getY(), cy(game));
		assertTrue(sounds(game).wasPathPlayed("sfx/hit.mp3"));
	}

	/** J10: a trail led across to the path closes a web over the smaller side. */
	@Test
	public void closingTrailMakesWeb() {
		final int[] x0 = new int[1];
		final AngryBeesActivity game = play(1, pGame -> {
			x0[0] = downFromTopLeft(pGame);
			idle(9500);
			return unbitten(pGame);
		});
		assertEquals(469, cy(game));
		assertTrue(sounds(game).wasPathPlayed("sfx/endweb.mp3"));
		assertTrue(((List<?>) get(game, "mSpiderPathPointList")).isEmpty());

		final List<Sprite> webs = webs(game);
		assertFalse(webs.isEmpty());
		long expected = 0;
		for(final Sprite web : webs) {
			assertTrue(web.getTextureRegion().toString().startsWith(WEB));
			assertEquals(10, web.getX(), 0);
			assertEquals(x0[0] - 10, web.getWidth(), 0);
			assertEquals(459, web.getHeight(), 0);
			expected += Math.round(web.getWidth() * web.getHeight() / 100);
		}
		final Sandbox sandbox = get(game, "mSandbox");
		for(final Bee bee : (Bee[]) get(game, "mBee")) {
			final boolean inside = sandbox.isInsideWeb((int) bee.getX() + 22, (int) bee.getY() + 22);
			expected += bee.isAlive() ? 0 : 500;
			assertFalse(bee.isAlive() && inside);
		}
		for(final HoneyPot pot : (HoneyPot[]) get(game, "mHoneyPot")) {
			expected += pot != null && pot.isCollected() ? 1000 : 0;
		}
		assertEquals(expected, score(game));
		assertTrue(sandbox.isInsideWeb(x0[0] / 2, 240));
	}

	/** J11: walking over a pot scores 1000 once, shows the instant score and hides the pot. */
	@Test
	public void walkingOverPotCollectsIt() {
		final AngryBeesActivity game = play(2, pGame -> {
			toTopLeft(pGame);
			// the pot at (200, 30) is taken by a spider centred from x 194 to 227
			swipe(pGame, RIGHT);
			idle(4000);
			assertEquals(0, score(pGame));
			swipe(pGame, DOWN);
			idle(800);
			return unbitten(pGame);
		});
		assertEquals(1000, score(game));
		assertEquals("1000", text(game, "mInstantScore"));
		assertTrue(((ChangeableText) get(game, "mInstantScore")).isVisible());
		assertTrue(sounds(game).wasPathPlayed("sfx/pot.mp3"));
		final HoneyPot pot = ((HoneyPot[]) get(game, "mHoneyPot"))[2];
		assertTrue(pot.isCollected());
		idle(500);
		assertFalse(pot.isVisible());
		idle(1000);
		assertEquals(1000, score(game));
		assertFalse(((ChangeableText) get(game, "mInstantScore")).isVisible());
	}

	/** J12: bites take the energy; the last one fails the level; a touch restarts it. */
	@Test
	public void bittenSpiderFailsAndTouchRestarts() {
		final AngryBeesActivity game = play(3, pGame -> {
			// a web over the left strip and the pot give a score to beat the stored best of 0
			downFromTopLeft(pGame);
			idle(9500);
			overPotToObstacle(pGame);
			return unbitten(pGame);
		});
		// stopped by the obstacle's edge
		assertEquals(200, cx(game));
		assertEquals(389, cy(game));
		assertTrue(sounds(game).wasPathPlayed("sfx/hit.mp3"));
		final long scored = score(game);
		assertTrue(scored > 0);

		assertEquals(0, bittenToFail(game));
		assertTrue(sounds(game).wasPathPlayed("sfx/byte.mp3"));
		idle(500);
		final Sprite failed = shown(game, "gfx/dialog/failed.png").get(0);
		assertEquals((479 - 159) / 2f, failed.getY(), 0);
		assertEquals(scored, score(game));
		assertEquals(scored, stored("levels").getLong("score_3", 0));

		tap(game, 160, 200);
		idle(500);
		assertEquals(0, score(game));
		assertEquals(4, shown(game, ENERGY).size());
		assertTrue(webs(game).isEmpty());
		assertEquals(5, shown(game, "gfx/anim/pot_anim.png").size());
		for(final Bee bee : (Bee[]) get(game, "mBee")) {
			assertTrue(bee.isAlive());
		}
		assertTrue(spider(game).isVisible());
		assertTrue(cx(game) == 10 || cx(game) == 310 || cy(game) == 10 || cy(game) == 469);
		assertEquals(-159, failed.getY(), 0);
		assertFalse((Boolean) get(game, "mGameOver"));

		// failed again with the pot's lower score, the best stays
		toCorner(game, 10, 469);
		overPotToObstacle(game);
		assertEquals(1000, score(game));
		bittenToFail(game);
		idle(500);
		assertEquals(scored, stored("levels").getLong("score_3", 0));
	}

	/** The energy row: the highest icon goes first, and only a bite with none left kills. */
	@Test
	public void spiderLifeHidesIconsThenKills() {
		final AngryBeesActivity game = start(1);
		final SpiderLife life = new SpiderLife(15, 13, 8, 16, 2, 3);
		life.loadResources(game);
		final Scene scene = new Scene();
		life.addToScene(scene);
		final Sprite first = (Sprite) scene.getChild(0);
		final Sprite last = (Sprite) first.getChild(1);
		assertEquals(20, last.getX(), 0);

		assertFalse(life.removeEnergy());
		assertFalse(last.isVisible());
		assertTrue(first.isVisible());
		assertFalse(life.removeEnergy());
		assertFalse(life.removeEnergy());
		assertFalse(first.isVisible());
		assertTrue(life.removeEnergy());

		life.reset();
		assertTrue(first.isVisible());
		assertTrue(last.isVisible());
		assertFalse(life.removeEnergy());
	}

	/** J13: killing every bee wins: the win dialog, its stars, the best score and the next level. */
	@Test
	public void killingEveryBeeWins() {
		prefs("levels", "score_1", 100L);
		prefs("global", "score_star_1", 500L);
		prefs("global", "score_star_2", 3500L);
		prefs("global", "score_star_3", 5500L);
		// as a player would: from the corner across from the bee, a step along the edge, off the
		// path to the far side and across, closing over nearly the whole garden; again until the
		// web takes the bee
		final AngryBeesActivity game = play(1, pGame -> {
			final Bee bee = ((Bee[]) get(pGame, "mBee"))[0];
			final boolean fromRight = bee.getX() + 22 < 160;
			final boolean fromTop = bee.getY() + 22 < 240;
			toCorner(pGame, fromRight ? 310 : 10, fromTop ? 10 : 469);
			swipe(pGame, fromRight ? LEFT : RIGHT);
			idle(500);
			swipe(pGame, fromTop ? DOWN : UP);
			for(int i = 0; i < 100 && (fromTop ? cy(pGame) < 440 : cy(pGame) > 39); i++) {
				idle(100);
			}
			swipe(pGame, fromRight ? LEFT : RIGHT);
			idle(8000);
			return !bee.isAlive() && shown(pGame, "gfx/dialog/failed.png").isEmpty();
		});
		idle(4000);
		final Sprite win = shown(game, "gfx/dialog/win.png").get(0);
		assertEquals((479 - 192) / 2f, win.getY(), 0);
		assertTrue(sounds(game).wasPathPlayed("sfx/win.mp3"));
		final long score = score(game);
		assertEquals(String.valueOf(score), text(game, "mWinScore"));
		assertEquals("100", text(game, "mWinHighScore"));
		final long[] marks = { 500, 3500, 5500 };
		final Sprite[] stars = get(game, "mWinPotSprite");
		for(int i = 0; i < 3; i++) {
			assertEquals(score > marks[i], stars[i].isVisible());
		}
		assertEquals(score, stored("levels").getLong("score_1", 0));
		assertFalse(stored("levels").getBoolean("level_2_lock", true));

		// touches no longer play; the menu shows level 2 open
		tap(game, 160, 200);
		assertEquals(1, shown(game, "gfx/dialog/win.png").size());
		final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertEquals(18, shown(menu, "gfx/menu/lock.png").size());
	}

	/** J14 in a level: with music off no sound plays. */
	@Test
	public void audioOffKeepsLevelSilent() {
		prefs("audio", "musicOn", false);
		final AngryBeesActivity game = start(1);
		begin(game);
		swipe(game, UP);
		idle(1000);
		for(final String sound : new String[] { "start", "button", "move" }) {
			assertFalse(sounds(game).wasPathPlayed("sfx/" + sound + ".mp3"));
		}
	}

	/** A left level's timers end with it: nothing stays queued on the main Looper. */
	@Test
	public void leftLevelStopsItsTimers() {
		prefs("global", "level", 3);
		final ActivityController<AngryBeesActivity> controller = Robolectric.buildActivity(AngryBeesActivity.class).setup();
		begin(controller.get());
		controller.pause().stop().destroy();
		idle(1000);
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	/** J15: the level's layout holds an ad view that was asked for an ad. */
	@Test
	public void levelShowsAdBanner() {
		final AngryBeesActivity game = start(1);
		final LinearLayout area = (LinearLayout) game.findViewById(R.id.ad);
		assertEquals(1, area.getChildCount());
		assertTrue(((AdView) area.getChildAt(0)).getLastRequest() != null);
	}
}
