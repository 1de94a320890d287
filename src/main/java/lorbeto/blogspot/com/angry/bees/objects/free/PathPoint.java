/*
 * An integer point on a drawn path, carrying a drawn flag and four convex flags indexed 0 to 3
 * that callers set and read. clonePoint builds a new point with the same coordinates and the same
 * convex flags in a fresh array; the clone's drawn flag starts false.
 */
package lorbeto.blogspot.com.angry.bees.objects.free;

public class PathPoint {
  
  private int    mX;
  private int    mY;
  private boolean[] mConvex   = new boolean[4];
  private boolean mIsDrawn;
  
  public PathPoint(final int x, final int y) {
    mX      = x;
    mY      = y;
    mIsDrawn   = false;
  }
  
  public PathPoint(final int x, final int y, final boolean[] convex) {
    mX      = x;
    mY      = y;
    // Stores the caller's array itself, so later changes through either reference are shared;
    // mIsDrawn keeps its default of false.
    mConvex    = convex;
  }
  
  public int getX() {
    return mX;
  }
  
  public int getY() {
    return mY;
  }
  
  public void setX(final int x) {
    mX = x;
  }
  
  public void setY(final int y) {
    mY = y;
  }
  
  public boolean isDrawn() {
    return mIsDrawn;
  }
  
  public void setDrawn() {
    mIsDrawn   = true;
  }
  
  public void clearDrawn() {
    mIsDrawn   = false;
  }
  
  public boolean isConvex(final int index) {
    return mConvex[index];
  }
  
  public void setConvex(final int index) {
    mConvex[index] = true;
  }
  
  public void unsetConvex(final int index) {
    mConvex[index] = false;
  }
  
  public void normalizePosition(final int x, final int y) {
    // Shifts the point by an offset: (100, 50) normalized by (20, 10) becomes (80, 40).
    mX -= x;
    mY -= y;
  }
  
  public PathPoint clonePoint() {
    final PathPoint clone = new PathPoint(mX, mY);
    
    for(int i = 0; i < 4; i++) {
      if(isConvex(i)) {
        clone.setConvex(i);
      }
    }
    
    return clone;
  }
}
