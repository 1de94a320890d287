/*
 * An animated sprite for one bee in the level. The type passed to the constructor fixes its speed
 * and hit radius, its state is alive or dead, and it switches among angry, sleepy, tied and flying
 * frame loops. Callers steer it with getNextRandomMove, which hands out a wandering target and
 * keeps it for several calls. They test collisions with hitSpiderWeb and hitSpider, both of which
 * use only the middle half of the bee's bounds. kill moves it to the dead state with the tied
 * loop, and resetState brings it back to alive and flying.
 */
package lorbeto.blogspot.com.angry.bees.objects.free;

import java.util.List;
import java.util.Random;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Bee extends AnimatedSprite {
  
  /*
   * Bee types
   */
  private final int             BEE_TYPE_NORMAL     = 0;
  private final int             BEE_TYPE_SOLDIER    = 1;
  private final int  BEE_TYPE_JUNIOR   = 2;
  private final int  BEE_TYPE_MAGICIAN = 3;
  private final int             BEE_TYPE_QUEEN      = 4;
  private final int             BEE_TYPE_BIG        = 5;
  private final int             BEE_TYPE_BABY       = 6;
  
  /**
   * Base number of calls a wander target is kept; the constructor adds 0 to 4, so each bee ends
   * with a value from 10 to 14.
   */
  private int                   MAX_WAIT_TICK       = 10;
  
  /*
   * Bee states
   */
  private final int             STATE_DEAD          = 0;
  private final int             STATE_ALIVE         = 1;
  
  /*
   * Animations data
   */
  private final int             BEE_TIED_ANIMATION  = 2;
  private final int             DEAD_ANIMATION_COUNT = 6;
  
  /*
   * Bee properties
   */
  private final int             BEE_RADIUS          = 60;
  private final int             BEE_JUNIOR_RADIUS   = 50;
  private final int             BEE_SOLDIER_RADIUS  = 70;
  private final int             BEE_MAGICIAN_RADIUS = 80;
  private final int             BEE_QUEEN_RADIUS    = 200;
  private final int             BEE_BIG_RADIUS      = 80;
  private final int             BEE_BABY_RADIUS     = 40;
  
  private final long            BEE_VELOCITY        = 50;
  private final long  BEE_JUNIOR_VELOCITY    = 60;
  private final long  BEE_SOLDIER_VELOCITY   = 55;
  private final long  BEE_MAGICIAN_VELOCITY  = 50;
  private final long            BEE_QUEEN_VELOCITY  = 60;
  private final long            BEE_BIG_VELOCITY    = 40;
  private final long            BEE_BABY_VELOCITY   = 65;
  
  private final long[]          sleepyBeeFrameDuration = { 150, 150, 150, 150, 150, 150, 150, 150 };
  /**
   * Frames 0 to 4 and back down, eight steps at 150 ms each, so the sleepy loop swings back and
   * forth.
   */
  private final int[]           sleepyBeeAnimation     = { 0, 1, 2, 3, 4, 3, 2, 1 };
  private final long[]          flyBeeFrameDuration    = { 100, 100 };
  private final int[]           flyBeeAnimation        = { 0, 1 };
  private final long[]          angryBeeFrameDuration  = { 150, 150, 150, 150 };
  private final int[]           angryBeeAnimation      = { 5, 6, 7, 5 };
  private final            long[]   tiedBeeFrameDuration   = { 300, 150, 150, 150 };
  /**
   * Six variants of the tied loop; setAnimation picks one row at random on each call and pairs it
   * with tiedBeeFrameDuration.
   */
  private final          int[][]  tiedBeeAnimation        = { { 8, 9, 10, 9 },
                                                             { 8, 9, 8, 9 },
                                                             { 10, 11, 10, 11 },
                                                             { 12, 11, 12, 11 },
                                                             { 11, 12, 10, 12 },
                                                             { 13, 14, 14, 13 } };
  
  /**
   * Four counters indexed 0 to 3 by incrementHint, resetHint and getHint; any other index throws
   * ArrayIndexOutOfBoundsException.
   */
  protected int[]               mDirHint            = new int[4];
  
  private int                   mWaitTick           = 0;
  private int                   mTargetX            = 0;
  private int                   mTargetY            = 0;
  private long                  mVelocity           = 0;
  private int                   mRadius             = 0;
  /**
   * Starts at 1, which equals STATE_ALIVE.
   */
  private int                   mState              = 1;
  
  private Random                mGen                = new Random();
  
  public Bee(final float pX, final float pY, final float pTileWidth, final float pTileHeight, final TiledTextureRegion pTiledTextureRegion, final int type) {
    super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
    
    /* Set type of bee */
    setType(type);
    
    MAX_WAIT_TICK += mGen.nextInt(5);
  }
  
  /**
   * 0 - angry
   * 1 - sleepy
   * 2 - tied
   * 3+ - flight
   * @param index animation to play
   */
  public void setAnimation(final int index) {
    final int[] beeAnimation;
    final long[] beeFrameDuration;
    
    if(index == 0) {
      beeAnimation     = angryBeeAnimation;
      beeFrameDuration = angryBeeFrameDuration;
    } else if(index == 1) {
      beeAnimation     = sleepyBeeAnimation;
      beeFrameDuration = sleepyBeeFrameDuration;
    } else if(index == BEE_TIED_ANIMATION) {
      // The durations are cloned so that the random additions below change only this copy, not the
      // shared array.
      beeAnimation      = tiedBeeAnimation[mGen.nextInt(6)];
      beeFrameDuration  = tiedBeeFrameDuration.clone();

      // Frame one gets its own 0 to 99 ms extra and the other three share a second one; for
      // example time1 = 40 and time2 = 20 give {340, 170, 170, 170}.
      final int time1   = mGen.nextInt(100);
      final int time2   = mGen.nextInt(100);
      
      beeFrameDuration[0] += time1;
      beeFrameDuration[1] += time2;
      beeFrameDuration[2] += time2;
      beeFrameDuration[3] += time2;
    } else {
      beeAnimation     = flyBeeAnimation;
      beeFrameDuration = flyBeeFrameDuration;
    }
    
    // A loop count of -1 repeats the animation with no end.
    animate(beeFrameDuration, beeAnimation, -1);
  }
  
  public void setFlyAnimation(final int index) {
    final int[] beeAnimation;
    final long[] beeFrameDuration;
    
    // Index 0 gives the sleepy loop; every other value gives the two-frame flight loop.
    if(index == 0) {
      beeAnimation     = sleepyBeeAnimation;
      beeFrameDuration = sleepyBeeFrameDuration;
    } else {
      beeAnimation     = flyBeeAnimation;
      beeFrameDuration = flyBeeFrameDuration;
    }
    
    animate(beeFrameDuration, beeAnimation, -1);
  }
  
  private void setType(final int type) {
    // A type outside 0 to 6 matches no branch and leaves velocity and radius at 0.
    if(type == BEE_TYPE_NORMAL) {
      setVelocity(BEE_VELOCITY);
      setRadius(BEE_RADIUS);
    } else if(type == BEE_TYPE_JUNIOR) {
      setVelocity(BEE_JUNIOR_VELOCITY);
      setRadius(BEE_JUNIOR_RADIUS);
    } else if(type == BEE_TYPE_SOLDIER) {
      setVelocity(BEE_SOLDIER_VELOCITY);
      setRadius(BEE_SOLDIER_RADIUS);
    } else if(type == BEE_TYPE_MAGICIAN) {
      setVelocity(BEE_MAGICIAN_VELOCITY);
      setRadius(BEE_MAGICIAN_RADIUS);
    } else if(type == BEE_TYPE_QUEEN) {
      setVelocity(BEE_QUEEN_VELOCITY);
      setRadius(BEE_QUEEN_RADIUS);
    } else if(type == BEE_TYPE_BIG) {
      setVelocity(BEE_BIG_VELOCITY);
      setRadius(BEE_BIG_RADIUS);
    } else if(type == BEE_TYPE_BABY) {
      setVelocity(BEE_BABY_VELOCITY);
      setRadius(BEE_BABY_RADIUS);
    }
  }
  
  public void resetState() {
    setFlyAnimation(1);
    mState = STATE_ALIVE;
  }
  
  public void incrementHint(final int hint) {
    mDirHint[hint] = mDirHint[hint] + 1;
  }
  
  public void resetHint(final int hint) {
    mDirHint[hint] = 0;
  }
  
  public int getHint(final int hint) {
    return mDirHint[hint];
  }
  
  public void setRadius(final int radius) {
    mRadius = radius;
  }
  
  public long getRadius() {
    return mRadius;
  }
  
  public void setVelocity(final long velocity) {
    mVelocity = velocity;
  }
  
  public long getVelocity() {
    return mVelocity;
  }
  
  public void kill() {
    mState = STATE_DEAD;
    setAnimation(BEE_TIED_ANIMATION);
  }
  
  public boolean isAlive() {
    return mState == STATE_ALIVE;
  }
  
  public int[] getNextRandomMove(final Random gen, final int distance) {
    int[] target = null;
    
    // While ticks remain, the stored target is returned again. A new target therefore lasts
    // MAX_WAIT_TICK + 1 calls, for example 13 calls when MAX_WAIT_TICK is 12.
    if(mWaitTick > 0) {
      mWaitTick--;
      
      target    = new int[]{ mTargetX, mTargetY };
    } else {
      mWaitTick = MAX_WAIT_TICK;
      
      // Each of dirX and dirY is 0 or 1. dirX chooses left or right and dirY chooses up or down.
      final int dirX      = gen.nextInt(2);
      final int dirY      = gen.nextInt(2);

      final int width     = (int) (getWidth()  / 2);
      final int height    = (int) (getHeight() / 2);
      // The target is measured from the sprite's centre, not its top-left corner.
      final int x         = (int) getX() + width;
      final int y         = (int) getY() + height;
      
      // distance must be at least 1 because nextInt throws on 0 or less; each offset then lies
      // between 1 and distance.
      final int distanceX = gen.nextInt(distance) + 1;
      final int distanceY = gen.nextInt(distance) + 1;
      
      if(dirX == 0) {
        // The sprite is flipped when heading left and unflipped when heading right.
        setFlippedHorizontal(true);
        mTargetX   = x - distanceX;
      } else {
        setFlippedHorizontal(false);
        mTargetX   = x + distanceX;
      }
      
      if(dirY == 0) {
        mTargetY   = y - distanceY;
      } else {
        mTargetY   = y + distanceY;
      }
      
      // Uses the bee's own generator rather than gen. A draw of 0 out of 0 to 3 selects the sleepy
      // loop, so about one new target in four shows sleepy frames.
      final int move      = mGen.nextInt(4);
      setFlyAnimation(move);
      
      target              = new int[]{ mTargetX, mTargetY };
    }
    
    return target;
  }
  
  public boolean hitSpiderWeb(final List<PathPoint> ppl, final int lastX, final int lastY) {
    boolean hit   = false;
    
    final int width   = (int) getWidth();
    final int height  = (int) getHeight();
    // Only the middle half of the bee is tested: for a 64-wide sprite at x = 100 this gives x1 =
    // 116 and x2 = 148.
    final int x1      = (int) getX() + (width / 4);
    final int y1      = (int) getY() + (height / 4);
    final int x2      = x1 + (width / 2);
    final int y2      = y1 + (height / 2);
    
    // size is the index of the last point; an empty list gives -1, so nothing is checked and the
    // result is false.
    final int size = ppl.size() - 1;

    if(size >= 0) {
      for(int i = 0; i < size; i++) {
        final PathPoint point1 = ppl.get(i);
        final PathPoint point2 = ppl.get(i + 1);
        
        final int px1          = point1.getX();
        final int py1          = point1.getY();
        final int px2          = point2.getX();
        final int py2          = point2.getY();
        
        // A segment counts as touching when its x span and its y span each overlap the box,
        // meaning the smaller end is at most the upper edge and the larger end at least the lower
        // edge; only the spans are compared, not the exact line.
        if((px1 <= x2 || px2 <= x2) && (px1 >= x1 || px2 >= x1) && (py1 <= y2 || py2 <= y2) && (py1 >= y1 || py2 >= y1)) {
          hit   = true;
          break;
        }
      }
      
      // Also tests the open segment from the last stored point to (lastX, lastY); with a single
      // stored point this is the only segment tested.
      final PathPoint point = ppl.get(size);
      final int px1         = point.getX();
      final int py1         = point.getY();
      final int px2         = lastX;
      final int py2         = lastY;
      
      if((px1 <= x2 || px2 <= x2) && (px1 >= x1 || px2 >= x1) && (py1 <= y2 || py2 <= y2) && (py1 >= y1 || py2 >= y1)) {
        hit   = true;
      }
    }
    
    return hit;
  }
  
  public boolean hitSpider(final AnimatedSprite spider) {
    boolean hit   = false;

    int width     = (int) spider.getWidth();
    int height    = (int) spider.getHeight();
    // Middle half of the spider's bounds.
    final int x1  = (int) spider.getX() + (width / 4);
    final int y1  = (int) spider.getY() + (height / 4);
    final int x2  = x1 + (width / 2);
    final int y2  = y1 + (height / 2);
    
    // width and height are reused here for the bee's own middle half.
    width         = (int) getWidth();
    height        = (int) getHeight();
    final int ax1 = (int) getX() + (width / 4);
    final int ay1 = (int) getY() + (height / 4);
    final int ax2 = ax1 + (width / 2);
    final int ay2 = ay1 + (height / 2);
    
    // Same span-overlap test as in hitSpiderWeb, applied to two boxes; boxes whose edges only
    // touch still count as a hit.
    if((ax1 <= x2 || ax2 <= x2) && (ax1 >= x1 || ax2 >= x1) && (ay1 <= y2 || ay2 <= y2) && (ay1 >= y1 || ay2 >= y1)) {
      hit   = true;
    }

    return hit;
  }
}
