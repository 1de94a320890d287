package lorbeto.blogspot.com.angry.bees.objects.free;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Obstacle sprite. The spider stops at its edge, see isObstacleInColisionCourse.
 */
public class Obstacle extends AnimatedSprite {
  
  public Obstacle(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTextureRegion) {
    super(pX, pY, pWidth, pHeight, pTextureRegion);
  }
}
