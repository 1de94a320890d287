/*
 * Runs the level-selection menu of an AndEngine game. It shows three swipeable background screens
 * of twenty level slots each, and each slot shows a lock or earned pots read from saved
 * preferences. Ambient bees, a butterfly and a creature that peeks in from a screen edge move over
 * the menu. The engine calls onLoadEngine, onLoadResources and onLoadScene in that order, so
 * arrays and preferences are created first, then textures and sounds, and sprites are attached
 * last. onResumeGame posts the self-reposting Handler runnables that drive the ambient motion, and
 * onPauseGame clears them. onSceneTouchEvent turns a drag into a screen switch and a tap into a
 * control-panel action or startLevel, which saves the level and its star thresholds and opens the
 * game activity when the explosion ends.
 */
package lorbeto.blogspot.com.angry.bees.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;

import java.io.IOException;
import java.util.Random;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.IModifier.IModifierListener;

import lorbeto.blogspot.com.angry.bees.util.free.Util;

/**
 * Acts as its own scene touch listener; onLoadScene registers it on the scene it builds.
 */
public class MenuActivity extends BaseGameActivity implements IOnSceneTouchListener
{
	// Objects for storing preferences
	private SharedPreferences audioOptions;
	/**
	 * Each editor is created once in onLoadEngine and reused; a put reaches storage only when
	 * commit is called on that same editor.
	 */
	private Editor audioEditor;
	/**
	 * levelsOptions keys are level_N_lock (missing reads as locked) and score_N (missing reads as
	 * 0), with N counting from 1 across all three screens.
	 */
	private SharedPreferences levelsOptions;
	private Editor levelsEditor;
	/**
	 * globalOptions holds menu_idx, read when the scene is built, plus level and score_star_1 to
	 * score_star_3, written by startLevel.
	 */
	private SharedPreferences globalOptions;
	private Editor globalEditor;

	// Cam size
	private final int CAMERA_WIDTH = 320;
	/**
	 * Every layout coordinate in this class is in this 320 by 480 camera space, which the engine
	 * scales to the display.
	 */
	private final int CAMERA_HEIGHT = 480;

	// Animation speed
	private final float TILE_ANIMATION_TIME = 0.1f;

	// Menu
	private final int MENU_ANIMATED_BEE_COUNT = 10;
	/**
	 * Twenty slots per screen in a four-column, five-row grid; slot i sits in column i % 4 and row
	 * i / 4.
	 */
	private final int MENU_ITEM_COUNT = 20;
	/**
	 * Slot i's cell starts at x = 21 + (i % 4) * 74 and y = 20 + (i / 4) * 80, so the grid covers
	 * y 20 to 420 and leaves the band below for the control panel.
	 */
	private final float MENU_TOP = 20f;
	private final float MENU_LEFT = 21f;
	private final float MENU_ITEM_WIDTH = 74f;
	private final float MENU_ITEM_HEIGHT = 80f;
	/**
	 * Three pots per slot, one for each of the three score thresholds in a level's row of
	 * mLevelScoreMarks.
	 */
	private final int MENU_POTS_PER_MENU_ITEM = 3;
	/**
	 * A 58 by 64 pot scaled by 0.34 is about 20 by 22 pixels, which matches the 20 pixel spacing
	 * populateMenuItems uses between pots.
	 */
	private final float MENU_POT_SCALE = 0.34f;
	/**
	 * Three screens of twenty slots give 60 levels, and mLevelScoreMarks has one row per level.
	 */
	private final int MENU_SCREEN_COUNT = 3;
	/**
	 * A touch that moves at least this far from its down point on either axis counts as a drag
	 * rather than a tap.
	 */
	private final float SCREEN_DRAG_DISTANCE = 30f;
	private final int BEE_WIDTH = 44;
	private final int BEE_HEIGHT = 44;
	private final float BUTTERFLY_WIDTH = 40;
	private final float BUTTERFLY_HEIGHT = 30;
	private AnimatedSprite mSetupAnimatedSprite;
	private TiledTextureRegion mSetupTiledTextureRegion;
	private BitmapTextureAtlas mSetupBitmapTextureAtlas;
	private Sprite mSubmenuSprite;
	private TextureRegion mSubmenuTextureRegion;
	private BitmapTextureAtlas mSubmenuBitmapTextureAtlas;
	private Sprite[] mLockSprite;
	private TextureRegion mLockTextureRegion;
	private BitmapTextureAtlas mLockBitmapTextureAtlas;
	private Sprite[] mPotSprite;
	private TextureRegion mPotTextureRegion;
	private BitmapTextureAtlas mPotBitmapTextureAtlas;
	private AnimatedSprite mButterflySprite;
	private TiledTextureRegion mButterflyTextureRegion;
	private BitmapTextureAtlas mButterflyBitmapTextureAtlas;
	private AnimatedSprite mSinisterPeteSprite;
	private TiledTextureRegion mSinisterPeteTextureRegion;
	private BitmapTextureAtlas mSinisterPeteBitmapTextureAtlas;
	private AnimatedSprite[] mBeeSprite;
	private TiledTextureRegion[] mBeeTiledTextureRegion;
	private BitmapTextureAtlas[] mBeeBitmapTextureAtlas;
	/**
	 * Position of the last ACTION_DOWN; later MOVE and UP events are measured against it.
	 */
	private float mMouseTouchX = 0f;
	private float mMouseTouchY = 0f;
	/**
	 * Per-bee countdown in 200 ms ticks until that bee picks a new animation and flight.
	 */
	private int[] mBeeTimeoutUpdate;
	/**
	 * Set once a touch passes SCREEN_DRAG_DISTANCE and cleared when that drag's ACTION_UP switches
	 * screens.
	 */
	private boolean mMouseMoved = false;
	/**
	 * Current screen, 0 to MENU_SCREEN_COUNT - 1; level numbers on screen k start at k * 20 + 1.
	 */
	private int mMenuIndex = 0;
	/**
	 * Each self-reposting runnable checks this flag so it stops rescheduling after a pause.
	 */
	private boolean mGamePaused = false;
	/**
	 * +1 flies right and -1 flies left; flyButterfly changes it when the sprite is past a screen
	 * edge.
	 */
	private int mButterflyFlightDirection = 1;
	/**
	 * Edge chosen by sinisterPete (0 top, 1 right, 2 bottom, 3 left) and reused by
	 * endAnimateMoveSinisterPete so the creature retreats the way it came.
	 */
	private int mSinisterPeteAppearSide = 0;

	/**
	 * Small marker over the music button in the submenu, visible while musicOn is false; it slides
	 * together with the submenu.
	 */
	private Sprite mDisabledMusicSprite;
	private TextureRegion mDisabledMusicTextureRegion;
	private BitmapTextureAtlas mDisabledMusicBitmapTextureAtlas;

	// Handlers & listeners
	private Handler mHandler;

	// Camera
	private Camera mCamera;

	// Menu background entities
	private BitmapTextureAtlas[] mBackgroundBitmapTextureAtlas;
	private TextureRegion[] mBackgroundTileTextureRegion;
	private SpriteBackground[] mMenuSpriteBackground;

	// Objects used by the explosion animation
	private Sprite[] mExplosionSprite; /* Four parts of explosion. */
	private TextureRegion[] mExplosionTextureRegion;
	private BitmapTextureAtlas[] mExplosionBitmapTextureAtlas;

	// Utilities
	private Random mGen;

	// Music and sounds
	protected static Music mMusic;
	/**
	 * All of these play through playSound, which checks the musicOn flag first.
	 */
	private Sound mSoundExplode;
	private Sound mSoundLevel;
	private Sound mSoundButton;
	private Sound mSoundMove;
	private Sound mSoundSinisterLaugh;

	// Levels scores
	private long[][] mLevelScoreMarks = {

		{500, 3500, 5500},
		{1000, 5000, 9000},
		{1000, 7000, 11000},
		{1000, 7000, 11000},

		{1500, 4000, 6500},
		{1500, 6000, 9500},
		{1500, 7000, 11500},
		{1500, 8000, 13500},
		{1500, 10000, 16500},

		{1500, 4000, 6500},
		{2000, 8000, 12000},
		{2000, 8000, 12000},
		{2000, 9000, 14000},
		{2000, 12000, 17000},

		{2000, 6000, 10000},
		{2500, 8000, 12500},
		{2500, 8000, 12500},
		{2500, 9000, 14500},
		{2500, 12000, 17500},

		{2500, 5000, 7500},
		{3000, 8000, 13000},
		{3000, 8000, 13000},
		{3000, 9000, 15000},
		{3000, 12000, 18000},

		{3000, 6000, 8000},
		{3500, 7000, 11500},
		{3500, 7500, 13500},
		{3500, 9000, 15500},
		{3500, 11000, 18500},

		{500, 3000, 5500},
		{1000, 3000, 5000},
		{1000, 5000, 9000},
		{1000, 5000, 9000},
		{1000, 5000, 9000},
		{1000, 5000, 9000},

		{4000, 9000, 12000},
		{4000, 10000, 14000},
		{4000, 11000, 16000},
		{4000, 13000, 19000},

		{1000, 9000, 16000},
		{4500, 7000, 9500},
		{4500, 8000, 12500},
		{4500, 10000, 14500},
		{4500, 11000, 16500},

		{1500, 10000, 16500},
		{5000, 8000, 10000},
		{5000, 9000, 13000},
		{5000, 12000, 17000},
		{5000, 14000, 20000},

		{2000, 7000, 12000},
		{5500, 8000, 10500},
		{5500, 10000, 13500},
		{5500, 13000, 17500},
		{5500, 15000, 20500},

		{5500, 15000, 20500},
		{6000, 15000, 21000},
		{6500, 15000, 21500},
		{7000, 16000, 22000},
		{7500, 16000, 22500},
		{8000, 17000, 23000}
	};

	public MenuActivity()
	{
	}

	@Override
	public void onLoadComplete()
	{
	}

	/**
	 * First lifecycle callback. It allocates the arrays that onLoadResources and onLoadScene fill,
	 * opens the three preference files and builds a fixed 320 by 480 portrait engine with sound
	 * and music enabled.
	 */
	@Override
	public Engine onLoadEngine()
	{
		mLockSprite = new Sprite[MENU_ITEM_COUNT];
		mPotSprite = new Sprite[MENU_POTS_PER_MENU_ITEM*MENU_ITEM_COUNT];
		mBackgroundBitmapTextureAtlas = new BitmapTextureAtlas[MENU_SCREEN_COUNT];
		mBackgroundTileTextureRegion = new TextureRegion[MENU_SCREEN_COUNT];
		mMenuSpriteBackground = new SpriteBackground[MENU_SCREEN_COUNT];

		mHandler = new Handler();
		mGen = new Random();

		// Mode 0 is Context.MODE_PRIVATE.
		audioOptions = getSharedPreferences("audio", 0);
		audioEditor = audioOptions.edit();

		levelsOptions = getSharedPreferences("levels", 0);
		levelsEditor = levelsOptions.edit();

		globalOptions = getSharedPreferences("global", 0);
		globalEditor = globalOptions.edit();

		// Make sure the first level is unlocked
		levelsEditor.putBoolean("level_1_lock", false);
		// Committed on every launch, so level 1 always reads as unlocked, even on a fresh install
		// where the lock lookups would otherwise default to locked.
		levelsEditor.commit();

		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The first EngineOptions argument requests full screen; RatioResolutionPolicy keeps the
		// camera's aspect ratio when scaling to the display.
		final Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true).setNeedsMusic(true));
		return engine;
	}

	/**
	 * Runs after onLoadEngine, so getEngine and mEngine are available. Each atlas is handed to the
	 * texture manager so that its regions can be drawn.
	 */
	@Override
	public void onLoadResources()
	{
		this.loadExplosionResources();

		int width = 512;
		int height = 512;

		for (int i = 0; i < MENU_SCREEN_COUNT; i++)
		{
			// Each screen gets its own 512 by 512 atlas holding menu1.png to menu3.png at the
			// origin.
			mBackgroundBitmapTextureAtlas[i] = new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mBackgroundTileTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundBitmapTextureAtlas[i], this, "gfx/menu/menu" + (i+1) + ".png", 0, 0);
			// The region is sized to 320 by 480, the area shown by the full-screen background
			// sprite built in onLoadScene.
			mBackgroundTileTextureRegion[i].setWidth(CAMERA_WIDTH);
			mBackgroundTileTextureRegion[i].setHeight(CAMERA_HEIGHT);
			this.getEngine().getTextureManager().loadTexture(this.mBackgroundBitmapTextureAtlas[i]);
		}

		// SUBMENU
		mSubmenuBitmapTextureAtlas = new BitmapTextureAtlas(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSubmenuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mSubmenuBitmapTextureAtlas, this, "gfx/menu/submenu.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.mSubmenuBitmapTextureAtlas);

		mDisabledMusicBitmapTextureAtlas = new BitmapTextureAtlas(16, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mDisabledMusicTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mDisabledMusicBitmapTextureAtlas, this, "gfx/menu/disabled.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.mDisabledMusicBitmapTextureAtlas);

		// SETUP ICON
		mSetupBitmapTextureAtlas = new BitmapTextureAtlas(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Five frames in one row; a tap on the icon plays them through animate(100, 2).
		mSetupTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mSetupBitmapTextureAtlas, this, "gfx/menu/setup.png", 0, 0, 5, 1);
		this.getEngine().getTextureManager().loadTexture(this.mSetupBitmapTextureAtlas);

		// POT
		mPotBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mPotTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mPotBitmapTextureAtlas, this, "gfx/menu/pot.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.mPotBitmapTextureAtlas);

		// LOCK
		mLockBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mLockTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLockBitmapTextureAtlas, this, "gfx/menu/lock.png", 0, 0);
		this.getEngine().getTextureManager().loadTexture(this.mLockBitmapTextureAtlas);

		// BUTTERFLY
		mButterflyBitmapTextureAtlas = new BitmapTextureAtlas(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mButterflyTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mButterflyBitmapTextureAtlas, this, "gfx/anim/butterfly_anim1.png", 0, 0, 2, 1);
		this.getEngine().getTextureManager().loadTexture(this.mButterflyBitmapTextureAtlas);
		// Starts one width left of the screen at mid height, hidden until flyButterfly moves it.
		mButterflySprite = new AnimatedSprite(-BUTTERFLY_WIDTH, 240, BUTTERFLY_WIDTH, BUTTERFLY_HEIGHT, mButterflyTextureRegion);

		// SINISTER PETE
		mSinisterPeteBitmapTextureAtlas = new BitmapTextureAtlas(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Five frames: 0 to 2 play while the creature creeps in, and 3 and 4 play while it
		// retreats.
		mSinisterPeteTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mSinisterPeteBitmapTextureAtlas, this, "gfx/anim/gremlin_anim.png", 0, 0, 5, 1);
		this.getEngine().getTextureManager().loadTexture(this.mSinisterPeteBitmapTextureAtlas);
		// 50 by 50, six pixels larger than a bee, parked off the top-left corner until
		// sinisterPete positions it.
		mSinisterPeteSprite = new AnimatedSprite(-(BEE_WIDTH + 6), -(BEE_WIDTH + 6), BEE_WIDTH + 6, BEE_HEIGHT + 6, mSinisterPeteTextureRegion);

		// loadSound reads mEngine for the sound and music managers, so it runs here, after the
		// engine exists.
		this.loadBeesResources();
		this.loadSound();
	}

	/**
	 * Loads the four fragment images p1 to p4, each in its own 64 by 64 atlas, and creates their
	 * sprites hidden; explodeHiveAndStartIntent moves them over the chosen slot before showing
	 * them.
	 */
	private void loadExplosionResources()
	{
		final int EXPLOSTION_BITS = 4;
		mExplosionBitmapTextureAtlas = new BitmapTextureAtlas[EXPLOSTION_BITS];
		mExplosionTextureRegion = new TextureRegion[EXPLOSTION_BITS];
		mExplosionSprite = new Sprite[EXPLOSTION_BITS];

		for (int i = 0; i < EXPLOSTION_BITS; i++)
		{
			mExplosionBitmapTextureAtlas[i] = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mExplosionTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mExplosionBitmapTextureAtlas[i], this, "gfx/menu/explosion/p"+(i+1)+".png", 0, 0);
			this.getEngine().getTextureManager().loadTexture(this.mExplosionBitmapTextureAtlas[i]);
		}

		/**
		* Init the four sprites.
		*/
		mExplosionSprite[0] = new Sprite(100, 100, 34, 32, mExplosionTextureRegion[0]);
		mExplosionSprite[1] = new Sprite(100, 119, 34, 31, mExplosionTextureRegion[1]);
		mExplosionSprite[2] = new Sprite(82, 125, 30, 25, mExplosionTextureRegion[2]);
		mExplosionSprite[3] = new Sprite(81, 100, 30, 32, mExplosionTextureRegion[3]);

		/* Set the sprites as invisible, as long as no button is pressed. */
		for (int i = 0; i < EXPLOSTION_BITS; i++) mExplosionSprite[i].setVisible(false);
	}

	/**
	 * Creates MENU_ANIMATED_BEE_COUNT bees, each with its own 1024 by 64 atlas cut into 15 frames
	 * in one row. Each countdown starts at a random 0 to 19 so the bees do not all change at once.
	 */
	private void loadBeesResources()
	{
		mBeeBitmapTextureAtlas = new BitmapTextureAtlas[MENU_ANIMATED_BEE_COUNT];
		mBeeTiledTextureRegion = new TiledTextureRegion[MENU_ANIMATED_BEE_COUNT];
		mBeeSprite = new AnimatedSprite[MENU_ANIMATED_BEE_COUNT];

		mBeeTimeoutUpdate = new int[MENU_ANIMATED_BEE_COUNT];

		// Index into beeResource for each bee
		int[] beeType = new int[10 * 3];

		// The loop below reads only the first MENU_ANIMATED_BEE_COUNT entries; entries 0 to 8 keep
		// the default 0 and load the first asset, and entry 9 selects the fifth.
		beeType[9] = 4;
		beeType[10] = 4;
		beeType[11] = 5;
		beeType[12] = 4;
		beeType[13] = 4;
		beeType[14] = 4;

		beeType[15] = 1;
		beeType[16] = 1;
		beeType[17] = 1;
		beeType[18] = 1;
		beeType[19] = 1;

		beeType[20] = 2;
		beeType[21] = 2;
		beeType[22] = 2;
		beeType[23] = 2;
		beeType[24] = 2;

		String beeResource[] =
		{
			"gfx/anim/beee_anim1.png",
			"gfx/anim/beee_soldier_anim1.png",
			"gfx/anim/beee_junior_anim1.png",
			"gfx/anim/beee_magic_anim1.png",
			"gfx/anim/beee_queen_anim1.png",
			"gfx/anim/beee_big_anim1.png",
			"gfx/anim/beee_baby_anim1.png"
			};

		for (int i = 0; i < MENU_ANIMATED_BEE_COUNT; i++)
		{
			mBeeTimeoutUpdate[i] = mGen.nextInt(BEE_FLIGHT_TIMEOUT);
			mBeeBitmapTextureAtlas[i] = new BitmapTextureAtlas(1024, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mBeeTiledTextureRegion[i] = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBeeBitmapTextureAtlas[i], this, beeResource[beeType[i]], 0, 0, 15, 1);
			this.getEngine().getTextureManager().loadTexture(this.mBeeBitmapTextureAtlas[i]);
			// Every bee starts at (100, 100), and animateBee flies it from there.
			mBeeSprite[i] = new AnimatedSprite(100, 100, BEE_WIDTH, BEE_HEIGHT, mBeeTiledTextureRegion[i]);
		}
	}

	/**
	 * Both factories resolve names under sfx/. An IOException from any load is logged, and the
	 * loads after it in the try block are skipped.
	 */
	private void loadSound()
	{
		SoundFactory.setAssetBasePath("sfx/");
		MusicFactory.setAssetBasePath("sfx/");
		try
		{
			this.mSoundButton = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.getApplicationContext(), "button.mp3");
			this.mSoundMove = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.getApplicationContext(), "movemenu.mp3");
			this.mSoundLevel = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.getApplicationContext(), "level.mp3");
			this.mSoundExplode = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.getApplicationContext(), "explode.mp3");
			this.mSoundSinisterLaugh = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this.getApplicationContext(), "gremlin.mp3");

			mMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this.getApplicationContext(), "music.mid");
			// Looping is set once here, so playMusic and pauseMusic only start and pause the
			// track.
			mMusic.setLooping(true);
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}
	}

	/**
	 * Builds the scene once resources are loaded. Sprites are attached in this order: the submenu
	 * and its icon, the setup icon, the locks and pots, the bees, the explosion fragments, the
	 * butterfly and the creature.
	 */
	@Override
	public Scene onLoadScene()
	{
		Scene scene = new Scene();
		scene.attachChild(new Entity());

		for (int i = 0; i < MENU_SCREEN_COUNT; i++)
		{
			// All three backgrounds are built up front, so switchMenuScreen only swaps which one
			// the scene shows.
			mMenuSpriteBackground[i] = new SpriteBackground(new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, mBackgroundTileTextureRegion[i]));
		}

		// Set initial menu index
		mMenuIndex = globalOptions.getInt("menu_idx", 0);
		// menu_idx is written only by switchMenuScreen, which wraps it into 0 to 2, so it indexes
		// the three backgrounds directly.
		scene.setBackground(mMenuSpriteBackground[mMenuIndex]);

		// Add submenu zone, hidden below the screen
		final float submenuSpriteWidth = 115;
		final float submenuSpriteHeight = 45;

		// Starts at y 525, fully below the 480 pixel screen. The setup tap slides it between 525
		// and 435 (480 minus its 45 pixel height), and the tap handler treats a y below 480 as
		// open.
		mSubmenuSprite = new Sprite(64, CAMERA_HEIGHT + submenuSpriteHeight, submenuSpriteWidth, submenuSpriteHeight, mSubmenuTextureRegion);
		mSubmenuSprite.setVisible(true);
		mSubmenuSprite.setZIndex(5);
		scene.attachChild(mSubmenuSprite);

		// Placed 20 pixels below the submenu's top; the tap handler moves both by the same amounts
		// so they stay aligned.
		mDisabledMusicSprite = new Sprite(95, CAMERA_HEIGHT + submenuSpriteHeight + 20, 16, 16, mDisabledMusicTextureRegion);
		// Visible only while music is off, matching the state the toggle in onSceneTouchEvent
		// saves.
		mDisabledMusicSprite.setVisible(!audioOptions.getBoolean("musicOn", true));
		mDisabledMusicSprite.setZIndex(10);
		scene.attachChild(mDisabledMusicSprite);

		// Setup sprite
		mSetupAnimatedSprite = new AnimatedSprite(0, CAMERA_HEIGHT-55, 55, 55, mSetupTiledTextureRegion);
		scene.attachChild(mSetupAnimatedSprite);

		// Add the locks for the menu items
		for (int i = 0; i < MENU_ITEM_COUNT; i++)
		{
			// Lock and pot sprites are created once, hidden at the origin; populateMenuItems moves
			// and shows them for the current screen.
			Sprite temp = new Sprite(0, 0, 50, 50, mLockTextureRegion);
			temp.setVisible(false);
			// Zeroing the blue channel tints the lock yellow.
			temp.setColor(1, 1, 0);
			scene.attachChild(temp);
			mLockSprite[i] = temp;

			float scale = MENU_POT_SCALE;
			// Add the pots for each menu item
			for (int j = 0; j < MENU_POTS_PER_MENU_ITEM; j++)
			{
				temp = new Sprite(0, 0, 58, 64, mPotTextureRegion);
				temp.setScale(scale);
				temp.setVisible(false);
				scene.attachChild(temp);

				// The pots for slot i occupy indices 3i to 3i + 2.
				mPotSprite[ (i * MENU_POTS_PER_MENU_ITEM) + j] = temp;
			}
		}

		for (int i = 0; i < MENU_ANIMATED_BEE_COUNT; i++)
			scene.attachChild(this.mBeeSprite[i]);

		/* Attach four parts of explosion. */
		for (int i = 0; i < 4; i++)
			scene.attachChild(this.mExplosionSprite[i]);

		scene.attachChild(mButterflySprite);
		// Flaps continuously at 200 ms per frame; later code animates only its position and
		// rotation.
		mButterflySprite.animate(200);

		scene.attachChild(mSinisterPeteSprite);

		scene.setOnAreaTouchTraversalFrontToBack();
		// All menu input arrives through onSceneTouchEvent below.
		scene.setOnSceneTouchListener(this);
		scene.setTouchAreaBindingEnabled(true);

		return scene;
	}

	@Override
	public void onPauseGame()
	{
		super.onPauseGame();

		mGamePaused = true;
		// The pending loops end here; onResumeGame starts them again.
		mHandler.removeCallbacksAndMessages(null);
		// Music pauses unconditionally; after a resume, playMusicRunnable restarts it if musicOn
		// is set.
		pauseMusic();
	}

	@Override
	public void onResumeGame()
	{
		super.onResumeGame();

		// Cleared before the runnables below are posted, so their repost checks see the resumed
		// state. First delays: bees after 1 s, the butterfly after 10 to 20 s, the creature after
		// 8 to 18 s.
		mGamePaused = false;

		// Begin animation of the bees
		mHandler.postDelayed(animateBeesAsync, 1000);
		// Redrawn on every resume, so locks and pots reflect scores saved while another activity
		// was in front.
		populateMenuItems();

		// Make butterfly fly later
		mHandler.postDelayed(flyButterflyAsync, mGen.nextInt(1000*10) + 1000*10);

		// Sinister Pete will appear later
		mHandler.postDelayed(sinisterPeteAsync, mGen.nextInt(1000*10) + 1000*8);

		// Music starts half a second later; the runnable skips it if a pause came first.
		mHandler.postDelayed(playMusicRunnable, 500);
	}

	/**
	* Draw the locks and pots for each of the 20 menu items
	*/
	public void populateMenuItems()
	{
		// Reset
		for (int i = 0; i < MENU_ITEM_COUNT; i++)
		{
			// Everything is hidden first, so slots from the previous screen do not linger.
			mLockSprite[i].setVisible(false);

			for (int j = 0; j < MENU_POTS_PER_MENU_ITEM; j++)
			{
				mPotSprite[ (i * MENU_POTS_PER_MENU_ITEM) + j].setVisible(false);
			}
		}

		// Levels on this screen are base + 1 to base + 20; for example, screen 2 covers levels 41
		// to 60.
		int base = mMenuIndex * MENU_ITEM_COUNT;

		// Put the locks in the right position based on the level lock status
		for (int i = 0; i < MENU_ITEM_COUNT; i++)
		{
			// Example for slot 5 (row 1, column 1): y = 20 + 80 - 2 = 98 and x = 21 + 74 + 10 =
			// 105.
			float spritePosY  = MENU_TOP + ((i / 4) * MENU_ITEM_HEIGHT) - 2;
			float spritePosX = MENU_LEFT + ((i % 4) * MENU_ITEM_WIDTH) + 10;

			// A missing lock key reads as locked, so only levels unlocked in preferences show
			// pots.
			boolean isLocked = levelsOptions.getBoolean("level_" + String.valueOf( base + i + 1 ) + "_lock", true);
			if (!isLocked)
			{
				// Unlocked slots shift the pot row left and down; for slot 5 the pots land at x
				// 73, 93 and 113 on y 131.
				spritePosX -= 32;
				spritePosY += 33;

				for (int j = 0; j < MENU_POTS_PER_MENU_ITEM; j++)
				{
					// The score is read again on each pass, and a missing score counts as 0.
					long score = levelsOptions.getLong("score_" + String.valueOf(base + i + 1), 0);
					// Row base + i of mLevelScoreMarks holds the three thresholds for level base +
					// i + 1. The loop stops at the first one not reached, so pots fill from the
					// left; for example, 6000 against {1500, 4000, 6500} shows two.
					if (score >= mLevelScoreMarks[base + i][j])
					{
						Sprite temp = mPotSprite[(i * MENU_POTS_PER_MENU_ITEM) + j];
						temp.setPosition(spritePosX + (j * 20), spritePosY);
						temp.setVisible(true);
					}
					else
					{
						break;
					}
				}
			}
			else
			{
				Sprite temp = mLockSprite[i];
				// The lock sits 4 pixels left of the unshifted slot position.
				temp.setPosition(spritePosX - 4, spritePosY);
				temp.setVisible(true);
			}
		}
	}

	/**
	 * Returns true for DOWN, MOVE and a drag's UP, and false for any event that reaches default.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene scene, final TouchEvent pSceneTouchEvent)
	{
		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();

		boolean result = true;
		switch (pSceneTouchEvent.getAction())
		{
			// When the mouse button down just save mouse x,y position
			case TouchEvent.ACTION_DOWN:
			{
				mMouseTouchX = x;
				mMouseTouchY = y;
			}
			break;

			case TouchEvent.ACTION_MOVE:
			{
				// Distances are measured from the down point, so a slow drag still counts once it
				// has covered 30 pixels on one axis.
				float distance_x = Math.abs(mMouseTouchX - x);
				float distance_y = Math.abs(mMouseTouchY - y);

				// Once set, the drag flag stays true for the rest of the gesture, even if the
				// finger returns near the start.
				if (!mMouseMoved && distance_x < SCREEN_DRAG_DISTANCE && distance_y < SCREEN_DRAG_DISTANCE)
				{
					// No mouse move detected
				}
				else
				{
					mMouseMoved = true;
				}
			}
			break;

			// A tap arrives here with mMouseMoved false. The break below sits inside the drag
			// branch, so a tap falls through into default and is treated as a level or panel
			// press. DOWN and MOVE break out and never reach default.
			case TouchEvent.ACTION_UP:
			{
				if (mMouseMoved)
				{
					// Mouse dragged, get direction for switching the menu
					mMouseMoved = false;

					// dir_left is true when the finger moved right, and switchMenuScreen then
					// steps back to the previous screen; a leftward swipe advances.
					boolean dir_left = false;
					if ( (x - mMouseTouchX) > 0 )
					{
						dir_left = true;
					}

					switchMenuScreen(dir_left);
					break;
				}
			}
			// Not dragged: handled as a tap, like any other action

			default:
			{
				result = false;
				// The cast binds before the division, so this is truncated pixel offset over whole
				// item width. level_col comes from x and picks one of four columns; level_row
				// comes from y and picks the row. For example, x=100 and y=200 give 79/74=1 and
				// 180/80=2.
				int level_col = (int)(x - MENU_LEFT)/(int)(MENU_ITEM_WIDTH);
				int level_row = (int)(y - MENU_TOP)/(int)(MENU_ITEM_HEIGHT);

				// Control panel is pressed
				if (level_row > 4)
				{
					// level_row > 4 means y is 420 or more, the band below the grid; x under 60
					// covers the setup icon.
					if (x < 60)
					{
						playSound(mSoundButton);

						// Plays the five setup frames at 100 ms each with a loop count of 2.
						mSetupAnimatedSprite.animate(100, 2);

						// off is the submenu height, 45, so the submenu slides between 525
						// (hidden) and 435 (shown) over 0.2 s, with the music marker 20 pixels
						// lower.
						float off = mSubmenuSprite.getHeight();

						// A y below 480 means the submenu is currently shown, so this tap hides
						// it.
						if (mSubmenuSprite.getY() < CAMERA_HEIGHT)
						{
							mSubmenuSprite.registerEntityModifier(new MoveYModifier(0.2f, (CAMERA_HEIGHT - off), (CAMERA_HEIGHT + off)));
							mDisabledMusicSprite.registerEntityModifier(new MoveYModifier(0.2f, (CAMERA_HEIGHT - off + 20), (CAMERA_HEIGHT + off + 20)));
						}
						else
						{
							mSubmenuSprite.registerEntityModifier(new MoveYModifier(0.2f, (CAMERA_HEIGHT + off), (CAMERA_HEIGHT - off) ));
							mDisabledMusicSprite.registerEntityModifier(new MoveYModifier(0.2f, (CAMERA_HEIGHT + off + 20), (CAMERA_HEIGHT - off + 20) ));
						}
					}
					else
					{
						// Submenu buttons respond only while it is shown: x 74 to 114 toggles
						// audio and x 120 to 160 opens help.
						if (mSubmenuSprite.getY() < CAMERA_HEIGHT)
						{
							if (x > 74 && x < 114)
							{
								playSound(mSoundButton);

								// This single musicOn flag gates both the music and every sound
								// effect.
								boolean audio_on = audioOptions.getBoolean("musicOn", true);
								audio_on = !audio_on;

								// Save the state of the sound
								audioEditor.putBoolean("musicOn", audio_on);
								audioEditor.commit();

								mDisabledMusicSprite.setVisible(!audio_on);

								if (audio_on)
								{
									playMusic();
								}
								else
								{
									pauseMusic();
								}
							}
							else
							if (x > 120 && x < 160)
							{
								playSound(mSoundButton);
								showHelp();
							}
						}
					}
				}
				else
				{
					// Example: screen 1, column 1, row 2 gives 1 + 1 + 20 + 8, which is level 30.
					int base = mMenuIndex * MENU_ITEM_COUNT;
					int level_number = level_col + 1 + base + (level_row * 4);
					// Level button is pressed
					boolean isLocked = levelsOptions.getBoolean("level_" + String.valueOf( level_number ) + "_lock", true);
					// Taps on locked slots do nothing.
					if (!isLocked)
					{
						// Start level
						startLevel(level_number);
					}
				}
			}
		}
	return result;
	}

	/**
	* Switch through the different screens of the menu (only 3 available at this moment)
	*/
	public void switchMenuScreen(boolean dir_left)
	{
		// Plays before the index changes, whichever way the swipe went.
		playSound(mSoundMove);

		// Advance menu?
		int index = mMenuIndex;
		if (dir_left)
		{
			index--;
		}
		else
		{
			index++;
		}

		// Wraps both ways: past the last screen goes to 0, and before 0 goes to the last, so
		// swiping right on screen 0 shows screen 2.
		if (index >= MENU_SCREEN_COUNT)
			index = 0;

		if (index < 0)
			index = MENU_SCREEN_COUNT - 1;

		// Set the background for the current menu
		mMenuIndex = index;
		// Only staged on globalEditor; it reaches storage when that editor is next committed, as
		// startLevel does.
		globalEditor.putInt("menu_idx", index);
		// The engine's scene is the one built in onLoadScene, so only its background changes here.
		final Scene scene = this.getEngine().getScene();
		scene.setBackground(mMenuSpriteBackground[index]);

		populateMenuItems();
	}

	/**
	* Play sound in current game
	*/
	private void playSound(Sound sound)
	{
		// Sound effects obey the musicOn flag too, so turning music off silences everything.
		boolean audio_on = audioOptions.getBoolean("musicOn", true);
		if (audio_on)
		{
			sound.play();
		}
	}

	private Runnable playMusicRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// onPauseGame also removes this runnable from the queue; the flag covers the case
			// where it runs anyway.
			if (!mGamePaused)
			{
				playMusic();
			}
		}
	};

	private void playMusic()
	{
		// The saved flag is checked on every call, so a disabled music setting holds across
		// restarts.
		boolean audio_on = audioOptions.getBoolean("musicOn", true);
		if (audio_on) mMusic.play();
	}

	private void pauseMusic()
	{
		mMusic.pause();
	}

	/**
	* Show the help options
	*/
	public void showHelp()
	{
		Intent intent = new Intent(this, HelpActivity.class);
		startActivity(intent);
	}

	/**
	* Load the game according to the level selected
	*/
	public void startLevel(int level)
	{
		// Music stops at once; the game activity starts only when the one-second explosion
		// finishes.
		pauseMusic();

		// level is the 1-based number across all screens, and row level - 1 of mLevelScoreMarks
		// supplies its thresholds; for example, level 1 stores 500, 3500 and 5500.
		globalEditor.putInt("level", level);

		// Save the current level scores
		globalEditor.putLong("score_star_1", mLevelScoreMarks[level-1][0]);
		globalEditor.putLong("score_star_2", mLevelScoreMarks[level-1][1]);
		globalEditor.putLong("score_star_3", mLevelScoreMarks[level-1][2]);
		// One commit writes level, the three thresholds and any menu_idx staged by
		// switchMenuScreen.
		globalEditor.commit();

		playSound(mSoundLevel);
		explodeHiveAndStartIntent(level);
	}

	/**
	* Blow up the level button
	*/
	private void explodeHiveAndStartIntent(int pLevel)
	{
		playSound(mSoundExplode);

		// Maps the level back to its slot on the current screen, using a 75 pixel column step.
		// Example: level 30 on screen 1 is slot 9, row 2, column 1, so base_x = 21 + 75 = 96 and
		// base_y = 20 + 160 = 180.
		int base = mMenuIndex * MENU_ITEM_COUNT;

		int row = (pLevel - base - 1) / 4;
		float base_x = MENU_LEFT + (((pLevel - base - 1) % 4) * (MENU_ITEM_WIDTH + 1));
		float base_y = MENU_TOP + (row * MENU_ITEM_HEIGHT);

		// Fragment 0 goes at the top right, 1 lower right at y + 19, 2 at the lower left and 3 at
		// the top left of the cell.
		mExplosionSprite[0].setPosition(base_x + 19, base_y);
		mExplosionSprite[1].setPosition(base_x + 18, base_y + (MENU_ITEM_HEIGHT / 4) - 1);
		mExplosionSprite[2].setPosition(base_x + 1, base_y + 25);
		mExplosionSprite[3].setPosition(base_x, base_y);

		final float duration = 1;
		for (int i = 0; i < 4; i++)
		{
			float fromX = mExplosionSprite[i].getX();
			float fromY = mExplosionSprite[i].getY();
			float toX;
			float toY;

			// Each fragment flies 100 pixels diagonally away from its corner (0 up-right, 1
			// down-right, 2 down-left, 3 up-left) and turns once around over the second.
			if (i == 0)
			{
				toX = fromX + 100;
				toY = fromY - 100;
			}
			else if (i == 1)
			{
				toX = fromX + 100;
				toY = fromY + 100;
			}
			else if (i ==2)
			{
				toX = fromX - 100;
				toY = fromY + 100;
			}
			else
			{
				toX = fromX - 100;
				toY = fromY - 100;
			}

			MoveXModifier moveXmodifier = new MoveXModifier(duration, fromX, toX);
			// Only fragment 0 gets a listener, so endAnimateExplosion and the game activity start
			// once; all four share the one-second duration and finish together.
			if (i == 0)
			{
				moveXmodifier.addModifierListener(new IModifierListener<IEntity>()
				{
					@Override
					public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem)
					{
					}

					@Override
					public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem)
					{
						endAnimateExplosion();
					}
				});
			}

			// A tap during the explosion starts it again, so one finish listener stays.
			mExplosionSprite[i].clearEntityModifiers();
			mExplosionSprite[i].registerEntityModifier(new ParallelEntityModifier(moveXmodifier, new MoveYModifier(duration, fromY, toY), new RotationModifier(duration, 0, 360)));
			mExplosionSprite[i].setVisible(true);
		}
	}

	private void endAnimateExplosion()
	{
		// The fragments are hidden, so they do not show when the menu comes back into view.
		for (int i = 0; i < 4; i++)
		{
			mExplosionSprite[i].setVisible(false);
		}

		// Start activity
		Intent intent = new Intent(this, AngryBeesActivity.class);
		// Nothing is put on the intent; the level and thresholds were committed to globalOptions
		// in startLevel.
		startActivity(intent);
	}

	/**
	* Main bees animation
	*/
	private void animateBee(AnimatedSprite sprite, int n)
	{
		// Called every 200 ms per bee. A bee picks new behavior only when its countdown reaches 0
		// or below, so it changes every 1 to 19 ticks, 0.2 to 3.8 s.
		mBeeTimeoutUpdate[n] -= 1;

		if (mBeeTimeoutUpdate[n] <= 0)
		{
			mBeeTimeoutUpdate[n] = mGen.nextInt(BEE_FLIGHT_TIMEOUT);

			// Drops any flight still in progress, so the new behavior starts from the current
			// position.
			sprite.clearEntityModifiers();

			long[] sleepyBeeFrameDuration = new long[]
			{150, 150, 150, 150, 150, 150, 150, 150}
			;
			int[] sleepyBeeAnimation = new int[]
			{
				0, 1, 2, 3, 4, 3, 2, 1
				}	;

			long[] flyBeeFrameDuration = new long[]
			{100, 100}
			;
			int[] flyBeeAnimation = new int[]
			{
				0, 1
				}	;

			long[] angryBeeFrameDuration = new long[]
			{150, 150, 150, 150}
			;
			int[] angryBeeAnimation = new int[]
			{
				5, 6, 7, 5
				}	;

			// nextInt(10) <= 1 makes 2 in 10 bees angry, and angry bees play frames 5 to 7 in
			// place without moving. Of the rest, 2 in 5 sleep, so overall about 32 percent sleep
			// and 48 percent fly, and both of those move.
			boolean angry = mGen.nextInt(10) <= 1;
			if (angry)
			{
				sprite.animate(angryBeeFrameDuration, angryBeeAnimation, -1);
			}
			else
			{
				boolean sleeping = mGen.nextInt(5) <= 1;
				if (sleeping)
				{
					sprite.animate(sleepyBeeFrameDuration, sleepyBeeAnimation, -1);
				}
				else
				{
					sprite.animate(flyBeeFrameDuration, flyBeeAnimation, -1);
				}

				int fromX = (int)sprite.getX();
				int fromY = (int)sprite.getY();

				int directionX = (mGen.nextInt(2) > 0) ? 1 : -1;
				int directionY = (mGen.nextInt(2) > 0) ? 1 : -1;

				// The target lies up to one screen width or height away in a random direction,
				// then is folded back: negatives are mirrored at 0, and values past the edge lose
				// one screen size. For example, fromX 100, direction -1 and offset 250 give -150,
				// then 150.
				int toX = fromX + (mGen.nextInt(CAMERA_WIDTH) * directionX);
				int toY = fromY + (mGen.nextInt(CAMERA_HEIGHT) * directionY);

				if (toX < 0)
					toX = -toX;

				if (toY < 0)
					toY = -toY;

				if (toX > CAMERA_WIDTH)
					toX -= CAMERA_WIDTH;

				if (toY > CAMERA_HEIGHT)
					toY -= CAMERA_HEIGHT;

				// Speed is 1 to 99 pixels per second, so a 150 pixel trip at speed 50 lasts 3 s;
				// very short trips are held to at least 0.1 s.
				int speed = mGen.nextInt(99) + 1;
				float moveDuration = (float)Util.getDistanceBetweenPoints(fromX, fromY, toX, toY) / speed;
				if (moveDuration < TILE_ANIMATION_TIME) moveDuration = TILE_ANIMATION_TIME;

				// The bee faces right when moving right; moving left or straight up or down flips
				// it.
				if (fromX - toX < 0)
				{
					sprite.setFlippedHorizontal(false);
				}
				else
				{
					sprite.setFlippedHorizontal(true);
				}

				sprite.registerEntityModifier(new ParallelEntityModifier(new MoveXModifier(moveDuration, fromX, toX), new MoveYModifier(moveDuration, fromY, toY)));
			}
		}
	}

	/**
	* Animate bees every 200 ms
	*/
	private Runnable animateBeesAsync = new Runnable()
	{
		// Ticks every bee, then reposts itself after 200 ms unless paused.
		public void run()
		{
			for (int i = 0; i < MENU_ANIMATED_BEE_COUNT; i++)
			{
				animateBee(mBeeSprite[i], i);
			}

			if (!mGamePaused)
			{
				mHandler.postDelayed(animateBeesAsync, 200);
			}
		}
	};

	private Runnable sinisterPeteAsync = new Runnable()
	{
		public void run()
		{
			// Shows the creature, then reposts itself after 12 to 22 s while not paused.
			sinisterPete();
			if (!mGamePaused)
			{
				mHandler.postDelayed(sinisterPeteAsync, mGen.nextInt(1000*10) + 1000*12);
			}
		}
	};

	/**
	 * Picks one of four edges and slides the creature partway in over 3 s, rotated to face into
	 * the screen. When the X move finishes, endAnimateMoveSinisterPete pulls it back out the same
	 * edge.
	 */
	private void sinisterPete()
	{
		float fromX;
		float fromY;
		float toX;
		float toY;
		float width = mSinisterPeteSprite.getWidth();
		float height = mSinisterPeteSprite.getHeight();
		final float OFFSET = 10;

		// gate is 0 for top, 1 right, 2 bottom, 3 left. The 50 pixel sprite stops 10 pixels short
		// of fully in; from the right it moves from x 320 to 280, leaving 40 pixels visible.
		int gate = mGen.nextInt(4);

		if (gate == 0)
		{
			// Up to down
			fromX = mGen.nextInt((int)(CAMERA_WIDTH - width));
			toX = fromX;
			fromY = -(height);
			toY = -OFFSET;
			mSinisterPeteSprite.setRotation(180f);
		}
		else
		if (gate == 1)
		{
			// Right to left
			fromX = CAMERA_WIDTH;
			toX = fromX - width + OFFSET;
			// The random bound is the screen size minus the sprite size, 270 across or 430 down,
			// so the creature stays within the edge it peeks from.
			fromY = mGen.nextInt((int)(CAMERA_HEIGHT - height));
			toY = fromY;
			mSinisterPeteSprite.setRotation(270f);
		}
		else
		if (gate == 2)
		{
			// Down to up
			fromX = mGen.nextInt((int)(CAMERA_WIDTH - width));
			toX = fromX;
			fromY = CAMERA_HEIGHT;
			toY = fromY - height + OFFSET;
			mSinisterPeteSprite.setRotation(0f);
		}
		else
		{
			// Left to right
			fromX = -(width);
			toX = -OFFSET;
			fromY = mGen.nextInt((int)(CAMERA_HEIGHT - height));
			toY = fromY;
			mSinisterPeteSprite.setRotation(90f);
		}

		// Stored for endAnimateMoveSinisterPete, which retreats along the same axis.
		mSinisterPeteAppearSide = gate;
		mSinisterPeteSprite.animate(new long[] {250, 250, 250}, new int[] {0, 1, 2}, -1);

		final float duration = 3;
		// Clears any earlier approach or retreat, so only this move's listener fires.
		mSinisterPeteSprite.clearEntityModifiers();
		MoveXModifier moveXmodifier = new MoveXModifier(duration, fromX, toX);
		moveXmodifier.addModifierListener(new IModifierListener<IEntity>()
		{
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem)
			{
			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem)
			{
				endAnimateMoveSinisterPete();
			}
		});

		mSinisterPeteSprite.registerEntityModifier(new ParallelEntityModifier(moveXmodifier, new MoveYModifier(duration, fromY, toY) ));
	}

	/**
	 * Plays the laugh, then moves the creature back off its edge over 3 s using frames 3 and 4. No
	 * listener is attached, so it stays off-screen until sinisterPeteAsync runs again.
	 */
	private void endAnimateMoveSinisterPete()
	{
		playSound(mSoundSinisterLaugh);

		float fromX = mSinisterPeteSprite.getX();
		float fromY = mSinisterPeteSprite.getY();
		float toX;
		float toY;
		float width = mSinisterPeteSprite.getWidth();
		float height = mSinisterPeteSprite.getHeight();

		int gate = mSinisterPeteAppearSide;

		// Each case moves one sprite size outward on the approach axis; from the bottom, y goes
		// from 440 to 490, past the 480 edge.
		if (gate == 0)
		{
			// Up to down
			toX = fromX;
			toY = -(height);
			mSinisterPeteSprite.setRotation(180f);
		}
		else
		if (gate == 1)
		{
			// Right to left
			toX = fromX + width;
			toY = fromY;
			mSinisterPeteSprite.setRotation(270f);
		}
		else
		if (gate == 2)
		{
			// Down to up
			toX = fromX;
			toY = fromY + height;
			mSinisterPeteSprite.setRotation(0f);
		}
		else
		{
			// Left to right
			toX = -(width);
			toY = fromY;
			mSinisterPeteSprite.setRotation(90f);
		}

		mSinisterPeteSprite.animate(new long[] {100, 100}, new int[] {3, 4}, -1);

		final float duration = 3;
		MoveXModifier moveXmodifier = new MoveXModifier(duration, fromX, toX);
		mSinisterPeteSprite.registerEntityModifier(new ParallelEntityModifier(moveXmodifier, new MoveYModifier(duration, fromY, toY) ));
	}

	/**
	 * Countdown ceiling in 200 ms ticks for the bees; the methods that read it run only after
	 * construction.
	 */
	private final int BEE_FLIGHT_TIMEOUT = 20;
	/**
	 * Moves the butterfly one 1.5 s hop: 50 to 79 pixels horizontally in the current direction and
	 * up to 249 pixels up or down. endAnimateMoveButterFly then chains the next hop.
	 */
	private void flyButterfly()
	{
		float fromX = mButterflySprite.getX();
		float fromY = mButterflySprite.getY();
		float toX;
		float toY;

		final float OFFSET = 30;

		// pos_x is read before the edge checks below, so a direction change made in this call
		// applies from the next hop.
		int pos_x = mButterflyFlightDirection;

		// Past the left edge (x below -40) the direction becomes right; past the right edge (x
		// above 320) it becomes left.
		if (fromX < -BUTTERFLY_WIDTH)
			mButterflyFlightDirection = 1;

		if (fromX > CAMERA_WIDTH)
			mButterflyFlightDirection = -1;

		toX = fromX + ((mGen.nextInt((int)OFFSET) + 50) * pos_x);

		// Up to down/down to up
		int pos_y =(mGen.nextInt(2) == 0) ? -1 : 1;
		int y_offset = mGen.nextInt(250);
		toY = fromY + ((float)y_offset * pos_y);

		// Vertical overshoot is reflected off both edges; for example, fromY 400 moving down 200
		// gives 600, reflected to 360.
		if (toY > CAMERA_HEIGHT)
			toY = CAMERA_HEIGHT - (toY - CAMERA_HEIGHT);

		if (toY < 0)
			toY = -toY;

		// Find the rotation
		float angle = (float)Math.toDegrees(Math.atan2(toY - fromY, toX - fromX));

		// atan2 gives the heading in degrees, with 0 pointing right and y growing downward; the
		// sprite is turned 90 degrees beyond that heading.
		mButterflySprite.setRotation(90f + angle);

		final float duration = 1.5f;
		MoveXModifier moveXmodifier = new MoveXModifier(duration, fromX, toX);
		// The X modifier's finish triggers the next hop; both modifiers share the 1.5 s duration.
		moveXmodifier.addModifierListener(new IModifierListener<IEntity>()
		{
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem)
			{
			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem)
			{
				endAnimateMoveButterFly();
			}
		});

		mButterflySprite.registerEntityModifier(new ParallelEntityModifier(moveXmodifier, new MoveYModifier(duration, fromY, toY) ));
	}

	/**
	 * Chains another hop only while the butterfly is still horizontally on screen; once it leaves,
	 * it rests until flyButterflyAsync runs again.
	 */
	private void endAnimateMoveButterFly()
	{
		float pos_x = mButterflySprite.getX();
		if (pos_x > -BUTTERFLY_WIDTH && pos_x < CAMERA_WIDTH)
			flyButterfly();
	}

	private Runnable flyButterflyAsync = new Runnable()
	{
		public void run()
		{
			// Starts a flight, then reposts itself every 10 to 30 s while not paused.
			flyButterfly();

			if (!mGamePaused)
			{
				mHandler.postDelayed(flyButterflyAsync, mGen.nextInt(1000*20) + 1000*10);
			}
		}
	};
}
