/*
 * Tests Bee and HoneyPot against 44 by 44 sprites cut from one texture strip. Hit tests count only
 * the middle half of each box, and boxes that just touch count as a hit. The bee's web test checks
 * the trail's segments, and a seeded generator shows the bee keeping one random target.
 */
package lorbeto.blogspot.com.angry.bees.objects.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;

/** Bee and honey pot hit tests and a bee's moves. */
public class ObjectsTest {

	/**
	 * A 660 by 44 source cut into 15 columns and one row gives 44 by 44 tiles.
	 */
	private static TiledTextureRegion strip() {
		return new TiledTextureRegion(new BitmapTextureAtlas(1024, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA), new IBitmapTextureAtlasSource() {
			@Override
			public int getWidth() {
				return 660;
			}

			@Override
			public int getHeight() {
				return 44;
			}
		}, 15, 1);
	}

	private static AnimatedSprite spiderAt(final float pX, final float pY) {
		return new AnimatedSprite(pX, pY, 44, 44, strip());
	}

	@Test
	public void middleHalvesMustOverlap() {
		final Bee bee = new Bee(100, 100, 44, 44, strip(), 0);
		// the bee's middle half runs from 111 to 133; the spider's from x + 11 to x + 33
		assertTrue(bee.hitSpider(spiderAt(122, 100)));
		// At (78, 78) the spider's middle runs from 89 to 111 on both axes and meets the bee's
		// only at 111, so touching edges hit.
		assertTrue(bee.hitSpider(spiderAt(78, 78)));
		// At 123 the spider's middle starts at 134, one past the bee's 133.
		assertFalse(bee.hitSpider(spiderAt(123, 100)));
		assertFalse(bee.hitSpider(spiderAt(100, 77)));

		final HoneyPot pot = new HoneyPot(0, 0, 40, 40, strip());
		// the pot's middle half runs from 10 to 30
		assertTrue(pot.hitSpider(spiderAt(-3, -3)));
		// A spider at 19 starts its middle at 30, where the pot's ends; at 20 it starts at 31 and
		// misses.
		assertTrue(pot.hitSpider(spiderAt(19, 19)));
		assertFalse(pot.hitSpider(spiderAt(20, 0)));
	}

	@Test
	public void beeHitsTheTrailAndItsOpenEnd() {
		final Bee bee = new Bee(100, 100, 44, 44, strip(), 0);
		final List<PathPoint> trail = new ArrayList<PathPoint>();
		// An empty trail gives no hit even though the spider point lies inside the bee.
		assertFalse(bee.hitSpiderWeb(trail, 120, 120));

		trail.addAll(Arrays.asList(new PathPoint(0, 50), new PathPoint(200, 50), new PathPoint(200, 0)));
		assertFalse(bee.hitSpiderWeb(trail, 0, 0));
		// the open end from the last corner to the spider crosses the bee's middle
		assertTrue(bee.hitSpiderWeb(trail, 0, 120));
		// The segment from (122, 0) to (122, 300) runs down the bee's centre line through its
		// middle half.
		trail.add(new PathPoint(122, 0));
		trail.add(new PathPoint(122, 300));
		assertTrue(bee.hitSpiderWeb(trail, 0, 300));
	}

	@Test
	public void beeKeepsItsTargetForSomeTicksAndDiesAndRevives() {
		final Bee bee = new Bee(100, 100, 44, 44, strip(), 0);
		final Random gen = new Random(7);
		final int[] target = bee.getNextRandomMove(gen, 30);
		assertTrue(Math.abs(target[0] - 122) >= 1 && Math.abs(target[0] - 122) <= 30);
		assertTrue(Math.abs(target[1] - 122) >= 1 && Math.abs(target[1] - 122) <= 30);
		// Ten more calls return the same target, so the bee does not draw a new one on every call.
		for(int i = 0; i < 10; i++) {
			assertTrue(Arrays.equals(target, bee.getNextRandomMove(gen, 30)));
		}

		bee.kill();
		assertFalse(bee.isAlive());
		bee.resetState();
		assertTrue(bee.isAlive());
	}
}
