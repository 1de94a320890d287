package lorbeto.blogspot.com.angry.bees.objects.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The play area: where the spider may go, where bees fly to, and what a closed web takes. */
public class SandboxTest {

	private static final int UP = 0;
	private static final int LEFT = 1;
	private static final int DOWN = 2;
	private static final int RIGHT = 3;

	/** The game's area: its path runs 10 px inside, from (10, 10) to (310, 469). */
	private final Sandbox mSandbox = new Sandbox(0, 0, 320, 479);

	private static void assertPoint(final int pX, final int pY, final PathPoint pPoint) {
		assertEquals(pX, pPoint.getX());
		assertEquals(pY, pPoint.getY());
	}

	/** Splits the area at x = 60 from top to bottom, as a spider walking down there would. */
	private boolean splitAt60(final List<PathPoint> pRemoved) {
		return mSandbox.addNewWebPath(new ArrayList<PathPoint>(Arrays.asList(new PathPoint(60, 10), new PathPoint(60, 469))), pRemoved);
	}

	@Test
	public void movementFollowsThePathOrRunsToTheEdge() {
		final boolean[] inline = new boolean[1];
		assertPoint(310, 10, mSandbox.getMovementLimitAbsolute(100, 10, RIGHT, inline));
		assertTrue(inline[0]);
		assertPoint(10, 469, mSandbox.getMovementLimitAbsolute(10, 100, DOWN, inline));
		assertTrue(inline[0]);

		// leaving the path, the move runs to the path on the far side
		assertPoint(100, 469, mSandbox.getMovementLimitAbsolute(100, 10, DOWN, inline));
		assertFalse(inline[0]);
		assertPoint(10, 200, mSandbox.getMovementLimitAbsolute(100, 200, LEFT, inline));
		assertPoint(100, 10, mSandbox.getMovementLimitAbsolute(100, 200, UP, inline));

		// the spider's start is centred on the path
		final PathPoint start = mSandbox.getRandomPositionInItialPath();
		assertTrue(mSandbox.isInline(start.getX() + 22, start.getY() + 22));
	}

	@Test
	public void freeLineStopsAtThePath() {
		assertPoint(310, 240, mSandbox.getFreeLineMovementLimit(160, 240, 400, 240));
		assertPoint(160, 10, mSandbox.getFreeLineMovementLimit(160, 240, 160, -50));
		assertPoint(200, 300, mSandbox.getFreeLineMovementLimit(160, 240, 200, 300));
	}

	@Test
	public void closedWebTakesTheSmallerSide() {
		assertFalse(mSandbox.isInsideWeb(30, 200));
		assertFalse(mSandbox.isInsideWeb(10, 200));

		final List<PathPoint> removed = new ArrayList<PathPoint>();
		splitAt60(removed);
		assertEquals(3, removed.size());
		assertTrue(mSandbox.isInsideWeb(30, 200));
		assertFalse(mSandbox.isInsideWeb(150, 200));
		assertFalse(mSandbox.isInsideWeb(60, 200));

		// the new side is now the path: the spider walks along it and bees stop at it
		final boolean[] inline = new boolean[1];
		assertPoint(60, 469, mSandbox.getMovementLimitAbsolute(60, 200, DOWN, inline));
		assertTrue(inline[0]);
		assertPoint(60, 240, mSandbox.getFreeLineMovementLimit(160, 240, 0, 240));

		mSandbox.reset();
		assertFalse(mSandbox.isInsideWeb(30, 200));
		assertPoint(10, 240, mSandbox.getFreeLineMovementLimit(160, 240, 0, 240));
	}

	@Test
	public void webPathNeedsBothEndsOnThePath() {
		final List<PathPoint> removed = new ArrayList<PathPoint>();
		assertFalse(mSandbox.addNewWebPath(new ArrayList<PathPoint>(Arrays.asList(new PathPoint(60, 10))), removed));
		mSandbox.addNewWebPath(new ArrayList<PathPoint>(Arrays.asList(new PathPoint(60, 10), new PathPoint(60, 300))), removed);
		assertTrue(removed.isEmpty());
		assertFalse(mSandbox.isInsideWeb(30, 200));
	}
}
