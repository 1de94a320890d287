/*
 * Shows a splash image before moving on to MenuActivity, using AndEngine's splash base class for
 * the screen itself. onLoadEngine creates the Handler and builds a 480x320 engine with sound
 * enabled. onLoadResources then loads the opening sound through that engine's sound manager, and
 * onLoadComplete schedules the sound to play two seconds later. The remaining overrides only give
 * the base class its image, duration, starting scale and follow-up activity.
 */
package lorbeto.blogspot.com.angry.bees.free;

import android.app.Activity;
import android.os.Handler;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.ui.activity.BaseSplashActivity;
import org.anddev.andengine.util.Debug;

public class SplashActivity extends BaseSplashActivity {
  
  private static final float SPLASH_SCALE_FROM       = 1.0f;
  private static final int   SPLASH_DURATION         = 5;
  
  private Camera             mCamera;
  private Handler            mHandler;
  private Sound              mSoundOpening;
  
  @Override
  public Engine onLoadEngine() {
    /* Init */
    mHandler             = new Handler();
    // Logical resolution: RatioResolutionPolicy keeps this 3:2 ratio when fitting the real screen,
    // and the same size is passed to the splash camera.
    final int SCREEN_W   = 480;
    final int SCREEN_H   = 320;
    
    /* Init Activity */
    super.onLoadEngine();
    
    /* Setup Splash Screen */
    mCamera              = getSplashCamera(SCREEN_W, SCREEN_H);
    final Engine engine  = new Engine(new EngineOptions(true,
                                                        EngineOptions.ScreenOrientation.LANDSCAPE,
                                                        new RatioResolutionPolicy(SCREEN_W,
                                                                                  SCREEN_H),
                                                        mCamera).setNeedsSound(true));
    
    /* Return Value */
    return engine;
  }
  
  @Override
  public void onLoadResources() {
    // Asset names given to SoundFactory are resolved under sfx/, so the file below is read from
    // sfx/miau.mp3.
    SoundFactory.setAssetBasePath("sfx/");
    
    try {
      // On an IOException the error is only logged and mSoundOpening stays null.
      mSoundOpening = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), getApplicationContext(), "miau.mp3");
    } catch(final IOException e) {
      Debug.e(e);
    }
    
    super.onLoadResources();
  }
  
  @Override
  public void onLoadComplete() {
    super.onLoadComplete();
    
    // The Handler was created on the thread that ran onLoadEngine, so playOpeningSound runs on
    // that thread 2000 ms after loading completes.
    mHandler.postDelayed(playOpeningSound, 2000);
  }
  
  @Override
  protected EngineOptions.ScreenOrientation getScreenOrientation() {
    return EngineOptions.ScreenOrientation.PORTRAIT;
  }
  
  @Override
  protected float getSplashDuration() {
    return SPLASH_DURATION;
  }
  
  @Override
  protected IBitmapTextureAtlasSource onGetSplashTextureAtlasSource() {
    return new AssetBitmapTextureAtlasSource(this, "gfx/splash/splash.png", 0, 0);
  }
  
  @Override
  protected float getSplashScaleFrom() {
    return SPLASH_SCALE_FROM;
  }
  
  @Override
  protected Class<? extends Activity> getFollowUpActivity()
  {
    return MenuActivity.class;
  }
  
  /* Thread Classes */
  private final Runnable playOpeningSound = new Runnable() {
    @Override
    public void run()
    {
        // Plays the sound loaded in onLoadResources.
        mSoundOpening.play();
    }
  };
}
