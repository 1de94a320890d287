package lorbeto.blogspot.com.angry.bees.free;

import android.graphics.Color;
import android.graphics.Typeface;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Scrollable help screen: a long text block and a set of images scroll together when the user
 * drags vertically, while the logo stays fixed.
 */
public class HelpActivity extends BaseGameActivity {
	// ===========================================================
	// Constants
	// ===========================================================
	// the width of the screen for our game
	private final int CAMERA_WIDTH = 480;
	// the hight of the screen for our game
	private final int CAMERA_HEIGHT = 320;
	// offset for positioning our first rotate image
	private final int ROTATE_SPRITE_OFFSET = 840;
	// offset for positioning our second flood image
	private final int FLOOD_SPRITE_OFFSET = 1080;
	// offset for positioning our logo image
	private final int LOGO_SPRITE_OFFSET = 335;

	// offset for positioning our pete image
	private final int PETE_SPRITE_OFFSET = 50;
	// offset for positioning our bee image
	private final int BEE_SPRITE_OFFSET = 170;
	// offset for positioning our angry image
	private final int ANGRY_SPRITE_OFFSET = 260;
	// offset for positioning our jack image
	private final int JACK_SPRITE_OFFSET = 320;
	// offset for positioning our maria image
	private final int MARIA_SPRITE_OFFSET = 430;
	// offset for positioning our pot image
	private final int POT_SPRITE_OFFSET = 550;
	// offset for positioning our energy image
	private final int ENERGY_SPRITE_OFFSET = 680;

	// ===========================================================
	// Fields
	// ===========================================================
	// our camera
	private Camera mCamera;
	// our font texture
	private Texture mFontTexture;
	// our font object
	private Font mFont14;
	// our text display
	private Text mHelpText;
	// the text to be added
	private String mHelpTextString;
	// the entity representing the section of the screen on which the help text is displayed
	Rectangle mTextRectangle;

	// bitmap helpers we use for our image files
	private BitmapTextureAtlas mRotateBitmapTextureAtlas;
	private BitmapTextureAtlas mFloodBitmapTextureAtlas;
	private BitmapTextureAtlas mLogoBitmapTextureAtlas;
	private BitmapTextureAtlas mPeteBitmapTextureAtlas;
	private BitmapTextureAtlas mBeeBitmapTextureAtlas;
	private BitmapTextureAtlas mAngryBitmapTextureAtlas;
	private BitmapTextureAtlas mJackBitmapTextureAtlas;
	private BitmapTextureAtlas mMariaBitmapTextureAtlas;
	private BitmapTextureAtlas mPotBitmapTextureAtlas;
	private BitmapTextureAtlas mEnergyBitmapTextureAtlas;
	// our texture regions for the images to be added
	private TextureRegion mRotateTextureRegion;
	private TextureRegion mFloodTextureRegion;
	private TextureRegion mLogoTextureRegion;
	private TextureRegion mPeteTextureRegion;
	private TextureRegion mBeeTextureRegion;
	private TextureRegion mAngryTextureRegion;
	private TextureRegion mJackTextureRegion;
	private TextureRegion mMariaTextureRegion;
	private TextureRegion mPotTextureRegion;
	private TextureRegion mEnergyTextureRegion;
	// our sprites for the images
	private Sprite mRotateSprite;
	private Sprite mFloodSprite;
	private Sprite mLogoSprite;
	private Sprite mPeteSprite;
	private Sprite mBeeSprite;
	private Sprite mAngrySprite;
	private Sprite mJackSprite;
	private Sprite mMariaSprite;
	private Sprite mPotSprite;
	private Sprite mEnergySprite;
	// this variable stores our last touch
	private float mPreviousTouchY = 0;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		// create our camera
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// RatioResolutionPolicy keeps the 480:320 aspect ratio on any device, so all positions
		// below are in this fixed 480x320 camera space.
		final Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera));

		return engine;
	}

	@Override
	public void onLoadResources() {
		this.mFontTexture = new BitmapTextureAtlas(256, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Size 14 with antialiasing on. The text height, and so the scroll range, follows from
		// this size.
		this.mFont14 = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 14, true, Color.BLACK);

		/* Load the font(s) create in onLoadResources() into the font manager. */
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		// The font and its texture must both be loaded before the Text is built in onLoadScene.
		this.mEngine.getFontManager().loadFont(this.mFont14);

		// the logo bitmap and texture region
		mLogoBitmapTextureAtlas = new BitmapTextureAtlas(128, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each atlas is a power-of-two size at least as big as its image, which is placed at the
		// top-left corner.
		mLogoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mLogoBitmapTextureAtlas, this, "gfx/help/logo.png", 0, 0);
		getEngine().getTextureManager().loadTexture(mLogoBitmapTextureAtlas);

		// the rotate bitmap and texture region
		mRotateBitmapTextureAtlas = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mRotateTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mRotateBitmapTextureAtlas, this, "gfx/help/help1.png", 0, 0);
		getEngine().getTextureManager().loadTexture(mRotateBitmapTextureAtlas);

		// the flood bitmap and texture region
		mFloodBitmapTextureAtlas = new BitmapTextureAtlas(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFloodTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFloodBitmapTextureAtlas, this, "gfx/help/help2.png", 0, 0);
		getEngine().getTextureManager().loadTexture(mFloodBitmapTextureAtlas);

		// the pete bitmap and texture region
		mPeteBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mPeteTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPeteBitmapTextureAtlas, this, "gfx/help/pete.png", 0, 0);
		getEngine().getTextureManager().loadTexture(mPeteBitmapTextureAtlas);

		// the bee bitmap and texture region
		mBeeBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBeeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBeeBitmapTextureAtlas, this, "gfx/help/bee.png", 0, 0);
		getEngine().getTextureManager().loadTexture(mBeeBitmapTextureAtlas);

		// the angry bitmap and texture region
		mAngryBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mAngryTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAngryBitmapTextureAtlas, this, "gfx/help/angry.png", 0, 0);
		getEngine().getTextureManager().loadTexture(mAngryBitmapTextureAtlas);

		// the jack bitmap and texture region
		mJackBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mJackTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mJackBitmapTextureAtlas, this, "gfx/help/jack.png", 0, 0);
		getEngine().getTextureManager().loadTexture(mJackBitmapTextureAtlas);

		// the maria bitmap and texture region
		mMariaBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mMariaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMariaBitmapTextureAtlas, this, "gfx/help/maria.png", 0, 0);
		getEngine().getTextureManager().loadTexture(mMariaBitmapTextureAtlas);

		// the pot bitmap and texture region
		mPotBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mPotTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mPotBitmapTextureAtlas, this, "gfx/help/pot.png", 0, 0);
		getEngine().getTextureManager().loadTexture(mPotBitmapTextureAtlas);

		// the energy bitmap and texture region
		mEnergyBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEnergyTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mEnergyBitmapTextureAtlas, this, "gfx/help/energy.png", 0, 0);
		getEngine().getTextureManager().loadTexture(mEnergyBitmapTextureAtlas);

		// The image offsets are measured from the top of this text. The images line up with it
		// only while its lines stay as they are, so adding or removing a line shifts the text
		// under the images.
		final StringBuilder myHelpTextBuilder = new StringBuilder();
		myHelpTextBuilder.append("\n");
		myHelpTextBuilder.append("  Angry Bees song:\n");
		myHelpTextBuilder.append("\n");
		myHelpTextBuilder.append("  Pete the spider climbs his web,\n");
		myHelpTextBuilder.append("  Looking jolly happy!\n");
		myHelpTextBuilder.append("  Looking to snatch some honey\n");
		myHelpTextBuilder.append("  To prepare his party!\n");
		myHelpTextBuilder.append("\n");
		myHelpTextBuilder.append("  Pete the spider is a scoundrel\n");
		myHelpTextBuilder.append("  He ties up the merry bees\n");
		myHelpTextBuilder.append("  Wait til they get to his side\n");
		myHelpTextBuilder.append("  Thrown away he is!\n");
		myHelpTextBuilder.append("\n");
		myHelpTextBuilder.append("Busy busy are the bees,\n");
		myHelpTextBuilder.append("Flying all around!\n");
		myHelpTextBuilder.append("If they catch that wretched spider,\n");
		myHelpTextBuilder.append("They will kick him out!\n");
		myHelpTextBuilder.append("\n");
		myHelpTextBuilder.append("Busy is the fat bee Jack\n");
		myHelpTextBuilder.append("Flying oh so fast!\n");
		myHelpTextBuilder.append("Soon he will kick Pete\u00b4s back-side\n");
		myHelpTextBuilder.append("And he will splash flat!\n");
		myHelpTextBuilder.append("\n");
		myHelpTextBuilder.append("Oh so busy is Maria,\n");
		myHelpTextBuilder.append("Of the bees, she is the queen!\n");
		myHelpTextBuilder.append("If Pete goes into to her space,\n");
		myHelpTextBuilder.append("She will soon kick him!\n");
		myHelpTextBuilder.append("\n");
		myHelpTextBuilder.append("Look out Pete!\n");
		myHelpTextBuilder.append("Here comes the swarm!\n");
		myHelpTextBuilder.append("Hurry with that jar!\n");
		myHelpTextBuilder.append("Or else they will get you good,\n");
		myHelpTextBuilder.append("Anf off you go, so far!\n");
		myHelpTextBuilder.append("\n");
		myHelpTextBuilder.append("Poor Pete, he is just so greedy!\n");
		myHelpTextBuilder.append("His sweet tooth wont let him rest!\n");
		myHelpTextBuilder.append("If he gets away with it some,\n");
		myHelpTextBuilder.append("He will feel the best!\n");
		myHelpTextBuilder.append("\n");
		myHelpTextBuilder.append("Instructions for this game:\n");
		myHelpTextBuilder.append("  Control Pete by sliding you finger in the\n");
		myHelpTextBuilder.append("screen in any direction. Pete will follow your\n");
		myHelpTextBuilder.append("movement.\n");
		// Keep this run of empty lines. It opens a gap in the text, and changing its count moves
		// all later text relative to the fixed image offsets.
		myHelpTextBuilder.append("\n\n\n\n\n\n\n\n\n\n");
		myHelpTextBuilder.append("  Help him get all the honey from the bees\n");
		myHelpTextBuilder.append("and avoid the obstacles (flowers, vases, etc)\n");
		myHelpTextBuilder.append("and the bees.\n");
		// Same as above: the count of empty lines here fixes where the following text lands
		// relative to the images.
		myHelpTextBuilder.append("\n\n\n\n\n\n\n\n\n\n");
		myHelpTextBuilder.append("  Remember: if any bee touchs him or his\n");
		myHelpTextBuilder.append("web tread, that will decrease his energy,\n");
		myHelpTextBuilder.append("and Pete will be kicked off the garden!!!\n");
		myHelpTextBuilder.append("  So, guide him safely around, help him build\n");
		myHelpTextBuilder.append("his webs to catch the bees in, so that he may go\n");
		myHelpTextBuilder.append("get all the honey he is hungry for...\n");
		myHelpTextBuilder.append("it's a sweet deal!\n");
		myHelpTextBuilder.append("\n");
		myHelpTextBuilder.append("Enjoy the game!!\n");

		// Built once here. onLoadScene reads it, so it must be set before the scene is created.
		this.mHelpTextString = myHelpTextBuilder.toString();
	}

	@Override
	public Scene onLoadScene() {
		final Scene scene = new Scene();

		scene.attachChild(new Entity());

		// set background to a defined color
		scene.setBackground(new ColorBackground(1.0f, 0.847f, 0.0f));

		// create text rectangle for background of the help text
		mTextRectangle = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT) {
			// The rectangle covers the whole camera and never moves, so its local Y equals the
			// screen Y. Only DOWN and MOVE are handled. UP is ignored because the next DOWN resets
			// the remembered position. Returning true claims every touch on the area.
			@Override
			public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				switch (pAreaTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						startSlideText(this, pTouchAreaLocalX, pTouchAreaLocalY);
						break;
					case TouchEvent.ACTION_MOVE:
						slideText(this, pTouchAreaLocalX, pTouchAreaLocalY);
						break;
				}
				return true;
			}
		};
		// add touch area
		scene.registerTouchArea(mTextRectangle);

		// add a sprite for logo image
		mLogoSprite = new Sprite(LOGO_SPRITE_OFFSET, 30, 128, 251, mLogoTextureRegion);
		// The logo is placed by an x offset, unlike the other images, and slideText never moves
		// it, so it stays put while the text scrolls.
		scene.attachChild(mLogoSprite);

		// add a sprite for rotate image
		mRotateSprite = new Sprite(40, ROTATE_SPRITE_OFFSET, 256, 128, mRotateTextureRegion);
		scene.attachChild(mRotateSprite);

		// add a sprite for flood image
		mFloodSprite = new Sprite(10, FLOOD_SPRITE_OFFSET, 311, 128, mFloodTextureRegion);
		scene.attachChild(mFloodSprite);

		// add a sprite for pete image
		mPeteSprite = new Sprite(25, PETE_SPRITE_OFFSET, 64, 64, mPeteTextureRegion);
		scene.attachChild(mPeteSprite);

		// add a sprite for bee image
		mBeeSprite = new Sprite(85, BEE_SPRITE_OFFSET, 64, 64, mBeeTextureRegion);
		scene.attachChild(mBeeSprite);

		// add a sprite for angry image
		mAngrySprite = new Sprite(10, ANGRY_SPRITE_OFFSET, 64, 64, mAngryTextureRegion);
		scene.attachChild(mAngrySprite);

		// add a sprite for jack image
		mJackSprite = new Sprite(85, JACK_SPRITE_OFFSET, 64, 64, mJackTextureRegion);
		scene.attachChild(mJackSprite);

		// add a sprite for maria image
		mMariaSprite = new Sprite(30, MARIA_SPRITE_OFFSET, 64, 64, mMariaTextureRegion);
		scene.attachChild(mMariaSprite);

		// add a sprite for pot image
		mPotSprite = new Sprite(30, POT_SPRITE_OFFSET, 58, 64, mPotTextureRegion);
		scene.attachChild(mPotSprite);

		// add a sprite for energy image
		mEnergySprite = new Sprite(50, ENERGY_SPRITE_OFFSET, 64, 64, mEnergyTextureRegion);
		scene.attachChild(mEnergySprite);

		// this is the text box for the help text
		mHelpText = new Text(0, 0, this.mFont14, this.mHelpTextString, HorizontalAlign.RIGHT);
		// The text starts at y = 0, which is the top limit in slideText. Its height decides how
		// far it can scroll.
		scene.attachChild(mHelpText);
		return scene;
	}

	/**
	 * Centers content horizontally in the camera. The subtraction and division are integer, so odd
	 * differences round down: width 311 gives (480 - 311) / 2 = 84, not 84.5.
	 */
	public float centerX(final int CONTENT_WIDTH) {
		return (CAMERA_WIDTH - CONTENT_WIDTH) / 2;
	}

	/**
	 * Only the Y of the touch is kept because scrolling is vertical. This must run on ACTION_DOWN
	 * before any MOVE. Otherwise the first MOVE measures from a stale position and the text jumps.
	 */
	public void startSlideText(final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// remember the finger position
		mPreviousTouchY = pTouchAreaLocalY;

	}

	/**
	 * Scrolls the text by the finger's movement since the last event and moves every image with
	 * it. The math works on the text's bottom edge: bottom = top + height + drag. The bottom is
	 * kept at or below the camera bottom (320) and the top at or below 0, so the top always ends
	 * within [320 - height, 0]. Example: height 1500, top -100, drag -50 gives bottom 1350, which
	 * passes both checks, so the new top is -150. If the text is shorter than 320, the second
	 * check wins and the top stays at 0. Each image's y is its offset plus the new top, so the
	 * offsets are distances from the top of the text.
	 */
	public void slideText(final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// get the difference between where the current touch is and where the touch was last
		// each event fires very often, but only grabbing screen touch end points leads to buggy behavior
		final float difference = pTouchAreaLocalY - mPreviousTouchY;

		// calculate where the text should be positioned after the change
		float newY = mHelpText.getY() + mHelpText.getHeight() + difference;

		// remember this position for the next event
		mPreviousTouchY = pTouchAreaLocalY;

		// make sure that the text isn't too high
		if (newY < CAMERA_HEIGHT)
			newY = CAMERA_HEIGHT;

		// the topmost OK position you could possibly have for the text is the top of the screen
		// this is at y=0
		// anything over y=0 for the the text would result in whitespace on the bottom
		// this makes sure that never happens
		if (newY - mHelpText.getHeight() > 0)
			newY = mHelpText.getHeight();

		// since the above limits the highest position to 0, you can substract the height and
		// get the y value for the left point to where you'd have the bottom of the text remain on
		// the bottom
		newY = newY - mHelpText.getHeight();

		// set the text
		mHelpText.setPosition(mHelpText.getX(), newY);
		// set the rotate image
		mRotateSprite.setPosition(mRotateSprite.getX(), ROTATE_SPRITE_OFFSET + newY);
		// set the flood image
		mFloodSprite.setPosition(mFloodSprite.getX(), FLOOD_SPRITE_OFFSET + newY);
		// set the pete image
		mPeteSprite.setPosition(mPeteSprite.getX(), PETE_SPRITE_OFFSET + newY);
		// set the bee image
		mBeeSprite.setPosition(mBeeSprite.getX(), BEE_SPRITE_OFFSET + newY);
		// set the angry image
		mAngrySprite.setPosition(mAngrySprite.getX(), ANGRY_SPRITE_OFFSET + newY);
		// set the jack image
		mJackSprite.setPosition(mJackSprite.getX(), JACK_SPRITE_OFFSET + newY);
		// set the maria image
		mMariaSprite.setPosition(mMariaSprite.getX(), MARIA_SPRITE_OFFSET + newY);
		// set the pot image
		mPotSprite.setPosition(mPotSprite.getX(), POT_SPRITE_OFFSET + newY);
		// set the energy image
		mEnergySprite.setPosition(mEnergySprite.getX(), ENERGY_SPRITE_OFFSET + newY);
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
	}
}
