/*
 * Runs a tile-matching game on AndEngine: a 3x3 board shows one correct tile among decoys, and
 * tapping reshuffles the board while counting correct and wrong taps, score and taps per second.
 * Startup is staged: onCreateResources loads only the logo and splash assets, onCreateScene shows
 * the logo, and onPopulateScene drives a tick counter that loads everything else in chunks, builds
 * every scene once, and ends on the main menu. Scenes are never rebuilt; sceneManager swaps them
 * by toggling visibility and update flags, with currentScene tracking which one is shown. A round
 * starts in initScenePlay, which sets up the board layout for gameMode, starts a one-second timer
 * and calls shuffleGrids. Touches go through btnBehave, which updates dataPlayStorage and
 * reshuffles. When time runs out, showResult stores the result through dbScore and refreshes the
 * high-score texts.
 */
package kidz.bwainy.bkiqtesto;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Locale;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;

/**
 * Every sprite, text and scene is created once during loading and reused; the poolShow helpers
 * hide or show them, so a round never allocates new entities.
 */
public class BKIQTestOActivity extends BaseGameActivity {
    // ===========================================================
    // Constants
    // ===========================================================
    // game/system configs
    static private int totalTypes = 3;
    /**
     * Six menu buttons in two rows of three; btnBehave maps index 0 to Relax, 1 to High scores, 2
     * to Time mode, 3 to Profile, 4 to Help and 5 to Info.
     */
    static private int numMenus = 6;
    /**
     * Icons 0 to 2 sit beside the correct, wrong and score counters; icon 3 sits beside the speed
     * text and is the only one shown in Time mode.
     */
    static private int numPlayIcons = 4;
    /**
     * Length in seconds of an I.Q. mode round; also the first text of the countdown, which sizes
     * that Text for two digits.
     */
    static private int timeDefault = 60;
    /**
     * Starting seconds in Time mode and the number of seconds the full-width bar stands for.
     */
    static private int timeDefaultThyme = 36;
    /**
     * Rank returned by dbScore for the last entry; a rank below 6 makes showResult reload the
     * table and refresh the high-score texts.
     */
    static private int rankScore = 0;
    static private int rankThyme = 0;
    /**
     * Tab 0 holds I.Q. mode scores and tab 1 holds Time mode results.
     */
    static private int numHighTabs = 2;

    // camera measurements
    private final int CAMW = 480;
    /**
     * All positions in this class are in these 480 by 800 portrait camera units.
     */
    private final int CAMH = 800;

    // enumerated scenes
    private enum sceneType {AE, SPLASH, MAIN, PLAY, HIGH, HELP, PROF, INFO, QUIT}

    // grids amount & tile manipulation
    private int totalGrids = 9;               // total grid available
    /**
     * Tile picks use nextInt(totalTiles), so tile indices on the board run from 0 to 7, and the
     * hard layout needs exactly this many distinct tiles for the eight decoy slots.
     */
    private int totalTiles = 8;               // total tiles in-game inclunding false
    /**
     * A permutation of 0 to 8; slot i shows button spriteBtnPlayLinger[shuffledGrids[i]], so the
     * slot whose value is 0 holds the correct button and the correct tile.
     */
    private int[] shuffledGrids = new int[totalGrids];     // for shuffling grid positions
    private int[] shuffledTiles = new int[totalTiles];     // for shuffling tile positions
    /**
     * Type sprite currently shown in each slot; poolShowEntGrids compares it with typeID to know
     * which child to hide and which to show.
     */
    private int[] oldTypeID = new int[totalGrids];
    /**
     * Type (0 to 2) each slot should show this round; it selects the child sprite of the slot's
     * entity.
     */
    private int[] typeID = new int[totalGrids];
    /**
     * Tile index within that type's 3x3 texture for each slot.
     */
    private int[] tileID = new int[totalGrids];
    /**
     * Tick counter shared by both loading timers; it is set back to 0 when the slow timer hands
     * over to the fast one.
     */
    private int timeSplash = 0;
    /**
     * Starts at AE; the initScene methods skip a switch to the scene already shown, and onKeyDown
     * decides the back-key action from it.
     */
    private sceneType currentScene = sceneType.AE;
    private TiledSprite[] spriteBtnMenus = new TiledSprite[numMenus];
    /**
     * Full width in pixels of the Time mode countdown bar.
     */
    private float thymeBar = 300;
    /**
     * Pixels per second of the bar: 300 / 36 is about 8.33.
     */
    private float thymeRatio = thymeBar / timeDefaultThyme;
    /**
     * Seconds left in Time mode, measured to the fraction of a tick, when a bonus second restarts
     * the bar animation.
     */
    private float tempTime;

    // tile positioning on the screen
    private Entity entityPlayBGrids;
    /**
     * One entity per slot; each holds the three type sprites as children 0, 1 and 2 in type order,
     * so getChildByIndex(type) finds the right sprite.
     */
    private Entity[] entityPlayGrids = new Entity[totalGrids];
    /**
     * Top-left corner [x, y] of each slot; slot index is row * 3 + column.
     */
    private float[][] posGrids = new float[totalGrids][2];
    /**
     * With origin (24, 208) and step 146, the columns sit at x 24, 170 and 316, and the rows at y
     * 208, 354 and 500.
     */
    private float gridPosX = 24.0f;
    private float gridPosY = 208.0f;
    private float gridPosDiff = 146.0f;
    /**
     * Correct taps per elapsed second, recomputed each tick.
     */
    private float floatSpeed = 0;
    /**
     * Icons stack down from (16, 16) in 36 px steps.
     */
    private float posIconX = 16.0f;
    private float posIconY = 16.0f;
    /**
     * Anchor for laying out the I.Q. mode result board.
     */
    private float posResultX = 48.0f;
    private float posResultY = 96.0f;
    /**
     * Boolean objects start null; loadResourcesVarText must set them to false before shuffleGrids
     * unboxes them.
     */
    private Boolean[] gridIsVisible = new Boolean[totalGrids];

    // other layout settings
    private Random randomIzer = new Random();
    /**
     * Counters kept per round: 0 correct taps, 1 wrong taps, 2 score.
     */
    private int dataAmount = 3;

    // play manipulation & perormers
    private TimerHandler timerCount;
    /**
     * 0 is I.Q. mode, 1 is Time mode, 99 is Relax mode, and sceneManager sets -1 when the main
     * menu is shown.
     */
    private int gameMode;
    /**
     * Indexed as in dataAmount; index 0 also drives the difficulty steps in shuffleGrids.
     */
    private int[] dataPlayStorage = new int[dataAmount];
    private Text[] textFlex = new Text[totalGrids];
    /**
     * Correct taps in Time mode toward the next bonus second; it goes back to 0 after each pair.
     */
    static private int counterCorrect;

    // play configs per refresh
    private Boolean isDuplicate;
    /**
     * Number of slots shown, 3 to 9; in I.Q. mode it can reach 10 briefly before shuffleGrids
     * wraps it back to 3.
     */
    private int gridAmount;
    /**
     * pickTypeN is the type of the correct tile and pickTypeX the type of the decoys; equal values
     * give the easiest boards.
     */
    private int pickTypeN;
    private int pickTypeX;
    /**
     * Tile index, 0 to 7, of the correct tile this round.
     */
    private int randomTileTrue;
    /**
     * Seconds elapsed in the round; timeRemaining counts down to 0 except in Relax mode.
     */
    static private int timeEst;
    static private int timeRemaining;

    // file paths & etc
    private String resDir;
    /**
     * Shared decode options; onCreateResources sets inJustDecodeBounds so deCode reads only image
     * sizes.
     */
    private BitmapFactory.Options bfO = new BitmapFactory.Options();
    /**
     * Source of the score and Time tables, the active user and the user names; it is read during
     * loading and written after each round.
     */
    MyDataBase dbScore = new MyDataBase(this);

    // camera, scenes and text
    private Camera camera;
    /**
     * The back button lives on this HUD so it draws over whichever scene is set.
     */
    private HUD hudBtnBack;
    private Scene sceneAe;
    private Scene sceneSplash;
    private Scene sceneMain;
    private Scene scenePlay;
    private Scene sceneHigh;
    private Scene sceneHelp;
    private Scene sceneProf;
    private Scene sceneInfo;
    private Scene sceneQuit;
    /**
     * Fonts with a D suffix use the default typeface; the others use sans-serif-light, and all are
     * italic.
     */
    private Font fontSize100;
    private Font fontSize60;
    private Font fontSize60D;
    private Font fontSize42;
    private Font fontSize42D;
    private Font fontSize33;
    private Font fontSize33D;
    private Font fontSize30;
    private Font fontSize30D;
    private Font fontSize27;
    private Font fontSize21D;
    private Font fontSize21;
    private Font fontSize20;
    private Text textPlayThymeCounter;
    private Text textCountDown;
    private Text textLoading;
    private Text textMainWelcome;
    private Text textMainVersion;
    /**
     * Texts for correct, wrong and score, indexed like dataPlayStorage.
     */
    private Text[] textPlayData;
    private Text textQuitExit;
    private Text textPlayBadge;
    private Text textPlayName;
    private Text textPlaySpeed;
    private Text textPlayTitle;
    private Text textPlayThymeLasted;
    private Text textPlayThymeSeconds;
    private Text textPlayThymeEncore;
    private Text textPlayRushEncore;
    private Text textProfTitle;
    /**
     * Titles drawn at the top of the two high-score tab entities.
     */
    private Text textHighTabsTitle[];
    private Text textInfoIan;

    // play resources as textureregion/tiledtextureregion
    static private TiledTextureRegion[] ttrRgnPlayTypes = new TiledTextureRegion[totalTypes];
    static private TiledTextureRegion[] ttrRgnBtnMenus = new TiledTextureRegion[numMenus];
    static private TiledTextureRegion[] ttrRgnTabHigh = new TiledTextureRegion[numHighTabs];
    /**
     * Texture 0 is for the correct button only; texture 1 is shared by the eight decoy buttons.
     */
    static private TiledTextureRegion[] ttrRgnBtnPlayLinger = new TiledTextureRegion[2];
    static private TiledTextureRegion ttrRgnBtnMenuPlay;
    static private TiledTextureRegion ttrRgnBtnMenuQuit;
    static private TiledTextureRegion ttrRgnBtnBack;
    static private TiledTextureRegion ttrRgnBadges;
    static private TiledTextureRegion ttrRgnBtnPlayRestart;
    static private TiledTextureRegion ttrRgnBtnQuitYes;
    static private TiledTextureRegion ttrRgnBtnProfName;
    static private TiledTextureRegion ttrRgnBtnProfEdit;
    static private TiledTextureRegion ttrRgnGalleryAnimals;
    static private TextureRegion ttrRgnPlayIcons[] = new TextureRegion[numPlayIcons];
    static private TextureRegion ttrRgnBgGeneric;
    static private TextureRegion ttrRgnBgPlayRelax;
    static private TextureRegion ttrRgnBgPlayThyme;
    static private TextureRegion ttrRgnAe;
    static private TextureRegion ttrRgnSplash;
    static private TextureRegion ttrRgnTitle;
    static private TextureRegion ttrRgnTitleSub;
    static private TextureRegion ttrRgnPlayBoardScore;
    static private TextureRegion ttrRgnHelpImg;
    static private TextureRegion ttrRgnInfoImg;
    static private TextureRegion ttrRgnBgQuit;
    static private TextureRegion ttrRgnHighPlateScore;
    static private TextureRegion ttrRgnHighPlateThyme;
    static private TextureRegion ttrRgnProfCircle;
    static private TextureRegion ttrRgnProfRibbon;
    static private TextureRegion ttrRgnBGridPlayThyme;

    // play resources as pointed-sprites
    private TiledSprite[][] spritePlayGrids = new TiledSprite[totalGrids][totalTypes];
    /**
     * Nine touch buttons laid over the slots each round; index 0 is the correct answer.
     */
    private TiledSprite[] spriteBtnPlayLinger = new TiledSprite[totalGrids];
    private TiledSprite spriteBtnBack;
    private TiledSprite spriteBtnMenuPlay;
    private TiledSprite spriteBtnMenuQuit;
    /**
     * Backing plates under the slots, grouped in entityPlayBGrids and shown only in Time mode.
     */
    private Sprite spriteBGridPlayThyme[] = new Sprite[totalGrids];
    private Sprite spritePlayBoardScore;
    private TiledSprite spritePlayBadge;
    private TiledSprite spritePlayAnimals;
    private TiledSprite spriteBtnPlayRestart;
    private TiledSprite spriteBtnQuitYes;
    private TiledSprite spriteGalleryAnimals;
    private TiledSprite[] spriteTabHigh = new TiledSprite[numHighTabs];
    private Sprite spritePlayIcons[] = new Sprite[numPlayIcons];
    private Sprite spriteBgMain;
    private Sprite spriteBgPlayRelax;
    private Sprite spriteBgPlayThyme;
    private Sprite spriteBgPlayRush;
    private Sprite spriteBgHigh;
    private Sprite spriteBgProf;
    private Sprite spriteBgInfo;
    private Sprite spriteImgHelp;
    private Sprite spriteImgInfo;
    private Sprite spriteBgHelp;
    private Sprite spriteBgQuit;
    private Sprite spriteProfCircle;
    private Sprite spriteProfRibbon;
    private Sprite spriteAe;
    private Sprite spriteBgSplash;
    private Sprite spriteSplash;
    private Sprite spriteTitle;
    private Sprite spriteTitleSub;

    // misc.data measurements
    private TimerHandler timerLoad;
    Sound soundGameStart;
    Sound soundGameTrue;
    Sound soundGameFalse;
    Sound soundGameTada;
    Sound soundBtnClick;
    Sound soundBtnClickBack;
    /**
     * Grows in width from 0 to 100 px over the fast loading steps, on top of the 100 px
     * loadBarBack.
     */
    private Rectangle loadBar;
    private Rectangle loadBarBack;
    /**
     * Time mode bar; a ScaleModifier shrinks its X scale to 0 as the remaining seconds run out.
     */
    private Rectangle rectPlayThyme;
    /**
     * Eleven badge names; the index is the badge ID from calcBadge, 0 to 10, and is also the tile
     * index in the badge texture.
     */
    private String enumBadges[] = new String[]{
            "BABY CAWWOT",
            "CARROT",
            "TWO CARROTS",
            "STONE CARROT",
            "IRON CARROT",
            "BRONZE CARROT",
            "SILVER CARROT",
            "GOLD CARROT",
            "AWESOME CARROT",
            "SUPER CARROT",
            "CARROT SUPERNOVA"};
    /**
     * Twelve Time mode quotes; showResult picks from the first eleven at random and keeps the last
     * for the top badge.
     */
    private String enumThyme[] = new String[]{
            "\"Einstein said, time is relative.\nThat means sugar\nis a time machine!\"",
            "\"Are we there, yet?\n-,-\"",
            "\"Pasta! Pasta!!\"",
            "\"We need more sugar!\nHave a banana shake, Captain!\"",
            "\"I'm a panda.\nNot a bear with an extra diaper\non its head.\"",
            "\"Pass me the sugarcane, Panda.\"",
            "\"I is faster.\"",
            "\"Speed equals carbo\ntimes sugar squared.\"",
            "\"We ran out of cupcakes, Captain!\nShould we go back to Earth?\"",
            "\"We're almost there!!\nOh wait,\nit's just a weather balloon...\"",
            "\"Keep on going,\nand reach for the stars!\nLet's go for 100!\"",
            "\"INTERSTELLAR!\nLet's come back down to Earth,\nand make the world\nAWESOME!\""
    };
    /**
     * No badge has ID 99, so after a reset the next showResult always rewrites the badge texts.
     */
    private int badgeID = 99;         // invalid badgeID
    /**
     * Animal tile shown with each of the first ten quotes, indexed by quote number.
     */
    private int enumBwainy[] = new int[]{0, 7, 5, 2, 4, 5, 6, 0, 2, 3};

    /**
     * Five rows per tab; a score row has six texts: 0 badge name, 1 score, 2 correct, 3 wrong, 4
     * speed, 5 player name.
     */
    private int numHighRows = 5;
    private int numHighScoreDatas = 6;
    private Entity entityHighTabs[] = new Entity[numHighTabs];
    private Text textHighScores[][] = new Text[numHighRows][numHighScoreDatas];
    /**
     * Time rows have three texts: 0 seconds lasted, 1 speed, 2 player name.
     */
    private Text textHighThymes[][] = new Text[numHighRows][3];
    private Sprite spriteHighPlatesScore[] = new Sprite[numHighRows];
    private Sprite spriteHighPlatesThyme[] = new Sprite[numHighRows];
    private TiledSprite[] spriteHighScoreBadges = new TiledSprite[numHighRows];
    /**
     * Rows read from dbScore; dbScoreToText reads the first five, so the table must hold at least
     * that many.
     */
    private HighDataContainer arrayScoreClass[];
    private HighDataContainer arrayThymeClass[];

    // profilers and initializers
    private Boolean isPressed = false;
    Boolean editorIsRunning = false;
    /**
     * Profile rows are placed at x 48 and y 168 + i * 96, giving y 168, 264, 360, 456 and 552.
     */
    private int numUser = 5; // 5 user profiles at max
    private int posXProf = 48;
    private int posYProf = 168;
    private int posYProfDiff = 96;
    private TiledSprite spriteBtnProfNames[] = new TiledSprite[numUser];
    private InputProfiler spriteBtnProfEditors[] = new InputProfiler[numUser];
    /**
     * Index into arrayUserNames; it positions the marker circle and names the player in results
     * and database entries.
     */
    private int activeUser;
    String arrayUserNames[] = new String[numUser];
    /**
     * Set when an I.Q. round ends with exactly 12 correct and 0 wrong; the next Info press swaps
     * in the alternate text and clears it, and each new round clears it too.
     */
    private boolean activ8 = false;
    /**
     * Default Info scene text; stringIandro is the alternate shown once after activ8 is set.
     */
    private String stringIan = "Teodor Wynn Castell";
    private String stringIandro = "Brisco Halvard";

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
    @Override
    public EngineOptions onCreateEngineOptions() {
        // Camera covers the fixed 480 by 800 layout space.
        this.camera = new Camera(0, 0, CAMW, CAMH);
        // RatioResolutionPolicy letterboxes the 480 by 800 view to keep its aspect ratio on any
        // screen.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMW, CAMH), this.camera);
        engineOptions.getAudioOptions().setNeedsSound(true);
        // Up to three sounds can play at once, for example a tap sound over the start sound.
        engineOptions.getAudioOptions().getSoundOptions().setMaxSimultaneousStreams(3);
        return engineOptions;
    }

    @Override
    public void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        // Only the logo, splash, title and back-button assets load here; everything else waits for
        // the timed steps so the loading screen can be drawn first.
        resDir = "gfx/";
        // Decoding then fills only outWidth and outHeight, which callTR and callTTR use to size
        // each atlas.
        bfO.inJustDecodeBounds = true;
        // The region factory prefixes this path itself, so callTR passes it only bare file names,
        // while deCode joins resDir by hand for AssetManager.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(resDir);

        // generic resources
        ttrRgnBgGeneric = callTR(resDir, "bgGeneric.png");
        ttrRgnAe = callTR(resDir, "imgAndEngine.png");
        ttrRgnSplash = callTR(resDir, "imgSplash.png");
        ttrRgnTitle = callTR(resDir, "imgTitle.png");
        ttrRgnBtnBack = callTTR(resDir, "btnBack.png", 1, 2);

        //sprites with single textures
        spriteAe = callSpr((CAMW - ttrRgnAe.getWidth()) / 2, (CAMH - ttrRgnAe.getHeight()) / 2, ttrRgnAe);
        spriteBgSplash = callSpr(0, 0, ttrRgnBgGeneric);
        spriteSplash = callSpr((CAMW - ttrRgnSplash.getWidth()) / 2, 100, ttrRgnSplash);
        spriteTitle = callSpr((CAMW - ttrRgnTitle.getWidth()) / 2, 472, ttrRgnTitle);
        // btnType 9 marks the back button in btnBehave, which returns to the main menu on release.
        spriteBtnBack = new TiledSprite(0, 0, ttrRgnBtnBack, mEngine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                btnBehave(9, pAreaTouchEvent, this, -1, pTouchAreaLocalX, pTouchAreaLocalY);
                return true;
            }
        };

        // variable texts init
        fontSize20 = callFont("sans-serif-light", Typeface.ITALIC, 20);
        fontSize20.load();
        textLoading = new Text(0, 700, fontSize20, "Loading", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
        textLoading.setX(((CAMW - textLoading.getWidth()) / 2));
        textLoading.setColor(0.37f, 0.37f, 0.37f);
        // A 100 px track starting at x 190 is centered, since 190 + 50 = 240, half the camera
        // width.
        loadBarBack = new Rectangle(190, 730, 100, 3, mEngine.getVertexBufferObjectManager());
        loadBarBack.setColor(0.9f, 0.9f, 0.9f);
        // Starts with zero width; the fast loading steps widen it to 25, 50, 75, 80, 90 and 100.
        loadBar = new Rectangle(190, 730, 0, 3, mEngine.getVertexBufferObjectManager());
        loadBar.setColor(0, 0.7f, 0);

        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        // The logo scene is shown first; the splash scene is built now but only set later by
        // initSceneSplash.
        this.sceneAe = new Scene();
        this.sceneAe.setBackground(new Background(0, 0, 0));
        this.sceneAe.attachChild(spriteAe);

        this.sceneSplash = new Scene();
        this.sceneSplash.attachChild(spriteBgSplash);
        this.sceneSplash.attachChild(spriteSplash);
        this.sceneSplash.attachChild(spriteTitle);
        this.sceneSplash.attachChild(textLoading);
        this.sceneSplash.attachChild(loadBarBack);
        this.sceneSplash.attachChild(loadBar);

        pOnCreateSceneCallback.onCreateSceneFinished(this.sceneAe);
    }

    @Override
    public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
        // A one-second timer stepped by timeSplash: tick 1 creates fonts, texts and database data
        // while the logo shows, tick 3 switches to the splash scene, and tick 5 replaces this
        // timer with a fast one; other ticks only re-arm it.
        mEngine.registerUpdateHandler(timerLoad = new TimerHandler(1f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                timeSplash++;
                if (timeSplash == 1) {
                    loadResourcesVarText();
                    // reset re-arms the handler so it fires again a second later; without it the
                    // handler would fire only once.
                    timerLoad.reset();
                } else if (timeSplash == 3) {
                    spriteAe.detachSelf();
                    initSceneSplash();
                    timerLoad.reset();
                } else if (timeSplash == 5) {
                    // The counter starts over so the fast timer's steps are counted from 1.
                    timeSplash = 0;
                    mEngine.unregisterUpdateHandler(timerLoad);
                    // Fires every 0.01 s and does one loading chunk per tick, so frames are drawn
                    // between chunks and the bar visibly advances.
                    mEngine.registerUpdateHandler(timerLoad = new TimerHandler(0.01f, new ITimerCallback() {
                        @Override
                        public void onTimePassed(TimerHandler pTimerHandler) {
                            timeSplash++;
                            if (timeSplash == 1) {
                                loadBar.setWidth(25);
                                loadResourcesAtlasOne();
                                timerLoad.reset();
                            } else if (timeSplash == 2) {
                                loadBar.setWidth(50);
                                loadResourcesAtlasTwo();
                                timerLoad.reset();
                            } else if (timeSplash == 3) {
                                loadBar.setWidth(75);
                                loadResourcesAtlasThree();
                                timerLoad.reset();
                            } else if (timeSplash == 4) {
                                loadBar.setWidth(80);
                                loadResourcesSprite();
                                timerLoad.reset();
                            } else if (timeSplash == 5) {
                                loadBar.setWidth(90);
                                loadResourcesSounds();
                                timerLoad.reset();
                            } else if (timeSplash == 6) {
                                loadBar.setWidth(100);
                                // spriteTitle must leave the splash scene before loadScenes
                                // attaches it to sceneMain, since an entity can have only one
                                // parent.
                                spriteTitle.detachSelf();
                                loadScenes();
                                timerLoad.reset();
                            } else if (timeSplash == 7) {
                                // The loading items are removed and the main menu is shown; the
                                // timer is unregistered without a reset, so no further steps run.
                                spriteBgSplash.detachSelf();
                                spriteSplash.detachSelf();
                                textLoading.detachSelf();
                                loadBar.detachSelf();
                                initSceneMain();
                                mEngine.unregisterUpdateHandler(timerLoad);
                            } else {
                                timerLoad.reset();
                            }
                        }
                    }));
                } else {
                    timerLoad.reset();
                }
            }
        }));
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // back button
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            try {
                // soundBtnClickBack is null until loadResourcesSounds runs in the fast loading
                // steps, hence the catch.
                soundBtnClickBack.play();
            } catch (NullPointerException e) {
                // sounds may not be loaded yet
            }
            if (currentScene == sceneType.AE) {
            } else if (currentScene == sceneType.SPLASH) {
            } else if (currentScene == sceneType.MAIN) {
                initSceneQuit();
            } else if (currentScene == sceneType.PLAY) {
                // The round timer must stop, or it would keep ticking and call showResult while
                // another scene is shown.
                scenePlay.unregisterUpdateHandler(timerCount);
                badgeID = 99;   // resets badgeID
                initSceneMain();
            } else {
                initSceneMain();
            }
        }
        return false;
    }


    // ===========================================================
    // Methods
    // ===========================================================

    public void loadResourcesVarText() {
        // the grids
        for (int i = 0; i < totalGrids - 2; i += 3) {
            posGrids[i][0] = gridPosX;
        }
        for (int i = 1; i < totalGrids - 1; i += 3) {
            posGrids[i][0] = gridPosX + gridPosDiff;
        }
        for (int i = 2; i < totalGrids; i += 3) {
            posGrids[i][0] = gridPosX + (gridPosDiff * 2);
        }
        // Row y per slot: slots 0 to 2 get 208, slots 3 to 5 get 354, slots 6 to 8 get 500.
        for (int i = 0; i < 3; i++) {
            posGrids[i][1] = gridPosY;
        }
        for (int i = 3; i < 6; i++) {
            posGrids[i][1] = gridPosY + gridPosDiff;
        }
        for (int i = 6; i < totalGrids; i++) {
            posGrids[i][1] = gridPosY + (gridPosDiff * 2);
        }
        // shuffledGrids starts as the identity 0..8 because shuffleGrids permutes it in place each
        // round; all other slot arrays start at type 0 and tile 0.
        for (int i = 0; i < totalGrids; i++) {
            shuffledGrids[i] = i;   //initialize generated grid position
            gridIsVisible[i] = false;  //initialize tile visibility
            typeID[i] = 0;            // initialize typeID
            tileID[i] = 0;            // initialize tileID
            oldTypeID[i] = 0;         // initialize old typeID for poolShowEntGrids
        }
        for (int i = 0; i < totalTiles; i++) {
            shuffledTiles[i] = i;
        }

        // callback database & get active user
        arrayScoreClass = dbScore.getArrayScore();
        arrayThymeClass = dbScore.getArrayThyme();
        activeUser = dbScore.getActiveUser();
        arrayUserNames = dbScore.getArrayUserNames(numUser);

        // loads all fonts
        fontSize21 = callFont("sans-serif-light", Typeface.ITALIC, 21);
        fontSize21D = callFont(Typeface.ITALIC, 21);
        fontSize27 = callFont("sans-serif-light", Typeface.ITALIC, 27);
        fontSize30 = callFont("sans-serif-light", Typeface.ITALIC, 30);
        fontSize30D = callFont(Typeface.ITALIC, 30);
        fontSize33 = callFont("sans-serif-light", Typeface.ITALIC, 33);
        fontSize33D = callFont(Typeface.ITALIC, 33);
        fontSize42 = callFont("sans-serif-light", Typeface.ITALIC, 42);
        fontSize42D = callFont(Typeface.ITALIC, 42);
        fontSize60 = callFont("sans-serif-light", Typeface.ITALIC, 60);
        fontSize60D = callFont(Typeface.ITALIC, 60);
        fontSize100 = callFont("sans-serif-light", Typeface.ITALIC, 100);
        fontSize21.load();
        fontSize21D.load();
        fontSize27.load();
        fontSize30.load();
        fontSize30D.load();
        fontSize33.load();
        fontSize33D.load();
        fontSize42.load();
        fontSize42D.load();
        fontSize60.load();
        fontSize60D.load();
        fontSize100.load();

        // loads on-game texts
        textCountDown = new Text(0, 0, fontSize60, Integer.toString(timeDefault), new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
        textPlayThymeCounter = new Text(0, 0, fontSize100, "999", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
        textPlayThymeLasted = new Text(0, 0, fontSize42D, "You Lasted:", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
        textPlayThymeLasted.setColor(1, 0.74f, 0.04f);
        textPlayThymeSeconds = new Text(0, 0, fontSize30, "seconds", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
        for (int i = 0; i < totalGrids; i++) {
            textFlex[i] = new Text(0, 0, fontSize60, String.valueOf(i), new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            textFlex[i].setColor(0.0f, 0.0f, 0.0f);
        }
        // Nine-character placeholders leave room for large counts and negative scores.
        textPlayData = new Text[dataAmount];
        for (int i = 0; i < dataAmount; i++) {
            // true, false, score
            textPlayData[i] = new Text(0, 0, fontSize30, "000000000", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
        }
        textMainVersion = new Text(0, 0, fontSize21, "Version 12345", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
        textMainVersion.setColor(0.37f, 0.37f, 0.37f);
        textMainWelcome = new Text(0, 0, fontSize30, "Welcome, 123456789!", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
        textMainWelcome.setColor(0.27f, 0.27f, 0.27f);
        textQuitExit = new Text(0, 0, fontSize33D, "Exit Game?", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
        textPlayBadge = new Text(0, 0, fontSize42, "SUPER DUPER SUPER DUPER", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
        textPlayBadge.setColor(0.9f, 0.5f, 0);
        textPlayName = new Text(0, 0, fontSize33D, "Guest0000", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
        textPlaySpeed = new Text(0, 0, fontSize30, "9.99 /s", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
        textPlaySpeed.setColor(0.37f, 0.37f, 0.37f);
        textPlayTitle = new Text(0, 0, fontSize60, "I.Q. Mode", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
        // Seeded with the longest encore message so later setText calls fit.
        textPlayRushEncore = new Text(0, 0, fontSize21D, "\"You got CARROT SUPERNOVA!\nCan you get...\nCARROT SUPERNOVA?\"", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
        textPlayRushEncore.setColor(0.9f, 0.5f, 0);
        // Starts with the last quote, the longest, to size the Text for every quote.
        textPlayThymeEncore = new Text(0, 0, fontSize27, enumThyme[11], new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());

        textProfTitle = new Text(0, 0, fontSize42, "SELECT NAME", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
        textHighTabsTitle = new Text[numHighTabs];
        textHighTabsTitle[0] = new Text(0, 0, fontSize60D, "I.Q. MODE", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
        textHighTabsTitle[0].setColor(0.6f, 0.11f, 0);
        textHighTabsTitle[1] = new Text(0, 0, fontSize60D, "TIME MODE", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
        textHighTabsTitle[1].setColor(0, 0.22f, 0.55f);

        // The five rows of both high-score tabs get their own Text objects, with placeholders
        // sized for the widest badge name, score and player name.
        for (int row1 = 0; row1 < numHighRows; row1++) {
            textHighScores[row1][0] = new Text(0, 0, fontSize30, "Super Duper Super Duper", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            textHighScores[row1][0].setColor(0.9f, 0.5f, 0);
            textHighScores[row1][1] = new Text(0, 0, fontSize21, "Score0000", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            textHighScores[row1][1].setColor(0, 0, 0);
            textHighScores[row1][2] = new Text(0, 0, fontSize20, "Corr", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            textHighScores[row1][3] = new Text(0, 0, fontSize20, "Inco", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            textHighScores[row1][4] = new Text(0, 0, fontSize20, "9.99 /s", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            textHighScores[row1][4].setColor(0, 0, 0);
            textHighScores[row1][5] = new Text(0, 0, fontSize42, "Guest0000", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            textHighScores[row1][5].setColor(0.1f, 0.1f, 0.1f);
            textHighThymes[row1][0] = new Text(0, 0, fontSize100, "999", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            textHighThymes[row1][0].setColor(1, 0.74f, 0.04f);
            textHighThymes[row1][1] = new Text(0, 0, fontSize30, "9.99 /s", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            textHighThymes[row1][1].setColor(0.37f, 0.37f, 0.37f);
            textHighThymes[row1][2] = new Text(0, 0, fontSize42, "Guest0000", new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
            textHighThymes[row1][2].setColor(0, 0, 0);
        }

        // The Info text starts with the default string; btnBehave swaps it when activ8 is set.
        textInfoIan = new Text(0, 0, fontSize27, stringIan, new TextOptions(HorizontalAlign.CENTER), this.getVertexBufferObjectManager());
        textInfoIan.setColor(0.105882353f, 0.301960784f, 0.462745098f);
    }

    /**
     * Loads the three tile types as 3x3 sheets, the play backgrounds and the menu buttons; each
     * region gets its own atlas sized to its image.
     */
    private void loadResourcesAtlasOne() {
        for (int i = 0; i < totalTypes; i++) {
            ttrRgnPlayTypes[i] = callTTR(resDir, "type" + i + ".png", 3, 3);
        }

        ttrRgnBgPlayRelax = callTR(resDir, "bgPlayRelax.png");
        ttrRgnBgPlayThyme = callTR(resDir, "bgPlayThyme.png");
        // Two-frame buttons: frame 0 is the normal look and btnBehave shows frame 1 while pressed.
        ttrRgnBtnMenuPlay = callTTR(resDir, "btnMenuPlay.png", 1, 2);
        for (int i = 0; i < numMenus; i++) {
            ttrRgnBtnMenus[i] = callTTR(resDir, "btnMenu" + i + ".png", 1, 2);
        }
        ttrRgnBtnMenuQuit = callTTR(resDir, "btnMenuQuit.png", 1, 2);
    }

    /**
     * Loads the result board, high-score plates, help and profile images, play icons, and the
     * restart, profile, Time-plate and answer buttons.
     */
    private void loadResourcesAtlasTwo() {
        ttrRgnProfRibbon = callTR(resDir, "imgProfRibbon.png");
        ttrRgnPlayBoardScore = callTR(resDir, "imgPlayBoardScore.png");
        ttrRgnHighPlateScore = callTR(resDir, "imgHighPlateScore.png");
        ttrRgnHighPlateThyme = callTR(resDir, "imgHighPlateThyme.png");
        ttrRgnHelpImg = callTR(resDir, "imgHelp.png");
        ttrRgnProfCircle = callTR(resDir, "imgProfCircle.png");
        ttrRgnTitleSub = callTR(resDir, "imgTitleSub.png");

        for (int i = 0; i < numPlayIcons; i++) {
            ttrRgnPlayIcons[i] = callTR(resDir, "imgPlayIcon" + i + ".png");
        }
        ttrRgnBtnPlayRestart = callTTR(resDir, "btnPlayRestart.png", 1, 2);
        ttrRgnBtnProfName = callTTR(resDir, "btnProfName.png", 1, 2);
        // The profile edit button has three frames, one more than the other buttons.
        ttrRgnBtnProfEdit = callTTR(resDir, "btnProfEdit.png", 1, 3);
        ttrRgnBGridPlayThyme = callTR(resDir, "grdPlayThyme.png");
        for (int i = 0; i < 2; i++) {
            ttrRgnBtnPlayLinger[i] = callTTR(resDir, "btnPlayLinger" + i + ".png", 1, 2);
        }
    }

    /**
     * Loads the info and quit images, the badge sheet, the tab buttons, the quit confirm button
     * and the animal gallery.
     */
    private void loadResourcesAtlasThree() {
        ttrRgnInfoImg = callTR(resDir, "imgInfo.png");
        ttrRgnBgQuit = callTR(resDir, "bgQuit.png");
        // A 6 x 2 sheet gives 12 frames, covering the badge IDs 0 to 10.
        ttrRgnBadges = callTTR(resDir, "tilesBadges.png", 6, 2);
        for (int i = 0; i < numHighTabs; i++) {
            ttrRgnTabHigh[i] = callTTR(resDir, "tabHigh" + i + ".png", 1, 2);
        }
        ttrRgnBtnQuitYes = callTTR(resDir, "btnQuitYes.png", 1, 2);
        ttrRgnGalleryAnimals = callTTR(resDir, "tilesGalleryAnimals.png", 3, 3);
    }

    /**
     * Turns the loaded regions into sprites and wires each touchable one to btnBehave or
     * tabBehave; the generic background gets a separate sprite per scene because each scene needs
     * its own child.
     */
    private void loadResourcesSprite() {
        // main backgrounds
        spriteBgMain = callSpr(0, 0, ttrRgnBgGeneric);
        spriteTitleSub = callSpr(0, 0, ttrRgnTitleSub);
        spriteBgPlayRush = callSpr(0, 0, ttrRgnBgGeneric);
        spriteBgPlayRelax = callSpr(0, 0, ttrRgnBgPlayRelax);
        spriteBgPlayThyme = callSpr(0, 0, ttrRgnBgPlayThyme);
        spriteBgHigh = callSpr(0, 0, ttrRgnBgGeneric);
        spriteBgHelp = callSpr(0, 0, ttrRgnBgGeneric);
        spriteBgProf = callSpr(0, 0, ttrRgnBgGeneric);
        spriteBgInfo = callSpr(0, 0, ttrRgnBgGeneric);
        spriteBgQuit = callSpr(0, 0, ttrRgnBgQuit);

        spritePlayBoardScore = callSpr(0, 0, ttrRgnPlayBoardScore);
        spriteImgHelp = callSpr(0, 0, ttrRgnHelpImg);
        spriteImgInfo = callSpr(0, 0, ttrRgnInfoImg);

        // buttons as scene as region as tiles as sprites as pointers
        for (int i = 0; i < numPlayIcons; i++)
            spritePlayIcons[i] = callSpr(0, 0, ttrRgnPlayIcons[i]);
        for (int i = 0; i < numHighRows; i++) {
            spriteHighPlatesScore[i] = callSpr(0, 0, ttrRgnHighPlateScore);
            spriteHighPlatesThyme[i] = callSpr(0, 0, ttrRgnHighPlateThyme);
            spriteHighScoreBadges[i] = callTSpr(0, 0, ttrRgnBadges);
        }

        // main buttons
        spriteBtnMenuPlay = new TiledSprite(0, 0, ttrRgnBtnMenuPlay, mEngine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                btnBehave(-1, pAreaTouchEvent, this, -1, pTouchAreaLocalX, pTouchAreaLocalY);
                return true;
            }
        };
        spriteBtnMenuQuit = new TiledSprite(0, 0, ttrRgnBtnMenuQuit, mEngine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                btnBehave(-1, pAreaTouchEvent, this, -1, pTouchAreaLocalX, pTouchAreaLocalY);
                return true;
            }
        };
        spriteBtnQuitYes = new TiledSprite(0, 0, ttrRgnBtnQuitYes, mEngine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                btnBehave(-1, pAreaTouchEvent, this, -1, pTouchAreaLocalX, pTouchAreaLocalY);
                return true;
            }
        };
        for (int i = 0; i < numMenus; i++) {
            // the rest:
            spriteBtnMenus[i] = new TiledSprite(0, 0, ttrRgnBtnMenus[i], mEngine.getVertexBufferObjectManager()) {
                @Override
                public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    btnBehave(-1, pAreaTouchEvent, this, -1, pTouchAreaLocalX, pTouchAreaLocalY);
                    return true;
                }
            };
        }

        // play buttons & etc
        spriteBtnPlayRestart = new TiledSprite(0, 0, ttrRgnBtnPlayRestart, mEngine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                btnBehave(-1, pAreaTouchEvent, this, -1, pTouchAreaLocalX, pTouchAreaLocalY);
                return true;
            }
        };
        // Each slot gets one backing plate and one sprite per type; loadScenes attaches them so
        // child index equals type.
        for (int i = 0; i < totalGrids; i++) {
            spriteBGridPlayThyme[i] = callSpr(0, 0, ttrRgnBGridPlayThyme);
            // sprites for true textures
            for (int q = 0; q < totalTypes; q++) {
                spritePlayGrids[i][q] = callTSpr(0, 0, ttrRgnPlayTypes[q]);
            }
        }
        spritePlayBadge = callTSpr(0, 0, ttrRgnBadges);
        // Uses the third type sheet; showResult picks its frame to match the chosen Time mode
        // quote.
        spritePlayAnimals = callTSpr(0, 0, ttrRgnPlayTypes[2]);
        // All answer buttons pass btnType 0; only the reference check against
        // spriteBtnPlayLinger[0] tells the correct button from the decoys.
        spriteBtnPlayLinger[0] = new TiledSprite(0, 0, ttrRgnBtnPlayLinger[0], mEngine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                btnBehave(0, pAreaTouchEvent, this, -1, pTouchAreaLocalX, pTouchAreaLocalY);
                return true;
            }
        };
        for (int i = 1; i < totalGrids; i++) {
            spriteBtnPlayLinger[i] = new TiledSprite(0, 0, ttrRgnBtnPlayLinger[1], mEngine.getVertexBufferObjectManager()) {
                @Override
                public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    btnBehave(0, pAreaTouchEvent, this, -1, pTouchAreaLocalX, pTouchAreaLocalY);
                    return true;
                }
            };
        }

        // profile
        for (int i = 0; i < numUser; i++) {
            // A final copy of i is captured by the anonymous class, so each row reports its own
            // index as newActiveUser.
            final int tempI = i;
            int incY = posYProf + i * posYProfDiff;
            spriteBtnProfNames[i] = new TiledSprite(posXProf, incY, ttrRgnBtnProfName, mEngine.getVertexBufferObjectManager()) {
                @Override
                public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    btnBehave(1, pAreaTouchEvent, this, tempI, pTouchAreaLocalX, pTouchAreaLocalY);
                    return true;
                }
            };
            // Each editor sits 276 px right of its name button and 6 px higher.
            spriteBtnProfEditors[i] = new InputProfiler(i, posXProf + 276, incY - 6, ttrRgnBtnProfEdit, arrayUserNames[i], fontSize42, Color.YELLOW, 10, this.getVertexBufferObjectManager(), this);
        }
        // The marker circle frames the active user's row, 22 px above it; activeUser must be 0 to
        // 4.
        spriteProfCircle = callSpr(posXProf - 9, spriteBtnProfNames[activeUser].getY() - 22, ttrRgnProfCircle);
        spriteProfRibbon = callSpr(36, 0, ttrRgnProfRibbon);

        // high
        for (int i = 0; i < numHighTabs; i++) {
            final int tempID = i;
            // tabBehave receives the tab's current frame, where 1 means it is already selected.
            spriteTabHigh[i] = new TiledSprite(0, 0, ttrRgnTabHigh[i], mEngine.getVertexBufferObjectManager()) {
                @Override
                public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    tabBehave(tempID, pAreaTouchEvent, this.getCurrentTileIndex());
                    return true;
                }
            };
        }

        // quit
        spriteGalleryAnimals = callTSpr(0, 0, ttrRgnGalleryAnimals);
    }
    /**
     * Resume is passed to the superclass only once the engine exists.
     */
    @Override
    protected synchronized void onResume() {
        if (mEngine != null)
            super.onResume();
    }

    @Override
    public synchronized void onResumeGame() {
        if (mEngine != null)
            super.onResumeGame();
    }

    /**
     * Runs in step 5 of the fast loading timer, so sounds exist only from then on.
     */
    private void loadResourcesSounds() {
        SoundFactory.setAssetBasePath("mfx/");
        try {
            this.soundBtnClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sndBtnClick.ogg");
            this.soundBtnClickBack = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sndBtnClickBack.ogg");
            this.soundGameStart = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sndGameStart.ogg");
            this.soundGameTrue = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sndGameTrue.ogg");
            this.soundGameFalse = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sndGameFalse.ogg");
            this.soundGameTada = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sndGameTada.ogg");
        } catch (final IOException e) {
        }
    }

    /**
     * Acts on press only: if the touched tab is not already selected (frame 1), it selects that
     * tab and shows its entity, and shows frame 0 and hides the entity for the other tab. For
     * example, tapping tab 1 while tab 0 is open swaps both frames and both entities.
     */
    private void tabBehave(int tabID, TouchEvent bTouchArea, int tabState) {
        if (bTouchArea.getAction() == TouchEvent.ACTION_DOWN) {
            soundBtnClick.play();
            if (tabState != 1) {
                for (int i = 0; i < numHighTabs; i++) {
                    if (i != tabID) {
                        spriteTabHigh[i].setCurrentTileIndex(0);
                        poolShowEntTabs(false, entityHighTabs[i]);
                    } else {
                        spriteTabHigh[i].setCurrentTileIndex(1);
                        poolShowEntTabs(true, entityHighTabs[i]);
                    }
                }
            }
        }
    }

    /**
     * Hidden entities also skip updates, and nothing changes when the state already matches.
     */
    private void poolShowEntTabs(Boolean pVisible, Entity pEntity) {
        if (pEntity.isVisible() != pVisible) {
            pEntity.setVisible(pVisible);
            pEntity.setIgnoreUpdate(!pVisible);
        }
    }

    /**
     * Builds every scene from the loaded sprites and texts and then hides them all, so only
     * sceneManager decides what is shown; it runs in step 6, after all sprites and sounds exist.
     */
    private void loadScenes() {
        float posX = ((CAMW - ttrRgnBtnMenuPlay.getWidth()) / 2);
        float posY = 360;
        // One step, button width plus a 12 px gap, spaces the menu buttons both across and down.
        float divD = spriteBtnMenus[0].getWidth() + 12;

        // PROCESS HUDS
        hudBtnBack = new HUD();
        hudBtnBack.attachChild(spriteBtnBack);
        hudBtnBack.registerTouchArea(spriteBtnBack);
        // Touch binding sends move and up events to the area that got the down, so btnBehave still
        // sees ACTION_UP when a finger slides off; the same binding is set for the button scenes
        // at the end of this method.
        hudBtnBack.setTouchAreaBindingOnActionDownEnabled(true);
        hudBtnBack.setTouchAreaBindingOnActionMoveEnabled(true);
        spriteBtnBack.setPosition(32, 696);
        // Hiding through poolShowSprite also unregisters the HUD touch area, so the hidden button
        // cannot be tapped.
        poolShowSprite(false, spriteBtnBack, false);
        camera.setHUD(hudBtnBack);

        // MENU
        sceneMain = new Scene();
        sceneMain.attachChild(spriteBgMain);
        sceneMain.attachChild(spriteTitle);
        sceneMain.attachChild(spriteTitleSub);
        spriteTitle.setPosition(92, 72);
        spriteTitleSub.setPosition(92, 260);

        // VERSION, WELCOME TEXT
        String stringVersion = "";
        // Shows the installed version name, or an empty string if the package lookup fails.
        PackageManager packageManager = this.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo("kidz.bwainy.bkiqtesto", 0);
            stringVersion = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException nNF) {
            nNF.printStackTrace();
        }
        textMainVersion.setText(stringVersion);
        // Right-aligned with a 30 px margin from the camera edge.
        textMainVersion.setPosition(CAMW - textMainVersion.getWidth() - 30, 750);
        spriteBtnMenuPlay.setPosition(posX, posY);
        spriteBtnMenuQuit.setPosition(204, 696);
        for (int i = 0; i < numMenus; i++) {
            // Buttons 0 to 2 form the first row one step below the play button, and buttons 3 to 5
            // the second row two steps below.
            if (i < 3) {
                spriteBtnMenus[i].setPosition(posX + (i * divD), posY + divD);
            } else {
                spriteBtnMenus[i].setPosition(posX + ((i - 3) * divD), posY + (divD * 2));
            }
            sceneMain.registerTouchArea(spriteBtnMenus[i]);
            sceneMain.attachChild(spriteBtnMenus[i]);

        }
        // The welcome line sits 40 px above the play button; setWelcomeText centers it
        // horizontally.
        textMainWelcome.setY(spriteBtnMenuPlay.getY() - 40);
        setWelcomeText();
        sceneMain.registerTouchArea(spriteBtnMenuPlay);
        sceneMain.registerTouchArea(spriteBtnMenuQuit);
        sceneMain.attachChild(spriteBtnMenuPlay);
        sceneMain.attachChild(spriteBtnMenuQuit);
        sceneMain.attachChild(textMainVersion);
        sceneMain.attachChild(textMainWelcome);

        // PLAY
        scenePlay = new Scene();
        scenePlay.attachChild(spriteBgPlayRush);
        scenePlay.attachChild(spriteBgPlayRelax);
        scenePlay.attachChild(spriteBgPlayThyme);
        spriteBtnPlayRestart.setPosition(376, 696);

        // ICONS & Text
        for (int i = 0; i < numPlayIcons; i++) {
            spritePlayIcons[i].setPosition(posIconX, posIconY + (i * 36));
            scenePlay.attachChild(spritePlayIcons[i]);
        }
        spritePlayBoardScore.setPosition(posResultX + 72, posResultY + 256);

        // GRIDS n PLAYBUTTONS n TEXTS
        entityPlayBGrids = new Entity();
        scenePlay.attachChild(entityPlayBGrids);
        for (int i = 0; i < totalGrids; i++) {
            entityPlayBGrids.attachChild(spriteBGridPlayThyme[i]);
            spriteBGridPlayThyme[i].setPosition(posGrids[i][0], posGrids[i][1]);
            entityPlayGrids[i] = new Entity();
            scenePlay.attachChild(entityPlayGrids[i]);
            // Children are added in type order so getChildByIndex(type) works; only type 0 stays
            // visible, matching oldTypeID starting at 0.
            for (int q = 0; q < totalTypes; q++) {
                entityPlayGrids[i].attachChild(spritePlayGrids[i][q]);
                if (q != 0)
                    poolShowSprite(false, spritePlayGrids[i][q], false);
            }
            entityPlayGrids[i].setPosition(posGrids[i][0], posGrids[i][1]);
        }

        // Answer buttons are attached after the tiles so they draw on top; shuffleGrids moves them
        // onto slots every round.
        for (int i = 0; i < totalGrids; i++) {
            scenePlay.registerTouchArea(spriteBtnPlayLinger[i]);
            scenePlay.attachChild(spriteBtnPlayLinger[i]);
        }

        scenePlay.registerTouchArea(spriteBtnPlayRestart);
        scenePlay.attachChild(spriteBtnPlayRestart);
        // The countdown is centered on x 414.
        textCountDown.setPosition(414 - ((textCountDown.getWidth()) / 2), 12);
        scenePlay.attachChild(textCountDown);
        scenePlay.attachChild(spritePlayBoardScore);
        for (int i = 0; i < dataAmount; i++) {
            scenePlay.attachChild(textPlayData[i]);
        }
        scenePlay.attachChild(textPlaySpeed);
        scenePlay.attachChild(spritePlayBadge);
        scenePlay.attachChild(textPlayBadge);
        scenePlay.attachChild(textPlayName);
        scenePlay.attachChild(textPlayTitle);
        scenePlay.attachChild(textPlayRushEncore);
        scenePlay.attachChild(textPlayThymeEncore);

        textPlayRushEncore.setY(664);
        textPlayThymeEncore.setY(450);
        spritePlayBadge.setPosition((CAMW - spritePlayBadge.getWidth()) / 2, posResultY + 38);
        textPlayBadge.setY(posResultY + 156);

        textPlayThymeLasted.setPosition(40, 176);
        textPlayThymeSeconds.setY(280);
        textPlayThymeCounter.setPosition((CAMW - textPlayThymeCounter.getWidth()) / 2, 12);
        // The bar starts centered at x (480 - 300) / 2 = 90, y 128.
        rectPlayThyme = new Rectangle((CAMW - thymeBar) / 2, 128, thymeBar, 6, mEngine.getVertexBufferObjectManager());
        scenePlay.attachChild(textPlayThymeCounter);
        scenePlay.attachChild(rectPlayThyme);
        scenePlay.attachChild(textPlayThymeLasted);
        scenePlay.attachChild(textPlayThymeSeconds);

        scenePlay.attachChild(spritePlayAnimals);
        spritePlayAnimals.setX((CAMW - spritePlayAnimals.getWidth()) / 2);

        // HIGH
        sceneHigh = new Scene();
        // posX, posY and divD are reused for the high-score layout: tabs at x 192 and 304, y 688,
        // and both tab entities at (32, 108) with rows 116 px apart.
        posX = 24;
        posY = 24;
        divD = 116;
        sceneHigh.attachChild(spriteBgHigh);
        for (int i = 0; i < numHighTabs; i++) {
            sceneHigh.attachChild(spriteTabHigh[i]);
            sceneHigh.registerTouchArea(spriteTabHigh[i]);
            spriteTabHigh[i].setPosition(168 + posX + (i * 112), 664 + posY);
        }
        for (int i = 0; i < numHighTabs; i++) {
            entityHighTabs[i] = new Entity();
            sceneHigh.attachChild(entityHighTabs[i]);
            entityHighTabs[i].setPosition(8 + posX, 84 + posY);
            entityHighTabs[i].attachChild(textHighTabsTitle[i]);
            // Each tab title is centered in a 416 px wide area, 78 px above its entity.
            textHighTabsTitle[i].setPosition((416 - textHighTabsTitle[i].getWidth()) / 2, -78);
        }
        // lay out the high score rows of both tabs
        for (int i = 0; i < numHighRows; i++) {
            // Score-High
            spriteHighScoreBadges[i].setPosition(0, i * divD);
            spriteHighPlatesScore[i].setPosition(116, 72 + (i * divD));
            textHighScores[i][5].setPosition(124, (i * divD) - 6);   // name
            textHighScores[i][1].setPosition(154, 76 + (i * divD));   // score
            textHighScores[i][2].setPosition(242, 76 + (i * divD));   // correct
            textHighScores[i][3].setPosition(300, 76 + (i * divD));   // incorrect
            textHighScores[i][4].setPosition(354, 76 + (i * divD));   // speed
            // Right-aligns the badge name: x = 112 + 304 - width - 12, so its right edge sits at
            // 404.
            textHighScores[i][0].setPosition((112 + ((304 - textHighScores[i][0].getWidth()) - 12)), 40 + (i * divD));    //[0]=bName
            entityHighTabs[0].attachChild(spriteHighPlatesScore[i]);
            entityHighTabs[0].attachChild(spriteHighScoreBadges[i]);
            for (int q = 0; q < numHighScoreDatas; q++) {
                entityHighTabs[0].attachChild(textHighScores[i][q]);
            }
            // Thyme-High
            spriteHighPlatesThyme[i].setPosition(8, 64 + (i * divD));
            textHighThymes[i][0].setPosition(272, (i * divD) - 22);     // seconds
            textHighThymes[i][1].setPosition(76, (i * divD) + 56);      // speed
            textHighThymes[i][2].setPosition(20, (i * divD) + 10);      // name
            entityHighTabs[1].attachChild(spriteHighPlatesThyme[i]);
            for (int q = 0; q < 3; q++) {
                entityHighTabs[1].attachChild(textHighThymes[i][q]);
            }
        }
        // initialize entity visibility
        for (int i = 1; i < numHighTabs; i++) {
            poolShowEntTabs(false, entityHighTabs[i]);
        }
        spriteTabHigh[0].setCurrentTileIndex(1);
        // Fills both tabs from the tables read in loadResourcesVarText.
        dbScoreToText();
        dbThymeToText();

        // HELP
        sceneHelp = new Scene();
        sceneHelp.attachChild(spriteBgHelp);
        sceneHelp.attachChild(spriteImgHelp);
        spriteImgHelp.setPosition(16, 48);

        // PROFILE
        sceneProf = new Scene();
        sceneProf.attachChild(spriteBgProf);
        sceneProf.attachChild(spriteProfRibbon);
        // Each profile row has a name button for selecting the user and an editor for the name,
        // both touchable.
        for (int i = 0; i < numUser; i++) {
            sceneProf.attachChild(spriteBtnProfNames[i]);
            sceneProf.attachChild(spriteBtnProfEditors[i]);
            sceneProf.registerTouchArea(spriteBtnProfNames[i]);
            sceneProf.registerTouchArea(spriteBtnProfEditors[i]);
        }
        sceneProf.attachChild(spriteProfCircle);
        sceneProf.attachChild(textProfTitle);
        textProfTitle.setPosition(166, 40);
        textProfTitle.setColor(0.2f, 0.2f, 0.2f);

        // INFO
        sceneInfo = new Scene();
        sceneInfo.attachChild(spriteBgInfo);
        sceneInfo.attachChild(spriteImgInfo);
        sceneInfo.attachChild(textInfoIan);
        spriteImgInfo.setPosition(16, 28);
        textInfoIan.setPosition((CAMW - textInfoIan.getWidth()) / 2, 412);

        // QUIT
        sceneQuit = new Scene();
        sceneQuit.attachChild(spriteBgQuit);
        sceneQuit.attachChild(spriteGalleryAnimals);
        spriteGalleryAnimals.setPosition(80, 136);
        sceneQuit.attachChild(textQuitExit);
        sceneQuit.attachChild(spriteBtnQuitYes);
        sceneQuit.registerTouchArea(spriteBtnQuitYes);
        spriteBtnQuitYes.setPosition(160, 536);
        textQuitExit.setPosition((CAMW - textQuitExit.getWidth()) / 2, spriteBtnQuitYes.getY() - 48);

        // The high-score scene has no binding because its tabs act on press only.
        sceneMain.setTouchAreaBindingOnActionDownEnabled(true);
        sceneMain.setTouchAreaBindingOnActionMoveEnabled(true);
        scenePlay.setTouchAreaBindingOnActionDownEnabled(true);
        scenePlay.setTouchAreaBindingOnActionMoveEnabled(true);
        sceneProf.setTouchAreaBindingOnActionDownEnabled(true);
        sceneProf.setTouchAreaBindingOnActionMoveEnabled(true);
        sceneQuit.setTouchAreaBindingOnActionDownEnabled(true);
        sceneQuit.setTouchAreaBindingOnActionMoveEnabled(true);

        // hide all scenes until they are switched to
        hideScene(sceneMain);
        hideScene(scenePlay);
        hideScene(sceneHigh);
        hideScene(sceneHelp);
        hideScene(sceneProf);
        hideScene(sceneInfo);
        hideScene(sceneQuit);
    }

    private void hideScene(Scene pScene) {
        pScene.setVisible(false);
        pScene.setIgnoreUpdate(true);
    }

    /**
     * The back button is hidden on the main menu and shown elsewhere, moved to x 96 on the profile
     * scene; the old scene is hidden and frozen and the new one shown and set on the engine.
     */
    private void sceneManager(Scene oldScene, Scene newScene) {
        if (newScene == sceneMain) {
            poolShowSprite(false, spriteBtnBack, false);
            // gameMode -1 means no mode is chosen while on the main menu; each play button sets
            // its mode before calling initScenePlay.
            gameMode = -1;
        } else {
            if (newScene == sceneProf) {
                spriteBtnBack.setX(96);
            } else {
                spriteBtnBack.setX(32);
            }

            poolShowSprite(true, spriteBtnBack, false);
        }

        oldScene.setVisible(false);
        oldScene.setIgnoreUpdate(true);
        newScene.setVisible(true);
        newScene.setIgnoreUpdate(false);
        mEngine.setScene(newScene);
    }

    /**
     * Each initScene method switches only when currentScene differs, so repeated calls do nothing.
     */
    private void initSceneMain() {
        if (currentScene != sceneType.MAIN) {
            sceneManager(mEngine.getScene(), sceneMain);
            currentScene = sceneType.MAIN;
        }
    }

    private void initSceneHigh() {
        if (currentScene != sceneType.HIGH) {
            sceneManager(mEngine.getScene(), sceneHigh);
            currentScene = sceneType.HIGH;
        }
    }

    private void initSceneHelp() {
        if (currentScene != sceneType.HELP) {
            sceneManager(mEngine.getScene(), sceneHelp);
            currentScene = sceneType.HELP;
        }
    }

    private void initSceneProf() {
        if (currentScene != sceneType.PROF) {
            sceneManager(mEngine.getScene(), sceneProf);
            currentScene = sceneType.PROF;
        }
    }

    private void initSceneInfo() {
        if (currentScene != sceneType.INFO) {
            sceneManager(mEngine.getScene(), sceneInfo);
            currentScene = sceneType.INFO;
        }
    }

    private void initSceneQuit() {
        if (currentScene != sceneType.QUIT) {
            sceneManager(mEngine.getScene(), sceneQuit);
            currentScene = sceneType.QUIT;
        }
    }

    /**
     * Starts or restarts a round for the gameMode already set by the caller: resets counters and
     * texts, arranges the board for the mode, starts the per-second timer and deals the first
     * board. Restart also goes through here, so every reset must happen before the timer is
     * registered.
     */
    private void initScenePlay() {
        if (currentScene != sceneType.PLAY) {
            sceneManager(mEngine.getScene(), scenePlay);
            currentScene = sceneType.PLAY;
        }
        activ8 = false;
        timeEst = 0;
        floatSpeed = 0;
        textPlaySpeed.setText("0.00 /s");
        // I.Q. and Relax show the counter column with all four icons; Time mode hides the counters
        // and shows only the speed icon at (172, 140) with its speed text beside it.
        if (gameMode != 1) {
            poolShowEntity(false, entityPlayBGrids);
            for (int i = 0; i < dataAmount; i++) {
                dataPlayStorage[i] = 0;
                textPlayData[i].setColor(0.7f, 0.7f, 0.7f);
                textPlayData[i].setText("0");
                textPlayData[i].setPosition(posIconX + 42, posIconY - 2 + (i * 36));
                poolShowText(true, textPlayData[i]);
            }
            for (int i = 0; i < numPlayIcons; i++) {
                poolShowSprite(true, spritePlayIcons[i], false);
            }
            // Puts icon 3 back under icon 2, since a Time round's result screen moves it.
            spritePlayIcons[3].setPosition(posIconX, spritePlayIcons[2].getY() + 36);
            textPlaySpeed.setPosition(posIconX + 42, posIconY - 2 + (dataAmount * 36));
            textPlaySpeed.setColor(0.37f, 0.37f, 0.37f);
        } else {
            poolShowEntity(true, entityPlayBGrids);
            for (int i = 0; i < dataAmount; i++) {
                dataPlayStorage[i] = 0;
                poolShowText(false, textPlayData[i]);
            }
            for (int i = 0; i < numPlayIcons; i++) {
                if (i == 3)
                    poolShowSprite(true, spritePlayIcons[i], false);
                else
                    poolShowSprite(false, spritePlayIcons[i], false);
            }
            spritePlayIcons[3].setPosition(posIconX + 156, posIconY + 124);
            textPlaySpeed.setPosition(spritePlayIcons[3].getX() + 42, spritePlayIcons[3].getY() - 2);
            textPlaySpeed.setColor(1, 1, 1);
        }
        // 60 seconds by default; the Time branch below replaces it with 36.
        timeRemaining = timeDefault;
        poolShowText(false, textPlayName);
        poolShowText(false, textPlayTitle);
        poolShowText(false, textPlayRushEncore);
        poolShowText(false, textPlayThymeEncore);
        poolShowText(false, textPlayThymeLasted);
        poolShowText(false, textPlayThymeSeconds);
        poolShowSprite(false, spritePlayAnimals, false);
        poolShowSprite(false, spritePlayBoardScore, false);
        poolShowSprite(false, spritePlayBadge, false);
        poolShowText(false, textPlayBadge);
        poolShowText(false, textCountDown);
        // Old bar animations are cleared and the bar hidden; only the Time branch shows it again.
        rectPlayThyme.clearEntityModifiers();
        rectPlayThyme.setVisible(false);
        rectPlayThyme.setIgnoreUpdate(true);
        // Timed modes show the restart button and register its touch area; Relax hides it and
        // unregisters it.
        if (gameMode != 99) {   // Not Relax Mode
            poolShowSprite(true, spriteBtnPlayRestart, true); //true - also touchable!
            poolShowSprite(false, spriteBgPlayRelax, false);
            if (gameMode == 1) {
                timeRemaining = timeDefaultThyme;
                poolShowSprite(true, spriteBgPlayThyme, false);
                poolShowSprite(false, spriteBgPlayRush, false);
                textPlayName.setY(posResultY + 234);
                textPlayName.setColor(1, 1, 1);
                textPlayTitle.setText("Time Mode");
                textPlayTitle.setPosition((CAMW - textPlayTitle.getWidth()) / 2, posResultY - 22);
                textPlayTitle.setColor(1, 1, 1);
                poolShowText(true, textPlayThymeCounter);
                textPlayThymeCounter.setText("0");
                textPlayThymeCounter.setPosition((CAMW - textPlayThymeCounter.getWidth()) / 2, 12);
                rectPlayThyme.setVisible(true);
                rectPlayThyme.setIgnoreUpdate(false);
                // Over timeRemaining seconds the bar's X scale goes from 1 to 0 while Y stays 1,
                // so it empties as the 36 seconds run out.
                rectPlayThyme.registerEntityModifier(new ScaleModifier(timeRemaining, 1, 0, 1, 1));
                rectPlayThyme.setColor(1, 0.77f, 0);
                counterCorrect = 0;
            } else {
                poolShowSprite(true, spriteBgPlayRush, false);
                poolShowSprite(false, spriteBgPlayThyme, false);
                textPlayName.setY(posResultY + 202);
                textPlayName.setColor(0.47f, 0.47f, 0.47f);
                textPlayTitle.setText("I.Q. Mode");
                textPlayTitle.setPosition((CAMW - textPlayTitle.getWidth()) / 2, posResultY - 60);
                textPlayTitle.setColor(0.37f, 0.37f, 0.37f);
                poolShowText(false, textPlayThymeCounter);
                poolShowText(true, textCountDown);
                textCountDown.setColor(0.47f, 0.47f, 0.47f);
            }
            // The countdown text is set in both timed modes, but it is only shown in I.Q. mode.
            textCountDown.setText(Integer.toString(timeRemaining));
            textCountDown.setX(414 - ((textCountDown.getWidth()) / 2));
        } else {
            poolShowSprite(false, spriteBgPlayRush, false);
            poolShowSprite(true, spriteBgPlayRelax, false);
            poolShowSprite(false, spriteBgPlayThyme, false);
            poolShowText(false, textPlayThymeCounter);
            poolShowSprite(false, spriteBtnPlayRestart, true); //false - also untouchable!
        }
        // Ticks once a second: updates speed, and in Time mode the elapsed counter and bar color,
        // then counts timeRemaining down and ends the round at 0; Relax only counts elapsed time
        // and never ends.
        scenePlay.registerUpdateHandler(timerCount = new TimerHandler(1f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                timeEst++;

                if (timeEst > 0) {
                    // Speed is correct taps over elapsed seconds, for example 15 correct after 10
                    // s shows 1.50 /s; Locale.ENGLISH keeps the dot as decimal mark.
                    floatSpeed = (float) dataPlayStorage[0] / timeEst;
                    textPlaySpeed.setText(String.format(Locale.ENGLISH, "%.2f", floatSpeed) + " /s");
                }
                if (gameMode == 1) {
                    textPlayThymeCounter.setText(String.valueOf(timeEst));
                    // The counter is recentered when it grows from one to two digits at 10 and
                    // from two to three at 100.
                    if (timeEst == 10 || timeEst == 100)
                        textPlayThymeCounter.setX((CAMW - textPlayThymeCounter.getWidth()) / 2);
                    // The check runs before the decrement: the bar turns red on the tick that
                    // starts at 11 seconds and back to yellow if bonus seconds raise it to 12.
                    if (timeRemaining == 11) {
                        rectPlayThyme.setColor(0.9f, 0, 0);
                    } else if (timeRemaining == 12) {
                        rectPlayThyme.setColor(1, 0.77f, 0);
                    }
                }
                if (gameMode != 99) {   // Not on Relax Mode
                    timeRemaining--;
                    if (gameMode == 0)  // Only applies to I.Q. Mode
                        textCountDown.setText(Integer.toString(timeRemaining));
                    // At 9 the countdown drops to one digit, so it turns red and is recentered on
                    // x 414.
                    if (timeRemaining == 9 && gameMode == 0) {
                        textCountDown.setColor(0.9f, 0.0f, 0.0f);
                        textCountDown.setX(414 - (textCountDown.getWidth() / 2));
                    }
                    // At 0 the round ends: I.Q. mode shows the score board, showResult stores and
                    // displays the result, and the timer is unregistered so it cannot fire again.
                    if (timeRemaining == 0) {
                        if (gameMode == 0)  // Only applies to I.Q. Mode
                            poolShowSprite(true, spritePlayBoardScore, false);
                        showResult();
                        scenePlay.unregisterUpdateHandler(pTimerHandler);
                    }
                    // The handler is re-armed only while time remains.
                    if (timeRemaining > 0) {
                        pTimerHandler.reset();
                    }
                } else {
                    pTimerHandler.reset();
                }
            }
        }));
        // Every round starts with three slots and duplicate decoys; shuffleGrids then deals the
        // first board.
        isDuplicate = true;
        gridAmount = 3;
        shuffleGrids();
    }

    /**
     * Ends a timed round: hides and untouches all answer buttons and tiles, then either builds the
     * I.Q. result board or the Time mode result, stores the entry through dbScore, and shows the
     * title and player name.
     */
    private void showResult() {
        soundGameTada.play();
        for (int i = 0; i < totalGrids; i++) {
            poolShowSprite(false, spriteBtnPlayLinger[shuffledGrids[i]], true);
            if (entityPlayGrids[i].isVisible()) {
                entityPlayGrids[i].setVisible(false);
                entityPlayGrids[i].setIgnoreUpdate(true);
            }
        }
        // Relax rounds never reach 0 seconds, so the branch for modes other than Time only sees
        // I.Q. rounds.
        if (gameMode != 1) {    // Not on Thyme Mode
            if (dataPlayStorage[0] == 12 && dataPlayStorage[1] == 0) {
                activ8 = true;
            }
            poolShowText(false, textCountDown);
            for (int i = 0; i < numPlayIcons; i++) {
                poolShowSprite(false, spritePlayIcons[i], false);
            }
            textPlaySpeed.setPosition((CAMW - textPlaySpeed.getWidth()) / 2, posResultY + 512);

            textPlayData[2].setText(String.valueOf(dataPlayStorage[2]));    // Updates score to new value

            // Correct and wrong counts are centered on x 148 and 318 at y 420; the score is
            // centered at y 504.
            for (int i = 0; i < dataAmount; i++) {
                if (i < 2) {
                    textPlayData[i].setPosition(posResultX + 100 - (textPlayData[i].getWidth() / 2) + (i * 170), posResultY + 324);
                } else {
                    textPlayData[i].setPosition((CAMW - textPlayData[i].getWidth()) / 2, posResultY + 408);
                }
            }
            // Badge texts are rebuilt only when the badge changes; badgeID 99 after a reset forces
            // the first rebuild. For example, a score of 4375 gives badge 4, and the encore text
            // then names badge 5 as the next goal.
            int tempBadgeID = calcBadge(dataPlayStorage[2]);
            if (badgeID != tempBadgeID) {
                badgeID = tempBadgeID;
                spritePlayBadge.setCurrentTileIndex(badgeID);
                textPlayBadge.setText(enumBadges[badgeID]);
                textPlayBadge.setX((CAMW - textPlayBadge.getWidth()) / 2);
                if (badgeID < 10) {
                    textPlayRushEncore.setText("\"You got " + enumBadges[badgeID] + "!\nCan you get...\n" + enumBadges[badgeID + 1] + "?\"");
                } else {
                    textPlayRushEncore.setText("\"CONGRATULATIONS!\nNow let's go\nand make the world\nAWESOME!\"");
                }
                textPlayRushEncore.setX((CAMW - textPlayRushEncore.getWidth()) / 2);
            }
            poolShowSprite(true, spritePlayBadge, false);
            poolShowText(true, textPlayBadge);
            // The speed is stored as its displayed text, for example 1.50 /s.
            rankScore = dbScore.entryScore(badgeID, dataPlayStorage[2], dataPlayStorage[0], dataPlayStorage[1], String.valueOf(textPlaySpeed.getText()), arrayUserNames[activeUser]);
            if (rankScore < 6) {
                arrayScoreClass = dbScore.getArrayScore();
                dbScoreToText();
            }
            poolShowText(true, textPlayRushEncore);
        } else {    // if Thyme Mode -> game over
            spritePlayIcons[3].setY(posIconY + 366);
            textPlaySpeed.setY(posIconY + 364);
            textPlayThymeCounter.setY(192 + 16);
            poolShowEntity(false, entityPlayBGrids);
            poolShowText(true, textPlayThymeLasted);
            poolShowText(true, textPlayThymeSeconds);
            textPlayThymeSeconds.setX(textPlayThymeCounter.getX() + textPlayThymeCounter.getWidth() + 10);
            rankThyme = dbScore.entryThyme(timeEst, textPlaySpeed.getText().toString(), arrayUserNames[activeUser]);
            if (rankThyme < 6) {
                arrayThymeClass = dbScore.getArrayThyme();
                dbThymeToText();
            }
            // nextInt(length - 1) picks quotes 0 to 10, keeping the last quote for the top badge.
            int tempRandom = randomIzer.nextInt(enumThyme.length - 1);
            // Time mode badges use seconds lasted times 100: 45 s gives 4500 and badge 4, and 100
            // s or more gives badge 10 and the last quote.
            badgeID = calcBadge(timeEst * 100);
            if (badgeID < 10) {
                textPlayThymeEncore.setText(enumThyme[tempRandom]);
                // Quotes 0 to 9 have a matching animal in enumBwainy; quote 10 and the top quote
                // get a random animal tile from 0 to 7.
                if (tempRandom < 10) {
                    spritePlayAnimals.setCurrentTileIndex(enumBwainy[tempRandom]);
                } else {
                    spritePlayAnimals.setCurrentTileIndex(randomIzer.nextInt(totalTiles));
                }
            } else {
                textPlayThymeEncore.setText(enumThyme[enumThyme.length - 1]);
                spritePlayAnimals.setCurrentTileIndex(randomIzer.nextInt(totalTiles));
            }
            textPlayThymeEncore.setX((CAMW - textPlayThymeEncore.getWidth()) / 2);
            // The animal is placed 12 px below the quote's bottom edge.
            spritePlayAnimals.setY(textPlayThymeEncore.getY() + textPlayThymeEncore.getHeight() + 12);
            poolShowText(true, textPlayThymeEncore);
            poolShowSprite(true, spritePlayAnimals, false);
        }
        poolShowText(true, textPlayTitle);
        poolShowText(true, textPlayName);
    }

    /**
     * Copies the first five score rows into the high-score texts; the badge text and frame are
     * rewritten and re-aligned only when the badge name differs.
     */
    private void dbScoreToText() {
        for (int i = 0; i < numHighRows; i++) {
            if (!textHighScores[i][0].getText().toString().equals(enumBadges[arrayScoreClass[i].cciBdg])) {  // refresh Text-Badge and Badger
                textHighScores[i][0].setText(enumBadges[arrayScoreClass[i].cciBdg]);
                textHighScores[i][0].setX((112 + ((304 - textHighScores[i][0].getWidth()) - 12)));
                spriteHighScoreBadges[i].setCurrentTileIndex(arrayScoreClass[i].cciBdg);
            }
            textHighScores[i][1].setText(String.valueOf(arrayScoreClass[i].cciScr));
            textHighScores[i][2].setText(String.valueOf(arrayScoreClass[i].cciCrr));
            // Correct counts above zero are green and wrong counts above zero red; zeros stay
            // grey.
            if (arrayScoreClass[i].cciCrr > 0) {
                textHighScores[i][2].setColor(0, 0.69f, 0.03f);
            } else {
                textHighScores[i][2].setColor(0.37f, 0.37f, 0.37f);
            }
            textHighScores[i][3].setText(String.valueOf(arrayScoreClass[i].cciInc));
            if (arrayScoreClass[i].cciInc > 0) {
                textHighScores[i][3].setColor(0.9f, 0.0f, 0.0f);
            } else {
                textHighScores[i][3].setColor(0.37f, 0.37f, 0.37f);
            }
            textHighScores[i][4].setText(arrayScoreClass[i].ccsSpd);
            if (!textHighScores[i][5].getText().toString().equals(arrayScoreClass[i].ccsNme)) {
                textHighScores[i][5].setText(arrayScoreClass[i].ccsNme);
            }
        }
    }

    /**
     * Copies every Time row into the texts, using i as the row index, so the table must not hold
     * more than five rows.
     */
    private void dbThymeToText() {
        int i = 0;
        for (HighDataContainer aC : arrayThymeClass) {
            textHighThymes[i][0].setText(String.valueOf(aC.cciThm));
            // Three-digit second counts start at x 240 instead of 272 so the wider number fits.
            if (aC.cciThm > 99) {
                textHighThymes[i][0].setX(240);
            }
            textHighThymes[i][1].setText(aC.ccsSpd);
            if (!textHighThymes[i][2].getText().toString().equals(aC.ccsNme)) {
                textHighThymes[i][2].setText(aC.ccsNme);
            }
            i++;
        }
    }

    /**
     * Rounds to two decimals, half to even, from the float's exact binary value; 1.005f is stored
     * just below 1.005, so it gives 1.0.
     */
    public static float round(float unRounded) {
        BigDecimal rounded = new BigDecimal(unRounded).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return rounded.floatValue();
    }

    /**
     * Gives score / 1000 for scores 0 to 9999, for example 4375 becomes 4; a negative score
     * matches no range, so the loop stops at 11 and returns 0; a score of 10000 or more skips the
     * loop and returns 10.
     */
    private int calcBadge(int pScore) {
        int cS = 0, pID = 0;
        while (pScore < 10000) {
            if (pScore >= cS * 1000 && pScore < (cS + 1) * 1000) {
                pID = cS; // cS == potential ID, cuz bdgID are from 0;
                break;
            }
            cS++;
            if (cS >= 11) {
                break;
            }
        }
        // scores of 10000 and above get the top badge
        if (pScore >= 10000) {
            pID = 10;
        }
        return pID;
    }

    /**
     * Updates the welcome line and the player name shown on results, recentering both because
     * their widths change with the name.
     */
    public void setWelcomeText() {
        textMainWelcome.setText("Welcome, " + arrayUserNames[activeUser] + "!");
        textMainWelcome.setX((CAMW - textMainWelcome.getWidth()) / 2);
        textPlayName.setText(arrayUserNames[activeUser]);
        textPlayName.setX((CAMW - textPlayName.getWidth()) / 2);
    }

    /**
     * Deals a new board: shuffles the slots, picks the correct tile, chooses types and decoy tiles
     * by difficulty, then sets which slots show and moves the buttons so button 0 sits on the
     * correct tile.
     */
    private void shuffleGrids() {
        // SHUFFLE THY GRIDZ
        for (int i = 0; i < totalGrids; i++) {
            // Fisher-Yates: slot i swaps with a random slot from i to 8, so every permutation is
            // equally likely.
            int newPos = i + randomIzer.nextInt(totalGrids - i);
            int oldValue = shuffledGrids[i];
            shuffledGrids[i] = shuffledGrids[newPos];
            shuffledGrids[newPos] = oldValue;
        }
        // RESET the TRUE TILE ID and DUPLICATING TILE ID
        randomTileTrue = randomIzer.nextInt(totalTiles);
        // SWITCH the typeID's
        if (dataPlayStorage[0] >= (totalTypes * 2)) {
            pickTypeN = randomIzer.nextInt(totalTypes);
            pickTypeX = randomIzer.nextInt(totalTypes);
            // Time and Relax modes make decoys share a tile with chance 2 in 9 (nextInt(9) gives 0
            // or 1) and show 3 to 9 slots uniformly, nextInt(7) + 3.
            if (gameMode != 0) {
                if (randomIzer.nextInt(9) >= 2) {
                    isDuplicate = false;
                } else {
                    isDuplicate = true;
                }
                gridAmount = randomIzer.nextInt((totalGrids - 3) + 1) + 3;
            } else {
                // In I.Q. mode btnBehave raises gridAmount, so it wraps from 10 back to 3 here;
                // non-duplicate boards get a decoy type different from the true type.
                if (gridAmount == totalGrids + 1) {
                    gridAmount = 3;
                }
                // switch between duplicated grids
                if (!isDuplicate) {
                    if (pickTypeX == pickTypeN) {
                        do {
                            pickTypeX = randomIzer.nextInt(totalTypes);
                        }
                        while (pickTypeX == pickTypeN);
                    }
                }
            }
        } else if (dataPlayStorage[0] >= totalTypes && dataPlayStorage[0] < (totalTypes * 2)) {
            isDuplicate = false;
            pickTypeN = dataPlayStorage[0] - totalTypes;
            do {
                pickTypeX = randomIzer.nextInt(totalTypes);
            }
            while (pickTypeX == pickTypeN);
        } else {
            isDuplicate = true;
            pickTypeN = dataPlayStorage[0];
            pickTypeX = pickTypeN;
        }
        // TURN SOME PIECES INTO gamePieces-IsDuplicate
        if (pickTypeN == pickTypeX) {  // Same type (START-EASY)
            int ranDup = randomIzer.nextInt(totalTiles);
            do {    // not-too-samed, thanks
                ranDup = randomIzer.nextInt(totalTiles);
            }
            while (ranDup == randomTileTrue);   //until they're different enough
            for (int i = 0; i < totalGrids; i++) {
                typeID[i] = pickTypeN;
                if (shuffledGrids[i] > 0)    // the one(s) in question, else == true
                    tileID[i] = ranDup;
                else
                    tileID[i] = randomTileTrue;
            }
        } else if (pickTypeN != pickTypeX) {    // Different type (EDGING-EASIER)
            // Different types with duplicates: decoys share type X and one random tile, which may
            // equal the true tile index since the type already differs.
            if (isDuplicate) {
                int ranDupp = randomIzer.nextInt(totalTiles);
                for (int i = 0; i < totalGrids; i++) {
                    if (shuffledGrids[i] > 0) {
                        typeID[i] = pickTypeX;
                        tileID[i] = ranDupp;    // the one to query
                    } else {
                        typeID[i] = pickTypeN;
                        tileID[i] = randomTileTrue;
                    }
                }
            }
            // HARD levels here on..
            else if (!isDuplicate) {                   // SHUFFLE THY TILES (HARD-QUESTION-ALL)
                // Different types without duplicates: decoys take distinct tiles from a shuffled
                // 0..7.
                for (int i = 0; i < totalTiles; i++) {
                    int newPos = i + randomIzer.nextInt(totalTiles - i);
                    int oldValue = shuffledTiles[i];
                    shuffledTiles[i] = shuffledTiles[newPos];
                    shuffledTiles[newPos] = oldValue;
                }
                // skip does not advance on the correct slot, so the eight decoys use
                // shuffledTiles[0] to [7]; with the correct tile in slot 2, slots 0 and 1 take
                // indices 0 and 1 and slot 3 takes index 2.
                int skip = 0;
                for (int i = 0; i < totalGrids; i++) {
                    if (shuffledGrids[i] == 0) {
                        typeID[i] = pickTypeN;
                        tileID[i] = randomTileTrue;
                        skip--;
                    } else {
                        typeID[i] = pickTypeX;
                        tileID[i] = shuffledTiles[skip];
                    }
                    skip++;         // for skipping true tiles
                }
            }
        }
        // SWITCH tiles VISIBILITY
        if (gridAmount < totalGrids) {         // DISP THY 3-9
            for (int i = 0; i < totalGrids; i++) {
                if (shuffledGrids[i] > 0 && gridIsVisible[i]) {    // query tiles to blank if true
                    gridIsVisible[i] = false;
                } else if (shuffledGrids[i] == 0 && !gridIsVisible[i]) {     //correct tiles to show
                    gridIsVisible[i] = true;
                }
            }
            int selectedGrid = randomIzer.nextInt(totalGrids);
            for (int i = 0; i < gridAmount - 1; i++) {
                do {
                    selectedGrid = randomIzer.nextInt(totalGrids);    // select grids
                }
                while (gridIsVisible[selectedGrid] || shuffledGrids[selectedGrid] == 0);
                gridIsVisible[selectedGrid] = true;             // show selected grids
            }
        } else {                                    // DISP + TILES TO 9
            for (int i = 0; i < totalGrids; i++) {
                if (!gridIsVisible[i]) {                    // if not true, make it show
                    gridIsVisible[i] = true;
                }
            }
        }
        // switch visibility
        for (int i = 0; i < totalGrids; i++) {
            poolShowEntGrids(gridIsVisible[i], entityPlayGrids[i], oldTypeID[i], typeID[i], i);
            if (spritePlayGrids[i][typeID[i]].getCurrentTileIndex() != tileID[i])
                spritePlayGrids[i][typeID[i]].setCurrentTileIndex(tileID[i]);
            poolShowSprite(gridIsVisible[i], spriteBtnPlayLinger[shuffledGrids[i]], true);
            spriteBtnPlayLinger[shuffledGrids[i]].setPosition(posGrids[i][0], posGrids[i][1]);
        }
    }

    /**
     * Shows or hides the slot entity, then swaps the visible child from the old type to the new
     * one and records it in oldTypeID; it relies on children being attached in type order.
     */
    private void poolShowEntGrids(Boolean pVisible, Entity pEntity, int oldID, int newID, int pGrid) {
        if (pEntity.isVisible() != pVisible) {
            pEntity.setVisible(pVisible);
            pEntity.setIgnoreUpdate(!pVisible);
        }
        if (oldID != newID) {
            poolShowSprite(false, (Sprite) pEntity.getChildByIndex(oldID), false);
            poolShowSprite(true, (Sprite) pEntity.getChildByIndex(newID), false);
            oldTypeID[pGrid] = newID;
        }
    }

    /**
     * Acts only when visibility changes; play buttons also register or unregister their touch area
     * on scenePlay, and the back button on the HUD, so hidden buttons get no touches.
     */
    private void poolShowSprite(Boolean pVisible, Sprite pSprite, Boolean isInPlayButton) {
        if (pSprite.isVisible() != pVisible) {
            if (isInPlayButton) {
                if (pVisible) {
                    scenePlay.registerTouchArea(pSprite);
                } else if (!pVisible) {
                    scenePlay.unregisterTouchArea(pSprite);
                }
            }
            if (pSprite == spriteBtnBack) {
                if (pVisible) {
                    hudBtnBack.registerTouchArea(pSprite);
                } else if (!pVisible) {
                    hudBtnBack.unregisterTouchArea(pSprite);
                }
            }
            pSprite.setVisible(pVisible);
            pSprite.setIgnoreUpdate(!pVisible);
        }
    }

    private void poolShowText(Boolean pVisible, Text pText) {
        if (pText.isVisible() != pVisible) {
            pText.setVisible(pVisible);
            pText.setIgnoreUpdate(!pVisible);
        }
    }

    private void poolShowEntity(Boolean pVisible, Entity pEntity) {
        if (pEntity.isVisible() != pVisible) {
            pEntity.setVisible(pVisible);
            pEntity.setIgnoreUpdate(!pVisible);
        }
    }

    /**
     * Handles every button: btnType 0 for answer buttons, 1 for profile names with newActiveUser
     * as the row index, 9 for back, and -1 for the rest, which are told apart by reference. Press
     * shows frame 1, plays a sound and records answers or selects a user; release shows frame 0
     * and reshuffles or navigates.
     */
    private void btnBehave(int btnType, TouchEvent bAreaTouchEvent, TiledSprite bButtonSprite, int newActiveUser, float bTouchAreaLocalX, float bTouchAreaLocalY) {
        if (bAreaTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
            isPressed = true;
            bButtonSprite.setCurrentTileIndex(1);

            if (btnType == 0) {
                // A correct tap adds 125 to the score in I.Q. and Relax modes and turns the
                // counter green on its first increment.
                if (bButtonSprite == spriteBtnPlayLinger[0]) {  // The one correct button = TRUE
                    soundGameTrue.play();
                    dataPlayStorage[0]++;

                    if (gameMode != 1) {
                        textPlayData[0].setText(Integer.toString(dataPlayStorage[0]));
                        calcScore(true);
                        if (dataPlayStorage[0] == 1) {
                            textPlayData[0].setColor(0, 0.69f, 0.03f);
                        }
                    } else {
                        // Time mode adds one second for every two correct taps.
                        counterCorrect++;
                        if (counterCorrect == 2) {
                            textCountDown.setText(Integer.toString(++timeRemaining));
                            // Subtracting the part of the current tick already elapsed gives the
                            // true seconds left; for example, with 20 seconds after the bonus and
                            // 0.4 s into the tick, tempTime is 19.6.
                            tempTime = timeRemaining - timerCount.getTimerSecondsElapsed();
                            rectPlayThyme.clearEntityModifiers();
                            // The bar restarts at tempTime / 36 of full width, 19.6 / 36 or about
                            // 0.54 in that example, and shrinks to 0 over tempTime seconds.
                            rectPlayThyme.registerEntityModifier(new ScaleModifier(tempTime, thymeRatio * tempTime / thymeBar, 0, 1, 1));
                            counterCorrect = 0;
                        }
                    }

                } else {  // Any other button = FALSE
                    // A wrong tap subtracts 125 in I.Q. and Relax modes and turns the counter red
                    // on its first increment; Time mode only counts it.
                    soundGameFalse.play();
                    dataPlayStorage[1]++;
                    if (gameMode != 1) {
                        textPlayData[1].setText(Integer.toString(dataPlayStorage[1]));
                        calcScore(false);
                        if (dataPlayStorage[1] == 1) {
                            textPlayData[1].setColor(0.9f, 0.0f, 0.0f);
                        }
                    }
                }
            } else if (btnType == 9) {
                soundBtnClickBack.play();
            } else if (bButtonSprite == spriteBtnMenuPlay || bButtonSprite == spriteBtnMenus[0] || bButtonSprite == spriteBtnMenus[2] || bButtonSprite == spriteBtnPlayRestart || bButtonSprite == spriteBtnQuitYes) {
                soundGameStart.play();
            } else {
                soundBtnClick.play();
            }
            // should update text, icon and panel
            if (btnType == 1 && newActiveUser != activeUser) {
                spriteProfCircle.setY(bButtonSprite.getY() - 22);
                dbScore.registerActiveUser(newActiveUser, activeUser);
                activeUser = newActiveUser;
                setWelcomeText();
            }
        }
        if (bAreaTouchEvent.getAction() == TouchEvent.ACTION_UP && isPressed) {
            bButtonSprite.setCurrentTileIndex(0);
            isPressed = false;

            if (btnType == 0) {
                // Every tap with time left, right or wrong, deals a new board; from six correct
                // taps on, timed modes flip isDuplicate and grow gridAmount each time it turns
                // true, so in I.Q. mode the board alternates shared and distinct decoys and gains
                // a slot every two taps.
                if (timeRemaining > 0) {
                    if (gameMode != 99 && dataPlayStorage[0] >= (totalTypes * 2)) {
                        isDuplicate = !isDuplicate;
                        if (isDuplicate)
                            gridAmount++;
                    }
                    shuffleGrids();
                }
            } else if (btnType == 9) {
                // Leaving a round stops its timer and resets badgeID so the next result rewrites
                // the badge texts.
                if (currentScene == sceneType.PLAY) {
                    scenePlay.unregisterUpdateHandler(timerCount);
                    badgeID = 99;   // resets badgeID
                }
                initSceneMain();
            } else if (bButtonSprite == spriteBtnPlayRestart) {
                // Restart stops the running timer before initScenePlay registers a new one,
                // keeping the same gameMode.
                scenePlay.unregisterUpdateHandler(timerCount);
                initScenePlay();
            } else if (bButtonSprite == spriteBtnMenuPlay) {
                gameMode = 0;
                initScenePlay();
            } else if (bButtonSprite == spriteBtnMenus[0]) {    // RELAX
                gameMode = 99;
                initScenePlay();
            } else if (bButtonSprite == spriteBtnMenus[1]) {
                initSceneHigh();
            } else if (bButtonSprite == spriteBtnMenus[2]) {    // TIME
                gameMode = 1;
                initScenePlay();
            } else if (bButtonSprite == spriteBtnMenus[3]) {
                initSceneProf();
            } else if (bButtonSprite == spriteBtnMenus[4]) {
                initSceneHelp();
            } else if (bButtonSprite == spriteBtnMenus[5]) {
                // After a flawless 12-correct round the Info text shows the alternate string once;
                // otherwise the default is restored if it was changed.
                if (activ8) {
                    textInfoIan.setText(stringIandro);
                    textInfoIan.setX((CAMW - textInfoIan.getWidth()) / 2);
                    activ8 = false;
                } else if (!activ8 && !textInfoIan.getText().toString().equals(stringIan)) {
                    textInfoIan.setText(stringIan);
                    textInfoIan.setX((CAMW - textInfoIan.getWidth()) / 2);
                }
                initSceneInfo();
            } else if (btnType == 1) {      // ID Identifier of Button Profiles
                // Profile presses do their work on ACTION_DOWN; this branch keeps them out of the
                // quit handling below.
                ;
            } else {
                // Opening the quit scene shows a random gallery tile from 0 to 7; the only other
                // button that reaches here is the quit confirm button, which ends the app.
                if (bButtonSprite == spriteBtnMenuQuit) {
                    spriteGalleryAnimals.setCurrentTileIndex(randomIzer.nextInt(8));
                    initSceneQuit();
                } else {
                    exEet();
                }
            }
        }
    }

    /**
     * Ends the process 1.5 s after the confirm release, through a timer on sceneQuit that reuses
     * the timerCount field.
     */
    private void exEet() {
        sceneQuit.registerUpdateHandler(timerCount = new TimerHandler(1.5f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                System.exit(0);
            }
        }));
    }

    /**
     * Adds or subtracts 125 and recolors only on a sign change: from 0 to -125 turns red, back to
     * 0 turns light grey, and 0 to 125 turns dark grey, while 125 to 250 keeps its color.
     */
    private void calcScore(boolean isCorrect) {
        int tempScore = dataPlayStorage[2];
        int numMod = 1;
        if (!isCorrect)
            numMod = numMod * -1;
        dataPlayStorage[2] = tempScore + (numMod * 125);

        if ((tempScore == 0 && dataPlayStorage[2] > 0) || (tempScore < 0 && dataPlayStorage[2] > 0)) {
            textPlayData[2].setColor(0.37f, 0.37f, 0.37f);
        } else if ((tempScore == 0 && dataPlayStorage[2] < 0) || (tempScore > 0 && dataPlayStorage[2] < 0)) {
            textPlayData[2].setColor(0.9f, 0.0f, 0.0f);
        } else if (dataPlayStorage[2] == 0) {
            textPlayData[2].setColor(0.7f, 0.7f, 0.7f);
        }
        textPlayData[2].setText(Integer.toString(dataPlayStorage[2]));    // Updates to new value
    }

    /**
     * Each font gets its own 256 x 256 atlas and white glyphs, so Text.setColor tints them;
     * callers must call load() before use.
     */
    private Font callFont(String pFamily, int pStyle, float pSize) {
        final BitmapTextureAtlas fontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        return FontFactory.create(this.getFontManager(), fontTexture, Typeface.create(pFamily, pStyle), pSize, true, Color.WHITE);
    }
    private Font callFont(int pStyle, float pSize) {
        final BitmapTextureAtlas fontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        return FontFactory.create(this.getFontManager(), fontTexture, Typeface.create(Typeface.DEFAULT, pStyle), pSize, true, Color.WHITE);
    }

    /**
     * Returns [width, height] from a bounds-only decode through the shared bfO; the image itself
     * is not decoded.
     */
    private int[] deCode(String pResDir, String pFileName) {
        int[] dimension = new int[2];
        InputStream iStream;
        AssetManager aMan = getAssets();
        try {
            iStream = aMan.open(pResDir + pFileName);
            BitmapFactory.decodeStream(iStream, null, bfO);
            iStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        dimension[0] = bfO.outWidth;
        dimension[1] = bfO.outHeight;
        return dimension;
    }

    /**
     * The atlas is the image size plus 2 px because the builder adds 1 px of padding around the
     * source; the region is created before build() places it, then the atlas is loaded to the GPU.
     */
    private TextureRegion callTR(String pResDir, String pFileName) {
        int[] pDim = deCode(pResDir, pFileName);
        TextureRegion trResult;
        BuildableBitmapTextureAtlas texture = new BuildableBitmapTextureAtlas(this.getTextureManager(),
                pDim[0] + 2, pDim[1] + 2, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        trResult = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, pFileName);
        try {
            texture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {

        }
        texture.load();
        return trResult;
    }

    /**
     * Same as callTR but splits the image into pCol by pRow equal frames.
     */
    private TiledTextureRegion callTTR(String pResDir, String pFileName, int pCol, int pRow) {
        int[] pDim = deCode(pResDir, pFileName);
        TiledTextureRegion trResult;
        BuildableBitmapTextureAtlas texture = new BuildableBitmapTextureAtlas(this.getTextureManager(),
                pDim[0] + 2, pDim[1] + 2, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        trResult = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture, this, pFileName, pCol, pRow);
        try {
            texture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        } catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {

        }
        texture.load();
        return trResult;
    }

    /**
     * These sprites turn on GL dithering each time they draw; callTSpr sprites do not.
     */
    private Sprite callSpr(final float posX, final float posY, final TextureRegion pTR) {
        return new Sprite(posX, posY, pTR, mEngine.getVertexBufferObjectManager()) {
            @Override
            protected void preDraw(GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
        };
    }

    private TiledSprite callTSpr(final float posX, final float posY, final TiledTextureRegion pTTR) {
        return new TiledSprite(posX, posY, pTTR, mEngine.getVertexBufferObjectManager());
    }

    /**
     * Tick 3 of the loading timer: the logo scene is hidden and frozen, the splash scene set, and
     * currentScene set to SPLASH, where the back key does nothing.
     */
    private void initSceneSplash() {
        sceneAe.setVisible(false);
        sceneAe.setIgnoreUpdate(true);
        mEngine.setScene(sceneSplash);
        currentScene = sceneType.SPLASH;
    }

} // END of PARENT CLASS
