/*
 * A honey pot sprite with a collected flag that callers set and clear, plus a test for contact
 * with the spider. hitSpider shrinks both sprites to the middle half of their width and height. It
 * reports a hit when those two boxes overlap on both axes, with touching edges included.
 */
package lorbeto.blogspot.com.angry.bees.objects.free;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class HoneyPot extends AnimatedSprite {
  
  private boolean mCollected   = false;
  
  public HoneyPot(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTextureRegion) {
    super(pX, pY, pWidth, pHeight, pTextureRegion);
    
    mCollected = false;
  }
  
  public boolean hitSpider(final AnimatedSprite spider) {
    boolean hit   = false;

    int width     = (int) spider.getWidth();
    int height    = (int) spider.getHeight();
    final int x1  = (int) spider.getX() + (width / 4);
    final int y1  = (int) spider.getY() + (height / 4);
    final int x2  = x1 + (width / 2);
    final int y2  = y1 + (height / 2);
    
    width         = (int) getWidth();
    height        = (int) getHeight();
    final int ax1 = (int) getX() + (width / 4);
    final int ay1 = (int) getY() + (height / 4);
    final int ax2 = ax1 + (width / 2);
    final int ay2 = ay1 + (height / 2);
    
    // Example: a 32-wide spider at x = 0 has x range 8 to 24, and a pot range of 24 to 40 touches
    // at 24, which counts as overlap on that axis.
    if((ax1 <= x2 || ax2 <= x2) && (ax1 >= x1 || ax2 >= x1) && (ay1 <= y2 || ay2 <= y2) && (ay1 >= y1 || ay2 >= y1)) {
      hit   = true;
    }

    return hit;
  }
  
  public boolean isCollected() {
    return mCollected;
  }
  
  public void setCollected() {
    mCollected   = true;
  }
  
  public void clearCollected() {
    mCollected  = false;
  }
}
