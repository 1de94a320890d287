// Stand-in for the AndEngine (GLES1) engine: shows a splash image for a while, then starts the
// follow-up activity.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class BaseSplashActivity extends BaseGameActivity {
	private IBitmapTextureAtlasSource mSplashSource;
	private TextureRegion mSplashTextureRegion;

	protected abstract EngineOptions.ScreenOrientation getScreenOrientation();

	protected abstract IBitmapTextureAtlasSource onGetSplashTextureAtlasSource();

	/** In seconds. */
	protected abstract float getSplashDuration();

	protected abstract float getSplashScaleFrom();

	protected abstract Class<? extends Activity> getFollowUpActivity();

	protected Camera getSplashCamera(final int pSplashWidth, final int pSplashHeight) {
		return new Camera(0, 0, pSplashWidth, pSplashHeight);
	}

	/** An engine whose camera is the splash image's size. */
	@Override
	public Engine onLoadEngine() {
		mSplashSource = onGetSplashTextureAtlasSource();
		final int width = mSplashSource.getWidth();
		final int height = mSplashSource.getHeight();
		return new Engine(new EngineOptions(true, getScreenOrientation(), new RatioResolutionPolicy(width, height), getSplashCamera(width, height)));
	}

	@Override
	public void onLoadResources() {
		final BitmapTextureAtlas atlas = new BitmapTextureAtlas(powerOfTwo(mSplashSource.getWidth()), powerOfTwo(mSplashSource.getHeight()), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSplashTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas, mSplashSource, 0, 0);
		mEngine.getTextureManager().loadTexture(atlas);
	}

	private static int powerOfTwo(final int pSize) {
		return Integer.highestOneBit(pSize - 1) << 1;
	}

	/** The splash image in the middle of the camera, at its starting scale. */
	@Override
	public Scene onLoadScene() {
		final Camera camera = mEngine.getCamera();
		final Scene scene = new Scene();
		final Sprite splash = new Sprite((camera.getWidth() - mSplashTextureRegion.getWidth()) / 2, (camera.getHeight() - mSplashTextureRegion.getHeight()) / 2, mSplashTextureRegion);
		// The sprite stays at this scale, while AndEngine's splash scene scales it toward an end
		// scale over the splash duration.
		splash.setScale(getSplashScaleFrom());
		scene.attachChild(splash);
		return scene;
	}

	@Override
	public void onLoadComplete() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(BaseSplashActivity.this, getFollowUpActivity()));
				finish();
			}
		}, (long) (getSplashDuration() * 1000));
	}
}
