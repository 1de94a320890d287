package lorbeto.blogspot.com.angry.bees.util.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import lorbeto.blogspot.com.angry.bees.objects.free.PathPoint;

/** The geometry the bees' free lines and the web's sides rest on. */
public class UtilTest {

	@Test
	public void segmentsCrossWhereBothSpansMeet() {
		final PathPoint point = new PathPoint(-1, -1);
		assertTrue(Util.getLinesIntersectionPoint(0, 0, 100, 100, 0, 100, 100, 0, point));
		assertEquals(50, point.getX());
		assertEquals(50, point.getY());

		// an end touching the other segment counts
		assertTrue(Util.getLinesIntersectionPoint(50, 0, 50, 40, 0, 40, 100, 40, point));
		assertEquals(50, point.getX());
		assertEquals(40, point.getY());

		// short of the other segment, or parallel, is no crossing and leaves the point as it was
		assertFalse(Util.getLinesIntersectionPoint(50, 0, 50, 39, 0, 40, 100, 40, point));
		assertFalse(Util.getLinesIntersectionPoint(0, 0, 100, 0, 0, 0, 50, 0, point));
		assertEquals(50, point.getX());
		assertEquals(40, point.getY());
	}

	@Test
	public void lengthsAndDistances() {
		assertEquals(30, Util.lineSimpleLen(new PathPoint(10, 50), new PathPoint(10, 20)));
		assertEquals(40, Util.lineSimpleLen(new PathPoint(10, 20), new PathPoint(50, 20)));
		assertEquals(0, Util.lineSimpleLen(new PathPoint(10, 20), new PathPoint(50, 60)));
		assertEquals(5, Util.getDistanceBetweenPoints(0, 0, 3, 4));
		assertEquals(1, Util.getDistanceBetweenPoints(0, 0, 1, 1));
	}
}
