/*
 * Keeps the playing field as a closed outline of PathPoints, answers movement and containment
 * queries against it, and grows it when a new path is joined to it. The constructor and reset
 * build an inset rectangle, and addToScene must run before drawLines, which attaches a Line for
 * every segment not yet drawn. Movement queries either follow the segment a point sits on or find
 * the nearest segment that blocks a free move, using each point's per-direction convexity flags to
 * decide which segments block. addNewWebPath finds the segments a new path starts and ends on,
 * picks which side of the loop it replaces, flags the path's points, then splices the path into
 * the shared list and hands the cut-out points back through a caller list.
 */
package lorbeto.blogspot.com.angry.bees.objects.free;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;

import lorbeto.blogspot.com.angry.bees.util.free.Util;

/**
 * 
 * Sandbox class defines area of game (play area). It take care of internal path definition (drawing, limitations).
 * 
 */
public class Sandbox {
	/**
	 * Parent of every drawn Line; it stays null until addToScene runs, so drawing before that
	 * throws NullPointerException.
	 */
	private Entity mSceneParent;
	
	private final int SPIDER_WIDTH = 44;
	private final int SPIDER_HEIGHT = 44;
	
	/**
	 * Direction codes. Besides naming a move they index the four convexity flags of a PathPoint,
	 * as setPathConvexity shows by passing the index j of a four-entry flag array to setConvex.
	 */
	private final int DIRECTION_UP = 0;
	private final int DIRECTION_LEFT = 1;
	private final int DIRECTION_DOWN = 2;
	private final int DIRECTION_RIGHT = 3;
	
	/**
	 * Inset of the initial path from each edge of the area; getRandomPositionInItialPath subtracts
	 * twice this, 20, from width and height to get the inset edge lengths.
	 */
	private final int SPIDER_WIDTH__INITIAL_PATH_OFFSET_X = 10;
	private final int SPIDER_WIDTH__INITIAL_PATH_OFFSET_Y = 10;
	
	private int mX; // left upper position (x)
	private int mY; // top upper position (y)
	private int mWidth; // width
	private int mHeight; // height
	
	/**
	 * The web outline: consecutive entries form axis-aligned segments, and after createInitialPath
	 * the last entry repeats the first so the loop is closed. Query methods lock on this instance
	 * while reading it.
	 */
	private List<PathPoint> mInlineWebPointList;

	/**
	 * The area rectangle is stored as given; createInitialPath then insets the path by 10 from
	 * each of its edges.
	 */
	public Sandbox(int x, int y, int width, int height) {
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
		
		mInlineWebPointList = new ArrayList<PathPoint>();
		// The list must exist before init and createInitialPath, which clear and fill it.
		init();
		createInitialPath();
	}
	
	
	//
	// Public methods
	//
	
	/**
	 * Initialize the path list
	 * 
	 */
	private void init() {
		mInlineWebPointList.clear();
	}
	
	/**
	 * Enable drawing of points to the scene
	 * This should be run once (during initialization of the game/scene)!
	 * 
	 * @param scene
	 */
	public void addToScene(Scene scene) {
		// Primitives
		mSceneParent = new Entity();
		// Every line from drawLine hangs under this one entity, so the scene gains a single child
		// however many segments are drawn.
		scene.attachChild(mSceneParent);
	}
	
	/**
	 * Create pathPointList to draw rectangular game area. Do not call it directly - it is called by the constructor and reset().
	 * 
	 */
	private void createInitialPath() {
		// With x=0, y=0, width=480, height=320 the web gets (10,10), (470,10), (470,310), (10,310)
		// and (10,10) again: five points, four segments.
		List<PathPoint> ppl = new ArrayList<PathPoint>();
		PathPoint pp;
		
		// Upper-Left
		pp = new PathPoint(mX + SPIDER_WIDTH__INITIAL_PATH_OFFSET_X, mY + SPIDER_WIDTH__INITIAL_PATH_OFFSET_Y, 
				new boolean[] {true, true, true, false});
		ppl.add(pp.clonePoint());
		mInlineWebPointList.add(pp);
		
		// Upper-Right
		pp = new PathPoint(mX + mWidth - SPIDER_WIDTH__INITIAL_PATH_OFFSET_X, mY + SPIDER_WIDTH__INITIAL_PATH_OFFSET_Y,
				new boolean[] {true, true, false, true});
		ppl.add(pp.clonePoint());
		mInlineWebPointList.add(pp);
		
		// Bottom-Right
		pp = new PathPoint(mX + mWidth - SPIDER_WIDTH__INITIAL_PATH_OFFSET_X, mY + mHeight - SPIDER_WIDTH__INITIAL_PATH_OFFSET_Y,
				new boolean[] {true, false, true, true});
		ppl.add(pp.clonePoint());
		mInlineWebPointList.add(pp);
		
		// Bottom-left
		pp = new PathPoint(mX + SPIDER_WIDTH__INITIAL_PATH_OFFSET_X, mY + mHeight - SPIDER_WIDTH__INITIAL_PATH_OFFSET_Y,
				new boolean[] {false, true, true, true});
		ppl.add(pp.clonePoint());
		mInlineWebPointList.add(pp);
		
		// Upper-Left
		pp = new PathPoint(mX + SPIDER_WIDTH__INITIAL_PATH_OFFSET_X, mY + SPIDER_WIDTH__INITIAL_PATH_OFFSET_Y,
				new boolean[] {true, true, true, false});
		// Repeating the first corner closes the loop, so the segment from bottom-left back to
		// upper-left exists for the pairwise scans.
		ppl.add(pp.clonePoint());
		mInlineWebPointList.add(pp);
	}
	
	/**
	 * Generate random position outside mInlineWebPointList list in the range of the initial path
	 * 
	 * @return PathPoint
	 */
	public PathPoint getRandomPositionInItialPath() {
		PathPoint pp = null;
		Random gen = new Random();
		// The value is compared against the DIRECTION codes: 0 up, 1 left, 2 down, 3 right.
		byte side = (byte)gen.nextInt(4); // top/right/left/bottom
		// Half the sprite size is subtracted from a point on the path, so a SPIDER_WIDTH by
		// SPIDER_HEIGHT box whose top-left corner is at the result has its centre on the path.
		int sw = SPIDER_WIDTH / 2;
		int sh = SPIDER_HEIGHT / 2;
		int sx = SPIDER_WIDTH__INITIAL_PATH_OFFSET_X;
		int sy = SPIDER_WIDTH__INITIAL_PATH_OFFSET_Y;			
		// Lengths of the inset edges; Random.nextInt throws IllegalArgumentException when width or
		// height is 20 or less. Example: mX=0 and mWidth=480 give lenX=460, so a top-side point
		// has x from -12 to 447 and y equal to mY - 12.
		int lenX = mWidth - 20;
		int lenY = mHeight - 20;
		if (side == DIRECTION_UP) {
			pp = new PathPoint(mX + sx - sw + gen.nextInt(lenX), mY + sy - sh);
		} else if (side == DIRECTION_DOWN) {
			pp = new PathPoint(mX + sx - sw + gen.nextInt(lenX), mY + mHeight - sy - sh);
		} else if (side == DIRECTION_LEFT) {
			pp = new PathPoint(mX + sx - sw, mY + sy - sh + gen.nextInt(lenY));
		} else { // DIRECTION_RIGHT
			pp = new PathPoint(mX + mWidth - sx - sw, mY + sy - sh + gen.nextInt(lenY));
		}
		
		return pp;
	}
	
	/**
	 * Draw lines from pathPointList
	 * 
	 */
	public void drawLines() {
		// Each segment runs from entry i to entry i+1 and is drawn once, remembered by the drawn
		// flag of its start point, so repeated calls only draw segments whose start point is not
		// yet flagged.
		int size = mInlineWebPointList.size();
		if (size >= 1) {
			for (int i = 0; i < size - 1; i++) {
				PathPoint p1 = mInlineWebPointList.get(i);
				PathPoint p2 = mInlineWebPointList.get(i + 1);
				if (!p1.isDrawn()) {
					drawLine(p1.getX(), p1.getY(), p2.getX(), p2.getY());
					p1.setDrawn();
				}
			}
		}
	}
	
	/**
	 * Draw small line
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	private void drawLine(float x1, float y1, float x2, float y2) {
		// Each segment gets one of three grey levels at random: black, mid grey or white.
		int color = (new Random()).nextInt(3);
		Line line = new Line(x1, y1, x2, y2);
		line.setLineWidth(1.0f);
		if (color == 0)
			line.setColor(0, 0, 0);
		else if (color == 1)
			line.setColor(0.5f, 0.5f, 0.5f);
		else
			line.setColor(1, 1, 1);
		mSceneParent.attachChild(line);
	}
	
	/**
	 * Get intersection point
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return
	 */
	public PathPoint getFreeLineMovementLimit(int x1, int y1, int x2, int y2) {
		// Scratch point that Util.getLinesIntersectionPoint fills when it reports an intersection.
		PathPoint p = new PathPoint(-1, -1);
		// Starts as the target, so a move that meets no usable segment ends at (x2,y2).
		PathPoint retp = new PathPoint(x2, y2);
		boolean newLimit;
		int a1, b1;
		int a2, b2;
		int nx, ny;
		// Only intersections nearer than this by Util.getDistanceBetweenPoints are kept; each
		// accepted one lowers it, so the nearest one wins.
		int distance = 1000;
		
		int dirX = DIRECTION_LEFT;
		int dirY = DIRECTION_UP;
		// Equal coordinates count as LEFT and UP; dirX is used for vertical segments and dirY for
		// horizontal ones.
		if (x1 >= x2) {
			dirX = DIRECTION_LEFT;
		} else if (x1 < x2) {
			dirX = DIRECTION_RIGHT;
		}
		if (y1 >= y2) {
			dirY = DIRECTION_UP;
		} else if (y1 < y2) {
			dirY = DIRECTION_DOWN;
		}
		
		synchronized(this) {
			int size = mInlineWebPointList.size();
			if (size >= 2) {
				for (int i = 0; i < size - 1; i++) {
					PathPoint p1 = mInlineWebPointList.get(i);
					PathPoint p2 = mInlineWebPointList.get(i + 1);
					a1 = p1.getX();
					b1 = p1.getY();
					a2 = p2.getX();
					b2 = p2.getY();
					// Zero-length segments are skipped.
					if (b1 != b2 || a1 != a2) {
						newLimit = Util.getLinesIntersectionPoint(x1, y1, x2, y2, a1, b1, a2, b2, p);
						if (newLimit) {
							// keep the nearest intersection that the convexity of the line allows
							nx = p.getX();
							ny = p.getY();
							int d = Util.getDistanceBetweenPoints(x1, y1, nx, ny);
							if (d < distance) {
								boolean use = false;
								int dir = dirX;
								// A horizontal segment, with equal y at both ends, is tested with
								// the vertical part of the move; any other segment with the
								// horizontal part.
								if (b1 == b2) dir = dirY;
								if (dir == DIRECTION_UP) {
									// The segment blocks only when the intersection lies within
									// its span and two endpoint flags, picked by the move
									// direction and by which endpoint comes first along the axis,
									// are clear; the second test is the same with the endpoints
									// swapped.
									if (nx >= a1 && nx <= a2 && !p1.isConvex(DIRECTION_RIGHT) && !p2.isConvex(DIRECTION_DOWN))
										use = true;
									if (nx >= a2 && nx <= a1 && !p2.isConvex(DIRECTION_RIGHT) && !p1.isConvex(DIRECTION_DOWN))
										use = true;
								} else if (dir == DIRECTION_DOWN) {
									if (nx >= a1 && nx <= a2 && !p1.isConvex(DIRECTION_UP) && !p2.isConvex(DIRECTION_LEFT))
										use = true;
									if (nx >= a2 && nx <= a1 && !p2.isConvex(DIRECTION_UP) && !p1.isConvex(DIRECTION_LEFT))
										use = true;
								} else if (dir == DIRECTION_LEFT) {
									if (ny >= b1 && ny <= b2 && !p1.isConvex(DIRECTION_RIGHT) && !p2.isConvex(DIRECTION_UP))
										use = true;
									if (ny >= b2 && ny <= b1 && !p2.isConvex(DIRECTION_RIGHT) && !p1.isConvex(DIRECTION_UP))
										use = true;
								} else { // DIRECTION_RIGHT
									if (ny >= b1 && ny <= b2 && !p1.isConvex(DIRECTION_DOWN) && !p2.isConvex(DIRECTION_LEFT))
										use = true;
									if (ny >= b2 && ny <= b1 && !p2.isConvex(DIRECTION_DOWN) && !p1.isConvex(DIRECTION_LEFT))
										use = true;
								}
								if (use) {
									retp.setX(nx);
									retp.setY(ny);
									distance = d;
								}
							}
						}
					}
				}
				// Returns the nearest accepted intersection, or (x2,y2) if none; a list with fewer
				// than two points also yields (x2,y2).
				return retp;
			}
		}
		return retp;
	}

	/**
	 * 
	 * @param x
	 * @param y
	 * @param dir
	 * @return
	 */
	public PathPoint getMovementLimitAbsolute(int x, int y, int dir) {
		// Finds along one axis the nearest segment that blocks a straight move from (x,y), keeping
		// the other coordinate. With nothing in the way UP stops at y=0, DOWN at mHeight, LEFT at
		// x=0 and RIGHT at mWidth.
		int tx = 0;
		int ty = 0;
		synchronized(this) {
			int size = mInlineWebPointList.size();
			if (dir == DIRECTION_UP) {
				ty = 0;
				for (int i = 0; i < size - 1; i ++) {
					PathPoint p1 = mInlineWebPointList.get(i);
					PathPoint p2 = mInlineWebPointList.get(i + 1);
					int py1 = p1.getY();
					// Only horizontal segments at or above y whose x span covers x and whose
					// endpoint flags are clear qualify, and the largest such y wins. Example:
					// qualifying segments at y=10 and y=50 seen from y=200 give ty=50.
					if (py1 <= y) {
						int py2 = p2.getY();
						if (py1 == py2) {
							int px1 = p1.getX();
							int px2 = p2.getX();
							if (x >= px1 && x <= px2 && !p1.isConvex(DIRECTION_RIGHT) && !p2.isConvex(DIRECTION_DOWN) && ty < py1) {
								ty = py1;
							}
							if (x >= px2 && x <= px1 && !p2.isConvex(DIRECTION_RIGHT) && !p1.isConvex(DIRECTION_DOWN) && ty < py1) {
								ty = py1;
							}
						}
					}
				}
				tx = x;
			} else if (dir == DIRECTION_DOWN) {
				// Mirror of UP: segments at or below y, keeping the smallest y.
				tx = x;
				ty = mHeight;
				for (int i = 0; i < size - 1; i ++) {
					PathPoint p1 = mInlineWebPointList.get(i);
					PathPoint p2 = mInlineWebPointList.get(i + 1);
					int py1 = p1.getY();
					if (py1 >= y) {
						int py2 = p2.getY();
						if (py1 == py2) {
							int px1 = p1.getX();
							int px2 = p2.getX();
							if (x >= px1 && x <= px2 && !p1.isConvex(DIRECTION_UP) && !p2.isConvex(DIRECTION_LEFT) && ty > py1) {
								ty = py1;
							}
							if (x >= px2 && x <= px1 && !p2.isConvex(DIRECTION_UP) && !p1.isConvex(DIRECTION_LEFT) && ty > py1) {
								ty = py1;
							}
						}
					}
				}			
			} else if (dir == DIRECTION_LEFT) {
				// Vertical segments at or left of x whose y span covers y; the largest x wins.
				tx = 0;
				ty = y;
				for (int i = 0; i < size - 1; i ++) {
					PathPoint p1 = mInlineWebPointList.get(i);
					PathPoint p2 = mInlineWebPointList.get(i + 1);
					int px1 = p1.getX();
					if (px1 <= x) {
						int px2 = p2.getX();
						if (px1 == px2) {
							int py1 = p1.getY();
							int py2 = p2.getY();
							if (y >= py1 && y <= py2 && !p1.isConvex(DIRECTION_RIGHT) && !p2.isConvex(DIRECTION_UP) && tx < px1) {
								tx = px1;
							}
							if (y >= py2 && y <= py1 && !p2.isConvex(DIRECTION_RIGHT) && !p1.isConvex(DIRECTION_UP) && tx < px1) {
								tx = px1;
							}
						}
					}
				}
			} else { // DIRECTION_RIGHT
				// Vertical segments at or right of x; the smallest x wins.
				tx = mWidth;
				ty = y;
				for (int i = 0; i < size - 1; i ++) {
					PathPoint p1 = mInlineWebPointList.get(i);
					PathPoint p2 = mInlineWebPointList.get(i + 1);
					int px1 = p1.getX();
					if (px1 >= x) {
						int px2 = p2.getX();
						if (px1 == px2) {
							int py1 = p1.getY();
							int py2 = p2.getY();
							if (y >= py1 && y <= py2 && !p1.isConvex(DIRECTION_DOWN) && !p2.isConvex(DIRECTION_LEFT) && tx > px1) {
								tx = px1;
							}
							if (y >= py2 && y <= py1 && !p2.isConvex(DIRECTION_DOWN) && !p1.isConvex(DIRECTION_LEFT) && tx > px1) {
								tx = px1;
							}
						}
					}
				}
			}
		}
		return new PathPoint(tx, ty);
	}
	
	/**
	 * 
	 * @param x
	 * @param y
	 * @param dir
	 * @param isInline
	 * @return
	 */
	public PathPoint getMovementLimitAbsolute(int x, int y, int dir, boolean[] isInline) {
		PathPoint pp = null;
		PathPoint pp2 = null;
		
		// The on-segment limit is tried first; its (0,0) result means no suitable segment, and
		// only a result with both coordinates nonzero is taken.
		pp2 = getMovementLimitAbsoluteInline(x, y, dir);
		if (pp2.getX() != 0 && pp2.getY() != 0) {
			// isInline needs at least one element; its first slot tells the caller which of the
			// two searches produced the result.
			isInline[0] = true;
			pp = pp2;
		} else {
			isInline[0] = false;
			pp = getMovementLimitAbsolute(x, y, dir);
		}
		return pp;
	}

	/**
	 * 
	 * @param x
	 * @param y
	 * @param dir
	 * @return
	 */
	public PathPoint getMovementLimitAbsoluteInline(int x, int y, int dir) {
		boolean isInline = false;
		int tx = 0;
		int ty = 0;
		synchronized(this) {
			int size = mInlineWebPointList.size();
			// Moving up follows a vertical segment with both ends exactly at x and returns its
			// endpoint above y; the bound at that far end is strict, so a point already on a
			// corner does not match. Example on the 480x320 rectangle: from (10,200) segment
			// (10,310)-(10,10) gives (10,10), while from (10,10) nothing matches and (0,0) comes
			// back.
			if (dir == DIRECTION_UP) {
				tx = x;
				ty = mY;
				for (int i = 0; i < size - 1; i ++) {
					PathPoint p1 = mInlineWebPointList.get(i);
					PathPoint p2 = mInlineWebPointList.get(i + 1);
					int px1 = p1.getX();
					int px2 = p2.getX();
					if (px1 == x && px2 == x) {
						int py1 = p1.getY();
						int py2 = p2.getY();
						if (y > py1 && y <= py2) {
							isInline = true;
							ty = py1;
							// The first matching segment in list order decides.
							break;
						} else if (y <= py1 && y > py2) {
							isInline = true;
							ty = py2;
							break;
						}
					}
				}
			} else if (dir == DIRECTION_DOWN) {
				// DOWN returns the endpoint below y, strict at that lower end.
				tx = x;
				ty = mY + mHeight;
				for (int i = 0; i < size - 1; i ++) {
					PathPoint p1 = mInlineWebPointList.get(i);
					PathPoint p2 = mInlineWebPointList.get(i + 1);
					int px1 = p1.getX();
					int px2 = p2.getX();
					if (px1 == x && px2 == x) {
						int py1 = p1.getY();
						int py2 = p2.getY();
						if (y >= py1 && y < py2) {
							isInline = true;
							ty = py2;
							break;
						} else if (y < py1 && y >= py2) {
							isInline = true;
							ty = py1;
							break;
						}
					}
				}
			} else if (dir == DIRECTION_LEFT) {
				// LEFT and RIGHT follow a horizontal segment with both ends exactly at y,
				// returning the endpoint left or right of x.
				tx = 0;
				ty = y;
				for (int i = 0; i < size - 1; i ++) {
					PathPoint p1 = mInlineWebPointList.get(i);
					PathPoint p2 = mInlineWebPointList.get(i + 1);
					int py1 = p1.getY();
					int py2 = p2.getY();
					if (py1 == y && py2 == y) {
						int px1 = p1.getX();
						int px2 = p2.getX();
						if (x > px1 && x <= px2) {
							isInline = true;
							tx = px1;
							break;
						} else if (x <= px1 && x > px2) {
							isInline = true;
							tx = px2;
							break;
						}
					}
				}
			} else { // DIRECTION_RIGHT
				tx = mWidth;
				ty = y;
				for (int i = 0; i < size - 1; i ++) {
					PathPoint p1 = mInlineWebPointList.get(i);
					PathPoint p2 = mInlineWebPointList.get(i + 1);
					int py1 = p1.getY();
					int py2 = p2.getY();
					if (py1 == y && py2 == y) {
						int px1 = p1.getX();
						int px2 = p2.getX();
						if (x >= px1 && x < px2) {
							isInline = true;
							tx = px2;
							break;
						} else if (x < px1 && x >= px2) {
							isInline = true;
							tx = px1;
							break;
						}
					}
				}
			}
		}
		// (0,0) marks no match; the defaults set above for tx and ty are not returned in that
		// case.
		if (isInline)
			return new PathPoint(tx, ty);
		else
			return new PathPoint(0, 0);
	}

	/**
	 * 
	 * @param ppIn
	 * @param ppOut
	 * @return
	 */
	private int[] getIndexesInlineWebPointList(PathPoint ppIn, PathPoint ppOut) {
		int[] indexes = new int[]{-1, -1};
		int indexIn = -1;
		int indexOut = -1;
		
		synchronized(this) {
			// Each point is tested against every segment's inclusive bounding box, which for an
			// axis-aligned segment means lying on it.
			int size = mInlineWebPointList.size() - 1;
			int pInX = ppIn.getX();
			int pInY = ppIn.getY();
			int pOutX = ppOut.getX();
			int pOutY = ppOut.getY();
			for (int i = 0; i < size; i ++) {
				PathPoint p1 = mInlineWebPointList.get(i);
				PathPoint p2 = mInlineWebPointList.get(i + 1);
				if ((pInX <= p1.getX() && pInX >= p2.getX() || pInX <= p2.getX() && pInX >= p1.getX()) &&
						(pInY <= p1.getY() && pInY >= p2.getY() || pInY <= p2.getY() && pInY >= p1.getY())) {
					// A later match overwrites an earlier one until both points are found, so a
					// point on a shared corner gets whichever adjacent segment is current when the
					// loop stops.
					indexIn = i;
				}
				if ((pOutX <= p1.getX() && pOutX >= p2.getX() || pOutX <= p2.getX() && pOutX >= p1.getX()) &&
						(pOutY <= p1.getY() && pOutY >= p2.getY() || pOutY <= p2.getY() && pOutY >= p1.getY())) {
					indexOut = i;
				}
				if (indexIn != -1 && indexOut != -1) {
					break;
				}
			}
			// A slot stays -1 if its point lies on no segment.
			indexes[0] = indexIn;
			indexes[1] = indexOut;
		}
		
		return indexes;
	}

	/**
	 * Get index of shared point from mInlineWebPointList 
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private int getIndexInlineWebPointList(int x, int y) {
		int index = -1;
		synchronized (this) {
			int size = mInlineWebPointList.size();
			// Exact coordinate match where the first hit wins, so a point equal to both the first
			// and the closing entry yields 0.
			for (int i = 0; i < size; i++) {
				PathPoint p = mInlineWebPointList.get(i);
				int ix = p.getX();
				int iy = p.getY();
				if (ix == x && iy == y) {
					index = i;
					break;
				}
			}
		}
		
		return index;
	}
	
	/**
	 * 
	 * @param ppIn
	 * @param indexIn
	 * @param ppOut
	 * @param indexOut
	 * @return
	 */
	private boolean isClockwiseConvexed(PathPoint ppIn, int indexIn, PathPoint ppOut, int indexOut) {
		// Splits the loop's length at the two cut points: sumRight gathers the run going forward
		// in list order from ppIn to ppOut, wrapping past the end when needed, and sumLeft the
		// rest. Whole segments are summed with Util.lineSimpleLen; the two cut segments add only
		// their partial pieces.
		boolean isRightConvex = false;
		synchronized (this) {
			int size = mInlineWebPointList.size() - 1;
			long sumLeft = 0;
			long sumRight = 0;
			// Example with four segments, indexIn=3 and indexOut=1: segment 2 lies between and
			// goes left, segment 0 goes right; sumLeft adds entry 3 to ppIn and ppOut to entry 2,
			// sumRight adds ppIn to entry 4 and entry 1 to ppOut.
			if (indexIn > indexOut) {
				for (int i = 0; i < size; i++) {
					PathPoint p1 = mInlineWebPointList.get(i);
					PathPoint p2 = mInlineWebPointList.get(i + 1);
					if (i != indexIn && i != indexOut) {
						if (i < indexIn && i > indexOut) {
							sumLeft += Util.lineSimpleLen(p1, p2);
						} else {
							sumRight += Util.lineSimpleLen(p1, p2);
						}
					}
				}
				sumLeft += Util.lineSimpleLen(mInlineWebPointList.get(indexIn), ppIn);
				sumLeft += Util.lineSimpleLen(mInlineWebPointList.get(indexOut + 1), ppOut);
				sumRight += Util.lineSimpleLen(mInlineWebPointList.get(indexIn + 1), ppIn);
				sumRight += Util.lineSimpleLen(mInlineWebPointList.get(indexOut), ppOut);
				if (sumRight > sumLeft)
					isRightConvex = true;
				else
					isRightConvex = false;
			} else if (indexIn < indexOut) {
				for (int i = 0; i < size; i++) {
					PathPoint p1 = mInlineWebPointList.get(i);
					PathPoint p2 = mInlineWebPointList.get(i + 1);
					if (i != indexIn && i != indexOut) {
						if (i > indexIn && i < indexOut) {
							sumRight += Util.lineSimpleLen(p1, p2);
						} else {
							sumLeft += Util.lineSimpleLen(p1, p2);
						}
					}
				}
				sumLeft += Util.lineSimpleLen(mInlineWebPointList.get(indexIn), ppIn);
				sumLeft += Util.lineSimpleLen(mInlineWebPointList.get(indexOut + 1), ppOut);
				sumRight += Util.lineSimpleLen(mInlineWebPointList.get(indexIn + 1), ppIn);
				sumRight += Util.lineSimpleLen(mInlineWebPointList.get(indexOut), ppOut);
				if (sumRight > sumLeft)
					isRightConvex = true;
				else
					isRightConvex = false;
			} else { // indexIn == indexOut
				// Both ends on one segment: true when ppIn lies farther from that segment's start
				// than ppOut, that is, when the forward run from ppIn has to go round the whole
				// loop.
				sumLeft = Util.lineSimpleLen(mInlineWebPointList.get(indexOut), ppOut);
				sumRight = Util.lineSimpleLen(mInlineWebPointList.get(indexIn), ppIn);
				if (sumRight > sumLeft)
					isRightConvex = true;
				else
					isRightConvex = false;
			}
			
			// True means the forward run is longer than the backward one; ties give false.
			return isRightConvex;
		}
	}
	
	/**
	 * 
	 * @param ppl
	 * @param indexIn
	 * @param indexOut
	 * @param convexRight
	 * @param pointListToRemove 
	 */
	private void addPathToInlineWebPointList(List<PathPoint> ppl, int indexIn, int indexOut, boolean convexRight, 
			List<PathPoint> pointListToRemove) {
		synchronized (this) {
			int size = ppl.size() - 1;
			int limit = 0;
			// With a false flag the vertices on the forward run from indexIn to indexOut are
			// removed and the path goes in forward order; with true the backward run is removed
			// and the path goes in reversed. Removed entries are appended to pointListToRemove in
			// removal order.
			if (!convexRight) { // left convex
				if (indexIn > indexOut) {
					// remove (indexIn + 1) to mInlineWebPointList.size() - 1
					int limitInM = mInlineWebPointList.size() - 1 - indexIn;
					while (limitInM > 0) {
						pointListToRemove.add(mInlineWebPointList.remove(indexIn + 1)); // removed from mInlineWebPointList
						limitInM--;
					}
					
					// add copy of 0
					mInlineWebPointList.add(indexIn + 1, ppl.get(0).clonePoint()); // added in mInlineWebPointList
					
					// Entries 0 through indexOut go as well; afterwards indexOut is -1 and the
					// path lands at the front.
					limit = indexOut + 1;
				} else if (indexIn < indexOut) {
					// Example: list [A,B,C,D,A'] with indexIn=0 and indexOut=2 gives limit 2; C
					// then B are removed and the path goes in after A, giving [A, path..., D, A'].
					limit = indexOut - indexIn;
				}
				
				// remove backwards from indexOut, insert position moves along
				while (limit > 0) {
					pointListToRemove.add(mInlineWebPointList.remove(indexOut)); // removed from mInlineWebPointList
					indexOut--;
					limit--;
				}
				
				// Inserting at one fixed position from the last path point down leaves the path in
				// its original order; the path's own objects, not copies, enter the list.
				for (int i = size; i >= 0; i--) {
					mInlineWebPointList.add(indexOut + 1, ppl.get(i)); // added in mInlineWebPointList
				}
				
			} else { // right convex
				if (indexIn < indexOut) {
					// remove (indexOut + 1) to mInlineWebPointList.size() - 1
					int limitOutM = mInlineWebPointList.size() - 1 - indexOut;
					while (limitOutM > 0) {
						pointListToRemove.add(mInlineWebPointList.remove(indexOut + 1)); // removed from mInlineWebPointList
						limitOutM--;
					}
					
					// add copy of ppl.size() - 1
					mInlineWebPointList.add(indexOut + 1, ppl.get(size).clonePoint()); // added in mInlineWebPointList
					
					limit = indexIn + 1;
				} else if (indexIn > indexOut) {
					// If the indexes are equal, neither branch sets limit, here or in the left
					// case, so no vertex is removed and the path is only inserted into that
					// segment.
					limit = indexIn - indexOut;
				}
				
				// remove backwards from indexIn, insert position moves along
				while (limit > 0) {
					pointListToRemove.add(mInlineWebPointList.remove(indexIn)); // removed from mInlineWebPointList
					indexIn--;
					limit--;
				}
				
				// Inserting at one fixed position from the first point up reverses the path, so
				// the list runs from ppOut back to ppIn.
				for (int i = 0; i <= size; i++) {
					mInlineWebPointList.add(indexIn + 1, ppl.get(i)); // added in mInlineWebPointList
				}
			}
		}
	}
	
	/**
	 * Set convexity of created path
	 * 
	 * @param ppl
	 * @param convexRight
	 */
	private void setPathConvexity(List<PathPoint> ppl, boolean convexRight) {
		boolean[] pc;
		synchronized(this) {
			int size = ppl.size() - 1;
			int dir;
			int previousDir = -1;
			// Equal x means a vertical segment, otherwise horizontal, so the path is expected to
			// be axis-aligned. Flags for each segment's start point come from
			// getPointConvexityFromDirection and are only set here, never cleared.
			for (int i = 0; i < size; i++) {
				PathPoint p1 = ppl.get(i);
				PathPoint p2 = ppl.get(i + 1);
				int p1x = p1.getX();
				int p1y = p1.getY();
				int p2x = p2.getX();
				int p2y = p2.getY();
				if (p1x == p2x) { // up, down
					if (p1y > p2y) {
						// up
						dir = DIRECTION_UP;
					} else {
						// down
						dir = DIRECTION_DOWN;
					}
				} else {
					if (p1x > p2x) {
						// left
						dir = DIRECTION_LEFT;
					} else {
						// right
						dir = DIRECTION_RIGHT;
					}
				}
				
				pc = getPointConvexityFromDirection(dir, previousDir, convexRight);
				for (int j = 0; j < 4; j++) {
					if (pc[j]) {
						p1.setConvex(j);
					}
				}
				previousDir = dir;
			}
			
			// The last point has no outgoing segment, so its direction is a turn of the last one:
			// a right turn when convexRight, a left turn otherwise; UP becomes RIGHT or LEFT.
			if (convexRight) {
				if (previousDir == DIRECTION_UP) {
					dir = DIRECTION_RIGHT;
				} else if (previousDir == DIRECTION_DOWN) {
					dir = DIRECTION_LEFT;
				} else if (previousDir == DIRECTION_RIGHT) {
					dir = DIRECTION_DOWN;
				} else { // DIRECTION_LEFT
					dir = DIRECTION_UP;
				}
				
				PathPoint p1 = ppl.get(size);
				
				pc = getPointConvexityFromDirection(dir, previousDir, convexRight);
				for (int j = 0; j < 4; j++) {
					if (pc[j]) {
						p1.setConvex(j);
					}
				}
			} else {
				if (previousDir == DIRECTION_UP) {
					dir = DIRECTION_LEFT;
				} else if (previousDir == DIRECTION_DOWN) {
					dir = DIRECTION_RIGHT;
				} else if (previousDir == DIRECTION_RIGHT) {
					dir = DIRECTION_UP;
				} else { // DIRECTION_LEFT
					dir = DIRECTION_DOWN;
				}
				
				PathPoint p1 = ppl.get(size);

				pc = getPointConvexityFromDirection(dir, previousDir, convexRight);
				for (int j = 0; j < 4; j++) {
					if (pc[j]) {
						p1.setConvex(j);
					}
				}
			}
			// From here dir is the last segment's direction.
			dir = previousDir;
			
			// Set flags for corner point 1 from added path
			PathPoint p1 = ppl.get(size);
			int p1x = p1.getX();
			int p1y = p1.getY();
			// If the end point coincides with an existing web vertex, two of its flags are copied
			// from that vertex, overwriting what the loop set; the pair depends on the last
			// segment's direction. Otherwise both flags of the pair are set.
			int index = getIndexInlineWebPointList(p1x, p1y);
			if (index != -1) {
				PathPoint p = mInlineWebPointList.get(index);
				if (dir == DIRECTION_UP) {
					if (p.isConvex(DIRECTION_UP)) {
						p1.setConvex(DIRECTION_UP);
					} else {
						p1.unsetConvex(DIRECTION_UP);
					}
					if (p.isConvex(DIRECTION_LEFT)) {
						p1.setConvex(DIRECTION_LEFT);
					} else {
						p1.unsetConvex(DIRECTION_LEFT);
					}
				} else if (dir == DIRECTION_DOWN) {
					if (p.isConvex(DIRECTION_DOWN)) {
						p1.setConvex(DIRECTION_DOWN);
					} else {
						p1.unsetConvex(DIRECTION_DOWN);
					}
					if (p.isConvex(DIRECTION_RIGHT)) {
						p1.setConvex(DIRECTION_RIGHT);
					} else {
						p1.unsetConvex(DIRECTION_RIGHT);
					}
				} else if (dir == DIRECTION_RIGHT) {
					if (p.isConvex(DIRECTION_UP)) {
						p1.setConvex(DIRECTION_UP);
					} else {
						p1.unsetConvex(DIRECTION_UP);
					}
					if (p.isConvex(DIRECTION_RIGHT)) {
						p1.setConvex(DIRECTION_RIGHT);
					} else {
						p1.unsetConvex(DIRECTION_RIGHT);
					}
				} else { // DIRECTION_LEFT
					if (p.isConvex(DIRECTION_LEFT)) {
						p1.setConvex(DIRECTION_LEFT);
					} else {
						p1.unsetConvex(DIRECTION_LEFT);
					}
					if (p.isConvex(DIRECTION_DOWN)) {
						p1.setConvex(DIRECTION_DOWN);
					} else {
						p1.unsetConvex(DIRECTION_DOWN);
					}
				}
			} else {
				if (dir == DIRECTION_UP) {
					p1.setConvex(DIRECTION_UP);
					p1.setConvex(DIRECTION_LEFT);
				} else if (dir == DIRECTION_DOWN) {
					p1.setConvex(DIRECTION_DOWN);
					p1.setConvex(DIRECTION_RIGHT);
				} else if (dir == DIRECTION_RIGHT) {
					p1.setConvex(DIRECTION_UP);
					p1.setConvex(DIRECTION_RIGHT);
				} else { // DIRECTION_LEFT
					p1.setConvex(DIRECTION_LEFT);
					p1.setConvex(DIRECTION_DOWN);
				}
			}
			
			// Set flags for corner point 2 from added path
			p1 = ppl.get(0);
			// Needs at least two points; addNewWebPath guarantees that.
			PathPoint p2 = ppl.get(1);
			p1x = p1.getX();
			p1y = p1.getY();
			int p2x = p2.getX();
			int p2y = p2.getY();
			if (p1x == p2x) {
				if (p1y > p2y) {
					// up
					dir = DIRECTION_UP;
				} else {
					// down
					dir = DIRECTION_DOWN;
				}
			} else {
				if (p1x > p2x) {
					// left
					dir = DIRECTION_LEFT;
				} else {
					// right
					dir = DIRECTION_RIGHT;
				}
			}
			
			index = getIndexInlineWebPointList(p1x, p1y);
			if (index != -1) {
				PathPoint p = mInlineWebPointList.get(index);
				if (dir == DIRECTION_UP) {
					if (p.isConvex(DIRECTION_DOWN)) {
						p1.setConvex(DIRECTION_DOWN);
					} else {
						p1.unsetConvex(DIRECTION_DOWN);
					}
					if (p.isConvex(DIRECTION_RIGHT)) {
						p1.setConvex(DIRECTION_RIGHT);
					} else {
						p1.unsetConvex(DIRECTION_RIGHT);
					}
				} else if (dir == DIRECTION_DOWN) {
					if (p.isConvex(DIRECTION_UP)) {
						p1.setConvex(DIRECTION_UP);
					} else {
						p1.unsetConvex(DIRECTION_UP);
					}
					if (p.isConvex(DIRECTION_LEFT)) {
						p1.setConvex(DIRECTION_LEFT);
					} else {
						p1.unsetConvex(DIRECTION_LEFT);
					}
				} else if (dir == DIRECTION_RIGHT) {
					if (p.isConvex(DIRECTION_LEFT)) {
						p1.setConvex(DIRECTION_LEFT);
					} else {
						p1.unsetConvex(DIRECTION_LEFT);
					}
					if (p.isConvex(DIRECTION_DOWN)) {
						p1.setConvex(DIRECTION_DOWN);
					} else {
						p1.unsetConvex(DIRECTION_DOWN);
					}
				} else { // DIRECTION_LEFT
					if (p.isConvex(DIRECTION_UP)) {
						p1.setConvex(DIRECTION_UP);
					} else {
						p1.unsetConvex(DIRECTION_UP);
					}
					if (p.isConvex(DIRECTION_RIGHT)) {
						p1.setConvex(DIRECTION_RIGHT);
					} else {
						p1.unsetConvex(DIRECTION_RIGHT);
					}
				}
			} else {
				if (dir == DIRECTION_UP) {
					p1.setConvex(DIRECTION_DOWN);
					p1.setConvex(DIRECTION_RIGHT);
				} else if (dir == DIRECTION_DOWN) {
					p1.setConvex(DIRECTION_UP);
					p1.setConvex(DIRECTION_LEFT);
				} else if (dir == DIRECTION_RIGHT) {
					p1.setConvex(DIRECTION_LEFT);
					p1.setConvex(DIRECTION_DOWN);
				} else { // DIRECTION_LEFT
					p1.setConvex(DIRECTION_UP);
					p1.setConvex(DIRECTION_RIGHT);
				}
			}
		}
	}
	
	/**
	 * 
	 * @param dir
	 * @param previousDir
	 * @param convexRight
	 * @return
	 */
	private boolean[] getPointConvexityFromDirection(int dir, int previousDir, boolean convexRight) {
		boolean[] pc;
		
		// The result is indexed like the DIRECTION codes, and in every case the convexRight array
		// is the exact complement of the other. Only one previous direction changes the answer,
		// LEFT for a vertical move and UP for a horizontal one; any other value, including -1 for
		// the first segment, takes the else branch. Example: UP after LEFT with convexRight sets
		// only the UP flag.
		if (dir == DIRECTION_UP) {
			if (previousDir == DIRECTION_LEFT) {
				if (convexRight) {
					pc = new boolean[] {true, false, false, false};
				} else {
					pc = new boolean[] {false, true, true, true};
				}
			} else {
				if (convexRight) {
					pc = new boolean[] {true, false, true, true};
				} else {
					pc = new boolean[] {false, true, false, false};
				}
			}
		} else if (dir == DIRECTION_DOWN) {
			if (previousDir == DIRECTION_LEFT) {
				if (convexRight) {
					pc = new boolean[] {true, true, true, false};
				} else {
					pc = new boolean[] {false, false, false, true};
				}
			} else {
				if (convexRight) {
					pc = new boolean[] {false, false, true, false};
				} else {
					pc = new boolean[] {true, true, false, true};
				}
			}
		} else if (dir == DIRECTION_LEFT) {
			if (previousDir == DIRECTION_UP) {
				if (convexRight) {
					pc = new boolean[] {true, true, false, true};
				} else {
					pc = new boolean[] {false, false, true, false};
				}
			} else {
				if (convexRight) {
					pc = new boolean[] {false, true, false, false};
				} else {
					pc = new boolean[] {true, false, true, true};
				}
			}
		} else { // DIRECTION_RIGHT
			if (previousDir == DIRECTION_UP) {
				if (convexRight) {
					pc = new boolean[] {false, false, false, true};
				} else {
					pc = new boolean[] {true, true, true, false};
				}
			} else {
				if (convexRight) {
					pc = new boolean[] {false, true, true, true};
				} else {
					pc = new boolean[] {true, false, false, false};
				}
			}
		}
		return pc;
	}
	
	/**
	 * 
	 * @param ppl
	 * @param pplRemoved 
	 * @return
	 */
	public boolean addNewWebPath(List<PathPoint> ppl, List<PathPoint> pplRemoved) {
		boolean isconvex = false;
		int size = ppl.size();
		// A path of fewer than two points is ignored.
		if (size < 2) {
			isconvex = false;
		} else {
			PathPoint first = ppl.get(0);
			PathPoint last = ppl.get(size - 1);
			int[] indexes = getIndexesInlineWebPointList(first, last);
			// Both ends must lie on the web; otherwise nothing changes and false comes back, the
			// same value as a left-convex addition, so false alone does not show whether the path
			// was added.
			if (indexes[0] != -1 && indexes[1] != -1) {
				isconvex = isClockwiseConvexed(first, indexes[0], last, indexes[1]);

				// up/down and left/right
				setPathConvexity(ppl, isconvex);
				
				// pplRemoved receives the vertices cut out, while the path's points themselves
				// become entries of the web list.
				addPathToInlineWebPointList(ppl, indexes[0], indexes[1], isconvex, pplRemoved);
			}
		}
		return isconvex;
	}
	
	/**
	 * Check if point x,y is in the middle of line
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean isInline(int x, int y) {
		boolean inline = false;
		synchronized (this) {
			int size = mInlineWebPointList.size();
			// Inclusive bounding-box test per segment, which for axis-aligned segments means lying
			// on one, corners and ends included; the scan does not stop at the first hit.
			for (int i = 0; i < size - 1; i++) {
				PathPoint p1 = mInlineWebPointList.get(i);
				PathPoint p2 = mInlineWebPointList.get(i + 1);
				int px1 = p1.getX();
				int px2 = p2.getX();
				int py1 = p1.getY();
				int py2 = p2.getY();
				
				if ( (y >= py1 && y <= py2 || y >= py2 && y <= py1) &&
						(x >= px1 && x <= px2 || x >= px2 && x <= px1)) {
					inline = true;
				}
			}
		}
		return inline;
	}
	
	/**
	 * Check if point x,y is inside existing web
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean isInsideWeb(int x, int y) {
		boolean inside = false;
		// A point on the outline counts as not inside.
		if (!isInline(x, y)) {
			int index = -1;
			synchronized(this) {
				int size = mInlineWebPointList.size();
				// Casts a ray to the left: among vertical, non-degenerate segments at or left of x
				// whose y span covers y, the one with the largest x wins. Since tx starts at 0,
				// segments at x of 0 or less never win.
				int tx = 0;
				for (int i = 0; i < size - 1; i ++) {
					PathPoint p1 = mInlineWebPointList.get(i);
					PathPoint p2 = mInlineWebPointList.get(i + 1);
					int px1 = p1.getX();
					if (px1 <= x) {
						int px2 = p2.getX();
						if (px1 == px2) {
							int py1 = p1.getY();
							int py2 = p2.getY();
							if (py1 != py2) {
								if (y >= py1 && y <= py2 && tx < px1) {
									tx = px1;
									index = i;
								}
								if (y >= py2 && y <= py1 && tx < px1) {
									tx = px1;
									index = i;
								}
							}
						}
					}
				}
				// The verdict comes from the nearest segment's endpoint flags: RIGHT on the
				// endpoint with the smaller y and UP on the other.
				if (index >= 0) {
					PathPoint p1 = mInlineWebPointList.get(index);
					PathPoint p2 = mInlineWebPointList.get(index + 1);
					int py1 = p1.getY();
					int py2 = p2.getY();
					if (y >= py1 && y <= py2 && p1.isConvex(DIRECTION_RIGHT) && p2.isConvex(DIRECTION_UP)) {
						inside = true;
					}
					if (y >= py2 && y <= py1 && p2.isConvex(DIRECTION_RIGHT) && p1.isConvex(DIRECTION_UP)) {
						inside = true;
					}
				} else {
					// With no segment to the left the point counts as inside.
					inside = true;
				}
			}
		} else {
			inside = false;
		}
		return inside;
	}
	
	/**
	 * Reset sandbox to its initial state
	 * 
	 */
	public void reset() {
		// Lines already attached under mSceneParent stay attached; only the point list is rebuilt.
		mInlineWebPointList.clear();
		createInitialPath();
	}
	
}
