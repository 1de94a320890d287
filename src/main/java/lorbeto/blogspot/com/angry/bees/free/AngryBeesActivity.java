package lorbeto.blogspot.com.angry.bees.free;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout.AdWhirlInterface;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.ColorModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.IModifier.IModifierListener;

import lorbeto.blogspot.com.angry.bees.engine.free.ScaleLineLenghtXModifier;
import lorbeto.blogspot.com.angry.bees.engine.free.ScaleLineLenghtYModifier;
import lorbeto.blogspot.com.angry.bees.objects.free.Bee;
import lorbeto.blogspot.com.angry.bees.objects.free.HoneyPot;
import lorbeto.blogspot.com.angry.bees.objects.free.Obstacle;
import lorbeto.blogspot.com.angry.bees.objects.free.PathPoint;
import lorbeto.blogspot.com.angry.bees.objects.free.Sandbox;
import lorbeto.blogspot.com.angry.bees.objects.free.SpiderLife;
import lorbeto.blogspot.com.angry.bees.util.free.Util;

public class AngryBeesActivity extends
		LayoutGameActivity implements IOnSceneTouchListener,
		AdWhirlInterface {

	private AdView adView;

    // ===========================================================
    // Constants
    // ===========================================================
    
    // Game general
    private final int CAMERA_WIDTH = 320;
    private int CAMERA_HEIGHT = 480;
    
    // Spider
    private final int SPIDER_WIDTH = 44;
    private final int SPIDER_HEIGHT = 44;
    private final int SPIDER_ZINDEX = 20;
    private final long SPIDER_MOVE_VELOCITY = 50; // Pixels / Second
    
    // Bees
    private final int BEE_WIDTH = 44;
    private final int BEE_HEIGHT = 44;
    
    /**
     * These values also index the four PathPoint convex flags, which loops read as 0 to 3. They
     * must stay 0 to 3 and distinct.
     */
    private final int DIRECTION_UP    = 0;
    private final int DIRECTION_LEFT  = 1;
    private final int DIRECTION_DOWN  = 2;
    private final int DIRECTION_RIGHT = 3;
    
    // TOUCH CONTROL
    private final float MINIMUM_MOUSE_MOVE   = 2.0f;
    
    // SANDBOX
    private final int SANDBOX_X              = 0;
    private final int SANDBOX_Y              = 0;
    private final int SANDBOX_WIDTH          = 320;
    
    /**
     * Copies CAMERA_HEIGHT at construction time, before onLoadEngine shrinks it. onLoadEngine
     * assigns it again.
     */
    private int SANDBOX_HEIGHT               = CAMERA_HEIGHT;
    
    // BEE
    private final int BEE_MOVE_RADIUS_MAX    = 80;
    private final float BEE_MOVE_DURATION      = 1.0f; // 1 secound
    private final long BEE_RUNNABLE_FREQUENCY = 150; // 150 milliseconds
    
    // HoneyPot
    private final long HONEYPOT_RUNNABLE_FREQUENCY = 100; // 100 milliseconds
    
    // Spider Life
    private final float SPIDER_LIFE_X		 = 15.0f;
    private final float SPIDER_LIFE_Y		 = 13.0f;
    private final float SPIDER_LIFE_WIDTH	 = 8.0f;
    private final float SPIDER_LIFE_HEIGHT	 = 16.0f;
    
    // HoneyPot
    private final float HONEYPOT_WIDTH       = 23.0f;
    private final float HONEYPOT_HEIGHT      = 25.0f;
    
    // Obstacle
    private final float OBSTACLE_WIDTH       = 30.0f;
    private final float OBSTACLE_HEIGHT      = 30.0f;
    
    // Butterfly
    private final float BUTTERFLY_WIDTH      = 40.0f;
    private final float BUTTERFLY_HEIGHT     = 30.0f;
    
    // Dialog
    private final int DIALOG_Z_INDEX         = 10;
    
    // Text
    private final int TEXT_Z_INDEX           = 5;
    private final byte TEXT_SHADOW_DEPHT     = -1;
    private final float TEXT_SHADOW_SCALE    = 1.1f;
    
    // TILED ANIMATION TIME (in seconds)
    private final float TILE_ANIMATION_TIME  = 0.2f;
    
    // Game Score
    private final int SCORE_KILL_BEE         = 500;
    private final int SCORE_COLLECT_HONEY    = 1000;
    
    // Game Dialogs
    private final int DIALOG_NONE            = 0;
    private final int DIALOG_GO              = 1;
    private final int DIALOG_CONGRATULATIONS = 2;
    private final int DIALOG_FAILED          = 3;
    
    // ===========================================================
    // Fields
    // ===========================================================
    
    private int mShownDialog 				= DIALOG_NONE;
    private boolean mGameOver 				= false;
    private int mLevel						= 1;
    
    // * * * * * * * * * * * * * * * * * * * * * * * * *
	// Game general variables
    // * * * * * * * * * * * * * * * * * * * * * * * * *
    private Camera mCamera;
    
    Handler mHandler;
    Random mGen;
    Scene mScene;
    
    /**
     * Guards mSpiderPathPointList. Every read or write of the list happens inside synchronized on
     * this object.
     */
    private Object mSpiderPathPointListLock;
    
    private boolean mDisableInput;
    
    // Sound
    private SharedPreferences mAudioOptions;
	private boolean mAudioOn;
	
	// Levels
	private SharedPreferences mLevelsOptions;
	private Editor mLevelsEditor;
	
	// Global
	private SharedPreferences mGlobalOptions;
	
    /* Sounds */
    private Sound mSoundBeeDie;
    private Sound mSoundSpiderDie;
    private Sound mSoundSpiderDie2;
    private Sound mSoundCollectPot;
    private Sound mSoundBeeByte;
    private Sound mSoundWin;
    private Sound mSoundStart;
    private Sound mSoundFailed;
    private Sound mSoundButton;
    private Sound mSoundEndWeb;
    private Sound mSoundMove;
    private Sound mSoundHitObstacle;
    
    private Sprite mWinPotSprite[];
    private TextureRegion mWinPotTextureRegion;
    private BitmapTextureAtlas mWinPotBitmapTextureAtlas;
    
    // Web Mask
    private Sprite mWebMaskSprite;
    private TextureRegion mWebMaskTextureRegion;
    private BitmapTextureAtlas mWebMaskBitmapTextureAtlas;
    
    // Font
    private Texture mFontTexture;
    private Font mFont22;
    
    // Text
    private ChangeableText mWinScore;
    private ChangeableText mWinHighScore;
    private ChangeableText mInstantScoreShadow;
    private ChangeableText mInstantScore;
    private ChangeableText mLevelScoreShadow;
    private ChangeableText mLevelScore;
    
    // Go Dialog
	private Sprite mGoDialogSprite;
	private TextureRegion mGoDialogTextureRegion;
	private BitmapTextureAtlas mGoDialogBitmapTextureAtlas;
	
	// Win Dialog
	private Sprite mWinDialogSprite;
	private TextureRegion mWinDialogTextureRegion;
	private BitmapTextureAtlas mWinDialogBitmapTextureAtlas;
	
	// Failed Dialog
	private Sprite mFailedDialogSprite;
	private TextureRegion mFailedDialogTextureRegion;
	private BitmapTextureAtlas mFailedDialogBitmapTextureAtlas;
	
	// Make Web Spider
	private AnimatedSprite mMakeWebAnimatedSprite;
	private TiledTextureRegion mMakeWebTiledTextureRegion;
	private BitmapTextureAtlas mMakeWebBitmapTextureAtlas;
	
	// Spider Arrow
	private Sprite mSpiderArrowSprite;
	private TextureRegion mSpiderArrowTextureRegion;
	private BitmapTextureAtlas mSpiderArrowBitmapTextureAtlas;
	
	// Slide Spider
	private AnimatedSprite mSlideSpiderAnimatedSprite;
	private TiledTextureRegion mSlideSpiderTiledTextureRegion;
	private BitmapTextureAtlas mSlideSpiderBitmapTextureAtlas;
	
	private byte mFlashSpiderArrowCounter;
	
    // * * * * * * * * * * * * * * * * * * * * * * * * *
	// Game specific variables
    // * * * * * * * * * * * * * * * * * * * * * * * * *
    
    // Honey Pot
    private HoneyPot[] mHoneyPot;
    private BitmapTextureAtlas mHoneyPotBitmapTextureAtlas;
    private TiledTextureRegion mHoneyPotTiledTextureRegion;
    
    // Obstacles
    private Obstacle[] mObstacle;
    private BitmapTextureAtlas[] mObstacleBitmapTextureAtlas;
    private TiledTextureRegion[] mObstacleTiledTextureRegion;
    
    // Background
	private BitmapTextureAtlas mBackgroundBitmapTextureAtlas;
	private TextureRegion mBackgroundTextureRegion;
	private SpriteBackground mSpriteBackground;
	
    // * * * * * * * * * * * * * * * * * * * * * * * * *
	// Game Mechanics control variables
    // * * * * * * * * * * * * * * * * * * * * * * * * *
    
    // Spider
    private BitmapTextureAtlas mSpiderBitmapTextureAtlas;
    private TiledTextureRegion mSpiderTextureRegion;
    private AnimatedSprite mSpiderSprite;
    private List<PathPoint> mSpiderPathPointList;
    
    private SpiderLife mSpiderLife;
    
    // Butterfly
    private BitmapTextureAtlas mButterflyBitmapTextureAtlas;
    private TiledTextureRegion mButterflyTextureRegion;
    private AnimatedSprite mButterflySprite;
    
    // Sandbox
    private Sandbox mSandbox;
    
    // Touch Control
    private float mTouchX                    = 0;
    private float mTouchY                    = 0;
    private boolean mTouchDown               = false;

	// Movement control
	// The order of movement direction must the same 
	// of 0, 1, 2 and 3. For internal use 5 is banned.
    private int mSpiderMovementDir           = DIRECTION_DOWN;
    /**
     * Starts at 5, which matches no direction, so the first move is never taken as a turn.
     */
    private int mSpiderOldMovementDir        = 5; // Above definitons 0, 1, 2, 3
    
    // Movement control failure
    private boolean mSpiderWebColided        = false;
    
    // Control the detection of a new web (at begining stay false)
    private boolean mSpiderNewWebAvailable   = false; 
    private boolean mSpiderIsSafe;
    private boolean mSpiderWasSafe;
    
    // Bee game control
    private BitmapTextureAtlas[] mBeeBitmapTextureAtlas;
    private TiledTextureRegion[] mBeeTextureRegion;
    private Bee[] mBee;
    
    // Bee Dead game control
    private BitmapTextureAtlas[] mDeadBeeBitmapTextureAtlas;
    private TiledTextureRegion[] mDeadBeeTiledTextureRegion;
    private AnimatedSprite[] mDeadBeeAnimatedSprite;
    
    // Level settings
	private int SPIDER_LIFE_ENERGY_MAX       = 15;
    private int BEE_COUNT                    = 5;
    private int HONEY_COUNT                  = 10;
    private int OBSTACLE_COUNT               = 10;

    private int mObstacleIndex               = 6;
	/**
	 * Computed when the object is built, while BEE_COUNT still holds its default 5, so it is 10 on
	 * every level. It counts bee steps, see flyBee.
	 */
	private int SPIDER_EXPAND_EFFECT_DELAY   = BEE_COUNT * 2;
	private int mSpiderExpandEffectDelayCount = SPIDER_EXPAND_EFFECT_DELAY;
	private byte mBackgroundIndex            = 3;
	
	// * * * * * * * * * * * * * * * * * * * * * * * * *
	// Web specific variables
    // * * * * * * * * * * * * * * * * * * * * * * * * *
	
	private BitmapTextureAtlas[][] mSpiderWebBitmapTextureAtlas;
	private TextureRegion[][] mSpiderWebTextureRegion;
	
	// Score variables
	private long mScore                      = 0;
	private long mHighScore					 = 0;
	private long[] mLevelScoreMarks			 = {0, 1000, 5000};
	
	private long mScoreInstant               = 0;
	
	// The the Spider Web Sprites and the Spider Line Web Lines must be kept
	// in an aux structure because that is necessary in order to release them
	// when a game level restart
	private List<Sprite> mSpiderWebSpriteList;
	
	private float mWebColorRed               = 1.0f;
	private float mWebColorGreen             = 1.0f;
	private float mWebColorBlue              = 1.0f;
	
	// * * * * * * * * * * * * * * * * * * * * * * * * *
	// Line Web (line that follows the spider sprite)
    // * * * * * * * * * * * * * * * * * * * * * * * * *
	private Entity mSpiderLineWebParent;
	private Line mSpiderLineWeb;
	private List<Line> mSpiderLineWebList;
	
	// * * * * * * * * * * * * * * * * * * * * * * * * *
	// General rectangle Web 
    // * * * * * * * * * * * * * * * * * * * * * * * * *
	
	private Entity mSpiderWebVerticalRightParent;
	private Entity mSpiderWebVerticalLeftParent;
	private Entity mSpiderWebHorizontalBottomParent;
	
	// * * * * * * * * * * * * * * * * * * * * * * * * *
	// Runnables and Asyncs
    // * * * * * * * * * * * * * * * * * * * * * * * * *

	// Honey pot
	private Runnable HoneyPotRunnable = new Runnable() {

		// The Handler ticks on its own looper and hands the work to the scene, so the pot check
		// runs on the engine update thread with the sprites. It then re-queues itself every 100
		// ms.
		@Override
		public void run() {
			// Should pass by Scene
			mScene.postRunnable(HoneyPotRunnableSync);

			// Enqueue the runnbale asynchronously
			mHandler.postDelayed(HoneyPotRunnable, HONEYPOT_RUNNABLE_FREQUENCY);
		}		
	};
	
	/**
	 * Runs on the update thread via Scene.postRunnable.
	 */
	private Runnable HoneyPotRunnableSync = new Runnable() {

		@Override
		public void run() {
			// The runnable can not be put into the method below because could created a
			// synchronization problem
			validateHoneyPotsState();
		}		
	};
	
	// Run the game engine
	private Runnable flyBeeRunnable = new Runnable() {

		// Same split as the honey pot tick, at 150 ms. The step itself is skipped once mGameOver
		// is set.
		@Override
		public void run() {
			// Should pass by Scene
			mScene.postRunnable(flyBeeRunnableSync);

			// Enqueue the runnbale asynchronously
			mHandler.postDelayed(flyBeeRunnable, BEE_RUNNABLE_FREQUENCY);
		}		
	};
	
	//  Fly Bee method to be pass to the Engine thread
	private Runnable flyBeeRunnableSync = new Runnable() {

		@Override
		public void run() {

			// The runnable can not be put into the method below because could created a
			// synchronization problem
			if(!mGameOver) {
				// Dead bees are counted first, so the win check happens before the remaining bees
				// move.
				validateBeesState();
				
				for (int i = 0; i < BEE_COUNT; i++) {
					if(mBee[i].isAlive()) {
						flyBee(mBee[i], BEE_MOVE_DURATION, BEE_MOVE_RADIUS_MAX);
					}
				}
			}
		}		
	};
	
	// Move Spider to be pass to the Engine thread
	private Runnable moveSpiderSync = new Runnable() {

		@Override
		public void run() {
			
			// The runnable can not be put into the method below because could created a
			// synchronization problem
			moveSpider(mSpiderMovementDir);

		}		
	};

	// Hide Instant Score to run after defined amount of time
	private Runnable hideInstantScore = new Runnable() {

		@Override
		public void run() {

			// Runs 1 s after the last showInstantScore. Pickups within that second add to one
			// running total.
			mScoreInstant = 0;
			
			mInstantScoreShadow.setVisible(false);
			mInstantScore.setVisible(false);
			
		}		
	};
	
	// Fly the butterfly again after a random amount of time
	private Runnable flyButterflyAsync = new Runnable() {

		@Override
		public void run() {
			
			flyButterfly();

			// Each flight re-queues the next one 10 to 30 s later. nextInt(20000) gives 0 to
			// 19999, plus 10000.
			mHandler.postDelayed(flyButterflyAsync, 
					mGen.nextInt(20000) + 10000); // [10 to 30 sec]

		}		
	};
	
	// Show initial go Dialog
	private Runnable showLevelStartupDialog = new Runnable() {

		@Override
		public void run() {

		playSound(mSoundStart);
		
		mShownDialog = DIALOG_GO;
		
		// Start level change
		animateLevelChangeBegin();
			
		}		
	};
	
	// Kill Spider game
	private Runnable killSpiderRunnable = new Runnable() {

		@Override
		public void run() {
			// The sound plays on the Handler thread. The animation is handed to the scene.
			playSound(mSoundSpiderDie);
			
			// Should pass by Scene
			mScene.postRunnable(killSpiderRunnableSync);
		}		
	};
	
	//  Kill Spider game to be pass to the Engine thread
	private Runnable killSpiderRunnableSync = new Runnable() {

		@Override
		public void run() {
			
			// Make sure Input is disabled
			mDisableInput = true;
			
			// Clear the modifiers to avoid double exec.
			mSpiderLineWeb.clearEntityModifiers();
			mSpiderSprite.clearEntityModifiers();
			
			// Slide spider phase 1: spawn 
			animateKillSpiderPhase1();
		}		
	};
	
	// Win Spider game
	private Runnable winSpiderRunnable = new Runnable() {

		@Override
		public void run() {
			
			playSound(mSoundWin);
			
			// Should pass by Scene
			mScene.postRunnable(winSpiderRunnableSync);
		}		
	};
	
	//  Win Spider game to be pass to the Engine thread
	private Runnable winSpiderRunnableSync = new Runnable() {

		@Override
		public void run() {
			
			// Make sure Input is disabled
			mDisableInput = true;
			
			// Slide spider win animation
			animateWinSpider();
		}		
	};
	
	// Reset game
	private Runnable resetGameRunnable = new Runnable() {

		@Override
		public void run() {
			
			// Should pass by Scene
			mScene.postRunnable(resetGameRunnableSync);
		}		
	};
	
	//  Reset Spider game to be pass to the Engine thread
	private Runnable resetGameRunnableSync = new Runnable() {

		@Override
		public void run() {
			
			resetGame();

		}		
	};
	
	// Flash the spider arrow
	private Runnable flashSpiderArrowAsync = new Runnable() {

		@Override
		public void run() {
			
			// Toggles visibility every 200 ms for 6 toggles, which is three blinks ending in the
			// state it started in. The counter must be reset to 0 before each start.
			boolean visible = mSpiderArrowSprite.isVisible();
			
			mSpiderArrowSprite.setVisible(!visible);
			
			mFlashSpiderArrowCounter++;
			
			if(mFlashSpiderArrowCounter < 6) {
				
				mHandler.postDelayed(flashSpiderArrowAsync, 200);
			}
		}		
	};

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
    
    @Override
    public Engine onLoadEngine() {
    	
    	// new Handler() binds to the looper of the thread calling onLoadEngine. All postDelayed
    	// work in this class runs there.
    	mHandler = new Handler();
    	mGen = new Random();
    	mSpiderPathPointList = new ArrayList<PathPoint>();
    	mSpiderPathPointListLock = new Object();
    	mSpiderLineWebList = new ArrayList<Line>();
    	
    	// Load audio settings
    	mDisableInput = true;
		// Private preference files hold audio flags, per-level scores and unlock flags, and the
		// current level and star marks. The levels editor is kept for saveGameResults.
		mAudioOptions = getSharedPreferences("audio", android.content.Context.MODE_PRIVATE);
		mLevelsOptions = getSharedPreferences("levels", android.content.Context.MODE_PRIVATE);
		mLevelsEditor = mLevelsOptions.edit();
		mGlobalOptions = getSharedPreferences("global", android.content.Context.MODE_PRIVATE);
    	
		// Get the resolution
    	DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Reduce the game screen for the ad library
    	CAMERA_HEIGHT = (int) (CAMERA_HEIGHT - (50.0/dm.densityDpi));
    	SANDBOX_HEIGHT = CAMERA_HEIGHT;
    	
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
    	final Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true));
        return engine;
    }

    /**
     * Reads the stored level first. Every asset choice and level count below depends on it, and a
     * missing value starts at level 1.
     */
    @Override
	public void onLoadResources() {
    	
    	// Get stored data
    	mLevel = mGlobalOptions.getInt("level", 1);
    	// The high score key is per level, for example score_7. A missing key gives 0.
    	mHighScore = mLevelsOptions.getLong("score_" + String.valueOf(mLevel), 0);
    	// Star thresholds come from global preferences and default to 0, 1000 and 5000.
    	mLevelScoreMarks[0] = mGlobalOptions.getLong("score_star_1", 0);
    	mLevelScoreMarks[1] = mGlobalOptions.getLong("score_star_2", 1000);
    	mLevelScoreMarks[2] = mGlobalOptions.getLong("score_star_3", 5000);
    	
    	// Sounds
    	loadSound();
    	
		// Web Mask
    	mWebMaskBitmapTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mWebMaskTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mWebMaskBitmapTextureAtlas, this, "gfx/level/mask.png", 0, 0);
        this.getEngine().getTextureManager().loadTexture(this.mWebMaskBitmapTextureAtlas);
        mWebMaskSprite = new Sprite(0, this.CAMERA_HEIGHT - 100, 100, 100, mWebMaskTextureRegion);
        
        // Slide Spider
        mSlideSpiderBitmapTextureAtlas = new BitmapTextureAtlas(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mSlideSpiderTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mSlideSpiderBitmapTextureAtlas, this, "gfx/anim/slide_spider_anim.png", 0, 0, 8, 1);
        this.getEngine().getTextureManager().loadTexture(this.mSlideSpiderBitmapTextureAtlas);
    	mSlideSpiderAnimatedSprite = new AnimatedSprite(96, 0, 128, 128, this.mSlideSpiderTiledTextureRegion);
    	mSlideSpiderAnimatedSprite.setVisible(false);
    	mSlideSpiderAnimatedSprite.setZIndex(11);
        
        // Spider Arrow
        mSpiderArrowBitmapTextureAtlas = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mSpiderArrowTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mSpiderArrowBitmapTextureAtlas, this, "gfx/level/arrow.png", 0, 0);
        this.getEngine().getTextureManager().loadTexture(this.mSpiderArrowBitmapTextureAtlas);
        mSpiderArrowSprite = new Sprite(0, 0, 121, 128, mSpiderArrowTextureRegion);
        mSpiderArrowSprite.setVisible(false);
        mSpiderArrowSprite.setZIndex(11);
        
        // WIN Dialog
        mWinDialogBitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mWinDialogTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mWinDialogBitmapTextureAtlas, this, "gfx/dialog/win.png", 0, 0);
        this.getEngine().getTextureManager().loadTexture(this.mWinDialogBitmapTextureAtlas);
        mWinDialogSprite = new Sprite(0, -256, 256, 192, mWinDialogTextureRegion);
        mWinDialogSprite.setVisible(false);
        mWinDialogSprite.setZIndex(DIALOG_Z_INDEX);
        
        // FAILED Dialog
        mFailedDialogBitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mFailedDialogTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFailedDialogBitmapTextureAtlas, this, "gfx/dialog/failed.png", 0, 0);
        this.getEngine().getTextureManager().loadTexture(this.mFailedDialogBitmapTextureAtlas);
        mFailedDialogSprite = new Sprite(0, -256, 256, (256-97), mFailedDialogTextureRegion);
        mFailedDialogSprite.setVisible(false);
        mFailedDialogSprite.setZIndex(DIALOG_Z_INDEX);
        
        // GO Dialog
        float fWidth = 128;
        float fHeight = 106;
        String sImage = "gfx/dialog/go.png";
		// Level 1 uses a larger intro image, 280x220, instead of the 128x106 go image.
		if(mLevel == 1) {
			sImage = "gfx/dialog/begin.png";
			fWidth = 280;
			fHeight = 220;
		}
        mGoDialogBitmapTextureAtlas = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mGoDialogTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mGoDialogBitmapTextureAtlas, this, sImage, 0, 0);
        this.getEngine().getTextureManager().loadTexture(this.mGoDialogBitmapTextureAtlas);
        mGoDialogSprite = new Sprite(0, 0, fWidth, fHeight, mGoDialogTextureRegion);
        mGoDialogSprite.setVisible(false);
        mGoDialogSprite.setZIndex(DIALOG_Z_INDEX);
        
        /* Create font resources. */
        mFontTexture = new BitmapTextureAtlas(256, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        FontFactory.setAssetBasePath("font/");
        mFont22 = FontFactory.createFromAsset(mFontTexture, this, "comic.ttf", 22, true, Color.WHITE);
        
        /* Load Font/Textures. */
        mEngine.getTextureManager().loadTexture(mFontTexture);
		mEngine.getFontManager().loadFont(mFont22);
        
        // Bees
        loadBeesResources();
        
        // Runs after loadBeesResources. That method sets the level's counts, indices and energy
        // maximum used below, and may change the web colour through setWebColor.
        mWebMaskSprite.setColor(mWebColorRed, mWebColorGreen, mWebColorBlue);
        
        // Load the background
		this.mBackgroundBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	// File numbers are one above the index. For example, index 12 loads bg13.png.
    	this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundBitmapTextureAtlas, this, "gfx/bg/bg" + (mBackgroundIndex+1) + ".png", 0, 0);
    	this.mBackgroundTextureRegion.setWidth(CAMERA_WIDTH);
    	this.mBackgroundTextureRegion.setHeight(CAMERA_HEIGHT);
    	this.getEngine().getTextureManager().loadTexture(this.mBackgroundBitmapTextureAtlas);
    	this.mSpriteBackground = new SpriteBackground(new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.mBackgroundTextureRegion));
    	
        // The obstacles
        mObstacle = new Obstacle[OBSTACLE_COUNT];
        mObstacleBitmapTextureAtlas = new BitmapTextureAtlas[OBSTACLE_COUNT];
        mObstacleTiledTextureRegion = new TiledTextureRegion[OBSTACLE_COUNT];
        for (int i = 0; i < OBSTACLE_COUNT; i++) {
        	
	        mObstacleBitmapTextureAtlas[i] = new BitmapTextureAtlas(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        // All obstacles on a level use the same image, obstacle(mObstacleIndex+1). Each
	        // obstacle still gets its own atlas.
	        mObstacleTiledTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mObstacleBitmapTextureAtlas[i], this, "gfx/level/obstacles/obstacle" + (mObstacleIndex+1) + ".png", 0, 0, 2, 1);
	        this.getEngine().getTextureManager().loadTexture(this.mObstacleBitmapTextureAtlas[i]);
	        
	        mObstacle[i] = new Obstacle(0, 0, OBSTACLE_WIDTH, OBSTACLE_HEIGHT, mObstacleTiledTextureRegion[i]);
        }
		
		// The honey pots
		mHoneyPot = new HoneyPot[HONEY_COUNT];
		mHoneyPotBitmapTextureAtlas = new BitmapTextureAtlas(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mHoneyPotTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mHoneyPotBitmapTextureAtlas, this, "gfx/anim/pot_anim.png", 0, 0, 3, 1);
        this.getEngine().getTextureManager().loadTexture(this.mHoneyPotBitmapTextureAtlas);

		for (int i = 0; i < HONEY_COUNT; i++) {
			mHoneyPot[i] = new HoneyPot(0, 0, HONEYPOT_WIDTH, HONEYPOT_HEIGHT, mHoneyPotTiledTextureRegion);
		}
		
        // Win Pot
        mWinPotSprite = new Sprite[3];
        mWinPotBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mWinPotTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mWinPotBitmapTextureAtlas, this, "gfx/level/pot.png", 0, 0);
        this.getEngine().getTextureManager().loadTexture(this.mWinPotBitmapTextureAtlas);
    	for (int i = 0; i < 3; i++) {
    		// Three star pots sit 36 px apart starting at x = 110, just below the screen middle.
    		mWinPotSprite[i] = new Sprite(i*36+110, (CAMERA_HEIGHT/2)+10, 33, 36, this.mWinPotTextureRegion);
       }
    	
        // The Spider Webs
    	loadWebResources();
        
        // Spider
        mSpiderBitmapTextureAtlas = new BitmapTextureAtlas(1024, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mSpiderTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mSpiderBitmapTextureAtlas, this, "gfx/anim/spider_anim1.png", 0, 0, 15, 1);
        this.getEngine().getTextureManager().loadTexture(this.mSpiderBitmapTextureAtlas);
    	mSpiderSprite = new AnimatedSprite(0, 200, SPIDER_WIDTH, SPIDER_HEIGHT, this.mSpiderTextureRegion);
    	
    	// Make Spider Life
    	mSpiderLife = new SpiderLife(SPIDER_LIFE_X, SPIDER_LIFE_Y, SPIDER_LIFE_WIDTH, SPIDER_LIFE_HEIGHT, 2, SPIDER_LIFE_ENERGY_MAX);
    	mSpiderLife.loadResources(this);
    	
        // Butterfly
        mButterflyBitmapTextureAtlas = new BitmapTextureAtlas(1024, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mButterflyTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mButterflyBitmapTextureAtlas, this, "gfx/anim/butterfly_anim1.png", 0, 0, 2, 1);
        this.getEngine().getTextureManager().loadTexture(this.mButterflyBitmapTextureAtlas);
    	// Starts exactly one width left of the screen, so the first flight goes right.
    	mButterflySprite = new AnimatedSprite(BUTTERFLY_WIDTH * -1f, CAMERA_HEIGHT/2, BUTTERFLY_WIDTH, BUTTERFLY_HEIGHT, this.mButterflyTextureRegion);
    	
        // Make Web Spider
    	mMakeWebBitmapTextureAtlas = new BitmapTextureAtlas(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mMakeWebTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mMakeWebBitmapTextureAtlas, this, "gfx/anim/web_anim.png", 0, 0, 4, 1);
        this.getEngine().getTextureManager().loadTexture(this.mMakeWebBitmapTextureAtlas);
    	mMakeWebAnimatedSprite = new AnimatedSprite(0, 0, 64, 64, mMakeWebTiledTextureRegion);
    }
    
    /**
     * Builds the 12x12 table of web textures chosen by rectangle size, plus the list that owns
     * placed web sprites for resetGame.
     */
    private void loadWebResources() {
 	    	
        // The spider web sprite list
    	mSpiderWebSpriteList = new ArrayList<Sprite>();
    	
        // The Spider Webs
    	mSpiderWebBitmapTextureAtlas = new BitmapTextureAtlas[12][12];
        // The table is [height chunk][width chunk] and matches the lookup in addWebSpriteToScene.
        // The loops below overwrite earlier entries, so their order decides which texture each
        // cell ends up with.
        mSpiderWebTextureRegion = new TextureRegion[12][12];
        for (int i = 0; i < 12; i++) {
        	// Only the diagonal atlases go into the atlas table here. Every region, including the
        	// off-diagonal ones, comes from the region table.
        	mSpiderWebBitmapTextureAtlas[i][i] = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            TextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSpiderWebBitmapTextureAtlas[i][i], this, "gfx/level/web/spider_web"+i+".png", 0, 0);
            this.getEngine().getTextureManager().loadTexture(mSpiderWebBitmapTextureAtlas[i][i]);
            // Every cell where both chunks are at most i first gets the square texture i. A cell
            // keeps the square texture for its larger chunk unless a strip loop below replaces it.
            for (int j = 0; j <= i; j++) {
            	mSpiderWebTextureRegion[i][j] = textureRegion;
            	mSpiderWebTextureRegion[j][i] = textureRegion;
            }
		}
        
        // These strips replace row 0 and column 0 for chunks 1 to 7. Cell [0][0] keeps square
        // texture 0.
        for (int i = 1; i < 8; i++) {
        	mSpiderWebBitmapTextureAtlas[0][i] = new BitmapTextureAtlas(256, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSpiderWebTextureRegion[0][i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSpiderWebBitmapTextureAtlas[0][i], this, "gfx/level/web/1/web_0x"+i+".png", 0, 0);
            this.getEngine().getTextureManager().loadTexture(mSpiderWebBitmapTextureAtlas[0][i]);

        	mSpiderWebBitmapTextureAtlas[i][0] = new BitmapTextureAtlas(32, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSpiderWebTextureRegion[i][0] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSpiderWebBitmapTextureAtlas[i][0], this, "gfx/level/web/1/web_"+i+"x0.png", 0, 0);
            this.getEngine().getTextureManager().loadTexture(mSpiderWebBitmapTextureAtlas[i][0]);
        }
        
        // These strips replace row 1 and column 1 from chunk 2 up. Cells [1][1] and [0][1] keep
        // what the earlier loops left there.
        for (int i = 2; i < 12; i++) {
        	mSpiderWebBitmapTextureAtlas[i][1] = new BitmapTextureAtlas(64, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSpiderWebTextureRegion[i][1] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSpiderWebBitmapTextureAtlas[i][1], this, "gfx/level/web/1/web_"+i+"x1.png", 0, 0);
            this.getEngine().getTextureManager().loadTexture(mSpiderWebBitmapTextureAtlas[i][1]);

        	mSpiderWebBitmapTextureAtlas[1][i] = new BitmapTextureAtlas(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSpiderWebTextureRegion[1][i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSpiderWebBitmapTextureAtlas[1][i], this, "gfx/level/web/1/web_1x"+i+".png", 0, 0);
            this.getEngine().getTextureManager().loadTexture(mSpiderWebBitmapTextureAtlas[1][i]);
        }
        
        // There are no strip files past chunk 7 in row 0 and column 0, so the chunk-7 strips are
        // reused for chunks 8 to 11.
        for (int i = 8; i < 12; i++) {
            mSpiderWebTextureRegion[i][0] = mSpiderWebTextureRegion[7][0];
            mSpiderWebTextureRegion[0][i] = mSpiderWebTextureRegion[0][7];
        }
        
        // Missing textures
        for (int i = 4; i < 12; i++) {
        	// Chunks 2 and 3 share one strip for every other chunk of 4 or more. [i][2] reuses
        	// [i][3], and [2][i] reuses [3][i].
        	mSpiderWebBitmapTextureAtlas[i][3] = new BitmapTextureAtlas(128, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSpiderWebTextureRegion[i][3] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSpiderWebBitmapTextureAtlas[i][3], this, "gfx/level/web/1/web_"+i+"x3.png", 0, 0);
            this.getEngine().getTextureManager().loadTexture(mSpiderWebBitmapTextureAtlas[i][3]);
            mSpiderWebTextureRegion[i][2] = mSpiderWebTextureRegion[i][3];
            mSpiderWebBitmapTextureAtlas[3][i] = new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            mSpiderWebTextureRegion[3][i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSpiderWebBitmapTextureAtlas[3][i], this, "gfx/level/web/1/web_3x"+i+".png", 0, 0);
            this.getEngine().getTextureManager().loadTexture(mSpiderWebBitmapTextureAtlas[3][i]);
            mSpiderWebTextureRegion[2][i] = mSpiderWebTextureRegion[3][i];
        }
    }
    
    /**
     * A missing value turns audio on. An IOException on any file leaves that sound and every later
     * one unassigned, and the error is only logged.
     */
    private void loadSound() {
    	
    	// Get the audio settings
    	mAudioOn = mAudioOptions.getBoolean("musicOn", true);
    	
		// Assets
		SoundFactory.setAssetBasePath("sfx/");
		
		try {
			
			this.mSoundWin = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.getApplicationContext(), "win.mp3");
			this.mSoundButton = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.getApplicationContext(), "button.mp3");
			this.mSoundStart = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.getApplicationContext(), "start.mp3");
			this.mSoundMove = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.getApplicationContext(), "move.mp3");
			this.mSoundCollectPot = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.getApplicationContext(), "pot.mp3");
			this.mSoundEndWeb = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.getApplicationContext(), "endweb.mp3");
			this.mSoundHitObstacle = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.getApplicationContext(), "hit.mp3");
			this.mSoundBeeByte = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.getApplicationContext(), "byte.mp3");
			this.mSoundBeeDie = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.getApplicationContext(), "beedie.mp3");
			this.mSoundSpiderDie = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.getApplicationContext(), "spiderdie.mp3");
			this.mSoundSpiderDie2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.getApplicationContext(), "spiderdie2.mp3");
			this.mSoundFailed = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.getApplicationContext(), "failed.mp3");
			
		} catch (final IOException e) {
			Debug.e(e);
		}
    }
    
	/**
	 * Turns a packed colour into 0 to 1 channels. For example, rgb(253,255,155) gives about 0.99,
	 * 1.0 and 0.61. Without a call the web stays white.
	 */
	private void setWebColor(int color) {
		mWebColorRed = Color.red(color) / 255f;
		mWebColorGreen = Color.green(color) / 255f;
		mWebColorBlue = Color.blue(color) / 255f;
	}
    
    /**
     * Sets the level's counts, background, obstacle image, energy maximum, web colour and bee
     * kinds, then builds the bees. beeType must have at least BEE_COUNT entries, each 0 to 6, to
     * index beeResource.
     */
    private void loadBeesResources() {
    	    	
	    int colorGreen = Color.rgb(140, 255, 132);
	    int colorRoxo = Color.rgb(183, 188, 255);
	    int colorPink = Color.rgb(255, 61, 255);
	    int colorYellow = Color.rgb(253, 255, 155);
	    int colorBlue = Color.rgb(168, 255, 239);
	    
    	int[] beeType;
    	
    	// The distribute methods cut BEE_COUNT, HONEY_COUNT and OBSTACLE_COUNT to the rows of the
    	// position table they choose for the level.
    	if(mLevel == 1) {
    		BEE_COUNT = 1;
            OBSTACLE_COUNT = 0;
            HONEY_COUNT = 5;
    		SPIDER_LIFE_ENERGY_MAX = 3;
    		mBackgroundIndex = 12;
    		beeType = new int[] {5};
    	}
    	else if(mLevel == 2) {
    		BEE_COUNT = 2;
            OBSTACLE_COUNT = 0;
            HONEY_COUNT = 8;
    		SPIDER_LIFE_ENERGY_MAX = 4;
    		mBackgroundIndex = 12;
    		beeType = new int[] {5,5};
    		setWebColor(colorYellow);
    	}
    	else if(mLevel == 3) {
    		BEE_COUNT = 2;
    		OBSTACLE_COUNT = 4;
            HONEY_COUNT = 10;
    		SPIDER_LIFE_ENERGY_MAX = 4;
    		mBackgroundIndex = 12;
    		mObstacleIndex = 0;
    		beeType = new int[] {5,5};
    		setWebColor(colorBlue);
    	}
    	else if(mLevel == 4) {
    		BEE_COUNT = 2;
    		OBSTACLE_COUNT = 5;
            HONEY_COUNT = 10;
    		SPIDER_LIFE_ENERGY_MAX = 4;
    		mBackgroundIndex = 12;
    		mObstacleIndex = 6;
    		beeType = new int[] {2,2};
    		setWebColor(colorRoxo);
    	}
    	else if(mLevel == 5) {
    		BEE_COUNT = 3;
		    OBSTACLE_COUNT = 0;
		    HONEY_COUNT = 5;
    		SPIDER_LIFE_ENERGY_MAX = 5;
    		mBackgroundIndex = 8;
    		beeType = new int[] {2, 2, 5};
    	}
    	else if(mLevel == 6) {
    		BEE_COUNT = 3;
		    OBSTACLE_COUNT = 4;
		    HONEY_COUNT = 8;
    		SPIDER_LIFE_ENERGY_MAX = 5;
    		mBackgroundIndex = 8;
    		mObstacleIndex = 6;
    		beeType = new int[] {2, 2, 5};
    		setWebColor(colorYellow);
    	}
    	else if(mLevel == 7) {
    		BEE_COUNT = 3;
		    OBSTACLE_COUNT = 8;
		    HONEY_COUNT = 10;
    		SPIDER_LIFE_ENERGY_MAX = 5;
    		mBackgroundIndex = 8;
    		mObstacleIndex = 5;
    		beeType = new int[] {5, 2, 5};
    		setWebColor(colorBlue);
    	}
    	else if(mLevel == 8) {
    		BEE_COUNT = 3;
		    OBSTACLE_COUNT = 12;
		    HONEY_COUNT = 12;
		    SPIDER_LIFE_ENERGY_MAX = 5;
			mBackgroundIndex = 8;
    		mObstacleIndex = 7;
		    beeType = new int[] {5, 5, 5};
		    setWebColor(colorGreen);
		}
    	else if(mLevel == 9) {
    		BEE_COUNT = 3;
		    OBSTACLE_COUNT = 12;
		    HONEY_COUNT = 15;
		    SPIDER_LIFE_ENERGY_MAX = 5;
			mBackgroundIndex = 9;
    		mObstacleIndex = 8;
		    beeType = new int[] {2, 2, 2};
	    }
    	else if(mLevel == 10) {
    		BEE_COUNT = 3;
		    OBSTACLE_COUNT = 0;
		    HONEY_COUNT = 5;
		    SPIDER_LIFE_ENERGY_MAX = 5;
		    mBackgroundIndex = 9;
		    beeType = new int[] {0, 0, 0};
	    }
    	else if(mLevel == 11) {
    		BEE_COUNT = 4;
    		OBSTACLE_COUNT = 0;
		    HONEY_COUNT = 10;
		    SPIDER_LIFE_ENERGY_MAX = 6;
			mBackgroundIndex = 9;
		    beeType = new int[] {0, 0, 0, 2};
    	}
    	else if(mLevel == 12) {
    		BEE_COUNT = 4;
    		OBSTACLE_COUNT = 4;
		    HONEY_COUNT = 10;
		    SPIDER_LIFE_ENERGY_MAX = 6;
    		mObstacleIndex = 6;
			mBackgroundIndex = 9;
		    beeType = new int[] {0, 0, 5, 2};
		    setWebColor(colorYellow);
    	}
    	else if(mLevel == 13) {
    		BEE_COUNT = 4;
		    OBSTACLE_COUNT = 8;
		    HONEY_COUNT = 12;
		    SPIDER_LIFE_ENERGY_MAX = 6;
			mObstacleIndex = 0;
     		mBackgroundIndex = 0;
		    beeType = new int[] {2, 2, 2, 2};
	    }
    	else if(mLevel == 14) {
    		BEE_COUNT = 4;
		    OBSTACLE_COUNT = 12;
		    HONEY_COUNT = 15;
		    SPIDER_LIFE_ENERGY_MAX = 6;
    		mObstacleIndex = 4;
     		mBackgroundIndex = 0;
		    beeType = new int[] {5, 5, 5, 5};
		    setWebColor(colorYellow);
    	}
    	else if(mLevel == 15) {
    		BEE_COUNT = 4;
		    OBSTACLE_COUNT = 0;
		    HONEY_COUNT = 8;
		    SPIDER_LIFE_ENERGY_MAX = 6;
    		mBackgroundIndex = 0;
		    beeType = new int[] {3, 3, 3, 3};
		    setWebColor(colorRoxo);
    	}
    	else if(mLevel == 16) {
    		BEE_COUNT = 5;
		    OBSTACLE_COUNT = 0;
		    HONEY_COUNT = 10;
		    SPIDER_LIFE_ENERGY_MAX = 7;
    		mBackgroundIndex = 0;
		    beeType = new int[] {0, 0, 3, 3, 3};
		    setWebColor(colorGreen);
    	}
    	else if(mLevel == 17) {
    		BEE_COUNT = 5;
		    OBSTACLE_COUNT = 8;
		    HONEY_COUNT = 10;
		    SPIDER_LIFE_ENERGY_MAX = 7;
			mObstacleIndex = 6;
     		mBackgroundIndex = 3;
		    beeType = new int[] {0, 0, 0, 2, 2};
	    }
    	else if(mLevel == 18) {
    		BEE_COUNT = 5;
		    OBSTACLE_COUNT = 12;
		    HONEY_COUNT = 12;
		    SPIDER_LIFE_ENERGY_MAX = 7;
			mObstacleIndex = 7;
     		mBackgroundIndex = 3;
		    beeType = new int[] {5, 5, 5, 2, 2};
	    }
    	else if(mLevel == 19) {
    		BEE_COUNT = 5;
		    OBSTACLE_COUNT = 15;
		    HONEY_COUNT = 15;
		    SPIDER_LIFE_ENERGY_MAX = 7;
			mObstacleIndex = 9;
     		mBackgroundIndex = 3;
		    beeType = new int[] {5, 0, 0, 3, 2};
		    setWebColor(colorYellow);
    	}
    	else if(mLevel == 20) {
    		BEE_COUNT = 5;
		    OBSTACLE_COUNT = 0;
		    HONEY_COUNT = 5;
		    SPIDER_LIFE_ENERGY_MAX = 7;
    		mBackgroundIndex = 3;
		    beeType = new int[] {1, 1, 1, 1, 1};
		    setWebColor(colorRoxo);
		}
    	else if(mLevel == 21) {
    		BEE_COUNT = 6;
		    OBSTACLE_COUNT = 0;
		    HONEY_COUNT = 10;
		    SPIDER_LIFE_ENERGY_MAX = 7;
    		mBackgroundIndex = 2;
		    beeType = new int[] {0, 0, 0, 1, 1, 1};
	    }
    	else if(mLevel == 22) {
    		BEE_COUNT = 6;
		    OBSTACLE_COUNT = 4;
		    HONEY_COUNT = 10;
		    SPIDER_LIFE_ENERGY_MAX = 7;
		    mObstacleIndex = 4;
    		mBackgroundIndex = 2;
		    beeType = new int[] {2, 2, 2, 1, 1, 1};
		    setWebColor(colorRoxo);
	    }
    	else if(mLevel == 23) {
    		BEE_COUNT = 6;
		    OBSTACLE_COUNT = 8;
		    HONEY_COUNT = 12;
		    SPIDER_LIFE_ENERGY_MAX = 7;
		    mObstacleIndex = 3;
    		mBackgroundIndex = 2;
		    beeType = new int[] {5, 5, 5, 1, 1, 1};
		    setWebColor(colorYellow);
		}
    	else if(mLevel == 24) {
    		BEE_COUNT = 6;
		    OBSTACLE_COUNT = 10;
		    HONEY_COUNT = 15;
		    SPIDER_LIFE_ENERGY_MAX = 7;
		    mObstacleIndex = 11;
    		mBackgroundIndex = 2;
		    beeType = new int[] {0, 1, 2, 3, 5, 0};
		    setWebColor(colorBlue);
		}
    	else if(mLevel == 25) {
    		BEE_COUNT = 6;
		    OBSTACLE_COUNT = 0;
		    HONEY_COUNT = 5;
		    SPIDER_LIFE_ENERGY_MAX = 7;
		    mBackgroundIndex = 10;
		    beeType = new int[] {6, 6, 6, 6, 6, 6};
	    }
    	else if(mLevel == 26) {
    		BEE_COUNT = 7;
		    OBSTACLE_COUNT = 0;
		    HONEY_COUNT = 8;
		    SPIDER_LIFE_ENERGY_MAX = 8;
		    mBackgroundIndex = 10;
		    beeType = new int[] {6, 6, 6, 0, 0, 0, 0};
		    setWebColor(colorYellow);
	    }
    	else if(mLevel == 27) {
    		BEE_COUNT = 7;
		    OBSTACLE_COUNT = 8;
		    HONEY_COUNT = 10;
		    SPIDER_LIFE_ENERGY_MAX = 8;
		    mObstacleIndex = 3;
		    mBackgroundIndex = 10;
		    beeType = new int[] {1, 1, 1, 0, 0, 0, 0};
		    setWebColor(colorBlue);
	    }
    	else if(mLevel == 28) {
    		BEE_COUNT = 7;
		    OBSTACLE_COUNT = 10;
		    HONEY_COUNT = 12;
		    SPIDER_LIFE_ENERGY_MAX = 8;
		    mObstacleIndex = 0;
		    mBackgroundIndex = 10;
		    beeType = new int[] {1, 1, 1, 2, 2, 0, 0};
		    setWebColor(colorPink);
	    }
    	else if(mLevel == 29) {
    		BEE_COUNT = 7;
		    OBSTACLE_COUNT = 15;
		    HONEY_COUNT = 15;
		    SPIDER_LIFE_ENERGY_MAX = 8;
		    mObstacleIndex = 9;
		    mBackgroundIndex = 7;
		    beeType = new int[] {0, 1, 6, 6, 3, 2, 5};
	    }
    	else if(mLevel == 30) {
    		BEE_COUNT = 1;
		    OBSTACLE_COUNT = 0;
		    HONEY_COUNT = 5;
		    SPIDER_LIFE_ENERGY_MAX = 3;
    		mBackgroundIndex = 7;
		    beeType = new int[] {4};
		    setWebColor(colorGreen);
	    }
    	else if(mLevel == 31) {
    		BEE_COUNT = 2;
		    OBSTACLE_COUNT = 0;
		    HONEY_COUNT = 5;
		    SPIDER_LIFE_ENERGY_MAX = 4;
    		mBackgroundIndex = 7;
		    beeType = new int[] {4, 0};
		    setWebColor(colorYellow);
	    }
    	else if(mLevel == 32) {
    		BEE_COUNT = 2;
		    OBSTACLE_COUNT = 5;
		    HONEY_COUNT = 8;
		    SPIDER_LIFE_ENERGY_MAX = 3;
		    mObstacleIndex = 4;
    		mBackgroundIndex = 7;
		    beeType = new int[] {4, 5};
		    setWebColor(colorBlue);
	    }
    	else if(mLevel == 33) {
    		BEE_COUNT = 2;
		    OBSTACLE_COUNT = 8;
		    HONEY_COUNT = 8;
		    SPIDER_LIFE_ENERGY_MAX = 3;
		    mObstacleIndex = 9;
    		mBackgroundIndex = 6;
		    beeType = new int[] {4, 1};
	    }
    	else if(mLevel == 34) {
    		BEE_COUNT = 2;
		    OBSTACLE_COUNT = 10;
		    HONEY_COUNT = 8;
		    SPIDER_LIFE_ENERGY_MAX = 3;
		    mObstacleIndex = 8;
    		mBackgroundIndex = 6;
		    beeType = new int[] {4, 3};
	    }
    	else if(mLevel == 35) {
    		BEE_COUNT = 8;
		    OBSTACLE_COUNT = 0;
		    HONEY_COUNT = 5;
		    SPIDER_LIFE_ENERGY_MAX = 10;
    		mBackgroundIndex = 6;
		    beeType = new int[] {0, 0, 0, 0, 0, 0, 0, 0};
		    setWebColor(colorYellow);
		}
    	else if(mLevel == 36) {
    		BEE_COUNT = 8;
		    OBSTACLE_COUNT = 0;
		    HONEY_COUNT = 8;
		    SPIDER_LIFE_ENERGY_MAX = 10;
    		mBackgroundIndex = 6;
		    beeType = new int[] {2, 2, 2, 2, 2, 2, 2, 2};
		    setWebColor(colorBlue);
	    }
    	else if(mLevel == 37) {
    		BEE_COUNT = 8;
		    OBSTACLE_COUNT = 5;
		    HONEY_COUNT = 8;
		    SPIDER_LIFE_ENERGY_MAX = 10;
		    mObstacleIndex = 10;
    		mBackgroundIndex = 4;
		    beeType = new int[] {3, 3, 3, 3, 3, 3, 3, 3};
	    }
    	else if(mLevel == 38) {
    		BEE_COUNT = 8;
		    OBSTACLE_COUNT = 10;
		    HONEY_COUNT = 12;
		    SPIDER_LIFE_ENERGY_MAX = 10;
		    mObstacleIndex = 4;
    		mBackgroundIndex = 4;
		    beeType = new int[] {5, 5, 5, 5, 5, 5, 5, 5};
	    }
    	else if(mLevel == 39) {
    		BEE_COUNT = 8;
		    OBSTACLE_COUNT = 12;
		    HONEY_COUNT = 15;
		    SPIDER_LIFE_ENERGY_MAX = 10;
		    mObstacleIndex = 0;
    		mBackgroundIndex = 4;
		    beeType = new int[] {6, 6, 6, 6, 6, 6, 6, 6};
		    setWebColor(colorYellow);
	    }
    	else if(mLevel == 40) {
    		BEE_COUNT = 2;
		    OBSTACLE_COUNT = 0;
		    HONEY_COUNT = 15;
		    SPIDER_LIFE_ENERGY_MAX = 4;
    		mBackgroundIndex = 4;
		    beeType = new int[] {4, 4};
		    setWebColor(colorYellow);
	    }
    	else if(mLevel == 41) {
    		BEE_COUNT = 9;
		    OBSTACLE_COUNT = 0;
		    HONEY_COUNT = 5;
		    SPIDER_LIFE_ENERGY_MAX = 11;
    		mBackgroundIndex = 1;
		    beeType = new int[] {0, 0, 1, 1, 2, 2, 3, 3, 5};
	    }
    	else if(mLevel == 42) {
    		BEE_COUNT = 9;
		    OBSTACLE_COUNT = 5;
		    HONEY_COUNT = 8;
		    SPIDER_LIFE_ENERGY_MAX = 11;
		    mObstacleIndex = 5;
    		mBackgroundIndex = 1;
		    beeType = new int[] {1, 1, 1, 3, 3, 3, 6, 6, 6};
	    }
    	else if(mLevel == 43) {
    		BEE_COUNT = 9;
		    OBSTACLE_COUNT = 8;
		    HONEY_COUNT = 10;
		    SPIDER_LIFE_ENERGY_MAX = 11;
		    mObstacleIndex = 9;
    		mBackgroundIndex = 1;
		    beeType = new int[] {2, 2, 2, 5, 5, 5, 1, 1, 1};
	    }
    	else if(mLevel == 44) {
    		BEE_COUNT = 9;
		    OBSTACLE_COUNT = 10;
		    HONEY_COUNT = 12;
		    SPIDER_LIFE_ENERGY_MAX = 11;
		    mObstacleIndex = 8;
    		mBackgroundIndex = 1;
		    beeType = new int[] {6, 6, 6, 6, 6, 6, 6, 6, 6};
		    setWebColor(colorRoxo);
	    }
    	else if(mLevel == 45) {
    		BEE_COUNT = 3;
		    OBSTACLE_COUNT = 0;
		    HONEY_COUNT = 15;
		    SPIDER_LIFE_ENERGY_MAX = 6;
    		mBackgroundIndex = 13;
		    beeType = new int[] {4, 4, 4};
	    }
    	else if(mLevel == 46) {
    		BEE_COUNT = 10;
    		OBSTACLE_COUNT = 0;
    		HONEY_COUNT = 5;
    		SPIDER_LIFE_ENERGY_MAX = 13;
    		mBackgroundIndex = 13;
    		beeType = new int[] {5, 5, 3, 3, 2, 2, 1, 1, 0, 0};
    		setWebColor(colorRoxo);
    	}
    	else if(mLevel == 47) {
    		BEE_COUNT = 10;
    		OBSTACLE_COUNT = 8;
    		HONEY_COUNT = 8;
    		SPIDER_LIFE_ENERGY_MAX = 13;
    		mObstacleIndex = 10;
    		mBackgroundIndex = 13;
    		beeType = new int[] {5, 5, 5, 5, 6, 6, 6, 6, 0, 0};
    		setWebColor(colorYellow);
    	}
    	else if(mLevel == 48) {
    		BEE_COUNT = 10;
    		OBSTACLE_COUNT = 10;
    		HONEY_COUNT = 12;
    		SPIDER_LIFE_ENERGY_MAX = 13;
    		mObstacleIndex = 6;
    		mBackgroundIndex = 13;
    		beeType = new int[] {6, 6, 6, 3, 3, 3, 2, 2, 0, 0};
    		setWebColor(colorBlue);
    	}
    	else if(mLevel == 49) {
    		BEE_COUNT = 10;
    		OBSTACLE_COUNT = 12;
    		HONEY_COUNT = 15;
    		SPIDER_LIFE_ENERGY_MAX = 13;
    		mObstacleIndex = 9;
    		mBackgroundIndex = 11;
    		beeType = new int[] {1, 1, 1, 1, 3, 3, 3, 3, 5, 5};
    	}
    	else if(mLevel == 50) {
    		BEE_COUNT = 4;
    		OBSTACLE_COUNT = 0;
    		HONEY_COUNT = 10;
    		SPIDER_LIFE_ENERGY_MAX = 8;
    		mBackgroundIndex = 11;
    		beeType = new int[] {4, 4, 4, 4};
    		setWebColor(colorRoxo);
    	}
    	else if(mLevel == 51) {
    		BEE_COUNT = 11;
    		OBSTACLE_COUNT = 0;
    		HONEY_COUNT = 5;
    		SPIDER_LIFE_ENERGY_MAX = 13;
    		mBackgroundIndex = 11;
    		beeType = new int[] {1, 1, 1, 1, 3, 3, 3, 3, 5, 5, 2};
    		setWebColor(colorYellow);
    	}
    	else if(mLevel == 52) {
    		BEE_COUNT = 11;
    		OBSTACLE_COUNT = 5;
    		HONEY_COUNT = 8;
    		SPIDER_LIFE_ENERGY_MAX = 13;
    		mObstacleIndex = 8;
    		mBackgroundIndex = 11;
    		beeType = new int[] {1, 2, 3, 5, 6, 1, 2, 3, 0, 5, 6};
    		setWebColor(colorBlue);
    	}
    	else if(mLevel == 53) {
    		BEE_COUNT = 11;
    		OBSTACLE_COUNT = 8;
    		HONEY_COUNT = 12;
    		SPIDER_LIFE_ENERGY_MAX = 13;
    		mObstacleIndex = 5;
    		mBackgroundIndex = 5;
    		beeType = new int[] {2, 2, 2, 3, 3, 3, 1, 1, 1, 5, 5};
    	}
    	else if(mLevel == 54) {
    		BEE_COUNT = 11;
    		OBSTACLE_COUNT = 12;
    		HONEY_COUNT = 15;
    		SPIDER_LIFE_ENERGY_MAX = 13;
    		mObstacleIndex = 0;
    		mBackgroundIndex = 5;
    		beeType = new int[] {6, 6, 2, 2, 2, 3, 3, 3, 1, 1, 1};
    	}
    	else if(mLevel == 55) {
    		BEE_COUNT = 11;
    		OBSTACLE_COUNT = 0;
    		HONEY_COUNT = 15;
    		SPIDER_LIFE_ENERGY_MAX = 15;
    		mBackgroundIndex = 5;
    		beeType = new int[] {6, 6, 4, 2, 2, 3, 3, 3, 1, 1, 1};
    		setWebColor(colorYellow);
    	}
    	else if(mLevel == 56) {
    		BEE_COUNT = 12;
    		OBSTACLE_COUNT = 0;
    		HONEY_COUNT = 15;
    		SPIDER_LIFE_ENERGY_MAX = 18;
    		mBackgroundIndex = 5;
    		beeType = new int[] {5, 6, 6, 4, 2, 2, 3, 3, 3, 1, 1, 1};
    		setWebColor(colorBlue);
    	}
    	else if(mLevel == 57) {
    		BEE_COUNT = 13;
    		OBSTACLE_COUNT = 5;
    		HONEY_COUNT = 15;
    		SPIDER_LIFE_ENERGY_MAX = 20;
    		mObstacleIndex = 3;
    		mBackgroundIndex = 12;
    		beeType = new int[] {5, 5, 6, 6, 4, 2, 2, 3, 3, 3, 1, 1, 1};
    	}
    	else if(mLevel == 58) {
    		BEE_COUNT = 14;
    		OBSTACLE_COUNT = 10;
    		HONEY_COUNT = 15;
    		SPIDER_LIFE_ENERGY_MAX = 20;
    		mObstacleIndex = 9;
    		mBackgroundIndex = 12;
    		beeType = new int[] {0, 5, 5, 6, 6, 4, 2, 2, 3, 3, 3, 1, 1, 1};
    		setWebColor(colorYellow);
    	}
    	else if(mLevel == 59) {
    		BEE_COUNT = 15;
    		OBSTACLE_COUNT = 12;
    		HONEY_COUNT = 15;
    		SPIDER_LIFE_ENERGY_MAX = 25;
    		mObstacleIndex = 5;
    		mBackgroundIndex = 12;
    		beeType = new int[] {4, 0, 5, 5, 6, 6, 4, 2, 2, 3, 3, 3, 1, 1, 1};
    		setWebColor(colorGreen);
    	}
    	else if(mLevel == 60) {
    		BEE_COUNT = 16;
    		OBSTACLE_COUNT = 15;
    		HONEY_COUNT = 15;
    		SPIDER_LIFE_ENERGY_MAX = 29;
    		mObstacleIndex = 0;
    		mBackgroundIndex = 12;
    		beeType = new int[] {4, 4, 0, 5, 5, 6, 6, 4, 2, 2, 3, 3, 3, 1, 1, 1};
    	}
    	else {
    		// Unlisted levels set only BEE_COUNT and use the first 5 kinds. Honey, obstacle,
    		// energy, background and obstacle image keep their field values.
    		BEE_COUNT = 5;
    		beeType = new int[] { 
    				6, 6, 6,
    				5, 5,
    				3, 3, 3, 3, 3,
    				4, 4, 4, 4, 4,
    				1, 1, 1, 1, 1,
    				2, 2, 2, 2, 2,
    				0, 0, 0, 0, 0 };
    	}
    	
    	// Bees asset
    	String[] beeResource = {
    			"gfx/anim/beee_anim1.png",
    			"gfx/anim/beee_soldier_anim1.png",
    			"gfx/anim/beee_junior_anim1.png",
    			"gfx/anim/beee_magic_anim1.png",
    			"gfx/anim/beee_queen_anim1.png",
    			"gfx/anim/beee_big_anim1.png",
    			"gfx/anim/beee_baby_anim1.png"
    	};
    	
    	// Bees
        mBeeBitmapTextureAtlas = new BitmapTextureAtlas[BEE_COUNT];
        // All six arrays are sized after BEE_COUNT is set above and share the same bee index.
        mDeadBeeBitmapTextureAtlas = new BitmapTextureAtlas[BEE_COUNT];
        mBeeTextureRegion = new TiledTextureRegion[BEE_COUNT];
        mDeadBeeTiledTextureRegion = new TiledTextureRegion[BEE_COUNT];
        mBee = new Bee[BEE_COUNT];
        mDeadBeeAnimatedSprite = new AnimatedSprite[BEE_COUNT];
        for (int i = 0; i < BEE_COUNT; i++) {
        	
	        //// Bee
	        mBeeBitmapTextureAtlas[i] = new BitmapTextureAtlas(1024, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        // beeType[i] selects both the sprite sheet and the kind passed to Bee.
	        this.mBeeTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBeeBitmapTextureAtlas[i], this, beeResource[beeType[i]], 0, 0, 15, 1);
	        this.getEngine().getTextureManager().loadTexture(this.mBeeBitmapTextureAtlas[i]);
	        mBee[i] = new Bee(100, 100, BEE_WIDTH, BEE_HEIGHT, mBeeTextureRegion[i], beeType[i]);
	        
	        //// Bee Dead
	        mDeadBeeBitmapTextureAtlas[i] = new BitmapTextureAtlas(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	        // Each bee gets its own dead-bee sprite so several death animations can run at once.
	        this.mDeadBeeTiledTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mDeadBeeBitmapTextureAtlas[i], this, "gfx/anim/favo_anim.png", 0, 0, 6, 1);
	        this.getEngine().getTextureManager().loadTexture(this.mDeadBeeBitmapTextureAtlas[i]);
	    	mDeadBeeAnimatedSprite[i] = new AnimatedSprite(0, 0, 64, 64, mDeadBeeTiledTextureRegion[i]);
	    	        
        }
        
        // Distribute bees initial
        distributeBees();
    	
    }
    
    /**
     * Builds the scene in attach order. sortChildren at the end applies the z-indices, so they are
     * set before it runs.
     */
    @Override
    public Scene onLoadScene() {
    	 
        mScene = new Scene();
            
        mScene.attachChild(new Entity());
                
        // Background
        mScene.setBackground(mSpriteBackground);
        
        mScene.attachChild(mWebMaskSprite);
        
        // Attach Sandbox
        mSandbox = new Sandbox(SANDBOX_X, SANDBOX_Y, SANDBOX_WIDTH, SANDBOX_HEIGHT);
        mSandbox.addToScene(mScene);
        mSandbox.drawLines();
        
        // LineWeb Parent
        mSpiderLineWebParent = new Entity();
        mScene.attachChild(mSpiderLineWebParent);

        // General Rectangle Web Parent
        mSpiderWebVerticalLeftParent = new Entity();
        mSpiderWebVerticalRightParent = new Entity();
        mSpiderWebHorizontalBottomParent = new Entity();
        mScene.attachChild(mSpiderWebVerticalLeftParent);
        mScene.attachChild(mSpiderWebVerticalRightParent);
        mScene.attachChild(mSpiderWebHorizontalBottomParent);
        
        // Spider Life
        mSpiderLife.addToScene(mScene);
        
        // Distribute obstacles
        distributeObstacles();
        for (int i = 0; i < OBSTACLE_COUNT; i++) {
        	this.mScene.attachChild(mObstacle[i]);
        	// A random frame time from 100 to 299 ms keeps obstacles from animating in step.
        	mObstacle[i].animate(mGen.nextInt(200) + 100);
		}
        
        // Win Pots
    	for (int i = 0; i < 3; i++) {
    		Sprite winPot = mWinPotSprite[i];
    		mScene.attachChild(winPot);
    		winPot.setZIndex(11);
    		winPot.setVisible(false);
        }
        
        // Distribute honey pots
        distributeHoneyPots();
        for (int i = 0; i < HONEY_COUNT; i++) {
        	
        	this.mScene.attachChild(mHoneyPot[i]);
        	mHoneyPot[i].animate(250);
		}
        
        // Pot checks start 900 ms after the scene is built.
        mHandler.postDelayed(HoneyPotRunnable, 900);
        
		// Load Instant Shadow Score
		mInstantScoreShadow = new ChangeableText(0, 0, this.mFont22, "+0", "+XXXX".length());
		// Both instant-score texts hold at most five characters, the length of "+XXXX". The shadow
		// sits one layer below the text.
		mInstantScoreShadow.setZIndex(TEXT_Z_INDEX-1);
		mInstantScoreShadow.setColor(0, 0, 0);
		mInstantScoreShadow.setScale(TEXT_SHADOW_SCALE);
		mInstantScoreShadow.setVisible(false);
		this.mScene.attachChild(mInstantScoreShadow);
		
		// Load Instant Score
		mInstantScore = new ChangeableText(0, 0, this.mFont22, "+0", "+XXXX".length());
		mInstantScore.setZIndex(TEXT_Z_INDEX);
		mInstantScore.setVisible(false);
		this.mScene.attachChild(mInstantScore);
		
		// Load Shadow Score
		mLevelScoreShadow = new ChangeableText(195, 4, this.mFont22, "000000", "000000".length());
		mLevelScoreShadow.setColor(0, 0, 0);
		mLevelScoreShadow.setScale(TEXT_SHADOW_SCALE);
		this.mScene.attachChild(mLevelScoreShadow);
		
		// Load Score
		mLevelScore = new ChangeableText(195, 4, this.mFont22, "000000", "000000".length());
		this.mScene.attachChild(mLevelScore);
		
		// Load Win Score
		mWinScore = new ChangeableText(120, CAMERA_HEIGHT/2 - 50, this.mFont22, "000000", "000000".length());
		// Win texts go to z 11, above the dialogs at 10, and stay hidden until the win sequence.
		mWinHighScore = new ChangeableText(120, CAMERA_HEIGHT/2 - 25, this.mFont22, "000000", "000000".length());
		mWinScore.setZIndex(TEXT_Z_INDEX+6);
		mWinHighScore.setZIndex(TEXT_Z_INDEX+6);
		mWinScore.setColor(0, 0, 0);
		mWinHighScore.setColor(0, 0, 0);
		this.mScene.attachChild(mWinScore);
		this.mScene.attachChild(mWinHighScore);
		mWinScore.setVisible(false);
		mWinHighScore.setVisible(false);
		
		// updateScore adds its argument, so zeroing mScore first makes this call only draw "0".
		mScore = 0;
		updateScore(mScore);
		
        // Load the spider sprite
        mSpiderSprite.setZIndex(SPIDER_ZINDEX);
        mScene.attachChild(mSpiderSprite);
        
        // Load the spider arrow
        this.mScene.attachChild(mSpiderArrowSprite);
        
        // Position the spider
        initSpiderPosition();
        
        // Start the butterfly flights
        mButterflySprite.setZIndex(SPIDER_ZINDEX + 1);
        mScene.attachChild(mButterflySprite);
    	mButterflySprite.animate(200);
        // The first butterfly flight comes 5 to 25 s after load. Later ones come 10 to 30 s apart.
        mHandler.postDelayed(flyButterflyAsync, 
				mGen.nextInt(20000) + 5000);

        // Attach bees to the scene
        for (int i = 0; i < BEE_COUNT; i++) {
            this.mScene.attachChild(mBee[i]);
        }
        // Bees start moving 900 ms after load even though input is still disabled.
        mHandler.postDelayed(flyBeeRunnable, 900);
        
        // Attach dead bees to the scene
        for (int i = 0; i < BEE_COUNT; i++) {
        	mDeadBeeAnimatedSprite[i].setVisible(false);
        	mScene.attachChild(mDeadBeeAnimatedSprite[i]);
        }
        
        mMakeWebAnimatedSprite.setVisible(false);
        mScene.attachChild(mMakeWebAnimatedSprite);
        
        // Add Dialogs
        this.mScene.attachChild(mGoDialogSprite);
        this.mScene.attachChild(mWinDialogSprite);
        this.mScene.attachChild(mFailedDialogSprite);
        
        // Add Slide Spider
        this.mScene.attachChild(mSlideSpiderAnimatedSprite);
        
        // Wait for touch screen for level starting
        this.mScene.setOnSceneTouchListener(this);
        
        this.mScene.setTouchAreaBindingEnabled(true);
        
        // Sort Z-Index
        this.mScene.sortChildren();
        
        return this.mScene;
    }
    

    /**
     * A pot counts once. setCollected comes before anything else, and collected pots are skipped
     * on later ticks.
     */
    private void validateHoneyPotsState() {
		for (int i = 0; i < HONEY_COUNT; i++) {

			HoneyPot honeyPot = mHoneyPot[i];

			if(!honeyPot.isCollected() && honeyPot.hitSpider(mSpiderSprite)) {

				honeyPot.setCollected();
				
				playSound(mSoundCollectPot);
				
				float x = honeyPot.getX();
				float y = honeyPot.getY();
				
				mScoreInstant += SCORE_COLLECT_HONEY;
				showInstantScore(x, y);
				updateScore(SCORE_COLLECT_HONEY);
				
				// The pot grows from 0.1 to 2 over 0.4 s, then the listener hides it. resetGame
				// restores visibility and scale.
				ScaleModifier scaleModifier = new ScaleModifier(TILE_ANIMATION_TIME*2, 0.1f, 2);
				scaleModifier.addModifierListener(new IModifierListener<IEntity>() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) { }

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						
						endAnimateCollectHoneyPot(pItem);
					}
				});
				honeyPot.registerEntityModifier(scaleModifier);

			}
		}
	}
	
	private void endAnimateCollectHoneyPot(IEntity pitem) {
		pitem.setVisible(false);
	}

    /**
     * The Handler loops re-post themselves, so they are removed once the level is left.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLoadComplete() {
        // Add AdMob banner
        // Create the adView
        adView = new AdView(this, AdSize.BANNER, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        LinearLayout layout = (LinearLayout)findViewById(R.id.ad);
        
        // Add the adView to the default LinearLayout template
        layout.addView(adView);
        
        // Initiate a generic request to load it with an ad
        AdRequest request = new AdRequest();
        adView.loadAd(request);
        
        // The go dialog appears 2 s after load. Touches are ignored until then, because
        // mShownDialog is still DIALOG_NONE.
        mHandler.postDelayed(showLevelStartupDialog, 2000);
    }
    
    /**
     * Also called right after a web closes, so bees can die outside the regular tick.
     */
    private void validateBeesState() {
    	if(!mGameOver) {
    		int countDead = 0;
    		for (int i = 0; i < BEE_COUNT; i++) {
    			if(mBee[i].isAlive()) {
    				validateBeeState(mBee[i], i);
    			} else {
    				countDead++;
    			}
    		}
    		
    		// Set GAME OVER state and run the finish game animation
    		if(countDead == BEE_COUNT) {
    			
    			// Setting mGameOver before posting means the win sequence is queued once, since
    			// later calls skip everything.
    			mGameOver = true;
    			
    			// Delay the win animation
    			mHandler.postDelayed(winSpiderRunnable, 100);
    		}
    	}
    }
    
    /**
     * Kills the bee if its centre lies inside the web. The dead sprite appears 30 px above the
     * bee.
     */
    private void validateBeeState(Bee bee, int index) {

		// Calculate the Bee center
    	int radius = 22;
		int x = (int) bee.getX() + radius;
		int y = (int) bee.getY() + radius;
    	
		// Verify if the sprite is inside the web to kill it
		boolean inside = mSandbox.isInsideWeb(x, y);
		
		if(inside) {
			
			playSound(mSoundBeeDie);

			bee.clearEntityModifiers();
			
			bee.kill();

			mDeadBeeAnimatedSprite[index].setPosition(bee.getX(), bee.getY()-30);
			mDeadBeeAnimatedSprite[index].setVisible(true);
			IAnimationListener al = new IAnimationListener() {			
				@Override
				public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
					// The death animation plays frames 0 to 5 once, then loops frames 3 to 5 until
					// resetGame hides it.
					pAnimatedSprite.animate(new long[] {
							200,
							200,
							200}, new int[] {3,4,5}, -1);
				}
			};
			mDeadBeeAnimatedSprite[index].animate(new long[] {
					200,
					200,
					200,
					200,
					200,
					200}, 0, 5, 0, al);
			
			updateScore(SCORE_KILL_BEE);
			mScoreInstant += SCORE_KILL_BEE;
		}
    }
    
    /**
     * One bee step, run every 150 ms on the update thread. The bee chases the spider while it is
     * off the safe path and within the bee's radius. Otherwise it picks a random point. Every
     * target is cut short at the first block found by the sandbox.
     */
    private void flyBee(Bee sprite, float durationOriginal, float radiusOriginal) {
    	
    	boolean persueSpider;
    	
    	boolean spiderHit = false;
    	
		// Calculate the Bee center
    	int radius = 22;
		// Bee and spider are 44 px, so adding 22 turns a top-left corner into a centre.
		int x = (int) sprite.getX() + radius;
		int y = (int) sprite.getY() + radius;
    	
    	float duration = durationOriginal;
    	
    	// Persue the spider only when it is outside the safe path
    	if(mSpiderIsSafe) {
    		persueSpider = false;
    	} else {
    		persueSpider = true;
    	}
    	
    	PathPoint p = new PathPoint(20,20);
    	if(!mGameOver) {
    		// First precedence is to check if the spider is inside the limits
    		// of the web, second precedence is to check if there is an obstacle
    		// in the fly path, and third precedence is to check if the bee
    		// could persue the spider    		
    		if(persueSpider) {
    			
    			// A bite counts only when the free line from the bee reaches the spider centre
    			// exactly. Stopping short means something lies between them.
    			if (sprite.hitSpider(mSpiderSprite)) {

    				int xs = (int) mSpiderSprite.getX() + radius;
    	    		int ys = (int) mSpiderSprite.getY() + radius;

    	    		p = mSandbox.getFreeLineMovementLimit(x, y, xs, ys);    		

    				// If the hit point is equal to the spider center so
    				// the spider will be hit by a direct approach, otherwise
    				// the bee hits an obstacle
    	    		if(xs == p.getX() && ys == p.getY()) {
    	    			spiderHit = true;
    	    		}
    			}

    			boolean hitSpiderWeb;
    			// The trail list can change from the move and web handlers, so it is read under
    			// the same lock as every writer.
    			synchronized(mSpiderPathPointListLock)
    			{
    				hitSpiderWeb = sprite.hitSpiderWeb(mSpiderPathPointList, (int) mSpiderSprite.getX(), (int) mSpiderSprite.getY());
    			}

    			// In case the spider is not hit, check if there were a spider web in the path
    			// that indicates that there were an obstacle. A bee can easily hit the spider
    			// web due to is radisu property
				if (hitSpiderWeb) {

					int xs = (int) mSpiderSprite.getX() + radius;
        	    	int ys = (int) mSpiderSprite.getY() + radius;

    	    		p = mSandbox.getFreeLineMovementLimit(x, y, xs, ys);    		

    				// If the hit point is equal to the spider center so
    				// the spider will be hit by a direct approach, otherwise
    				// the bee hits an obstacle
    	    		if(xs == p.getX() && ys == p.getY()) {
    	    			spiderHit = true;
    	    		}
				}
				
    			int xs = (int) mSpiderSprite.getX() + radius;
				int ys = (int) mSpiderSprite.getY() + radius;

	    		// p always holds a target before the move below. This chase line is overwritten
	    		// when the bee falls back to a random move.
	    		p = mSandbox.getFreeLineMovementLimit(x, y, xs, ys);    		

				// Stop persuing when the free path misses the spider center
				// or the spider is out of the bee radius
	    		if((xs != p.getX() || ys != p.getY())
	    				|| Util.getDistanceBetweenPoints(x, y, xs, ys) > sprite.getRadius())
	    		{
					persueSpider = false;
				}
    		}

    		if(spiderHit) {
    			
    			float spiderScale = mSpiderSprite.getScaleX();
    			
    			sprite.setAnimation(0);
    			
    			// Each bite switches the spider between 2x and 1.5x scale as a hit pulse.
    			if(spiderScale < 2) {
    				mSpiderSprite.setScale(2);
    			} else {
    				mSpiderSprite.setScale(1.5f);
    			}
    			
    			// removeEnergy returning true ends the game. mGameOver stops further bee steps and
    			// bites before the kill sequence starts 100 ms later.
    			if(mSpiderLife.removeEnergy()) {
    				
    				mGameOver = true;

    				// Delay the game over to wait for spider die animation
        			mHandler.postDelayed(killSpiderRunnable, 100);
    			}

				playSound(mSoundBeeByte);
    		} else {
    			
    			// Spider expand decay effect
    			mSpiderExpandEffectDelayCount--;
    			// The counter drops once per bee step without a bite, not once per tick. With 5
    			// live bees, the starting value 10 resets the scale after about 2 ticks, or 300
    			// ms.
    			if(mSpiderExpandEffectDelayCount <= 0) {
    				mSpiderSprite.setScale(1);
    				mSpiderExpandEffectDelayCount = SPIDER_EXPAND_EFFECT_DELAY;
    			}
    		}

    		// Bee makes a random move
        	if(!persueSpider) {

				int xyMove[] = sprite.getNextRandomMove(mGen, (int) radiusOriginal);
				
				int xs = xyMove[0];
	    		int ys = xyMove[1];
				
	    		// Get free path distance
	    		p = mSandbox.getFreeLineMovementLimit(x, y, xs, ys);
        	}

    		// p is a centre and is turned back into a top-left. Duration is BEE_MOVE_DURATION
    		// times distance over bee velocity. For example, 60 px at velocity 40 takes 1.5 s,
    		// with a floor of 0.1 s.
    		int toX = p.getX() - radius;
    		int toY = p.getY() - radius;
    		
    		int fromX = x - radius;
    		int fromY = y - radius;
    		
			// Calculate duration
			duration = duration * ((float) Util.getDistanceBetweenPoints(fromX, fromY, toX, toY) / sprite.getVelocity());
			
			// Assure minimum duration of 0.1f second otherwise won't work properly
			if(duration < 0.1f) {
				duration = 0.1f;
			}
			
    		// Stop the bee
			sprite.clearEntityModifiers();
			
			// Run the animation
	    	sprite.registerEntityModifier(new ParallelEntityModifier(
	    			new MoveXModifier(duration, fromX, toX),
					new MoveYModifier(duration, fromY, toY)));
    	}
    }

    /**
	 * This method is responsible by handdle the 
	 * touch events: PRESSED, MOVES and UP 
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene,
			TouchEvent pSceneTouchEvent) {

        // Coordinates are in scene units. Returning true consumes every touch.
        final float pTouchAreaLocalX = pSceneTouchEvent.getX();
        final float pTouchAreaLocalY = pSceneTouchEvent.getY();
        
        switch(pSceneTouchEvent.getAction()) {
		        case TouchEvent.ACTION_DOWN:
		            touchDown(pTouchAreaLocalX, pTouchAreaLocalY);
		            break;
		        case TouchEvent.ACTION_MOVE:
		            touchMove(pTouchAreaLocalX, pTouchAreaLocalY);
		            break;
		        case TouchEvent.ACTION_UP:
		        	touchUp(pTouchAreaLocalX, pTouchAreaLocalY);
		            break;
        }
        
        return true;
	}
	
	/**
	 * While input is disabled, a touch only dismisses the go or failed dialog. Every other state
	 * returns early and leaves input disabled.
	 */
	private void touchDown(float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// If input is disable wait for any touch to start level
		if(mDisableInput) {
			
			// Handle Go Dialog
			if(mShownDialog == DIALOG_GO) {
				
				playSound(mSoundButton);
				
				animateLevelChangeEnd();
				
				mFlashSpiderArrowCounter = 0;
				mHandler.postDelayed(flashSpiderArrowAsync, 300);
				
			} else if (mShownDialog == DIALOG_FAILED) {
				
				playSound(mSoundButton);
				
				mHandler.postDelayed(resetGameRunnable, 100);
				
				mFlashSpiderArrowCounter = 0;
				mHandler.postDelayed(flashSpiderArrowAsync, 300);
				
			} else if (mShownDialog == DIALOG_CONGRATULATIONS) {
				// The win dialog takes no touch, so the level stays finished.
				return;
			}  else {
				return;
			}
			
			// Reached only after the go or failed branch. Those branches hand control back to the
			// player.
			mShownDialog = DIALOG_NONE;
			
			mDisableInput = false;
		} else {
			
			// Only the press point is stored. Direction is decided on release in touchUp.
			mTouchX = pTouchAreaLocalX;
			mTouchY = pTouchAreaLocalY;			

			mTouchDown = true;

		}
	}
	
	/**
	 * This method is called when the touch moves.
	 * In order to sober the event control this method
	 * does nothing. 
	 * 
	 * @param pTouchAreaLocalX
	 * @param pTouchAreaLocalY
	 */
	private void touchMove(float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// In order to sober control the event handdle in up
		if(mTouchDown) {
			
		}
	}

	/**
	 * This method is responseble by calculate the movement
	 * length vector.
	 * 
	 * @param pTouchAreaLocalX
	 * @param pTouchAreaLocalY
	 */
	private void touchUp(float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Direction comes from press minus release. For example, pressing at (100,200) and
		// releasing at (160,190) gives -60 and 10. x dominates and is negative, so the spider goes
		// right. Moves under 2 px on both axes are treated as taps and ignored.
		if(mTouchDown) {

			mTouchDown = false;
			
			// calculate the difference between mouse down and mouse up
			float diffX = mTouchX - pTouchAreaLocalX;
			float diffY = mTouchY - pTouchAreaLocalY;
			
			float absDiffX = Math.abs(diffX);
			float absDiffY = Math.abs(diffY);
			
			// This is a click instead touch move
			if(absDiffX < MINIMUM_MOUSE_MOVE && absDiffY < MINIMUM_MOUSE_MOVE) {
				return;
			}
			else {

				int dir;
				
				// Equal distances on both axes count as horizontal.
				if (absDiffX >= absDiffY) {
					if (diffX >= 0) {
						dir = DIRECTION_LEFT;
					} else {
						dir = DIRECTION_RIGHT;
					}
				} else {
					if (diffY >= 0) {
						dir = DIRECTION_UP;
					} else {
						dir = DIRECTION_DOWN;
					}
				}
				
				mSpiderMovementDir = dir;
				
				getEngine().getScene().postRunnable(moveSpiderSync);
			}
		}
	}


    /**
	 * This method is responsable by move the spider to the specified direction.
	 * 
	 * @param dir
	 *            The movement direction (up, left, down or right)
	 */
	private void moveSpider(int dir) {

		// Spider coordinates
		int x = (int) mSpiderSprite.getX();
		// Sprite positions are truncated to integers, so all limits and path points are whole
		// pixels.
		int y = (int) mSpiderSprite.getY();

    	// Calculate the Spider center
    	int radius = 22;
		int xi = x + radius;
		int yi = y + radius;

		playSound(mSoundMove);
		
		// Get the free movement point limits
		
		// The movement should not consider spider center to allow hit obstacles
		// on the edge of the web that is a gap of 22 pixel
		boolean[] spiderIsInline = new boolean[1];
		
		// The absolute immagination of a free point movement
		// this will be updated with spider web movement restrict
		PathPoint p = mSandbox.getMovementLimitAbsolute(xi, yi, dir, spiderIsInline);
		
		// The spider coordinate xf, yf should consider the spider center
		int xf = p.getX() - radius;
		int yf = p.getY() - radius;
		
		// boolean[1] is an out parameter filled by getMovementLimitAbsolute. True means the whole
		// move stays on the safe path, so no trail is laid and nothing limits the move beyond the
		// sandbox.
		mSpiderIsSafe = spiderIsInline[0];
		
		// When the spider is safe from the web request it does
		// not reach any web (spider line web )
		if(!mSpiderIsSafe) {

			// New web detection flag available
			mSpiderNewWebAvailable = true;
			
			// Check colision with spider web
			PathPoint wp = isSpiderWebPathInColisionCourse(xi, yi, dir);
			int wx = wp.getX() - radius;
			int wy = wp.getY() - radius;
			
			// Update coords considering the spider web line
			mSpiderWebColided = false; // Initiate in false to test this along obstacles coord p
			// Each direction keeps the nearest stop. Going up, the larger y is closer. Going down,
			// the smaller y is. The same applies to x for left and right. Any stop nearer than the
			// sandbox limit marks the move as collided.
			if(dir == DIRECTION_UP) {
				if(wy > yf) {
					yf = wy;
					mSpiderWebColided = true;
				}
			} else if(dir == DIRECTION_DOWN) {
				if(wy < yf) {
					yf = wy;
					mSpiderWebColided = true;
				}
			} else if(dir == DIRECTION_LEFT) {
				if (wx > xf) {
					xf = wx;
					mSpiderWebColided = true;
				}
			} else {
				if(wx < xf) {
					xf = wx;
					mSpiderWebColided = true;
				}
			}
			
			// Check obstacle position
			wp = isObstacleInColisionCourse(xi, yi, dir);
			wx = wp.getX() - radius;
			wy = wp.getY() - radius;
			
			// Update coords considering the obstacle position
			if(dir == DIRECTION_UP) {
				if(wy > yf) {
					yf = wy;
					mSpiderWebColided = true;
				}
			} else if(dir == DIRECTION_DOWN) {
				if(wy < yf) {
					yf = wy;
					mSpiderWebColided = true;
				}
			} else if(dir == DIRECTION_LEFT) {
				if (wx > xf) {
					xf = wx;
					mSpiderWebColided = true;
				}
			} else {
				if(wx < xf) {
					xf = wx;
					mSpiderWebColided = true;
				}
			}

			// Runs before animateMoveSpider and before mSpiderWasSafe and the old direction are
			// updated. Both methods must see the same previous state when deciding whether this
			// move starts a new corner.
			addSpiderStopPoint(xi, yi, dir);
		}

		animateMoveSpider(x, y, xf, yf, dir);
		
		// This is updated only after animateMoveSpider, which still needs the previous value to
		// decide whether to start a new trail line.
		mSpiderWasSafe = mSpiderIsSafe;
	}
	
	/**
	 * Adds the current spider position to the spider web path when the
	 * movement changes direction or leaves the safe path, unless the
	 * spider is still safe.
	 *  
	 * @param x
	 * @param y
	 * @param dir
	 */
	private void addSpiderStopPoint(int x, int y, int dir) {
		
		// A corner is recorded when the move turns 90 degrees or starts from the safe path. The
		// old direction is 5 before the first move, which matches neither axis, so only the safe
		// test can pass then.
		if(((dir == DIRECTION_UP || dir == DIRECTION_DOWN)
				&& (mSpiderOldMovementDir == DIRECTION_LEFT || mSpiderOldMovementDir == DIRECTION_RIGHT))
				|| ((dir == DIRECTION_LEFT || dir == DIRECTION_RIGHT)
				&& (mSpiderOldMovementDir == DIRECTION_DOWN || mSpiderOldMovementDir == DIRECTION_UP))
				|| mSpiderWasSafe) {
		
			// The previous spider position safe will considered as an spider position
			if(!mSpiderIsSafe) {
				
				synchronized(mSpiderPathPointListLock)
				{
					// The path list is shared with the bee checks and the web closing, so every
					// access goes through mSpiderPathPointListLock.
					mSpiderPathPointList.add(new PathPoint(x, y));
				}
			}
		}
	}

	/**
	 * Places the spider on the safe path and points the arrow at it from the side facing the
	 * screen centre.
	 */
	private void initSpiderPosition() {

		// Get a initial position for the spider
		PathPoint p = mSandbox.getRandomPositionInItialPath();
		float x = p.getX();
		float y = p.getY();
		mSpiderSprite.setPosition(x, y);

		// Set the init spider web position as safe otherwise will erase the entire web
		mSpiderIsSafe = true;
		mSpiderWasSafe = true;
		
		// Position arrow
		float ax = CAMERA_WIDTH/2;
		float ay = CAMERA_HEIGHT/2;
		
		float awidth = mSpiderArrowSprite.getWidth();
		float aheight = mSpiderArrowSprite.getHeight();
		
		// The arrow goes on the side nearer the centre. A spider right of the middle gets the
		// arrow to its left, and one below the middle gets it above.
		if(x > ax) {
			ax = x - awidth;
		} else {
			ax = x + SPIDER_WIDTH;
		}
		
		if(y > ay) {
			ay = y - aheight;
		} else {
			ay = y + SPIDER_HEIGHT;
		}
		mSpiderArrowSprite.setPosition(ax, ay);
		
		final float centerXSpider = x + SPIDER_WIDTH / 2.0f;
		final float centerYSpider = y + SPIDER_HEIGHT / 2.0f;
		
		final float centerXArrow = ax + awidth / 2.0f;
		final float centerYArrow = ay + aheight / 2.0f;
		
		// atan2 measures from the +x axis. The sprite's rotation is set 90 degrees past that
		// angle.
		float rotation = (float) Math.toDegrees(Math.atan2(centerYSpider - centerYArrow, centerXSpider - centerXArrow));
	    mSpiderArrowSprite.setRotation(90 + rotation);
	}
	
	/**
	 * Verifies if the spider's current position is into the spider web path
	 * @param y 
	 * @param x 
	 * @return The point of web path collisiton
	 */
	private PathPoint isSpiderWebPathInColisionCourse(int x, int y, int dir) {
		
		// Coordinates are spider centres. This returns the point one pixel short of the nearest
		// trail segment that crosses the line of travel, or the screen edge when none does. An
		// empty or short path skips the loops and returns the edge.
		int fx = x;
		int fy = y;

		synchronized(mSpiderPathPointListLock)
		{

			int size = mSpiderPathPointList.size();
			
			if(dir == DIRECTION_UP) {
	
				// Check for possible touchs
				fy = 0;
				int ty = fy;
				// The loop stops at size - 2, so the newest segment, which the spider has just
				// laid, never blocks its own turn.
				for (int i = 0; i < size-2; i++) {
					
					PathPoint p1 = mSpiderPathPointList.get(i);
					
					int py = p1.getY();
					if(py < y) {
		
						PathPoint p2 = mSpiderPathPointList.get(i+1);
						int py2 = p2.getY();
						if(py == py2) {
		
							int px1 = p1.getX();
							int px2 = p2.getX();
							if((x >= px1 && x <= px2)
									|| (x >= px2 && x <= px1)) {
		
								if(ty < py) {
									ty = py;
								}
							}
						}
					}
				}
				// The result is moved one pixel back from the segment so the spider stops beside
				// the trail and not on it. For example, moving up from centre (100,300) with a
				// horizontal segment at y = 200 spanning x 60 to 150 returns y = 201.
				if(fy != ty) {
					fy = ty + 1;
				}
			} else if(dir == DIRECTION_DOWN) {
	
				// Check for possible touchs
				fy = CAMERA_HEIGHT;
				int ty = fy;
				for (int i = 0; i < size-2; i++) {
					
					PathPoint p1 = mSpiderPathPointList.get(i);
					
					int py = p1.getY();
					if(py > y) {
		
						PathPoint p2 = mSpiderPathPointList.get(i+1);
						int py2 = p2.getY();
						if(py == py2) {
		
							int px1 = p1.getX();
							int px2 = p2.getX();
							if((x >= px1 && x <= px2)
									|| (x >= px2 && x <= px1)) {
		
								if(ty > py) {
									ty = py;
								}
							}
						}
					}
				}
				if(fy != ty) {
					fy = ty - 1;
				}
			} else if(dir == DIRECTION_LEFT) {
	
				// Check for possible touchs
				fx = 0;
				int tx = fx;
				for (int i = 0; i < size-2; i++) {
					
					PathPoint p1 = mSpiderPathPointList.get(i);
					
					int px = p1.getX();
					if(px < x) {
		
						PathPoint p2 = mSpiderPathPointList.get(i+1);
						int px2 = p2.getX();
						if(px == px2) {
		
							int py1 = p1.getY();
							int py2 = p2.getY();
							if((y >= py1 && y <= py2)
									|| (y >= py2 && y <= py1)) {
		
								if(tx < px) {
									tx = px;
								}
							}
						}
					}
				}
				if(fx != tx) {
					fx = tx + 1;
				}
			} else { // Dir must be equal to DIRECTION_RIGHT
	
				// Check for possible touchs
				fx = CAMERA_WIDTH;
				int tx = fx;
				for (int i = 0; i < size-2; i++) {
					
					PathPoint p1 = mSpiderPathPointList.get(i);
					
					int px = p1.getX();
					if(px > x) {
		
						PathPoint p2 = mSpiderPathPointList.get(i+1);
						int px2 = p2.getX();
						if(px == px2) {
		
							int py1 = p1.getY();
							int py2 = p2.getY();
							if((y >= py1 && y <= py2)
									|| (y >= py2 && y <= py1)) {
		
								if(tx > px) {
									tx = px;
								}
							}
						}
					}
				}
				if(fx != tx) {
					fx = tx - 1;
				}
			}
		}
		
		return new PathPoint(fx, fy);
	}

	/**
	 * Verifies if an obstacle is in the spider's movement course
	 * 
	 * @param x
	 * @return The point of obstacle collisiton
	 */
	private PathPoint isObstacleInColisionCourse(int x, int y, int dir) {
		// This returns the near edge of the closest 30x30 obstacle whose span contains the spider
		// centre's line of travel, or the screen edge. Range tests are inclusive, so touching an
		// obstacle's side counts.
		int fx, fy;
		
		// Initialize coord
		if(dir == DIRECTION_UP) {
			fx = x; // the direction force one of the coordinate to equal the point coord
			fy = 0;
		} else if(dir == DIRECTION_DOWN) {
			fx = x;
			fy = CAMERA_HEIGHT;
		} else if(dir == DIRECTION_LEFT) {
			fx = 0;
			fy = y;
		} else {
			fx = CAMERA_WIDTH;
			fy = y;
		}
		
		int width = (int) OBSTACLE_WIDTH;
		int height = (int) OBSTACLE_HEIGHT;
				
		for (int i = 0; i < OBSTACLE_COUNT; i++) {
			
			// Compute coord
			int ox1 = (int) mObstacle[i].getX();
			int oy1 = (int) mObstacle[i].getY();
			int ox2 = ox1 + width;
			int oy2 = oy1 + height;
			
			// Tests
			if(dir == DIRECTION_UP) {
				// For example, moving up from centre (100,300) with an obstacle at (85,200) finds
				// 85 <= 100 <= 115 and bottom 230 <= 300, so fy becomes 230. The caller subtracts
				// 22, giving a top-left y of 208.
				if (y >= oy2) {
					if (x >= ox1 && x <= ox2) {
						if (oy2 > fy) {
							fy = oy2;
						}
					}
				}
			} else if(dir == DIRECTION_DOWN) {
				if (y <= oy1) {
					if (x >= ox1 && x <= ox2) {
						if (oy1 < fy) {
							fy = oy1;
						}
					}
				}
			} else if(dir == DIRECTION_LEFT) {
				if (x >= ox2) {
					if (y >= oy1 && y <= oy2) {
						if (ox2 > fx) {
							fx = ox2;
						}
					}
				}
			} else { // Right
				if (x <= ox1) {
					if (y >= oy1 && y <= oy2) {
						if (ox1 < fx) {
							fx = ox1;
						}
					}
				}
			}
		}

		return new PathPoint(fx, fy);
	}
	
	/**
	 * Switches the spider to the idle loop of frames 0 to 4 at 100 ms each.
	 */
	private void stopAnimateMoveSpider() {

		// Set animation delay per frame in milliseconds.
		final long[] SPIDER_MOVE_DOWN_FRAME_DURATION = new long[] { 100, 100, 100, 100, 100 };
		final int[] SPIDER_MOVE_DOWN_FRAMES = new int[] { 0, 1, 2, 3, 4 };
		mSpiderSprite.animate(SPIDER_MOVE_DOWN_FRAME_DURATION, SPIDER_MOVE_DOWN_FRAMES, -1);
	}
	
	/**
	 * Called when the spider's X move finishes. A move that stopped at the sandbox limit, not at
	 * the trail or an obstacle, and that laid trail, closes a new web. Any other ending only plays
	 * the hit sound.
	 */
	private void endAnimateMoveSpider() {

		if(mSpiderWebColided || !mSpiderNewWebAvailable) {

			playSound(mSoundHitObstacle);
		} else {

			playSound(mSoundEndWeb);

	    	// Calculate the Spider center
	    	int radius = 22;
	    	
	    	// Spider coordinates
			int x = (int) mSpiderSprite.getX();
			int y = (int) mSpiderSprite.getY();
			
			int xi = x + radius;
			int yi = y + radius;
			
			/*
			 * Seek for a spider web path begin, if found, verifies if the
			 * path is completed. If completed its means that we create a
			 * new spider web up.
			 */
			synchronized(mSpiderPathPointListLock)
			{
				// Add the spider last position
				mSpiderPathPointList.add(new PathPoint(xi, yi));
				
				// Check for first and last position
				PathPoint first = mSpiderPathPointList.get(0);
				int xf = first.getX();
				int yf = first.getY();
				
				// If the final point equals the first one, the trail came back to where it started
				// and no web is added. The path is cleared in either case.
				if(xf != xi || yf != yi) {
					
					List<PathPoint> pplRemoved = new ArrayList<PathPoint>();
					// Bees are checked right after the sandbox takes the new area, so bees inside
					// it die in the same frame. The rectangles are drawn from the path before it
					// is cleared.
					boolean isconvexRight = mSandbox.addNewWebPath(mSpiderPathPointList, pplRemoved);

					// After adding the new web path validte the bees
					validateBeesState();

					// Draw the web rectangles
					drawWebPathRectangles(isconvexRight, pplRemoved);
					
				}

				// Clear the path
				mSpiderPathPointList.clear();
			}
			
			// After a web is closed, the spider counts as back on the safe path. The next move
			// then starts a fresh corner list and a fresh trail line.
			mSpiderWasSafe = true;

			// Reset
			mSpiderNewWebAvailable = false;
			mSpiderIsSafe = true;

			mSpiderSprite.setScale(1);
		}
		
		// The idle loop of frames 0 to 4 replaces the walk cycle in every case.
		stopAnimateMoveSpider();
	}

	// ===========================================================
	// Web Rectangle Calc [Vertical Right]
	// ===========================================================
	
	private void drawWebPathRectanglesVerticalRight(List<PathPoint> ppl) {
		
		// For each vertical edge whose ends carry the right and up flags, this finds the nearest
		// vertical edge to its right whose ends carry the down and left flags. It then fills the
		// rectangle between them for the height of the first edge. For example, an edge at x = 40
		// from y = 100 to 200 with a partner at x = 120 gives a sprite at (40,100) that is 80 wide
		// and 100 high.
		int size = ppl.size();
		
		/*
		 * Point of collisition control
		 */
		for (int i = 0; i < size-1; i++) {

			PathPoint p1 = ppl.get(i);

			PathPoint p2 = ppl.get(i+1);
			
			/*
			 * Abstract search routine
			 */
			
			// Ignore diferent x points
			int p1x = p1.getX();
			int p2x = p2.getX();
			
			// Verify if the Point may collide with others
			int p1y = p1.getY();
			int p2y = p2.getY();
			
			// The line from this presumed point must be vertical
			if(p1x == p2x) {
				
				int itemp;
				PathPoint temp;

				// Order the line points by y
				if(p2y < p1y) {
					temp = p1;
					p1 = p2;
					p2 = temp;
					
					itemp = p1y;
					p1y = p2y;
					p2y = itemp;
				}

				// Check if the line is still consistent
				if(p1.isConvex(DIRECTION_RIGHT)
						&& p2.isConvex(DIRECTION_UP)) {
					
					// Start the presumed rectangle
					
					// Set default limite of the presumed rectangle
					int tx = CAMERA_WIDTH;
					
					// The index of the second colidable line
					int index = -1;
					
					/*
					 * Vertical Lines colision routine
					 */
					for (int j = 0; j < size-1; j++) {

						PathPoint n1 = ppl.get(j);
						int n1x = n1.getX();
						
						// Lets try to find a second colidable line on the right of this presumed rectangle
						if(n1x > p1x) {

							PathPoint n2 = ppl.get(j+1);

							// Assure we get points of same vertical line
							int n2x = n2.getX();
							
							if(n1x == n2x) {

								// Force direction for simplify check
								int n1y = n1.getY();
								int n2y = n2.getY();
								if(n2y < n1y) {
									temp = n1;
									n1 = n2;
									n2 = temp;
	
									itemp = n1y;
									n1y = n2y;
									n2y = itemp;
								}
								
								// This line that overlaps the Y axis of this presumed point
								// can be the limit of the absurd rectangle
								if((n1y > p1y || n2y > p1y)
										&& (n1y < p2y || n2y < p1y)) {
									
									// We do not know if the hit is a CONCAVE line so check it
									if(n1.isConvex(DIRECTION_DOWN)
									&& n2.isConvex(DIRECTION_LEFT)) {

										// Set or update the limit of the presumed rectangle
										// The closest the cheapest
										if(n1x < tx) {
											tx = n1x;
											index = j;
										}
									}
								}
							}
						}
					}
					
					/*
					 * Rectangle area calc
					 */
					if(index != -1) {

						PathPoint n1 = ppl.get(index);
						PathPoint n2 = ppl.get(index+1);

						// Force direction for simplify check
						int n1y = n1.getY();
						int n2y = n2.getY();
						if(n2y < n1y) {
							n1 = n2;
						}

						// The rectangle spans from this edge's x to the partner's x. Its height
						// comes from this edge alone, not from the partner.
						int x = p1x;
						int y = p1y;

						int width = n1.getX() - x;
						int height = p2y - p1y;
						
						addWebSpriteToScene(x, y, width, height, mSpiderWebVerticalRightParent);

					}
				}
			}
		}
	}
	
	// ===========================================================
	// Web Rectangle Calc [Vertical Left]
	// ===========================================================
	
	private void drawWebPathRectanglesVerticalLeft(List<PathPoint> ppl) {
		
		// This mirrors the right-hand pass. It looks for the nearest qualifying vertical edge on
		// the left, with the convex flags swapped.
		int size = ppl.size();
		
		/*
		 * Point of collisition control
		 */
		for (int i = 0; i < size-1; i++) {

			PathPoint p1 = ppl.get(i);

			PathPoint p2 = ppl.get(i+1);
			
			/*
			 * Abstract search routine
			 */
			
			// Ignore diferent x points
			int p1x = p1.getX();
			int p2x = p2.getX();
			
			// Verify if the Point may collide with others
			int p1y = p1.getY();
			int p2y = p2.getY();
			
			// The line from this presumed point must be vertical
			if(p1x == p2x) {
				
				int itemp;
				PathPoint temp;

				// Order the line points by y
				if(p2y < p1y) {
					temp = p1;
					p1 = p2;
					p2 = temp;
					
					itemp = p1y;
					p1y = p2y;
					p2y = itemp;
				}

				// Check if the line is still consistent
				if(p1.isConvex(DIRECTION_DOWN)
						&& p2.isConvex(DIRECTION_LEFT)) {

					// Start the presumed rectangle
					
					// Set default limite of the presumed rectangle
					int tx = 0;
					
					// The index of the second colidable line
					int index = -1;
					
					/*
					 * Vertical Lines colision routine
					 */
					for (int j = 0; j < size-1; j++) {

						PathPoint n1 = ppl.get(j);
						int n1x = n1.getX();
						
						// Lets try to find a second colidable line on the left of this presumed rectangle
						if(n1x < p1x) {

							PathPoint n2 = ppl.get(j+1);

							// Assure we get points of same vertical line
							int n2x = n2.getX();
							
							if(n1x == n2x) {

								// Force direction for simplify check
								int n1y = n1.getY();
								int n2y = n2.getY();
								if(n2y < n1y) {
									temp = n1;
									n1 = n2;
									n2 = temp;
	
									itemp = n1y;
									n1y = n2y;
									n2y = itemp;
								}
								
								// This line that overlaps the Y axis of this presumed point
								// can be the limit of the absurd rectangle
								if((n1y > p1y || n2y > p1y)
										&& (n1y < p2y || n2y < p1y)) {
									
									// We do not know if the hit is a CONCAVE line so check it
									if(n1.isConvex(DIRECTION_RIGHT)
									&& n2.isConvex(DIRECTION_UP)) {

										// Set or update the limit of the presumed rectangle
										// The closest the cheapest
										if(n1x > tx) {
											tx = n1x;
											index = j;
										}
									}
								}
							}
						}
					}
					
					/*
					 * Rectangle area calc
					 */
					if(index != -1) {

						PathPoint n1 = ppl.get(index);
						PathPoint n2 = ppl.get(index+1);

						// Force direction for simplify check
						int n1y = n1.getY();
						int n2y = n2.getY();
						if(n2y < n1y) {
							n1 = n2;
						}

						// The sprite starts at the partner's x, so the width p1x - x is positive.
						int x = n1.getX();
						int y = p1y;

						int width = p1x - x;
						int height = p2y - p1y;
						
						addWebSpriteToScene(x, y, width, height, mSpiderWebVerticalLeftParent);
					}
				}
			}
		}
	}
	
	// ===========================================================
	// Web Rectangle Calc [Horizontal Top]
	// ===========================================================
	
	private void drawWebPathRectanglesHorizontalTop(List<PathPoint> ppl) {
		
		// Horizontal edges with up and left corner flags are matched with the nearest qualifying
		// horizontal edge above them. The rectangle's width comes from this edge.
		int size = ppl.size();
		
		/*
		 * Point of collisition control
		 */
		for (int i = 0; i < size-1; i++) {

			PathPoint p1 = ppl.get(i);

			PathPoint p2 = ppl.get(i+1);
			
			/*
			 * Abstract search routine
			 */
			
			int p1x = p1.getX();
			int p2x = p2.getX();
			
			// Verify if the Point may collide with others
			int p1y = p1.getY();
			int p2y = p2.getY();
			
			// The line from this presumed point must be horizontal
			if(p1y == p2y) {
				
				int itemp;
				PathPoint temp;

				// Force line go right
				if(p2x < p1x) {
					temp = p1;
					p1 = p2;
					p2 = temp;
					
					itemp = p1x;
					p1x = p2x;
					p2x = itemp;
				}

				// Check if the line is still consistent
				if(p1.isConvex(DIRECTION_UP)
						&& p2.isConvex(DIRECTION_LEFT)) {

					// Start the presumed rectangle
					
					// Set default limite of the presumed rectangle
					int ty = 0;
					
					// The index of the second colidable line
					int index = -1;
					
					/*
					 * Horizontal Lines colision routine
					 */
					for (int j = 0; j < size-1; j++) {

						PathPoint n1 = ppl.get(j);
						int n1y = n1.getY();
						
						// Lets try to find a second colidable line above this presumed rectangle
						if(n1y < p1y) {

							PathPoint n2 = ppl.get(j+1);

							// Assure we get points of same horizontal line
							int n2y = n2.getY();
							
							if(n1y == n2y) {

								// Force direction for simplify check
								int n1x = n1.getX();
								int n2x = n2.getX();
								if(n2x < n1x) {
									temp = n1;
									n1 = n2;
									n2 = temp;
	
									itemp = n1x;
									n1x = n2x;
									n2x = itemp;
								}
								
								// This line that overlaps the X axis of this presumed point
								// can be the limit of the absurd rectangle
								if((n1x > p1x || n2x > p1x)
										&& (n1x < p2x || n2x < p1x)) {
									
									// We do not know if the hit is a CONCAVE line so check it
									if(n1.isConvex(DIRECTION_RIGHT)
									&& n2.isConvex(DIRECTION_DOWN)) {

										// Set or update the limit of the presumed rectangle
										// The closest the cheapest
										if(n1y > ty) {
											ty = n1y;
											index = j;
										}
									}
								}
							}
						}
					}
					
					/*
					 * Rectangle area calc
					 */
					if(index != -1) {

						PathPoint n1 = ppl.get(index);
						PathPoint n2 = ppl.get(index+1);

						// Force direction for simplify check
						int n1x = n1.getX();
						int n2x = n2.getX();
						if(n2x < n1x) {
							n1 = n2;
						}

						// The rectangle runs up from this edge to the partner line, so y is the
						// partner's y and the height is p1y - y.
						int x = p1x;
						int y = n1.getY();

						int width = p2x - p1x;
						int height = p1y - y;
						
						// Add the rectangle to the scene!
						addWebSpriteToScene(x, y, width, height, mSpiderWebHorizontalBottomParent);
					}
				}
			}
		}
	}
	
	// ===========================================================
	// Web Rectangle Calc
	// ===========================================================
	
	private void drawWebPathRectangles(boolean isConvexRight, List<PathPoint> pplRemoved) {

		// Invert the convexo removed points array
		List<PathPoint> ppl = new ArrayList<PathPoint>();
		// ppl starts from clonePoint results of the current path. pplRemoved points are appended
		// as they are, and their convex flags are flipped in place. The caller still holds the
		// path lock here and clears the path only after this returns.
		int size = mSpiderPathPointList.size();
		int i, j;
		for (i = 0; i < size; i++) {
			ppl.add(mSpiderPathPointList.get(i).clonePoint());
		}
		
		/*
		 * The remaining 4 points will be shared with the 
		 * first convex found from the calculation  
		 */
		PathPoint p = ppl.get(size-1);
		// The last path point gets all four flags, so every rectangle test treats it as a corner.
		// This relies on the caller having added at least one point, which endAnimateMoveSpider
		// always does.
		for (j = 0; j < 4; j++) {
			p.setConvex(j);
		}

		// Append the removed points with their convex flags inverted,
		// in reverse order when the convex is on the right
		size = pplRemoved.size();
		// Removed points are appended in reverse when the convex side is on the right, so the
		// combined list keeps walking around the outline in one direction.
		if(isConvexRight) {
			for (i = size - 1; i >= 0; i--) {

				p = pplRemoved.get(i);

				for (j = 0; j < 4; j++) {
					
					// Force invert the convex direction
					if(p.isConvex(j)) {
						p.unsetConvex(j);
					} else {
						p.setConvex(j);
					}
				}

				ppl.add(p);
			}
		} else {
			for (i = 0; i < size; i++) {

				p = pplRemoved.get(i);

				for (j = 0; j < 4; j++) {
					
					// Force invert the convex direction
					if(p.isConvex(j)) {
						p.unsetConvex(j);
					} else {
						p.setConvex(j);
					}
				}
				
				ppl.add(p);
			}
		}
		
		/*
		 * The remaining 4 points will be shared with the 
		 * last convex found from the calculation  
		 */
		p = ppl.get(0);
		// The first point is flagged as a corner on all sides and appended again to close the
		// loop. This lets the last pair (size - 2, size - 1) form the closing edge.
		for (j = 0; j < 4; j++) {
			p.setConvex(j);
		}
		ppl.add(p);
		
		// Each pass scans the same closed outline for one edge orientation. The three passes add
		// their sprites under separate parents.
		drawWebPathRectanglesVerticalRight(ppl);
		drawWebPathRectanglesVerticalLeft(ppl);
		drawWebPathRectanglesHorizontalTop(ppl);

	}
	
	/**
	 * This places one web rectangle, runs the shared make-web effect at the rectangle's centre,
	 * and adds its area to the score. The effect sprite is 64x64, so it is shifted by 32 on each
	 * axis to centre it.
	 */
	private void addWebSpriteToScene(float x, float y, float width, float height, Entity parent) {
				
		// Use of make web sprite
		mMakeWebAnimatedSprite.setPosition(x + width/2 - 64/2, y + height/2 - 64/2);
		// There is only one make-web sprite. When several rectangles are added in the same pass,
		// each call moves and restarts it, so only the last rectangle shows the effect. It plays
		// four frames at 150 ms each and then hides itself.
		mMakeWebAnimatedSprite.setVisible(true);
		IAnimationListener al = new IAnimationListener() {			
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				pAnimatedSprite.setVisible(false);
			}
		};
		mMakeWebAnimatedSprite.animate(150, 0, al);
		
		// Pick the web texture by size chunk
		int widthChunk = (int) ((width-1) / 25);
		int heightChunk = (int) ((height-1) / 25);
		
		if(widthChunk > 11)
			widthChunk = 11;

		if(heightChunk > 11)
			heightChunk = 11;
		
		// The region table is indexed [height chunk][width chunk], where a chunk is (size - 1) /
		// 25 truncated and capped at 11. For example, width 80 and height 130 give widthChunk = 79
		// / 25 = 3 and heightChunk = 129 / 25 = 5, so region [5][3] is used. Widths 1 to 25 map to
		// chunk 0 and 26 to 50 map to chunk 1.
		Sprite sprite = new Sprite(x, y, width, height, mSpiderWebTextureRegion[heightChunk][widthChunk]);
		sprite.setColor(mWebColorRed, mWebColorGreen, mWebColorBlue);
		
		mSpiderWebSpriteList.add(sprite);
		parent.attachChild(sprite);
		
		// Update score
		int score = Math.round(width*height/100);
		// Score is the area divided by 100, rounded. For example, 80 x 130 = 10400 gives 104. The
		// instant total grows with every rectangle in the pass and is shown at the last
		// rectangle's corner.
		updateScore(score);
		mScoreInstant += score;
		
		// Show Instant Score
		showInstantScore(x, y);
		
		
	}
	
	/**
	 * Moves the spider from top-left (x,y) to (xf,yf) at 50 px/s, with a minimum of 0.3 s. For
	 * example, 100 px takes 2 s and a 10 px move is raised to 0.3 s. Only the X modifier has the
	 * finish listener, so endAnimateMoveSpider runs once per move.
	 */
	private void animateMoveSpider(int x, int y, int xf, int yf, int dir) {
		
		// Clear modifiers because some times the spider might receive
		// more than one moving command in fast way
		mSpiderSprite.clearEntityModifiers();
		// Snaps the sprite to the integer start the limits were computed from. This discards any
		// fraction left by a move that was cut short.
		mSpiderSprite.setPosition(x, y);
		if(mSpiderLineWeb != null && !mSpiderIsSafe) {
			mSpiderLineWeb.clearEntityModifiers();
		}
		
		final long[] SPIDER_MOVE_DOWN_FRAME_DURATION = new long[] { 100, 100, 100, 100, 100 };
		final int[] SPIDER_MOVE_DOWN_FRAMES = new int[] { 0, 1, 2, 3, 4 };
		
		final long[] SPIDER_MOVE_UP_FRAME_DURATION = new long[] { 100, 100, 100, 100, 100 };
		final int[] SPIDER_MOVE_UP_FRAMES = new int[] { 5, 6, 7, 8, 9 };
		
		final long[] SPIDER_MOVE_LEFT_FRAME_DURATION = new long[] { 100, 100, 100, 100, 100 };
		final int[] SPIDER_MOVE_LEFT_FRAMES = new int[] { 10, 11, 12, 13, 14 };

		float duration;
		if(x == xf) {
			duration = Math.abs((float)(yf - y)) / SPIDER_MOVE_VELOCITY;
		} else {
			duration = Math.abs((float)(xf - x)) / SPIDER_MOVE_VELOCITY;
		}
		
		// Assure minimum duration of 0.3 second otherwise won't work properly
		if(duration < 0.3f) {
			duration = 0.3f;
		}
		
		// Run the animation
		long[] spiderFrameDuration;
		int[] spiderFrames;
		// Left and right share frames 10 to 14. Left is drawn mirrored, and right clears the
		// mirror a previous left move set.
		if(dir == DIRECTION_DOWN) {
			spiderFrameDuration = SPIDER_MOVE_DOWN_FRAME_DURATION;
			spiderFrames = SPIDER_MOVE_DOWN_FRAMES;
		} else if(dir == DIRECTION_RIGHT) {
			spiderFrameDuration = SPIDER_MOVE_LEFT_FRAME_DURATION;
			spiderFrames = SPIDER_MOVE_LEFT_FRAMES;
			mSpiderSprite.setFlippedHorizontal(false);
		} else if(dir == DIRECTION_LEFT) {
			spiderFrameDuration = SPIDER_MOVE_LEFT_FRAME_DURATION;
			spiderFrames = SPIDER_MOVE_LEFT_FRAMES;
			mSpiderSprite.setFlippedHorizontal(true);
		} else {
			spiderFrameDuration = SPIDER_MOVE_UP_FRAME_DURATION;
			spiderFrames = SPIDER_MOVE_UP_FRAMES;
		}
		mSpiderSprite.animate(spiderFrameDuration, spiderFrames, -1);
		
		
		MoveXModifier moveXmodifier = new MoveXModifier(duration, x, xf);
		moveXmodifier.addModifierListener(new IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {		}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				endAnimateMoveSpider();
			}
		});
	
		mSpiderSprite.registerEntityModifier(new ParallelEntityModifier(moveXmodifier,
				new MoveYModifier(duration, y, yf)));
		
    	// Calculate the Spider center
    	int radius = 22;
		
		// The trail line is drawn between centres, so the 22 px half size is added back here.
		x = x + radius;
		y = y + radius;
		xf = xf + radius;
		yf = yf + radius;

		
		if(((dir == DIRECTION_UP || dir == DIRECTION_DOWN)
				&& (mSpiderOldMovementDir == DIRECTION_LEFT || mSpiderOldMovementDir == DIRECTION_RIGHT))
				|| ((dir == DIRECTION_LEFT || dir == DIRECTION_RIGHT)
				&& (mSpiderOldMovementDir == DIRECTION_DOWN || mSpiderOldMovementDir == DIRECTION_UP))
				|| mSpiderWasSafe) {
			
			// Create the new spider line web on directions changes
			if(!mSpiderIsSafe){
				
				// A new line starts at a turn or when leaving the safe path. Otherwise the current
				// line keeps growing from its original start.
				mSpiderLineWeb = new Line(x, y, x, y);
				mSpiderLineWebList.add(mSpiderLineWeb);
				mSpiderLineWebParent.attachChild(mSpiderLineWeb);
			}
		}
		
		// Run the line web animation
		if(!mSpiderIsSafe){
			// The line flashes from black to white three times over the move, in step with the
			// spider.
			mSpiderLineWeb.registerEntityModifier(new ParallelEntityModifier(
					new ScaleLineLenghtXModifier(duration, x, xf),
					new ScaleLineLenghtYModifier(duration, y, yf),
					new SequenceEntityModifier(
							new ColorModifier(duration/3, 0, 1, 0, 1, 0, 1),
							new ColorModifier(duration/3, 0, 1, 0, 1, 0, 1),
							new ColorModifier(duration/3, 0, 1, 0, 1, 0, 1))));
		}
		
		// mSpiderMovementDir is the value moveSpider was called with, so this stores the direction
		// of the move just started.
		mSpiderOldMovementDir = mSpiderMovementDir;
	}
    
    @Override
    protected int getLayoutID() {
      return R.layout.main;
    }

    @Override
    protected int getRenderSurfaceViewID() {
      return R.id.xmllayoutexample_rendersurfaceview;
    }
    
	@Override
    public void adWhirlGeneric() {
	}
	
    /**
     * Adds value to the total and right-aligns the text so it ends at x = 310. A value of 0 only
     * redraws.
     */
    private void updateScore(long value) {
    	
    	// Sum the value to the total score
    	mScore += value;
    	
    	// Score text
    	String score = String.format("%d", mScore);
    	
    	mLevelScore.setText(score);
    	mLevelScoreShadow.setText(score);
    	
		float x;
		float y;
		
		float width = mLevelScore.getWidth();
		
		x = 310 - width;
		y = 0;
		
		mLevelScore.setPosition(x, y);
		// TEXT_SHADOW_DEPHT is -1, so subtracting it puts the shadow 1 px right and 1 px down.
		mLevelScoreShadow.setPosition(x -TEXT_SHADOW_DEPHT,	y -TEXT_SHADOW_DEPHT);    	
    }
    
    private void showInstantScore(float x, float y) {
    	
    	// Score text
    	String score = String.format("%d", mScoreInstant);
    	
    	mInstantScore.setText(score);
    	mInstantScoreShadow.setText(score);
    	
    	mInstantScoreShadow.setPosition(x -TEXT_SHADOW_DEPHT, 	y -TEXT_SHADOW_DEPHT);
		mInstantScore.setPosition(x, y);
		
		// The score grows from 0.1 to 3 while spinning once over 0.4 s, then shrinks back to 0.1
		// over 0.2 s.
		mInstantScoreShadow.registerEntityModifier(new SequenceEntityModifier(
				new ParallelEntityModifier(new ScaleModifier(TILE_ANIMATION_TIME*2, 0.1f, 3),
						new RotationModifier(TILE_ANIMATION_TIME*2, 0, 360)),
						new ScaleModifier(TILE_ANIMATION_TIME, 3, 0.1f)));

		mInstantScore.registerEntityModifier(new SequenceEntityModifier(
				new ParallelEntityModifier(new ScaleModifier(TILE_ANIMATION_TIME*2, 0.1f, 3),
						new RotationModifier(TILE_ANIMATION_TIME*2, 0, 360)),
						new ScaleModifier(TILE_ANIMATION_TIME, 3, 0.1f)));
		
		mInstantScoreShadow.setVisible(true);
		mInstantScore.setVisible(true);
		
		// Every call queues its own hide. The earliest one hides the text and clears the total 1 s
		// after the first pickup in a burst.
		mHandler.postDelayed(hideInstantScore, 1000);
    }
    
    /**
     * 1 flies right and -1 flies left. The value flips only once the butterfly has left the
     * screen.
     */
    private int mButterflyFlightDirection = 1;
    
    private void flyButterfly() {
    	
    	float x = mButterflySprite.getX();
    	float y = mButterflySprite.getY();
    	
    	// The direction is read before the edge checks, so a turn applies from the next flight on.
    	int sign = mButterflyFlightDirection;
    	if(x < -BUTTERFLY_WIDTH) {
    		mButterflyFlightDirection = 1;
    	}
    	if(x > CAMERA_WIDTH) {
    		mButterflyFlightDirection = -1;
    	}
    	
    	// Each hop moves 50 to 79 px horizontally and up to 249 px up or down.
    	float xf = x + (mGen.nextInt(30) + 50) * sign; // [50 to 79 pixels]
    	float yd = (mGen.nextInt(2) == 0 ? -1 : 1) * mGen.nextInt(250); // [-249 to 249 pixels]
    	float yf = y + yd;
    	
    	// Targets past the bottom are mirrored back inside. For example, at a 480 height, y = 400
    	// plus 200 gives 600, which becomes 360.
    	if(yf > CAMERA_HEIGHT) {
    		yf = CAMERA_HEIGHT - (yf - CAMERA_HEIGHT);
    	}
    	
    	// Targets above the top are mirrored to the positive side.
    	if(yf < 0) {
    		yf = -yf;
    	}

		float rotation = (float) Math.toDegrees(Math.atan2(yf - y, xf - x));
	    mButterflySprite.setRotation(90 + rotation);
    	
    	float duration = 1.5f;
    	
    	MoveXModifier moveXModifier = new MoveXModifier(duration, x, xf);
    	moveXModifier.addModifierListener(new IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				endAnimateMoveButterFly();
			}
		});

    	mButterflySprite.registerEntityModifier(new ParallelEntityModifier(moveXModifier,
				new MoveYModifier(duration, y, yf)));
    }
    
    /**
     * Hops chain while the butterfly is on screen. Once it leaves, it waits for the next
     * flyButterflyAsync.
     */
    private void endAnimateMoveButterFly() {
    	
    	// Continue to fly butterfly
    	float x = mButterflySprite.getX();
		if(x > BUTTERFLY_WIDTH * -1f && x < CAMERA_WIDTH) {
	      	flyButterfly();
		}

    }
    
	/**
	 * The go dialog slides diagonally in from the bottom-left to the centre over 0.2 s. Since
	 * startX is minus the width, middleX is (CAMERA_WIDTH - width) / 2.
	 */
	public void animateLevelChangeBegin() {

		float startX = -mGoDialogSprite.getWidth(); // off screen left
    	float startY = CAMERA_HEIGHT; // off screen bottom
    	
    	float middleX = (CAMERA_WIDTH + startX) / 2;
    	float middleY = (startY - mGoDialogSprite.getHeight())/2;
    	
		mGoDialogSprite.setPosition(startX, startY);
		mGoDialogSprite.setVisible(true);
    	mGoDialogSprite.registerEntityModifier(new ParallelEntityModifier(
    			new MoveXModifier(0.2f, startX, middleX), new MoveYModifier(0.2f, startY, middleY)));
    }
    
    /**
     * Starts from the centre so it works whatever the slide-in left behind, then leaves through
     * the top in 0.2 s.
     */
    public void animateLevelChangeEnd() {

    	float startX = -mGoDialogSprite.getWidth(); // off screen left
    	float startY = CAMERA_HEIGHT; // off screen bottom
    	
    	float middleX = (CAMERA_WIDTH + startX) / 2;
    	float middleY = (startY - mGoDialogSprite.getHeight())/2;
    	
    	float endY = -mGoDialogSprite.getHeight(); // off screen top
    	
		mGoDialogSprite.setPosition(middleX, middleY);
		mGoDialogSprite.setVisible(true);
		mGoDialogSprite.registerEntityModifier(new MoveYModifier(0.2f, middleY, endY));
    }
    
    /**
     * The failed sequence, part one. The large spider appears centred on the small one and rises
     * to the top centre over 1.2 s while growing from 0.5x to 1.5x.
     */
    private void animateKillSpiderPhase1() {
    	
    	float initalScale = 0.5f;
    	float finalScale = 1.5f;
    	
    	long[] frameDuration = new long[] { 75,75 };
    	
    	int[] frames = new int[] { 0,1 };
    	
    	float width = mSlideSpiderAnimatedSprite.getWidth();
		float height = mSlideSpiderAnimatedSprite.getHeight();
    	
		// getBaseWidth and getBaseHeight ignore the hit scale, so the centre matches the unscaled
		// spider.
		float xi = mSpiderSprite.getX() - width/2 + mSpiderSprite.getBaseWidth()/2;
    	float yi = mSpiderSprite.getY() - height/2 + mSpiderSprite.getBaseHeight()/2;
    	
    	float xf = (CAMERA_WIDTH - width)/2;
		float yf = 0;
    	
		float duration = 1.2f;

		mSpiderSprite.setVisible(false);
		
    	mSlideSpiderAnimatedSprite.setScale(initalScale);
    	mSlideSpiderAnimatedSprite.animate(frameDuration, frames, -1);
    	mSlideSpiderAnimatedSprite.setVisible(true);
    	
    	MoveYModifier moveYmodifier = new MoveYModifier(duration, yi, yf);
    	moveYmodifier.addModifierListener(new IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				
				animateKillSpiderPhase2();
			}
		});
    	
	   	mSlideSpiderAnimatedSprite.registerEntityModifier(new ParallelEntityModifier(
	   			moveYmodifier,
	   			new MoveXModifier(duration, xi, xf),
	   			new ScaleModifier(duration, initalScale, finalScale)));
    }
    
    /**
     * Part two. The spider falls past the bottom at a pace tied to screen height. For example,
     * from y = 0 with height 128 and height 480, it travels 608 px in about 2.53 s.
     */
    private void animateKillSpiderPhase2() {
    	
		playSound(mSoundSpiderDie2);
		
    	float y = mSlideSpiderAnimatedSprite.getY();
		float height = mSlideSpiderAnimatedSprite.getHeight();
    	float yf = CAMERA_HEIGHT+height;

		float duration = Math.abs(yf - y)/CAMERA_HEIGHT*2f;
    	
    	long[] frameDuration = new long[] { 150, 150 };
    	
    	int[] frames = new int[] { 2, 3 };
    	
    	mSlideSpiderAnimatedSprite.setScale(1);
    	mSlideSpiderAnimatedSprite.animate(frameDuration, frames, -1);
    	
	   	MoveYModifier moveYmodifier = new MoveYModifier(duration, y, yf);
	   	moveYmodifier.addModifierListener(new IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				
				endAnimateKillSpider();
			}
		});
    	
	   	mSlideSpiderAnimatedSprite.registerEntityModifier(new ParallelEntityModifier(
	   			moveYmodifier));
    }
    
	/**
	 * Shows the failed dialog and saves. A beaten high score is still stored on failure, but no
	 * level is unlocked.
	 */
	private void endAnimateKillSpider() {

		// Show Failed dialog
		mShownDialog = DIALOG_FAILED;
		showDialog(mFailedDialogSprite);
		
		// Disable input
		mDisableInput = true;
		
		// Save results
		saveGameResults(false);
	}
    
    /**
     * Slides a dialog straight up from below the screen to the centre in 0.2 s. For example, a
     * 256x192 dialog at height 480 stops at (32,144).
     */
    public void showDialog(Sprite dialog) {
		
		float startX = -dialog.getWidth(); // off screen left
    	float startY = CAMERA_HEIGHT; // off screen bottom
    	
    	float middleX = (CAMERA_WIDTH + startX) / 2;
    	float middleY = (startY - dialog.getHeight())/2;
    	
		if(dialog == mFailedDialogSprite) {
			playSound(mSoundFailed);
		}
		
    	dialog.setPosition(middleX, startY);
		dialog.setVisible(true);
		dialog.registerEntityModifier(new MoveYModifier(0.2f, startY, middleY));
    }
    
    /**
     * Moves a dialog from the centre up past the top edge in 0.2 s.
     */
    public void hideDialog(Sprite dialog) {
    	
    	float startX = -dialog.getWidth(); // off screen left
    	float startY = CAMERA_HEIGHT; // off screen bottom
    	
    	float middleX = (CAMERA_WIDTH + startX) / 2;
    	float middleY = (startY - dialog.getHeight())/2;
    	
    	float endY = -dialog.getHeight(); // off screen top
    	
		dialog.setPosition(middleX, middleY);
		dialog.setVisible(true);
		dialog.registerEntityModifier(new MoveYModifier(0.2f, middleY, endY));
    }
    
    /**
     * The win sequence. The large spider crosses the middle from off-screen left to off-screen
     * right in 3 s, then the win dialog appears.
     */
    private void animateWinSpider() {
    	    	
    	long[] frameDuration = new long[] { 175,175,175,175 };
    	
    	int[] frames = new int[] { 4,5,6,7 };
    	
    	float width = mSlideSpiderAnimatedSprite.getWidth();
		float height = mSlideSpiderAnimatedSprite.getHeight();
		
    	float xi = -width;
    	float y = (CAMERA_HEIGHT-height)/2;
    	
    	float xf = CAMERA_WIDTH+width;

		float duration = 3;
		
		float scale = 1f;
    	
		mSpiderSprite.setVisible(false);
		
    	mSlideSpiderAnimatedSprite.setPosition(xi, y);
    	mSlideSpiderAnimatedSprite.setScale(scale);
    	
    	mSlideSpiderAnimatedSprite.animate(frameDuration, frames, -1);
    	mSlideSpiderAnimatedSprite.setVisible(true);
    	
	   	MoveXModifier moveXmodifier = new MoveXModifier(duration, xi, xf);
	   	moveXmodifier.addModifierListener(new IModifierListener<IEntity>() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				
				endAnimateWinSpider();
			}
		});
    	
	   	mSlideSpiderAnimatedSprite.registerEntityModifier(new ParallelEntityModifier(
	   			moveXmodifier));
    }
    
	/**
	 * Shows both scores, fills star pots and saves with the next level unlocked.
	 */
	private void endAnimateWinSpider() {
		
		// Show win dialog
		mShownDialog = DIALOG_CONGRATULATIONS;
		showDialog(mWinDialogSprite);
		
		// Set score
		String score = String.format("%d", mScore);
    	
		mWinScore.setText(score);
		mWinScore.setVisible(true);
		
		// Set high score
		String highscore = String.format("%d", mHighScore);
    	
		mWinHighScore.setText(highscore);
    	mWinHighScore.setVisible(true);
		
		// Decide score points remaining pots visible
		for (int i = 0; i < 3; i++) {
			// A star needs a score strictly above its mark. With the default marks, 1000 points
			// earns one star and 1001 earns two.
			if(mScore > mLevelScoreMarks[i]) {
				mWinPotSprite[i].setVisible(true);
			}
		}
		
		// Save results
		saveGameResults(true);
	}
	
	/**
	 * The high score is written only when beaten. Unlocking writes level_(n+1)_lock as false.
	 * commit writes synchronously.
	 */
	private void saveGameResults(boolean win) {
				
		// Save high score
		if(mScore > mHighScore) {
			
			// Save high score
	    	mLevelsEditor.putLong("score_" + String.valueOf(mLevel), mScore);
	        mLevelsEditor.commit();
	        mHighScore = mScore;
		}
		
		// Unlock next level in case of win
		if(win) {
	    	mLevelsEditor.putBoolean("level_" + String.valueOf(mLevel + 1) + "_lock", false);
	        mLevelsEditor.commit();
		}
	}

	// Honey pot positions per level
	private void distributeHoneyPots() {
		
		// Picks a fixed pot layout by level. HONEY_COUNT is cut to the chosen table's rows.
		float position[][];
		if(mLevel == 1 || mLevel == 3 || mLevel == 6
				|| mLevel == 13 || mLevel == 15
				|| mLevel == 18) {
			position = new float[][] {
					{240, 190},
					{100, 220},
					{200, 280},
					{140, 350},
					{50, 380},
			};

		} else if (mLevel == 2 || mLevel == 4 || mLevel == 16
				|| mLevel == 17) {
			position = new float[][] {
					{40, 40},
					{100, 70},
					{200, 30},
					{140, 320},
					{50, 330},
					{210, 300},
					{150, 230},
					{250, 310},
			};
		} else if (mLevel == 9 || mLevel == 11 || mLevel == 25
				|| mLevel == 22) {
			position = new float[][] {
					{100, 40},
					{240, 70},
					{30, 230},
					{140, 370},
					{50, 330},
					{210, 350},
					{150, 130},
					{250, 210},
					{200, 130},
					{50, 50},
			};
		} else if (mLevel == 7 || mLevel == 10 || mLevel == 12 
				|| mLevel == 14 || mLevel == 19 || mLevel == 23) {
			position = new float[][] {
					{194, 233},
					{256, 257},
					{264, 329},
					{137, 19},
					{193, 67},
					{75, 293},
					{134, 140},
					{201, 155},
					{268, 351},
					{167, 191},
					{200, 189},
					{50, 238},
			};
		} else if (mLevel == 5 || mLevel == 8 || mLevel == 20
				|| mLevel == 24) {
			position = new float[][] {
					{271, 233},
					{193, 257},
					{99, 29},
					{157, 233},
					{277, 257},
					{270, 229},
					{195, 119},
					{163, 67},
					{100, 293},
					{93, 140},
					{258, 155},
					{222, 351},
					{33, 191},
					{114, 189},
					{226, 238},
			};
		} else {
			position = new float[][] {
					{40, 40},
					{100, 70},
					{200, 30},
					{140, 400},
					{50, 430},
					{180, 340},
					{90, 430},
					{230, 200},
					{260, 340},
					{240, 210},
			};
		}
		
		HONEY_COUNT = Math.min(HONEY_COUNT, position.length);
		for (int i = 0; i < HONEY_COUNT; i++) {
			mHoneyPot[i].setPosition(position[i][0], position[i][1]);
		}
	}
	
	private void distributeObstacles() {
		
		// Picks a fixed obstacle layout by level. OBSTACLE_COUNT is cut to the chosen table's rows.
		float position[][];
		if(mLevel == 11) {
			position = new float[][] {
					{100, 100},
					{200, 100},
					{100, 300},
					{200, 300},
			};
		} else if(mLevel == 16) {
			
			position = new float[][] {
					{80, 100},
					{200, 80},
					{150, 220},
					{60, 300},
					{200, 360},
			};
			
		} else if(mLevel == 3) {
			
			position = new float[][] {
					{100, 100},
					{200, 100},
					{100, 300},
					{200, 360},
			};
		} else if (mLevel == 9) {
			position = new float[][] {
					{163, 195},
					{131, 210},
					{111, 358},
					{210, 237},
					{245, 90},
					{44, 35},
					{83, 344},
					{91, 257},
			};
		} else if(mLevel == 7 || mLevel == 12 || mLevel == 21) {
			position = new float[][] {
					{78, 153},
					{31, 340},
					{25, 64},
					{167, 243},
					{117, 106},
					{203, 319},
					{217, 310},
					{85, 230},
			};
		} else if(mLevel == 17 || mLevel == 22) {
			position = new float[][] {
					{246, 278},
					{66, 30},
					{190, 136},
					{73, 346},
					{170, 237},
					{193, 293},
					{263, 336},
					{117, 70},
					{180, 202},
					{79, 330},
			};
		} else if(mLevel == 14 || mLevel == 19) {
			position = new float[][] {
					{196, 215},
					{192, 322},
					{174, 287},
					{20, 17},
					{58, 243},
					{43, 186},
					{65, 185},
					{53, 324},
					{193, 100},
					{187, 116},
			};
		} else if(mLevel == 8) {
			position = new float[][] {
					{225, 96},
					{111, 250},
					{218, 174},
					{93, 137},
					{38, 28},
					{158, 122},
					{268, 242},
					{215, 224},
					{77, 230},
					{53, 105},
					{73, 375},
					{64, 190}
			};
		} else if(mLevel == 5 || mLevel == 10 || mLevel == 20
				|| mLevel == 24) {
			position = new float[][] {
					{29, 262},
					{67, 331},
					{246, 59},
					{80, 90},				
					{229, 351},
					{226, 126},
					{34, 313},
					{48, 298},
					{122, 206},
					{23, 385},
					{98, 203},
					{26, 37},
			};
		} else {
			position = new float[][] {
					{80, 100},
					{130, 270},
					{240, 280},
					{150, 100},
					{150, 130},
					{80, 310},
					{90, 30},
					{180, 400},
					{200, 240},
					{240, 25}
			};
		}

		OBSTACLE_COUNT = Math.min(OBSTACLE_COUNT, position.length);
		for (int i = 0; i < OBSTACLE_COUNT; i++) {
			mObstacle[i].setPosition(position[i][0], position[i][1]);
		}
	}
	
	private void distributeBees() {
		
		// Bees use fixed start points by level. Levels outside 1 to 25 also get per-bee velocity
		// and radius. BEE_COUNT is cut to the chosen table's rows, which the velocity and radius
		// arrays match.
		float position[][];
		
		int[] velocity = null;
		
		int[] radius = null;
		
		boolean overrideVelocity = false;
		boolean overrideRadius = false;
		if(mLevel == 1 || mLevel == 15) {
			position = new float[][] {
					{280 / 2, 440/2},};
			
		} else if(mLevel == 2 || mLevel == 16) {
			position = new float[][] {
					{70, 220},
					{210, 220},
			};
		} else if(mLevel >= 3 && mLevel <= 6) {
			position = new float[][] {
					{160, 120},
					{160, 320},
					{160, 220}
			};
		}
		else if (mLevel >= 7 && mLevel <= 25) {
			position = new float[][] {
					{50, 50},
					{250, 50},
					{50, 300},
					{250, 300},
					{140, 230},
					{140, 130},
					{140, 30},
					{140, 300},
					{50, 150},
					{200, 130},
					{200, 300},
					{40, 230},
					{40, 300},
					{20, 50},
					{200, 330},
					{100, 300},
			};
		} else {
			position = new float[][] {
					{80, 100},
					{130, 270},
					{240, 280},
					{150, 100},
					{150, 130},
			};
			
			// Set this flag to true to have a different velocity for each bee
			overrideVelocity = true;
			velocity = new int[] { 40, 30, 40, 50, 50 };
			
			// Set this flag to true to have a different radius for each bee
			overrideRadius = true;
			radius = new int[] { 40, 100, 80, 150, 50 };
		}
		
		BEE_COUNT = Math.min(BEE_COUNT, position.length);
		for (int i = 0; i < BEE_COUNT; i++) {

			Bee bee = mBee[i];
			bee.setPosition(position[i][0], position[i][1]);
			
			if(overrideVelocity) {
				bee.setVelocity(velocity[i]);
			}
			
			if(overrideRadius) {
				bee.setRadius(radius[i]);
			}
		}
	}
	
	/**
	 * Restarts the level in place after a failure. Loaded textures, obstacles and bee objects are
	 * kept, and score, trail, web, bees, pots and spider are restored.
	 */
	private void resetGame() {
		
		// Reset movement variables
		mSpiderMovementDir           = DIRECTION_DOWN;
		mSpiderOldMovementDir        = 5; // Above definitons 0, 1, 2, 3
		
		// Movement control failure
		mSpiderWebColided        = false;
		
		// Control the detection of a new web (at begining stay false)
		mSpiderNewWebAvailable   = false; 		
		
		// Reset score
		mScore = 0;
		mScoreInstant = 0;
        
		updateScore(mScore);
		
		// Reset spider life
		mSpiderLife.reset();
		
		// Reset spider points lists
		mSpiderPathPointList.clear();
		
		// Clear spider web sprite
		int size = mSpiderWebSpriteList.size();
		// The count is read first because each pass removes the head of the list.
		for (int i = 0; i < size; i++) {
			Sprite sprite = mSpiderWebSpriteList.remove(0);
			sprite.detachSelf();
		}
		
		// Clear spider line web
		size = mSpiderLineWebList.size();
		for (int i = 0; i < size; i++) {
			Line line = mSpiderLineWebList.remove(0);
			line.detachSelf();
		}
	    
	    // Reset bees position and sprite
	    for (int i = 0; i < BEE_COUNT; i++) {
	    	
	    	Bee bee = mBee[i];
	    	bee.resetState();
	    	mDeadBeeAnimatedSprite[i].setVisible(false);
	    }
	    
	    // Reset honey pot position and sprite
	    for (int i = 0; i < HONEY_COUNT; i++) {
	    	// Collected pots were hidden at scale 2, so both are restored along with the collected
	    	// flag.
	    	mHoneyPot[i].setVisible(true);
	    	mHoneyPot[i].setScale(1);
	    	mHoneyPot[i].clearCollected();
	    }
	    
	    // Reset spider position
	    mSpiderSprite.setVisible(true);
		mSpiderSprite.setScale(1);
		initSpiderPosition();
	    
	    // Hide Failed dialog
		hideDialog(mFailedDialogSprite);
	    
	    // Reset the sandbox
	    mSandbox.reset();

	    // Reset GAME OVER state
		mGameOver = false;
	    
	}

	/**
	 * Every sound goes through here so the audio preference is honoured in one place.
	 */
	private void playSound(Sound sound) {
		if(mAudioOn) {
			sound.play();
		}
	}
	
}
