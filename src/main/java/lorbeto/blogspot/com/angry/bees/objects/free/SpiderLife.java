/*
 * Draws and tracks a row of energy icons for the spider. The constructor fixes the layout and the
 * icon count. loadResources must run next to load the texture and create the sprites, and
 * addToScene then attaches the first icon to the scene with the rest as its children. removeEnergy
 * hides icons starting from the right end and reports when energy runs out, and reset shows them
 * all again.
 */
package lorbeto.blogspot.com.angry.bees.objects.free;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class SpiderLife {
  
  private BitmapTextureAtlas mEnergyBitmapTextureAtlas;
  private TextureRegion      mEnergyTextureRegion;
  
  private float              mX;
  private float              mY;
  private float              mWidth;
  private float              mHeight;
  private float              mInterval;
  
  private int                mEnergy;
  
  private Sprite[]           mEnergySprite;
  
  public SpiderLife(final float x, final float y, final float width, final float height, final float interval, final int count) {
    mX            = x;
    mY            = y;
    mWidth        = width;
    mHeight       = height;
    mInterval     = interval;
    mEnergy       = count;
    mEnergySprite = new Sprite[count];
  }
  
  public void loadResources(final LayoutGameActivity context) {
    // A 16x32 atlas holding the single energy image at its origin.
    mEnergyBitmapTextureAtlas   = new BitmapTextureAtlas(16, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    mEnergyTextureRegion        = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mEnergyBitmapTextureAtlas, context, "gfx/level/energy.png", 0, 0);
    context.getEngine().getTextureManager().loadTexture(mEnergyBitmapTextureAtlas);
    
    // Only the first icon is placed at (mX, mY); the others are positioned relative to it.
    mEnergySprite[0]            = new Sprite(mX, mY, mWidth, mHeight, mEnergyTextureRegion);
    mEnergySprite[0].setAlpha(0.8f);
    
    for(int i = 1; i < mEnergy; i++) {
      // Positions are relative to the first icon, which becomes their parent in addToScene: with a
      // width of 16 and an interval of 4, icon 2 sits at x = 40.
      mEnergySprite[i]          = new Sprite(i * (mWidth + mInterval), 0, mWidth, mHeight, mEnergyTextureRegion);
      mEnergySprite[i].setAlpha(0.8f);
    }
  }
  
  public void addToScene(final Scene scene) {
    Sprite sprite     = mEnergySprite[0];
    scene.attachChild(sprite);

    for(int i = 1; i < mEnergy; i++) {
      sprite.attachChild(mEnergySprite[i]);
    }
  }
  
  public boolean removeEnergy() {
    boolean killed    = false;
    
    // With three icons, successive calls hide icons 2, 1 and 0, and the fourth call returns true;
    // mEnergy keeps decreasing on further calls.
    mEnergy--;

    if(mEnergy < 0) {
      killed          = true;
    } else {
      mEnergySprite[mEnergy].setVisible(false);
    }
    
    return killed;
  }
  
  public void reset() {
    final int length   = mEnergySprite.length;
    
    for(int i = 0; i < length; i++) {
      mEnergySprite[i].setVisible(true);
    }
    
    // The count is restored from the array length, which is the count given to the constructor.
    mEnergy            = length;
  }
}
