/*
 * Runs a full-screen phone game on one canvas: a splash screen, a staged resource load, an ad
 * screen, menus, and a side-scrolling shooter level with eight enemy waves. One background thread
 * in run loops over gameState. It steps the current state only while midlet.started is 1 or 3,
 * sleeps for that state, then repaints. paint and the key handlers read and change the same
 * fields, with no locking. Each play tick runs updateGame (hero movement, the carrier, the current
 * wave, the hero's shot) and then scrollStage. Choosing a level in keyPressed loads its scenery
 * and tuning, calls resetGame on replays and starts the sound.
 */
import com.nokia.mid.ui.DeviceControl;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Random;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * The PlayerListener side is registered only on bgmPlayer, in startSound and playerUpdate. There
 * it rebuilds the music player when a track ends.
 */
public final class GameScreen extends GameCanvas implements Runnable,
		PlayerListener {

	/**
	 * Values of gameState. Besides these names the code uses bare numbers: 4 for the lose screen,
	 * 5 for the win or final screen, 6 for the unsupported-width message and 403 for the ad
	 * download. run, paint and keyPressed all branch on these values.
	 */
	private final static int SplashState = 0;
	private final static int MenuState = 1;
	private final static int PreMenuState = 2;
	private final static int GameState = 3;
	private final static int SpriteLoadState = 10;

	/**
	 * Ad flow: the loader ends in 402, and run moves that to 403. 403 fetches the ad and goes to
	 * 401 if a link came back, or to 405 if not. 405 waits five seconds and becomes 406, where run
	 * calls midlet.destroyApp.
	 */
	private final static int AdImageState = 401;
	private final static int AdURLFetchState = 402;
	private final static int AdStateNullURL = 405;
	private final static int GoBackToMidlet = 406;

	/**
	 * Besides the lifecycle calls, its started field gates the game loop. run steps a state only
	 * while it is 1 or 3; hideNotify and sizeChanged set 2, and showNotify sets 3. adLinkRequested
	 * is a static flag on the same class: the ad screen sets it and the menu states consume it.
	 */
	private BuildF midlet; // object reference for midlet class

	/**
	 * Created and started once in the constructor. stop and the level loaders set it to null, but
	 * that alone does not end the loop, because run exits only once stopped becomes true.
	 */
	private Thread gameThread;

	/**
	 * Cursor on the ad screen. Y 173 is the first row, the one that requests the ad link, and Y
	 * 204 is the second. UP and DOWN step it by 31 between just those two values.
	 */
	private Sprite adArrowSprite;
	private Sprite menuSprite;
	private Sprite brandingSprite;
	private Sprite loadingSprite;
	private Sprite loadedSprite;

	/**
	 * Link taken from the ad response in state 403. An empty value sends the flow to 405 with no
	 * download; a non-empty one starts the download of imageUrl.
	 */
	String url = "";
	/**
	 * Image address taken from the same response. It is the address actually opened for the
	 * download, while url only decides whether a download happens.
	 */
	private String imageUrl = "";
	/**
	 * Ad image decoded from the downloaded bytes. paint draws it centred at y 100 in state 401 and
	 * switches to 405 if it is still null there. A failed download leaves any earlier image in
	 * place.
	 */
	private Image remoteImage;

	private Sprite instructionSprite;
	private Sprite bgNearSprite;
	private Sprite bufferSprite;
	private Sprite bgFarSprite;
	private Sprite hudSprite;
	private Sprite winScreen;
	private Sprite loseScreen;
	private Sprite finalScreen;
	private Sprite controlsText;
	private Sprite instructionOptionsText;
	private Sprite levelText;
	private Sprite difficultyText;
	private Sprite statsText;
	private Sprite menuOptionSprite;
	private Sprite playOptionSprite;
	private Sprite menuBackground;
	private Sprite controlsOptionSprite;
	private Sprite logoSprite;
	private Sprite soundOptionSprite;
	private Sprite splashSprite;
	private Sprite menuArrow;
	private Sprite aboutOptionSprite;
	private Sprite quitOptionSprite;

	/**
	 * Step counter for loadResources, which loads one batch per loop pass. The sequence is 0, 10,
	 * 20, 30, 40, 50, 60, 70, 80, then 81, 82, 92 and finally 100, which falls into the last
	 * branch.
	 */
	private int loadProgress;

	/**
	 * Read once in the constructor. sizeChanged does not refresh these values, so every centring
	 * that uses them keeps the starting size.
	 */
	private int screenWidth;
	private int screenHeight;

	/**
	 * Sub-screen of PreMenuState: 0 main menu, 1 level choice, 2 settings, 3 instructions list, 4
	 * mission text, 5 controls text, 7 stats. paint draws the main menu for any value it does not
	 * list.
	 */
	private int menuState = 0;
	private int gameState;

	/**
	 * Set when the canvas starts out wider than 240 px. The next sizeChanged to exactly 240 then
	 * destroys the midlet instead of resuming.
	 */
	private boolean exitOnResize = false;
	/**
	 * Set by the splash step once the logo has reached frame 8. Only from then on does paint draw
	 * bufferSprite under it.
	 */
	private boolean showPrompt = false;
	/**
	 * Set when the player leaves a lose or win screen. The next level start then calls resetGame
	 * first, and the ad screen returns to PreMenuState instead of MenuState.
	 */
	private boolean restartLevel = false;
	/**
	 * Set by hideNotify when play is interrupted. It makes row 86 (Resume) reachable and drawn,
	 * makes the next level start call resetGame, and sends the ad screen back to PreMenuState.
	 * Resuming or leaving an end screen clears it.
	 */
	private boolean resumeFromMenu = false;

	/**
	 * Written by stop on another thread and read by the game loop on every pass, so it is volatile
	 * for the loop to see the change.
	 */
	private volatile boolean stopped = false;

    //The frame counter for the game!
	private int frameTick = 0;

	// score digits, hundreds to units
	private Sprite[] scoreDigits = new Sprite[4];

	/**
	 * Drawn centred in state 405 when no ad image is available. The last loader batch creates it.
	 */
	private Sprite oopsSprite;
	private Sprite backButton;
	/**
	 * Four HUD masks at x 42, 62, 82 and 102. Frame 1 marks a lost life. Index 0 stays hidden
	 * until a hearts pickup shows it.
	 */
	private Sprite[] lifeIcons;

	/**
	 * Sprite placed directly left of groundLayer and moved with it. Its X is the level's progress
	 * marker: walking is allowed while it is below -20, and wave 8's helicopter appears only once
	 * it has reached -20.
	 */
	private Sprite groundSprite;
	/**
	 * cloudA to trackB are scenery strips kept in pairs. Each level loader puts one copy at x 0
	 * and the other a full width to its left, and scrollStage leapfrogs them so the strip has no
	 * gap.
	 */
	private Sprite cloudA;
	private Sprite cloudB;
	private Sprite bushA;
	private Sprite bushB;
	private Sprite mountainNearA;
	private Sprite mountainNearB;
	private Sprite trackA;
	private Sprite trackB;
	/**
	 * Whichever of bushSmall, bushMedium or bushLarge is crossing the screen. scrollStage swaps in
	 * a random one at the left once it passes x 300.
	 */
	private Sprite activeBush;
	/**
	 * Projectiles of waves 4, 3, 7 and 5 respectively. Each wave sets its own to null once its
	 * last enemy is gone.
	 */
	private Sprite laserSprite;
	private Sprite rocketSprite;
	private Sprite grenadeSprite;
	private Sprite fireballSprite;

	/**
	 * Current hero sprite, an alias for heroPlainSprite or heroShieldSprite. All movement,
	 * animation and collision code goes through this reference, so reassigning it changes which
	 * image is drawn and tested.
	 */
	private Sprite heroSprite;
	/**
	 * Swapped in for the hero while the shield pickup is active. It is built with the same 46 by
	 * 44 frames as heroPlainSprite, so position and frame index carry over when they swap.
	 */
	private Sprite heroShieldSprite;
	/**
	 * The hero sprite restored when a power-up ends, placed at heroShieldSprite's position.
	 */
	private Sprite heroPlainSprite;

	/**
	 * Default hero shot. activeShot points at this sprite or at missileSprite; resetGame and
	 * running out of missiles point it back here.
	 */
	private Sprite bulletSprite;
	// the hero's shot
	private Sprite activeShot;
	/**
	 * Splash drawn over the hero when an enemy projectile hits. bloodSplatterAlt is the one drawn
	 * where the hero's shot hits an enemy. Both have 20 by 15 frames and run a three-frame
	 * animation in paint.
	 */
	private Sprite bloodSplatter;
	private Sprite bloodSplatterAlt;
	private Sprite menuText;

	/**
	 * Nine 249 by 65 tiles in one row, each cell using tile 1 from stoneCells. The level loaders
	 * place it so only its last cell starts on screen, and walking moves it right.
	 */
	private TiledLayer groundLayer;
	/**
	 * stones and stones2 are two 768 px strips of 128 px tiles, leapfrogged by scrollStage near
	 * the bottom edge.
	 */
	private TiledLayer stones;
	private TiledLayer cloudLayer;

	/**
	 * Tile indices for groundLayer's nine columns. All are 1, so every cell shows the first tile
	 * of the image.
	 */
	private int[][] stoneCells = new int[][] { { 1, 1, 1, 1, 1, 1, 1, 1, 1 } };

	/**
	 * Ten sprites placed 249 px apart at y 247. They move with the ground when the hero walks, and
	 * scrollStage wobbles them.
	 */
	private Sprite[] trainCars;

	/**
	 * Rise phase of the current enemy's dodge jump. It is cleared at the top of the jump, after
	 * which the enemy falls back.
	 */
	private boolean jumpRising;
	/**
	 * Set while the current enemy holds its dodge crouch. It blocks a second dodge and, in waves 5
	 * to 8, the crouched throw.
	 */
	private boolean ducking;
	// set while the current enemy is jumping
	private boolean enemyJumping;
	private boolean falling;

	/**
	 * Frame sequences put back on the hero when a power-up ends. Every entry must be a valid frame
	 * of heroPlainSprite's image, or setFrameSequence throws.
	 */
	private int[] walkFrames = new int[] { 1, 2, 3, 4, 5, 6 };
	private int[] idleFrames = new int[] { 0 };
	private int[] duckFrames = new int[] { 7 };
	/**
	 * Three entries. A jump starts on the first entry, and updateSprites advances one step at the
	 * top of the jump. Picking up the shield also applies this sequence to the shield sprite.
	 */
	private int[] jumpFrames = new int[] { 8, 9, 10 };
	private int[] dyingFrames = new int[] { 11, 12 };

	/**
	 * Grace period after a lost life, counted by blinkCounter in paint. While it is set the hero
	 * can't fire or move, projectiles don't hurt him, and no new enemy is activated or fires.
	 */
	private boolean blinking;
	/**
	 * Set when a life is lost; paint then plays dyingFrames and hands over to blinking. While it
	 * is set, projectile hits and pickups are ignored and the hero can't act.
	 */
	private boolean crashed;

    /**
     * This counts blink frames in paint, from 0 up to 30. flyCarrier also resets it when it drops
     * the hero.
     */
	private int blinkCounter = 0;
	/**
	 * Counts GameState passes in run. Waves 1 to 4 reset it when an enemy lands from a jump, and
	 * an enemy crouching there fires only once it exceeds 6.
	 */
	private int jumpTimer = 0;

	private Sprite[] enemyGroup1;
	private Sprite[] enemyGroup2;
	private Sprite[] enemyGroup3;
	private Sprite[] enemyGroup4;
	private Sprite[] enemyGroup5;
	private Sprite[] enemyGroup6;
	private Sprite[] enemyGroup7;
	private Sprite[] enemyGroup8;

	private Sprite enemy1;
	private Sprite enemy2;
	private Sprite enemy3;
	private Sprite enemy4;
	private Sprite enemy5;
	private Sprite enemy6;
	private Sprite enemy7;
	private Sprite enemy8;
	private Sprite enemy9;
	private Sprite enemy10;
	private Sprite enemy11;
	private Sprite enemy12;

    /**
     * This is the phase flag of the carrier trip in flyCarrier: false while descending, true while
     * climbing.
     */
	private boolean helicopterClimbing;
	/**
	 * Set from the first missile shot until remainingDistance runs out and a plain shot clears it.
	 * Meanwhile waves 3 to 8 remove an enemy on any hit, whatever its enemyHealth.
	 */
	private boolean oneHitKills;
	/**
	 * Rise phase of the hero's jump. UP sets it, and updateSprites clears it at the top of the
	 * jump.
	 */
	private boolean heroRising;

	private int stageIndex;
	/**
	 * Current wave, 1 to 8, which selects updateGame's case. A wave advances in the tick after its
	 * last enemy is gone, when its projectile field is set to null.
	 */
	private int wave = 1;
    /**
     * Each level sets both values to the same number (5, 8 or 12). remainingDistance counts how
     * many more shots use missileSprite while missileActive is set.
     */
	private int maxDistance;
	private int remainingDistance;
	/**
	 * Hits left on the current enemy. It is set from healthWaveN when that enemy appears, goes
	 * down by one per hit, and is reset after a kill.
	 */
	private int enemyHealth;
	private int enemyInterval;
	private int bulletSpeed;
	private int spawnTimer;
	private int spawnX;
	private int spawnY;

    /**
     * enemy1Index to enemy8Index index enemy1Sprites to enemy8Sprites in paint. A group stops being drawn
     * once its count reaches 7, 6, 5, 4, 4, 4, 4 or 3 respectively.
     */
	private int enemy1Index;
	private int enemy2Index;
	private int enemy3Index;
	private int enemy4Index;
	private int enemy5Index;
	private int enemy6Index;
	private int enemy7Index;
	private int enemy8Index;

	private int enemy1Sequence;
	private int enemy2Sequence;
	private int enemy3Sequence;
	private int enemy4Sequence;
	private int enemy5Sequence;
	private int enemy6Sequence;
	private int enemy7Sequence;
	private int enemy8Sequence;

	/**
	 * Pixels per tick that each wave's projectile travels to the right. The levels set values from
	 * 9 to 12.
	 */
	private int bulletSpeedWave1;
	private int bulletSpeedWave2;
	private int bulletSpeedWave3;
	private int bulletSpeedWave4;
	private int bulletSpeedWave5;
	private int bulletSpeedWave6;

	/**
	 * A value of 1 locks the level and 0 opens it. The loader parses these from unlockStore's
	 * strings, and a win writes them back as records 1 and 2.
	 */
	private int level2Locked;
	private int level3Locked;
	private int menuOptionIndexY;

	/**
	 * Pickups start left of the screen, at -1500, -500 and -1000 for hearts, shield and missile.
	 * They move right only while the hero walks. Each turns visible once its X passes minus its
	 * width and is set to null when collected; resetGame rebuilds any that are null.
	 */
	private Sprite heartsPower;
	private Sprite shieldPower;
	private Sprite missilePower;

	/**
	 * heroShieldSprite is in use. In waves 2 to 7, touching an enemy ends the shield at once. A
	 * projectile hit instead costs one maxDistance, and the shield ends when that reaches 0.
	 */
	private boolean shieldActive;
	/**
	 * Set by the missile pickup. Following shots use missileSprite until remainingDistance runs
	 * out.
	 */
	private boolean missileActive;
	/**
	 * Set after the dodge roll for the shot in flight, so each shot is rolled for once. Firing a
	 * new shot clears it.
	 */
	private boolean enemyAlerted;

	private int healthWave2;
	private int healthWave3;
	/**
	 * Grows by 10 per hit. scoreDigits mirrors it on the HUD, and the end screens print it.
	 */
	private int score = 0;
	private int lives = 3;
	/**
	 * Hits the hero can still take before losing a life; 10 is full. ammoBar shows frame 10 -
	 * ammo, so 7 hits left show frame 3.
	 */
	private int ammo = 10;
	private int overmessageIndex;
	private int count;

	// sounds
	private Player musicPlayer = null;
	/** Player object for the background music */
	private Player bgmPlayer = null;

	/**
	 * Volume control of musicPlayer. Whether it is non-null is the test used before closing
	 * musicPlayer and bgmPlayer and before playing the shot sound.
	 */
	private VolumeControl volumeControl;
	/** For player volume control */
	private VolumeControl bgmVolume;

	private Font font;

	private Random random;

	/**
	 * Stores the level locks. Failures to create or load it are swallowed, so it may be null. The
	 * loader's parse then fails into its own catch, and the lock fields keep their default of 0.
	 */
	private UnlockStore unlockStore;

	/**
	 * Set by LEFT while the ground can still move; cleared on key release or a lost life. Only
	 * while it is set does updateSprites move the ground, train, pickups and waiting enemies, and
	 * enemies in waves 1 to 7 stop walking forward.
	 */
	private boolean scrolling;
	/**
	 * Hero jump in progress. It blocks ducking, walking and firing, and keyReleased leaves the
	 * pose alone until the hero lands.
	 */
	private boolean jumping;
	private boolean gallery;

	private Sprite powerUpMessage;
	private Sprite loadingBar;
	private Sprite backdrop;
	private Sprite backButtonStats;
	private Sprite goSkipSprite;

	/**
	 * gameState to return to when the width drops back to 240 after the state-6 message.
	 */
	private int savedState;


	private Sprite pauseSprite;
	/**
	 * Health bar with 120 by 12 frames, set to frame 10 - ammo after hits and refills.
	 */
	private Sprite ammoBar;
	/**
	 * Carrier sprite. While it is non-null, flyCarrier runs every tick. At level start it drops
	 * the hero; after wave 8 it picks him up, and removing it lets the win check run.
	 */
	private Sprite heroHelicopter;
	/**
	 * The current enemy has decided to dodge the shot in flight. The duckChanceWaveN roll sets it.
	 */
	private boolean enemyDucking;
	// enemies and their weapons
	private Sprite[] enemy1Sprites;
	private Sprite[] enemy2Sprites;
	private Sprite[] enemy3Sprites;
	private Sprite[] enemy4Sprites;
	private Sprite[] enemy5Sprites;
	private Sprite[] enemy6Sprites;
	private Sprite[] enemy7Sprites;
	private Sprite[] enemy8Sprites;
	/**
	 * Projectile sprites for waves 1 and 2, then the knife of wave 6.
	 */
	private Sprite enemyBulletSprite;
	private Sprite doubleBulletSprite;
	private Sprite knifeSprite;
	/**
	 * Points at bladeSideSprite for a standing throw or at bladeSprite for a crouched one. Wave 8
	 * code moves, draws and tests whichever was thrown last.
	 */
	private Sprite activeBlade;
	/**
	 * Flies in from the left during wave 8 and releases the parachute that brings each enemy down.
	 */
	private Sprite enemyHelicopter;
	/**
	 * Starts from the helicopter's centre and falls. Once it reaches y 180 it disappears and the
	 * current wave-8 enemy is placed under it.
	 */
	private Sprite parachute;
	private Sprite bladeSideSprite;
	private Sprite bladeSprite;
	private int healthWave1;
	private int healthWave4;
	private int healthWave5;
	private int healthWave6;
	private int healthWave7;
	private int healthWave8;
	private int bulletSpeedWave7;
	private int bulletSpeedWave8;
	/**
	 * Percent chance that an enemy dodges a given shot. For example, with 45 a nextInt(100) result
	 * of 0 to 44 succeeds, which is 45 of the 100 values.
	 */
	private int duckChanceWave1;
	private int duckChanceWave2;
	private int duckChanceWave3;
	private int duckChanceWave4;
	private int duckChanceWave5;
	private int duckChanceWave6;
	private int duckChanceWave7;
	private int duckChanceWave8;
	/**
	 * Level 1 to 3, set when a level starts. It chooses scrollStage's scenery, whether forts are
	 * drawn, which lock a win opens, and which end screen is shown.
	 */
	private int levelNumber;
	/**
	 * The hero is crouched. Shots then start 21 px below his top instead of 10, and UP only stands
	 * him up.
	 */
	private boolean duckedFlag;

    private Sprite missionText;
    private Sprite instructionsText;
    private Sprite quitButton;
    private Sprite okButton;
    private Sprite soundIcon;
    // Its frame index is the volume level
    private Sprite volumeBar;
    private Sprite soundEffectsText;
    private Sprite settingsText;
    private Sprite resumeText;
    private Sprite faceIcon;
    /**
     * Level 3 fills bushSmall and bushMedium with sign boards and sets bushLarge to null. Its
     * branch in scrollStage chooses only between the first two.
     */
    private Sprite bushSmall;
    private Sprite bushMedium;
    private Sprite bushLarge;
    private TiledLayer stones2;
    /**
     * Drawn over the level 2 and 3 rows of the level choice screen. Each is visible exactly while
     * its lock value is 1.
     */
    private Sprite level2Barrier;
    private Sprite level3Barrier;

    /**
     * Hero shot used while missileActive is set and remainingDistance is above 0.
     */
    private Sprite missileSprite;

	private Sprite backdrop_blank;

	/**
	 * These counts size the enemy arrays and bound every loop over them; a wave ends when its
	 * enemyNIndex reaches its count, which releaseSprites and resetGame compare against.
	 */
	private static final int enemy1Cnt = 7;
	private static final int enemy2Cnt = 6;
	private static final int enemy3Cnt = 5;
	private static final int enemy4Cnt = 4;
	private static final int enemy5Cnt = 4;
	private static final int enemy6Cnt = 4;
	private static final int enemy7Cnt = 4;
	private static final int enemy8Cnt = 3;
	private Sprite bossSprite;
	/**
	 * Tile indices for the six columns of stones and stones2. Only the first six of the nine
	 * entries are read.
	 */
	private int stoneCellStyle[][] = { { 1, 1, 1, 1, 1, 1, 1, 1, 1 } };
	/**
	 * Builds the splash assets and chooses the first state from the screen width. It then shows
	 * this canvas and starts the game thread last, after setting every field that run reads at
	 * once.
	 */
	public GameScreen(BuildF midlet) {
		// Passing false keeps key events flowing to keyPressed and keyReleased instead of leaving
		// them to getKeyStates polling.
		super(false);

		random = new Random();

		// A failure to create the store is ignored. The loadValues call that follows then fails on
		// null, and that is ignored too.
		try {
			unlockStore = new UnlockStore();
		} catch (Exception e) {
		}

		try {
			unlockStore.loadValues();
		} catch (Exception e) {

		}

		this.midlet = midlet;

		this.setFullScreenMode(true);

		screenWidth = getWidth();
		screenHeight = getHeight();

		System.out.println(screenWidth + " X "  + screenHeight);
		
		gameState = SplashState;

		enemy8Index = 0;
		enemy7Index = 0;
		enemy6Index = 0;
		enemy5Index = 0;
		enemy4Index = 0;
		enemy3Index = 0;
		enemy2Index = 0;
		enemy1Index = 0;
		

		try {

			// The logo has 124 by 124 frames and is centred, and the splash step advances it to
			// frame 8. bufferSprite has 124 by 10 frames, sits 20 px below the logo and runs to
			// frame 4. A failure here only prints, so any sprite after the failing one stays null.
			logoSprite = new Sprite(
					Image.createImage("/res/sprite-logo.png"),
					124, 124);
			logoSprite.setPosition(
					(screenWidth - logoSprite.getWidth()) / 2,
					(screenHeight - logoSprite.getHeight()) / 2);

			bufferSprite = new Sprite(
					Image.createImage("/res/playbuff.png"), 124, 10);
			bufferSprite.setPosition(logoSprite.getX(), logoSprite.getY()
					+ logoSprite.getHeight() + 20);

			
			splashSprite = new Sprite(Image.createImage("/res/Splash.jpg"));

		} catch (Exception e) {
			System.out.println(e);
		}

		Display.getDisplay(midlet).setCurrent(this);

		// Wider than 240 px: state 6 shows the unsupported-mode text, and exitOnResize makes a
		// later resize to 240 quit.
		if (screenWidth > 240) {
			gameState = 6;
			exitOnResize = true;
		}

		loadProgress = 0;

		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

		// The thread starts last, because run uses the sprites, state and font set above at once.
		if (gameThread == null) {
			gameThread = new Thread(this);
		}

		gameThread.start();

	}

	/**
	 * Reacts only to width. Above 240 it pauses, exactly 240 restores, and narrower widths are
	 * ignored.
	 */
	protected final void sizeChanged(int w, int h) {

		// hideNotify runs first. During play it has already moved gameState to the ad fetch, so
		// the check below, which saves only splash and menu states, doesn't apply to play.
		if (w > 240) {
			hideNotify();
			if (gameState == SplashState || gameState == MenuState || gameState == PreMenuState) {
				savedState = gameState;
				// remember the state and switch to the pause state
				midlet.started = 2;
				// State 6 draws the unsupported-size message. Setting started to 2 keeps run from
				// stepping any state meanwhile.
				gameState = 6;
				return;
			}

		} else if (w == 240) {
			// A canvas that started out too wide quits here instead of resuming.
			if (exitOnResize) {
				midlet.notifyDestroyed();
				exitOnResize = false;
			}
			// Only the state 6 screen gives way to the state saved on entering it; any other state,
			// such as the ad fetch that hideNotify starts from play, goes on as it is.
			if (gameState == 6) {
				gameState = savedState;
			}
			// Sets started back to 3 so that run steps states again.
			this.showNotify();
		}
	}

	/**
	 * The platform calls this when the canvas is hidden, and keyPressed and sizeChanged call it
	 * too. It acts only during play: it leaves the level for the ad screen and then the menus,
	 * with Resume available.
	 */
	public final void hideNotify() {

		if (gameState == GameState) {
			
			try {
				// The menus dropped this background when the level started, so it is loaded again
				// for the screens that follow. A failure only prints and leaves menuBackground
				// null.
				menuBackground = new Sprite(Image.createImage("/res/score.jpg"));
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The ad cursor starts on the first row, at Y 173.
			adArrowSprite.setPosition((screenWidth - adArrowSprite.getWidth()) / 2,
					173);

			// The ad fetch begins only once run steps states again, that is after started is back
			// to 1 or 3.
			this.gameState = AdURLFetchState;

			
			midlet.started = 2;

			// syncState is the midlet's own. notifyPaused tells the platform that the midlet has
			// entered the paused state.
			midlet.syncState();
			midlet.notifyPaused();
			// Makes the Resume row available. Selecting row 86 later returns to play without
			// resetting anything.
			resumeFromMenu = true;
			
			// release the players

			if (volumeControl != null) {
				// Both players are closed here, and startSound creates new ones when play resumes
				// or a level starts.
				musicPlayer.close();
				bgmPlayer.close();
			}

			
			// Puts the menu cursor on the Resume row.
			menuArrow.setPosition(menuArrow.getX(), 86);

		}

	}

	/**
	 * Only lets the loop step states again; nothing else is restored here.
	 */
	public final void showNotify() {

		midlet.started = 3;
		
	}

	/**
	 * Only flags the loop. The thread finishes its current pass before it sees stopped and leaves.
	 */
	final synchronized void stop() {
		stopped = true;
		gameThread = null;

	}

	/**
	 * The game loop: one step of the current state, a sleep chosen by that state, then a repaint.
	 * Any exception inside a pass is printed, and the loop carries on.
	 */
	public final void run() {

		

System.out.println(" . . . . . run . . .. ");

		try {
			repaint();
			// Device-specific call that sets light 0 to level 100. A failure is only printed.
			DeviceControl.setLights(0, 100);
			System.out.println("LIGHT CHANGED...");
		} catch (Exception e) {
			e.printStackTrace();
		}

		while (!stopped) {

			// States are stepped only while the midlet reports 1 or 3. With any other value the
			// loop keeps testing without doing any work.
			if (midlet.started == 1 || midlet.started == 3) {
				try {

					switch (gameState) {

					// Timing at 160 ms per pass: eight advances bring the logo to frame 8, one
					// pass turns the prompt on, and four more bring bufferSprite to frame 4. The
					// next pass waits 2.5 s and moves to loading.
					case SplashState: {
						try {
							// Any exception here, such as from a sprite whose image failed to
							// load, is caught below, and the state stays as it is.
							if (logoSprite.getFrame() != 8) {
								logoSprite.nextFrame();

							} else {

								if (!showPrompt) {
									showPrompt = true;
								} else {
									if (bufferSprite.getFrame() != 4) {

										bufferSprite.nextFrame();
									} else {

										try {
											Thread.sleep(2500);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}

										// In SpriteLoadState, the next pass releases the splash
										// sprites and starts loadResources.
										gameState = SpriteLoadState;

									}
								}
							}
							
							Thread.sleep(160);

						} catch (Exception e) {
							System.out.println("Exception1 : " + e);

						}

					}
						break;

					case MenuState: {

						try {
							if (BuildF.adLinkRequested) {
								// adLinkRequested is cleared only after communicate returns or throws
								// ConnectionNotFoundException; any other exception leaves it set,
								// so the call is retried on the next pass.
								try {
									midlet.communicate();
								} catch (ConnectionNotFoundException e) {
								}
								BuildF.adLinkRequested = false;
							}
						} catch (Exception ex) {
						}


						
						// releaseSprites does nothing in MenuState; the call matters only in the
						// other states.
						this.releaseSprites();


						try {
							
							// Paces the menu loop at about 70 ms per pass while keys drive the
							// screen.
							Thread.sleep(70);
							
						} catch (Exception e) {
							System.out.println("wekjyweiuryiuweryiuew   " + e);

						}

					}
						break;

					case PreMenuState: {
					

						try {
							if (BuildF.adLinkRequested) {
								try {
									midlet.communicate();
								} catch (ConnectionNotFoundException e) {
								}
								BuildF.adLinkRequested = false;
							}
							Thread.sleep(50);
						} catch (Exception ex) {
							
						}
			   			// Drops splashSprite, which is no longer drawn once the menus are up.
			   			this.releaseSprites();

					}
						break;

					// Runs on frame 0 and every 1000 frames after it, and frees the sprites of any
					// enemy group that has been fully used.
					case GameState: {
					if (frameTick % 1000 == 0) {
									 this.releaseSprites();
							}
						
						// Counts passes for the crouch-fire delay of waves 1 to 4.
						jumpTimer += 1;

						System.out.println(frameTick);

						// Order per pass: game logic, a 50 ms sleep, the scenery scroll, then the
						// frame count. An exception skips the rest of this block, the count
						// included.
						try {
							updateGame();

							Thread.sleep(50);

							scrollStage();
							frameTick++;
						} catch (Exception e) {
							e.printStackTrace();
							System.out.println("problem in game update");

						}

						

						// Pickup handling. Each pickup turns visible once it has scrolled past
						// minus its width, and touching the hero collects it. The shield also
						// requires the hero not to be blinking; the other two only require him not
						// to be crashed.
						if (shieldPower != null) {

							if (shieldPower.getX() > -shieldPower.getWidth()
									&& !shieldPower.isVisible()) {
								
								shieldPower.setVisible(true);
								
							}
							if (shieldPower.isVisible()) {

								if (!blinking && !crashed) {
									
									if (heroSprite
											.collidesWith(shieldPower, true)) {

										shieldPower = null;

										// The shield sprite takes over at the plain sprite's
										// position, and later hero code acts on it through
										// heroSprite.
										heroSprite = heroShieldSprite;
										heroSprite.setPosition(
												heroPlainSprite.getX(),
												heroPlainSprite.getY());

										heroSprite.setFrameSequence(jumpFrames);
										// The frame index now refers to jumpFrames, so
										// heroPlainSprite's frame must be 0, 1 or 2 or setFrame throws.
										heroSprite.setFrame(heroPlainSprite.getFrame());

										heroSprite.setVisible(true);

										// From here on, enemy contact and projectile hits in waves
										// 2 to 8 are absorbed as those waves describe.
										shieldActive = true;

									}
								}
							} else {
								if (shieldPower.getX() > screenWidth) {
									shieldPower = null;

								}

							}

						}

						// The missile pickup only arms the missile. The missile shots themselves
						// begin with the next FIRE.
						if (missilePower != null) {

							if (missilePower.getX() > -missilePower.getWidth()
									&& !missilePower.isVisible()) {
								missilePower.setVisible(true);
							}
							if (missilePower.isVisible()) {

								// Collection only needs the hero not to be in the dying sequence.
								if (!crashed) {
									if (heroSprite.collidesWith(missilePower,
											true)) {

										missilePower = null;
										missileActive = true;

									}
								}
							} else {
								if (missilePower.getX() > screenWidth) {
									missilePower = null;

								}

							}

						}

						if (heartsPower != null) {

							if (heartsPower.getX() > -heartsPower.getWidth()
									&& !heartsPower.isVisible()) {
								heartsPower.setVisible(true);
							}
							if (heartsPower.isVisible()) {

								if (!crashed) {
									if (heroSprite.collidesWith(heartsPower,
											true)) {

										heartsPower = null;
										// A hearts pickup adds a life and reveals lifeIcons[0].
										// With three lives that makes four icons visible.
										lives++;
										lifeIcons[0].setVisible(true);

									}
								}
							} else {
								if (heartsPower.getX() > screenWidth) {
									heartsPower = null;

								}

							}

						}

						
					}
						break;

					case SpriteLoadState: {
				
						// Drops the splash logo and bar before each batch.
						this.releaseSprites();
						try {
							// Loads one batch per pass, and after the last one loadResources
							// itself sets gameState to 402. On an exception loadProgress is
							// unchanged, so the same batch is tried again on the next pass.
							loadResources();
							
							System.out.println("DATA LOADING @ " + loadProgress);
							
							
						} catch (Exception exxx) {

							System.out.println("Exception in Loading Data11111111111...: "+loadProgress);
							
						}

						try {
							// 80 ms between batches lets the screen repaint while loading.
							Thread.sleep(80);
						} catch (Exception e) {
							e.printStackTrace();
							
						}

					}
						break;

					// State 402 lasts one pass: it becomes 403 and repaints. Both states draw the
					// same loading screen before the fetch begins.
					case AdURLFetchState:
						
						this.gameState = 403;
						break;

					// The ad fetch blocks the game thread. AdFetcher is called with the screen
					// size, and the flow below depends only on whether url comes back empty.
					case 403: {

						String siteContent = "Display................";

						AdFetcher adFetcher = new AdFetcher();

						try {
							// If the fetch throws, siteContent keeps its placeholder text, and the
							// extraction then runs on that text.
							siteContent = adFetcher.fetchAd(screenWidth,
									screenHeight);
						} catch (Exception e) {
							e.printStackTrace();
						}

						System.out.println(siteContent);

						url = AdFetcher.extractBetween(siteContent, "<tns:URL>",
								"</tns:URL>");

						System.out.println("URL is >>>" + url);

						imageUrl = AdFetcher.extractBetween(siteContent,
								"<tns:Image>", "</tns:Image>");

						System.out.println("Image  is >>>" + imageUrl);

						// A non-empty link decides that an ad exists. The image download then
						// opens imageUrl, not url.
						if (!url.equals("")) {

							HttpConnection conn = null;
							DataInputStream dis = null;
							try {

								conn = (HttpConnection) Connector
										.open(imageUrl);

								// Content length from the response. An unknown (-1) or zero length
								// skips reading, which leaves remoteImage as it was.
								long len = conn.getLength();

								if (len > 0) {
									dis = conn
											.openDataInputStream();
									ByteArrayOutputStream bos = new ByteArrayOutputStream();
									byte[] buffer = new byte[1024];
									long remaining = len;
									int n;
									// Reads in chunks of up to 1024 bytes and never past the
									// declared length. For 2500 bytes that means 1024, 1024 and
									// then 452, which leaves remaining at 0.
									while (remaining > 0
											&& (n = dis.read(buffer, 0,
													(int) Math.min(buffer.length,
															remaining))) != -1) {
										bos.write(buffer, 0, n);
										remaining -= n;
									}
									// The stream ended before the declared length. The exception
									// goes to the catch below, so no partial image is decoded.
									if (remaining > 0) {
										throw new EOFException();
									}
									byte[] data = bos.toByteArray();

									remoteImage = Image.createImage(data, 0,
											data.length);

								}

							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// Closes the stream before the connection; errors while closing
								// are only printed.
								try {
									if (dis != null) {
										dis.close();
									}
									if (conn != null) {
										conn.close();
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							// State 401 is entered even if the image failed; paint then moves on
							// to 405 while remoteImage is null.
							gameState = AdImageState;
						} else {
							// No link: the oops screen is shown next.
							gameState = AdStateNullURL;
						}

					}
						break;

					// Keeps the oops screen up for five seconds. Then 406 ends the midlet through
					// destroyApp.
					case AdStateNullURL: {
						try {
							Thread.sleep(5000);
						} catch (Exception ee) {
						}

						gameState = GoBackToMidlet;
					}
						break;

					case GoBackToMidlet: {
						midlet.destroyApp(true);
					}
						break;

					default:

						break;
					}

					// Repaints after every stepped state, whatever it was.
					this.repaint();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * One play tick: hero movement, the carrier if present, then the current wave's enemy logic,
	 * which may end the level through gameState 4 or 5, then the hero's shot. A projectile that
	 * hits the hero breaks out of the wave switch early, which skips that projectile's movement
	 * for the tick.
	 */
	private void updateGame() throws IOException
	{
		updateSprites();
		// heroHelicopter is non-null at level start and after wave 8. flyCarrier sets it to null
		// when its trip ends.
		if(heroHelicopter!=null)
		{
			flyCarrier();
		}
		// Waves 1 to 4 share one pattern, waves 5 to 7 a second one with throw animations, and
		// wave 8 a third with a helicopter drop. Only the current enemy of the current wave is
		// active.
		switch(wave)
		{
			case 1:
				// Wave 1 lasts until all seven enemies are used, whether shot or removed after
				// touching the hero.
				if(enemy1Index<enemy1Cnt)
				{
					// Activation: the current enemy turns visible once it has reached x -40 or
					// further right, but only while the hero is shown and not blinking. Enemy 0
					// starts at -40, so it appears as soon as the hero has landed and finished
					// blinking.
					if(heroSprite.isVisible())
					{
						if(enemy1Sprites[enemy1Index].getX()>=-40 && !blinking)
						{
							if(!enemy1Sprites[enemy1Index].isVisible())
							{
								enemy1Sprites[enemy1Index].setVisible(true);
								enemyHealth=healthWave1;
							}
						}
					}
					// Only a visible enemy moves, dodges, fires or touches the hero. A hidden one
					// waits to scroll in.
					if(enemy1Sprites[enemy1Index].isVisible())
					{
						// The dodge roll happens once the hero's shot is less than 75 px to the
						// right of the enemy's x. The shot travels left, so this is the shot
						// closing in.
						if(activeShot.isVisible()&&(activeShot.getX()-enemy1Sprites[enemy1Index].getX())<75)
						{
							if(!enemyAlerted)
							{
								if(random.nextInt(100)<duckChanceWave1)
								{
									enemyDucking=true;
									System.out.println("ENEMY WILL DUCK NOW...");
								}
								enemyAlerted=true;
							}
						}
						if(enemyDucking)
						{
							// The dodge depends on the shot's height compared with the hero's
							// current Y. A standing shot (Y + 10) makes the enemy crouch into
							// frame 7, and a crouched shot (Y + 21) makes it jump with frame 8. If
							// the hero's Y has changed since he fired, neither matches and no
							// dodge starts.
							if(activeShot.getY()==heroSprite.getY()+10&&!ducking && !enemyJumping)
							{
								enemy1Sprites[enemy1Index].setFrame(7);
								ducking = true;
								System.out.println("DUCKINGGGGGGGGGGGGGGGGGGGGGGGGGG NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(activeShot.getY()==heroSprite.getY()+21&&!enemyJumping && !ducking)
							{
								enemy1Sprites[enemy1Index].setFrame(8);
								jumpRising = true;
								enemyJumping = true;
								System.out.println("JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(ducking&&((enemy1Sprites[enemy1Index].getX()-activeShot.getX())>10||!activeShot.isVisible()))
							{
								// The enemy stands up once the shot is more than 10 px to its left
								// or gone. On odd frameTick the crouch frame stays, and the idle
								// code below takes over from there.
								if(frameTick%2==0)
								{
									enemy1Sprites[enemy1Index].setFrame(0);
								}
								ducking = false;
								enemyDucking = false;
								System.out.println("BACK FROM DUCKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKK");
							}
						}
						else
						{
							// With no dodge under way, an enemy left of x 30 walks 4 px right each
							// tick while the hero stands still, cycling frames 1 to 6; frames 6
							// and 7 both restart the cycle at 1.
							if(!scrolling&&enemy1Sprites[enemy1Index].getX()<30)
							{
								if(enemy1Sprites[enemy1Index].getFrame()<6)
								{
									enemy1Sprites[enemy1Index].nextFrame();
								}
								else if(enemy1Sprites[enemy1Index].getFrame()==6||enemy1Sprites[enemy1Index].getFrame()==7)
								{
									enemy1Sprites[enemy1Index].setFrame(1);
								}
								enemy1Sprites[enemy1Index].move(4, 0);
							}
							else if(enemy1Sprites[enemy1Index].getFrame()==1||enemy1Sprites[enemy1Index].getFrame()==2||enemy1Sprites[enemy1Index].getFrame()==3||enemy1Sprites[enemy1Index].getFrame()==4||enemy1Sprites[enemy1Index].getFrame()==5||enemy1Sprites[enemy1Index].getFrame()==6)
							{
								// Once it stops walking, any walk frame snaps to the standing
								// frame 0.
								enemy1Sprites[enemy1Index].setFrame(0);
							}
							else
							{
								// An idle enemy on frame 0 or 7 picks standing or crouching every
								// 25 ticks, with equal odds. That choice changes the height it
								// fires from.
								if(frameTick%25==0)
								{
									int p=0;
									if((p=random.nextInt(2))==0)
									{
										enemy1Sprites[enemy1Index].setFrame(0);
									}
									else if(p==1)
									{
										enemy1Sprites[enemy1Index].setFrame(7);
									}
								}
							}
						}
						// Dodge jump from ground y 198: six 6 px steps up to 162, one tick to
						// turn, six steps back down, then a landing on frame 0 or 7 by tick
						// parity.
						if(enemyJumping)
						{
							if(enemy1Sprites[enemy1Index].getY()>162&&jumpRising)
							{
								enemy1Sprites[enemy1Index].move(0, -6);
							}
							else if(jumpRising)
							{
								jumpRising = false;
							}
							else if(enemy1Sprites[enemy1Index].getY()<198)
							{
								enemy1Sprites[enemy1Index].move(0, 6);
							}
							else
							{
								if(frameTick%2==0)
								{
									enemy1Sprites[enemy1Index].setFrame(0);
								}
								else
								{
									enemy1Sprites[enemy1Index].setFrame(7);
								}
								// Landing clears the dodge and resets jumpTimer, so an enemy that
								// lands crouched waits seven more passes before it can fire.
								enemyDucking = false;
								enemyJumping = false;
								jumpTimer=0;
								System.out.println("BACK FROM JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
							}
						}
						// The enemy fires as soon as its previous projectile is gone, unless the
						// hero is jumping or blinking. The projectile spawns 42 px right of
						// the enemy, 10 px lower from the crouch frame. Crouch firing waits for
						// jumpTimer above 6, and the jump frame 8 fires nothing.
						if(!enemyBulletSprite.isVisible()&&!jumping&&!blinking)
						{
							if(enemy1Sprites[enemy1Index].getFrame()<7)
							{
								enemyBulletSprite.setPosition(enemy1Sprites[enemy1Index].getX()+42, enemy1Sprites[enemy1Index].getY()+9);
								enemyBulletSprite.setVisible(true);
							}
							else if(enemy1Sprites[enemy1Index].getFrame()==7&&jumpTimer>6)
							{
								enemyBulletSprite.setPosition(enemy1Sprites[enemy1Index].getX()+42, enemy1Sprites[enemy1Index].getY()+19);
								enemyBulletSprite.setVisible(true);
							}
						}
						// Body contact. In wave 1 it costs a life whether or not shieldActive is
						// set, and the enemy is then removed as if killed.
						if(enemy1Sprites[enemy1Index].collidesWith(heroSprite, true))
						{
							lives--;
							// Last life: the music stops, the lose screen is loaded and gameState
							// 4 ends the level. run has no case for 4, so only paint and the keys
							// act from then on.
							if(lives==0)
							{
								System.out.println("GAME OVER");
								if (volumeControl != null)
								{
									musicPlayer.close();
									bgmPlayer.close();
								}
								// A failure to load this image throws out of updateGame into run's
								// catch.
								loseScreen=new Sprite(Image.createImage("/res/menu/loose.jpg"));
								gameState=4;
							}
							else
							{
								// lifeIcons[3], [2] and [1] mark lost lives in that order: the
								// first still at frame 0 is switched to frame 1. The third loss
								// ends the game instead, so index 0 is never marked here.
								if(lifeIcons[3].getFrame()==0)
								{
									lifeIcons[3].setFrame(1);
								}
								else if(lifeIcons[2].getFrame()==0)
								{
									lifeIcons[2].setFrame(1);
								}
								else if(lifeIcons[1].getFrame()==0)
								{
									lifeIcons[1].setFrame(1);
								}
								// Surviving the lost life refills ammo and ends ducking and
								// walking. crashed then starts the dying animation in paint.
								ammo=10;
								duckedFlag=false;
								scrolling=false;
								crashed=true;
							}
							// After a refill this shows frame 0, the full bar. On the last life
							// ammo is unchanged, so the bar keeps its level.
							ammoBar.setFrame(10-ammo);
							activeShot.setVisible(false);
							enemyBulletSprite.setVisible(false);
							// The enemy that touched the hero is removed, the group moves on to
							// its next enemy, and any dodge in progress is cancelled.
							enemy1Sprites[enemy1Index].setVisible(false);
							enemy1Index++;
							enemyJumping = false;
							ducking = false;
							enemyDucking=false;
						}
					}
					// The projectile flies while it is visible and left of the right edge. Once
					// past the edge it is hidden, which lets the enemy fire again.
					if(enemyBulletSprite.isVisible()&&enemyBulletSprite.getX()<getWidth())
					{
						// Projectile hits are ignored while the hero is dying or blinking. A hit
						// costs one ammo and puts the hero's blood splash centred on the
						// projectile.
						if(!crashed&&!blinking&&enemyBulletSprite.collidesWith(heroSprite, true))
						{
							enemyBulletSprite.setVisible(false);
							ammo--;
							bloodSplatter.setPosition(enemyBulletSprite.getX()-(bloodSplatter.getWidth()/2),enemyBulletSprite.getY()-bloodSplatter.getHeight()/2);
							bloodSplatter.setVisible(true);
							// The tenth hit brings ammo to 0 and costs a life, handled the same
							// way as contact, including the refill to 10.
							if(ammo==0)
							{
								lives--;
								if(lives==0)
								{
									if (volumeControl != null)
									{
										musicPlayer.close();
										bgmPlayer.close();
									}
									System.out.println("GAME OVER");
									loseScreen=new Sprite(Image.createImage("/res/menu/loose.jpg"));
									gameState=4;
								}
								else
								{
									if(lifeIcons[3].getFrame()==0)
									{
										lifeIcons[3].setFrame(1);
									}
									else if(lifeIcons[2].getFrame()==0)
									{
										lifeIcons[2].setFrame(1);
									}
									else if(lifeIcons[1].getFrame()==0)
									{
										lifeIcons[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
							}
							// Updated only while ammo is left. A hit that ends the game leaves the
							// bar as it was.
							if(ammo>0)
							{
								ammoBar.setFrame(10-ammo);
							}
							// Leaves the wave switch. The shot code after it still runs this tick.
							break;
						}
						// Moves right at the wave's speed, for example 9 px per tick in level 1.
						enemyBulletSprite.move(bulletSpeedWave1, 0);
					}
					else
					{
						// A projectile past the right edge is hidden here, and the firing code
						// above can then launch the next one.
						enemyBulletSprite.setVisible(false);
					}
				}
				else
				{
					// Once all 7 enemies are gone, the wave's projectile is dropped and the wave
					// advances. Nulling it makes this run only once, so nothing may use enemyBulletSprite
					// after this point.
					if(enemyBulletSprite!=null)
					{
						enemyBulletSprite=null;
						wave=2;
					}
				}
				break;
			// Wave 2 follows wave 1's flow with six enemies and the double bullet, and adds shield
			// handling in both hit paths.
			case 2:
				if(enemy2Index<enemy2Cnt)
				{
					if(heroSprite.isVisible())
					{
						if(enemy2Sprites[enemy2Index].getX()>=-40 && !blinking)
						{
							if(!enemy2Sprites[enemy2Index].isVisible())
							{
								enemy2Sprites[enemy2Index].setVisible(true);
								enemyHealth=healthWave2;
							}
						}
					}
					if(enemy2Sprites[enemy2Index].isVisible())
					{
						if(activeShot.isVisible()&&(activeShot.getX()-enemy2Sprites[enemy2Index].getX())<75)
						{
							if(!enemyAlerted)
							{
								if(random.nextInt(100)<duckChanceWave2)
								{
									enemyDucking=true;
									System.out.println("ENEMY WILL DUCK NOW...");
								}
								enemyAlerted=true;
							}
						}
						if(enemyDucking)
						{
							if(activeShot.getY()==heroSprite.getY()+10&&!ducking && !enemyJumping)
							{
								enemy2Sprites[enemy2Index].setFrame(7);
								ducking = true;
								System.out.println("DUCKINGGGGGGGGGGGGGGGGGGGGGGGGGG NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(activeShot.getY()==heroSprite.getY()+21&&!enemyJumping && !ducking)
							{
								enemy2Sprites[enemy2Index].setFrame(8);
								jumpRising = true;
								enemyJumping = true;
								System.out.println("JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(ducking&&((enemy2Sprites[enemy2Index].getX()-activeShot.getX())>10||!activeShot.isVisible()))
							{
								if(frameTick%2==0)
								{
									enemy2Sprites[enemy2Index].setFrame(0);
								}
								ducking = false;
								enemyDucking = false;
								System.out.println("BACK FROM DUCKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKK");
							}
						}
						else
						{
							if(!scrolling&&enemy2Sprites[enemy2Index].getX()<30)
							{
								if(enemy2Sprites[enemy2Index].getFrame()<6)
								{
									enemy2Sprites[enemy2Index].nextFrame();
								}
								else if(enemy2Sprites[enemy2Index].getFrame()==6||enemy2Sprites[enemy2Index].getFrame()==7)
								{
									enemy2Sprites[enemy2Index].setFrame(1);
								}
								enemy2Sprites[enemy2Index].move(4, 0);
							}
							else if(enemy2Sprites[enemy2Index].getFrame()==1||enemy2Sprites[enemy2Index].getFrame()==2||enemy2Sprites[enemy2Index].getFrame()==3||enemy2Sprites[enemy2Index].getFrame()==4||enemy2Sprites[enemy2Index].getFrame()==5||enemy2Sprites[enemy2Index].getFrame()==6)
							{
								enemy2Sprites[enemy2Index].setFrame(0);
							}
							else
							{
								if(frameTick%25==0)
								{
									int p=0;
									if((p=random.nextInt(2))==0)
									{
										enemy2Sprites[enemy2Index].setFrame(0);
									}
									else if(p==1)
									{
										enemy2Sprites[enemy2Index].setFrame(7);
									}
								}
							}
						}
						if(enemyJumping)
						{
							if(enemy2Sprites[enemy2Index].getY()>162&&jumpRising)
							{
								enemy2Sprites[enemy2Index].move(0, -6);
							}
							else if(jumpRising)
							{
								jumpRising = false;
							}
							else if(enemy2Sprites[enemy2Index].getY()<198)
							{
								enemy2Sprites[enemy2Index].move(0, 6);
							}
							else
							{
								if(frameTick%2==0)
								{
									enemy2Sprites[enemy2Index].setFrame(0);
								}
								else
								{
									enemy2Sprites[enemy2Index].setFrame(7);
								}
								enemyDucking = false;
								enemyJumping = false;
								jumpTimer=0;
								System.out.println("BACK FROM JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
							}
						}
						// Firing offsets differ per wave. Here the bullet starts 8 px below a
						// standing enemy's top and 20 px below a crouching one's.
						if(!doubleBulletSprite.isVisible()&&!jumping&&!blinking)
						{
							if(enemy2Sprites[enemy2Index].getFrame()<7)
							{
								doubleBulletSprite.setPosition(enemy2Sprites[enemy2Index].getX()+42, enemy2Sprites[enemy2Index].getY()+8);
								doubleBulletSprite.setVisible(true);
							}
							else if(enemy2Sprites[enemy2Index].getFrame()==7&&jumpTimer>6)
							{
								doubleBulletSprite.setPosition(enemy2Sprites[enemy2Index].getX()+42, enemy2Sprites[enemy2Index].getY()+20);
								doubleBulletSprite.setVisible(true);
							}
						}
						if(enemy2Sprites[enemy2Index].collidesWith(heroSprite, true))
						{
							// Here contact while shielded costs no life; it ends the shield
							// instead.
							if(!shieldActive)
							{
								lives--;
								if(lives==0)
								{
									System.out.println("GAME OVER");
									if (volumeControl != null)
									{
										musicPlayer.close();
										bgmPlayer.close();
									}
									loseScreen=new Sprite(Image.createImage("/res/menu/loose.jpg"));
									gameState=4;
								}
								else
								{
									if(lifeIcons[3].getFrame()==0)
									{
										lifeIcons[3].setFrame(1);
									}
									else if(lifeIcons[2].getFrame()==0)
									{
										lifeIcons[2].setFrame(1);
									}
									else if(lifeIcons[1].getFrame()==0)
									{
										lifeIcons[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
								ammoBar.setFrame(10-ammo);
								activeShot.setVisible(false);
							}
							else
							{
								// While powered up, a touch ends the power-up. heroSprite goes
								// back to heroPlainSprite at heroShieldSprite's position, with a frame
								// sequence chosen by state: ducked, jumping, scrolling or idle.
								// The moving sequences keep heroShieldSprite's frame index so the
								// animation doesn't restart.
								heroSprite=heroPlainSprite;
								heroSprite.setPosition(heroShieldSprite.getX(), heroShieldSprite.getY());
								if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
								else if(jumping){heroSprite.setFrameSequence(jumpFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
								else if(scrolling){heroSprite.setFrameSequence(walkFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
								else{heroSprite.setFrameSequence(idleFrames);}
								shieldActive=false;
							}
							// Either way the enemy is used up and its bullet is cleared.
							doubleBulletSprite.setVisible(false);
							enemy2Sprites[enemy2Index].setVisible(false);
							System.out.println("MAR GAYAAAAAAAAAAA ENEMYYYYYYYYYYYYYYY2"+enemy2Index);
							enemy2Index++;
							enemyJumping = false;
							ducking = false;
							enemyDucking=false;
						}
					}
					if(doubleBulletSprite.isVisible()&&doubleBulletSprite.getX()<getWidth())
					{
						if(!crashed&&!blinking&&doubleBulletSprite.collidesWith(heroSprite, true))
						{
							doubleBulletSprite.setVisible(false);
							// Shielded hits cost no ammo; each costs one maxDistance, and the
							// shield ends when that reaches 0. maxDistance is set only when a
							// level starts, so these hits count across the whole level; level 1
							// allows five.
							if(!shieldActive)
							{
								ammo--;
								bloodSplatter.setPosition(doubleBulletSprite.getX()-(bloodSplatter.getWidth()/2),doubleBulletSprite.getY()-bloodSplatter.getHeight()/2);
								bloodSplatter.setVisible(true);
							}
							else
							{
								maxDistance--;
								if(maxDistance==0)
								{
									heroSprite=heroPlainSprite;
									heroSprite.setPosition(heroShieldSprite.getX(), heroShieldSprite.getY());
									if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
									else if(jumping){heroSprite.setFrameSequence(jumpFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
									else if(scrolling){heroSprite.setFrameSequence(walkFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
									else{heroSprite.setFrameSequence(idleFrames);}
									shieldActive=false;
								}
							}
							// Only the unshielded path changes ammo, so this check can succeed
							// only after that path.
							if(ammo==0)
							{
								lives--;
								if(lives==0)
								{
									System.out.println("GAME OVER");
									if (volumeControl != null)
									{
										musicPlayer.close();
										bgmPlayer.close();
									}
									loseScreen=new Sprite(Image.createImage("/res/menu/loose.jpg"));
									gameState=4;
								}
								else
								{
									if(lifeIcons[3].getFrame()==0)
									{
										lifeIcons[3].setFrame(1);
									}
									else if(lifeIcons[2].getFrame()==0)
									{
										lifeIcons[2].setFrame(1);
									}
									else if(lifeIcons[1].getFrame()==0)
									{
										lifeIcons[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
							}
							if(ammo>0)
							{
								ammoBar.setFrame(10-ammo);
							}
							break;
						}
						doubleBulletSprite.move(bulletSpeedWave2, 0);
					}
					else
					{
						doubleBulletSprite.setVisible(false);
					}
				}
				else
				{
					// All six enemies are done: the double bullet is dropped and wave 3 starts.
					if(doubleBulletSprite!=null)
					{
						doubleBulletSprite=null;
						wave=3;
					}
				}
				break;
			// Wave 3 is wave 2's flow with five enemies firing the rocket from 7 or 17 px down.
			// From this wave on, missile shots kill in one hit.
			case 3:
				if(enemy3Index<enemy3Cnt)
				{
					if(heroSprite.isVisible())
					{
						if(enemy3Sprites[enemy3Index].getX()>=-40 && !blinking)
						{
							if(!enemy3Sprites[enemy3Index].isVisible())
							{
								enemy3Sprites[enemy3Index].setVisible(true);
								enemyHealth=healthWave3;
							}
						}
					}
					if(enemy3Sprites[enemy3Index].isVisible())
					{
						if(activeShot.isVisible()&&(activeShot.getX()-enemy3Sprites[enemy3Index].getX())<75)
						{
							if(!enemyAlerted)
							{
								if(random.nextInt(100)<duckChanceWave3)
								{
									enemyDucking=true;
									System.out.println("ENEMY WILL DUCK NOW...");
								}
								enemyAlerted=true;
							}
						}
						if(enemyDucking)
						{
							if(activeShot.getY()==heroSprite.getY()+10&&!ducking && !enemyJumping)
							{
								enemy3Sprites[enemy3Index].setFrame(7);
								ducking = true;
								System.out.println("DUCKINGGGGGGGGGGGGGGGGGGGGGGGGGG NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(activeShot.getY()==heroSprite.getY()+21&&!enemyJumping && !ducking)
							{
								enemy3Sprites[enemy3Index].setFrame(8);
								jumpRising = true;
								enemyJumping = true;
								System.out.println("JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(ducking&&((enemy3Sprites[enemy3Index].getX()-activeShot.getX())>10||!activeShot.isVisible()))
							{
								if(frameTick%2==0)
								{
									enemy3Sprites[enemy3Index].setFrame(0);
								}
								ducking = false;
								enemyDucking = false;
								System.out.println("BACK FROM DUCKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKK");
							}
						}
						else
						{
							if(!scrolling&&enemy3Sprites[enemy3Index].getX()<30)
							{
								if(enemy3Sprites[enemy3Index].getFrame()<6)
								{
									enemy3Sprites[enemy3Index].nextFrame();
								}
								else if(enemy3Sprites[enemy3Index].getFrame()==6||enemy3Sprites[enemy3Index].getFrame()==7)
								{
									enemy3Sprites[enemy3Index].setFrame(1);
								}
								enemy3Sprites[enemy3Index].move(4, 0);
							}
							else if(enemy3Sprites[enemy3Index].getFrame()==1||enemy3Sprites[enemy3Index].getFrame()==2||enemy3Sprites[enemy3Index].getFrame()==3||enemy3Sprites[enemy3Index].getFrame()==4||enemy3Sprites[enemy3Index].getFrame()==5||enemy3Sprites[enemy3Index].getFrame()==6)
							{
								enemy3Sprites[enemy3Index].setFrame(0);
							}
							else
							{
								if(frameTick%25==0)
								{
									int p=0;
									if((p=random.nextInt(2))==0)
									{
										enemy3Sprites[enemy3Index].setFrame(0);
									}
									else if(p==1)
									{
										enemy3Sprites[enemy3Index].setFrame(7);
									}
								}
							}
						}
						if(enemyJumping)
						{
							if(enemy3Sprites[enemy3Index].getY()>162&&jumpRising)
							{
								enemy3Sprites[enemy3Index].move(0, -6);
							}
							else if(jumpRising)
							{
								jumpRising = false;
							}
							else if(enemy3Sprites[enemy3Index].getY()<198)
							{
								enemy3Sprites[enemy3Index].move(0, 6);
							}
							else
							{
								if(frameTick%2==0)
								{
									enemy3Sprites[enemy3Index].setFrame(0);
								}
								else
								{
									enemy3Sprites[enemy3Index].setFrame(7);
								}
								enemyDucking = false;
								enemyJumping = false;
								jumpTimer=0;
								System.out.println("BACK FROM JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
							}
						}
						// The rocket needs the same conditions as the other projectiles: none in
						// flight, the hero neither jumping nor blinking.
						if(!rocketSprite.isVisible()&&!jumping&&!blinking)
						{
							if(enemy3Sprites[enemy3Index].getFrame()<7)
							{
								rocketSprite.setPosition(enemy3Sprites[enemy3Index].getX()+42, enemy3Sprites[enemy3Index].getY()+7);
								rocketSprite.setVisible(true);
							}
							else if(enemy3Sprites[enemy3Index].getFrame()==7&&jumpTimer>6)
							{
								rocketSprite.setPosition(enemy3Sprites[enemy3Index].getX()+42, enemy3Sprites[enemy3Index].getY()+17);
								rocketSprite.setVisible(true);
							}
						}
						if(enemy3Sprites[enemy3Index].collidesWith(heroSprite, true))
						{
							if(!shieldActive)
							{
								lives--;
								if(lives==0)
								{
									System.out.println("GAME OVER");
									if (volumeControl != null)
									{
										musicPlayer.close();
										bgmPlayer.close();
									}
									loseScreen=new Sprite(Image.createImage("/res/menu/loose.jpg"));
									gameState=4;
								}
								else
								{
									if(lifeIcons[3].getFrame()==0)
									{
										lifeIcons[3].setFrame(1);
									}
									else if(lifeIcons[2].getFrame()==0)
									{
										lifeIcons[2].setFrame(1);
									}
									else if(lifeIcons[1].getFrame()==0)
									{
										lifeIcons[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
								ammoBar.setFrame(10-ammo);
								activeShot.setVisible(false);
							}
							else
							{
								heroSprite=heroPlainSprite;
								heroSprite.setPosition(heroShieldSprite.getX(), heroShieldSprite.getY());
								if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
								else if(jumping){heroSprite.setFrameSequence(jumpFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
								else if(scrolling){heroSprite.setFrameSequence(walkFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
								else{heroSprite.setFrameSequence(idleFrames);}
								shieldActive=false;
							}
							rocketSprite.setVisible(false);
							enemy3Sprites[enemy3Index].setVisible(false);
							System.out.println("MAR GAYAAAAAAAAAAA ENEMYYYYYYYYYYYYYYY333"+enemy3Index);
							enemy3Index++;
							enemyJumping = false;
							ducking = false;
							enemyDucking=false;
						}
					}
					if(rocketSprite.isVisible()&&rocketSprite.getX()<getWidth())
					{
						if(!crashed&&!blinking&&rocketSprite.collidesWith(heroSprite, true))
						{
							rocketSprite.setVisible(false);
							if(!shieldActive)
							{
								ammo--;
								bloodSplatter.setPosition(rocketSprite.getX()-bloodSplatter.getWidth()/2,rocketSprite.getY()-bloodSplatter.getHeight()/2);
								bloodSplatter.setVisible(true);
							}
							else
							{
								maxDistance--;
								if(maxDistance==0)
								{
									heroSprite=heroPlainSprite;
									heroSprite.setPosition(heroShieldSprite.getX(), heroShieldSprite.getY());
									if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
									else if(jumping){heroSprite.setFrameSequence(jumpFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
									else if(scrolling){heroSprite.setFrameSequence(walkFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
									else{heroSprite.setFrameSequence(idleFrames);}
									shieldActive=false;
								}
							}
							if(ammo==0)
							{
								lives--;
								if(lives==0)
								{
									System.out.println("GAME OVER");
									if (volumeControl != null)
									{
										musicPlayer.close();
										bgmPlayer.close();
									}
									loseScreen=new Sprite(Image.createImage("/res/menu/loose.jpg"));
									gameState=4;
								}
								else
								{
									if(lifeIcons[3].getFrame()==0)
									{
										lifeIcons[3].setFrame(1);
									}
									else if(lifeIcons[2].getFrame()==0)
									{
										lifeIcons[2].setFrame(1);
									}
									else if(lifeIcons[1].getFrame()==0)
									{
										lifeIcons[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
							}
							if(ammo>0)
							{
								ammoBar.setFrame(10-ammo);
							}
							break;
						}
						rocketSprite.move(bulletSpeedWave3, 0);
					}
					else
					{
						rocketSprite.setVisible(false);
					}
				}
				else
				{
					// All five enemies are done: the rocket is dropped and wave 4 starts.
					if(rocketSprite!=null)
					{
						rocketSprite=null;
						wave=4;
					}
				}
				break;
			// Wave 4 is wave 2's flow with four enemies firing the laser from 8 or 20 px down.
			case 4:
				if(enemy4Index<enemy4Cnt)
				{
					if(heroSprite.isVisible())
					{
						if(enemy4Sprites[enemy4Index].getX()>=-40 && !blinking)
						{
							if(!enemy4Sprites[enemy4Index].isVisible())
							{
								enemy4Sprites[enemy4Index].setVisible(true);
								enemyHealth=healthWave4;
							}
						}
					}
					if(enemy4Sprites[enemy4Index].isVisible())
					{
						if(activeShot.isVisible()&&(activeShot.getX()-enemy4Sprites[enemy4Index].getX())<75)
						{
							if(!enemyAlerted)
							{
								if(random.nextInt(100)<duckChanceWave4)
								{
									enemyDucking=true;
									System.out.println("ENEMY WILL DUCK NOW...");
								}
								enemyAlerted=true;
							}
						}
						if(enemyDucking)
						{
							if(activeShot.getY()==heroSprite.getY()+10&&!ducking && !enemyJumping)
							{
								enemy4Sprites[enemy4Index].setFrame(7);
								ducking = true;
								System.out.println("DUCKINGGGGGGGGGGGGGGGGGGGGGGGGGG NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(activeShot.getY()==heroSprite.getY()+21&&!enemyJumping && !ducking)
							{
								enemy4Sprites[enemy4Index].setFrame(8);
								jumpRising = true;
								enemyJumping = true;
								System.out.println("JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(ducking&&((enemy4Sprites[enemy4Index].getX()-activeShot.getX())>10||!activeShot.isVisible()))
							{
								if(frameTick%2==0)
								{
									enemy4Sprites[enemy4Index].setFrame(0);
								}
								ducking = false;
								enemyDucking = false;
								System.out.println("BACK FROM DUCKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKK");
							}
						}
						else
						{
							if(!scrolling&&enemy4Sprites[enemy4Index].getX()<30)
							{
								if(enemy4Sprites[enemy4Index].getFrame()<6)
								{
									enemy4Sprites[enemy4Index].nextFrame();
								}
								else if(enemy4Sprites[enemy4Index].getFrame()==6||enemy4Sprites[enemy4Index].getFrame()==7)
								{
									enemy4Sprites[enemy4Index].setFrame(1);
								}
								enemy4Sprites[enemy4Index].move(4, 0);
							}
							else if(enemy4Sprites[enemy4Index].getFrame()==1||enemy4Sprites[enemy4Index].getFrame()==2||enemy4Sprites[enemy4Index].getFrame()==3||enemy4Sprites[enemy4Index].getFrame()==4||enemy4Sprites[enemy4Index].getFrame()==5||enemy4Sprites[enemy4Index].getFrame()==6)
							{
								enemy4Sprites[enemy4Index].setFrame(0);
							}
							else
							{
								if(frameTick%25==0)
								{
									int p=0;
									if((p=random.nextInt(2))==0)
									{
										enemy4Sprites[enemy4Index].setFrame(0);
									}
									else if(p==1)
									{
										enemy4Sprites[enemy4Index].setFrame(7);
									}
								}
							}
						}
						if(enemyJumping)
						{
							if(enemy4Sprites[enemy4Index].getY()>162&&jumpRising)
							{
								enemy4Sprites[enemy4Index].move(0, -6);
							}
							else if(jumpRising)
							{
								jumpRising = false;
							}
							else if(enemy4Sprites[enemy4Index].getY()<198)
							{
								enemy4Sprites[enemy4Index].move(0, 6);
							}
							else
							{
								if(frameTick%2==0)
								{
									enemy4Sprites[enemy4Index].setFrame(0);
								}
								else
								{
									enemy4Sprites[enemy4Index].setFrame(7);
								}
								enemyDucking = false;
								enemyJumping = false;
								jumpTimer=0;
								System.out.println("BACK FROM JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
							}
						}
						if(!laserSprite.isVisible()&&!jumping&&!blinking)
						{
							if(enemy4Sprites[enemy4Index].getFrame()<7)
							{
								laserSprite.setPosition(enemy4Sprites[enemy4Index].getX()+42, enemy4Sprites[enemy4Index].getY()+8);
								laserSprite.setVisible(true);
							}
							else if(enemy4Sprites[enemy4Index].getFrame()==7&&jumpTimer>6)
							{
								laserSprite.setPosition(enemy4Sprites[enemy4Index].getX()+42, enemy4Sprites[enemy4Index].getY()+20);
								laserSprite.setVisible(true);
							}
						}
						if(enemy4Sprites[enemy4Index].collidesWith(heroSprite, true))
						{
							if(!shieldActive)
							{
								lives--;
								if(lives==0)
								{
									System.out.println("GAME OVER");
									if (volumeControl != null)
									{
										musicPlayer.close();
										bgmPlayer.close();
									}
									loseScreen=new Sprite(Image.createImage("/res/menu/loose.jpg"));
									gameState=4;
								}
								else
								{
									if(lifeIcons[3].getFrame()==0)
									{
										lifeIcons[3].setFrame(1);
									}
									else if(lifeIcons[2].getFrame()==0)
									{
										lifeIcons[2].setFrame(1);
									}
									else if(lifeIcons[1].getFrame()==0)
									{
										lifeIcons[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
								ammoBar.setFrame(10-ammo);
								activeShot.setVisible(false);
							}
							else
							{
								heroSprite=heroPlainSprite;
								heroSprite.setPosition(heroShieldSprite.getX(), heroShieldSprite.getY());
								if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
								else if(jumping){heroSprite.setFrameSequence(jumpFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
								else if(scrolling){heroSprite.setFrameSequence(walkFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
								else{heroSprite.setFrameSequence(idleFrames);}
								shieldActive=false;
							}
							laserSprite.setVisible(false);
							enemy4Sprites[enemy4Index].setVisible(false);
							System.out.println("MAR GAYAAAAAAAAAAA ENEMYYYYYYYYYYYYYYY333"+enemy4Index);
							enemy4Index++;
							enemyJumping = false;
							ducking = false;
							enemyDucking=false;
						}
					}
					if(laserSprite.isVisible()&&laserSprite.getX()<getWidth())
					{
						if(!crashed&&!blinking&&laserSprite.collidesWith(heroSprite, true))
						{
							laserSprite.setVisible(false);
							if(!shieldActive)
							{
								ammo--;
								bloodSplatter.setPosition(laserSprite.getX()-(bloodSplatter.getWidth()/2),laserSprite.getY()-bloodSplatter.getHeight()/2);
								bloodSplatter.setVisible(true);
							}
							else
							{
								maxDistance--;
								if(maxDistance==0)
								{
									heroSprite=heroPlainSprite;
									heroSprite.setPosition(heroShieldSprite.getX(), heroShieldSprite.getY());
									if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
									else if(jumping){heroSprite.setFrameSequence(jumpFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
									else if(scrolling){heroSprite.setFrameSequence(walkFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
									else{heroSprite.setFrameSequence(idleFrames);}
									shieldActive=false;
								}
							}
							if(ammo==0)
							{
								lives--;
								if(lives==0)
								{
									System.out.println("GAME OVER");
									if (volumeControl != null)
									{
										musicPlayer.close();
										bgmPlayer.close();
									}
									loseScreen=new Sprite(Image.createImage("/res/menu/loose.jpg"));
									gameState=4;
								}
								else
								{
									if(lifeIcons[3].getFrame()==0)
									{
										lifeIcons[3].setFrame(1);
									}
									else if(lifeIcons[2].getFrame()==0)
									{
										lifeIcons[2].setFrame(1);
									}
									else if(lifeIcons[1].getFrame()==0)
									{
										lifeIcons[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
							}
							if(ammo>0)
							{
								ammoBar.setFrame(10-ammo);
							}
							break;
						}
						laserSprite.move(bulletSpeedWave4, 0);
					}
					else
					{
						laserSprite.setVisible(false);
					}
				}
				else
				{
					// All four enemies are done: the laser is dropped and wave 5 starts.
					if(laserSprite!=null)
					{
						laserSprite=null;
						wave=5;
					}
				}
				break;
			// Wave 5 has four enemies on 42 by 42 frames with a different layout: 0 to 5 walking,
			// 6 standing, 17 crouching, 18 jumping, 7 to 11 a standing throw and 12 to 16 a
			// crouched throw.
			case 5:
				if(enemy5Index<enemy5Cnt)
				{
					if(heroSprite.isVisible())
					{
						if(enemy5Sprites[enemy5Index].getX()>=-40 && !blinking)
						{
							if(!enemy5Sprites[enemy5Index].isVisible())
							{
								enemy5Sprites[enemy5Index].setVisible(true);
								enemyHealth=healthWave5;
							}
						}
					}
					if(enemy5Sprites[enemy5Index].isVisible())
					{
						if(activeShot.isVisible()&&(activeShot.getX()-enemy5Sprites[enemy5Index].getX())<75)
						{
							if(!enemyAlerted)
							{
								if(random.nextInt(100)<duckChanceWave5)
								{
									enemyDucking=true;
									System.out.println("ENEMY WILL DUCK NOW...");
								}
								enemyAlerted=true;
							}
						}
						if(enemyDucking)
						{
							// Dodges use frames 17 and 18 here, and standing back up goes to frame
							// 6.
							if(activeShot.getY()==heroSprite.getY()+10&&!ducking && !enemyJumping)
							{
								enemy5Sprites[enemy5Index].setFrame(17);
								ducking = true;
								System.out.println("DUCKINGGGGGGGGGGGGGGGGGGGGGGGGGG NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(activeShot.getY()==heroSprite.getY()+21&&!enemyJumping && !ducking)
							{
								enemy5Sprites[enemy5Index].setFrame(18);
								jumpRising = true;
								enemyJumping = true;
								System.out.println("JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(ducking&&((enemy5Sprites[enemy5Index].getX()-activeShot.getX())>10||!activeShot.isVisible()))
							{
								if(frameTick%2==0)
								{
									enemy5Sprites[enemy5Index].setFrame(6);
								}
								ducking = false;
								enemyDucking = false;
								System.out.println("BACK FROM DUCKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKK");
							}
						}
						else
						{
							if(!scrolling&&enemy5Sprites[enemy5Index].getX()<30)
							{
								// The walk cycle is frames 0 to 5; frames 5, 6 and 17 restart it
								// at 0.
								if(enemy5Sprites[enemy5Index].getFrame()<5)
								{
									enemy5Sprites[enemy5Index].nextFrame();
								}
								else if(enemy5Sprites[enemy5Index].getFrame()==5||enemy5Sprites[enemy5Index].getFrame()==6||enemy5Sprites[enemy5Index].getFrame()==17)
								{
									enemy5Sprites[enemy5Index].setFrame(0);
								}
								enemy5Sprites[enemy5Index].move(4, 0);
							}
							else if(enemy5Sprites[enemy5Index].getFrame()<6)
							{
								// A walk frame becomes the standing frame 6 once the enemy stops.
								enemy5Sprites[enemy5Index].setFrame(6);
							}
							else
							{
								// The idle switch happens every 35 ticks here instead of 25.
								if(frameTick%35==0)
								{
									int p=0;
									if((p=random.nextInt(2))==0)
									{
										enemy5Sprites[enemy5Index].setFrame(6);
									}
									else if(p==1)
									{
										enemy5Sprites[enemy5Index].setFrame(17);
									}
								}
							}
						}
						if(enemyJumping)
						{
							if(enemy5Sprites[enemy5Index].getY()>162&&jumpRising)
							{
								enemy5Sprites[enemy5Index].move(0, -6);
							}
							else if(jumpRising)
							{
								jumpRising = false;
							}
							else if(enemy5Sprites[enemy5Index].getY()<198)
							{
								enemy5Sprites[enemy5Index].move(0, 6);
							}
							else
							{
								if(frameTick%2==0)
								{
									enemy5Sprites[enemy5Index].setFrame(6);
								}
								else
								{
									enemy5Sprites[enemy5Index].setFrame(17);
								}
								// Landing here leaves jumpTimer alone, since firing in these waves
								// doesn't use it.
								enemyDucking = false;
								enemyJumping = false;
							}
						}
						// start the standing or crouching throw animation
						if(!fireballSprite.isVisible()&&!jumping&&!blinking &&enemy5Sprites[enemy5Index].getX()>=30)
						{
							if(enemy5Sprites[enemy5Index].getFrame()==6)
							{
								enemy5Sprites[enemy5Index].setFrame(7);
							}
							else if(!ducking&&enemy5Sprites[enemy5Index].getFrame()==17)
							{
								enemy5Sprites[enemy5Index].setFrame(12);
							}
						}
						// Throw animation, one frame per tick while no fireball is out. Starting
						// from 6, the first tick sets 7 and advances to 8, and the fireball leaves
						// on the fifth tick at frame 11, 5 px down, with the enemy back on 6. The
						// crouched throw runs from 12 to 16 and fires 15 px down, ending back on
						// 17.
						if(!fireballSprite.isVisible())
						{
							if(enemy5Sprites[enemy5Index].getFrame()==7||enemy5Sprites[enemy5Index].getFrame()==8||enemy5Sprites[enemy5Index].getFrame()==9||enemy5Sprites[enemy5Index].getFrame()==10)
							{
								enemy5Sprites[enemy5Index].nextFrame();
							}
							else if(enemy5Sprites[enemy5Index].getFrame()==11)
							{
								fireballSprite.setPosition(enemy5Sprites[enemy5Index].getX()+42, enemy5Sprites[enemy5Index].getY()+5);
								fireballSprite.setVisible(true);
								enemy5Sprites[enemy5Index].setFrame(6);
							}
							// A separate if from the one above. Neither the frames it reaches nor
							// the frame 6 it sets fall in 12 to 16, so no frame advances twice in
							// a tick.
							if(enemy5Sprites[enemy5Index].getFrame()==12||enemy5Sprites[enemy5Index].getFrame()==13||enemy5Sprites[enemy5Index].getFrame()==14||enemy5Sprites[enemy5Index].getFrame()==15)
							{
								enemy5Sprites[enemy5Index].nextFrame();
							}
							else if(enemy5Sprites[enemy5Index].getFrame()==16)
							{
								fireballSprite.setPosition(enemy5Sprites[enemy5Index].getX()+42, enemy5Sprites[enemy5Index].getY()+15);
								fireballSprite.setVisible(true);
								enemy5Sprites[enemy5Index].setFrame(17);
							}
						}
						if(enemy5Sprites[enemy5Index].collidesWith(heroSprite, true))
						{
							if(!shieldActive)
							{
								lives--;
								if(lives==0)
								{
									System.out.println("GAME OVER");
									if (volumeControl != null)
									{
										musicPlayer.close();
										bgmPlayer.close();
									}
									loseScreen=new Sprite(Image.createImage("/res/menu/loose.jpg"));
									gameState=4;
								}
								else
								{
									if(lifeIcons[3].getFrame()==0)
									{
										lifeIcons[3].setFrame(1);
									}
									else if(lifeIcons[2].getFrame()==0)
									{
										lifeIcons[2].setFrame(1);
									}
									else if(lifeIcons[1].getFrame()==0)
									{
										lifeIcons[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
								ammoBar.setFrame(10-ammo);
								activeShot.setVisible(false);
							}
							else
							{
								heroSprite=heroPlainSprite;
								heroSprite.setPosition(heroShieldSprite.getX(), heroShieldSprite.getY());
								if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
								else if(jumping){heroSprite.setFrameSequence(jumpFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
								else if(scrolling){heroSprite.setFrameSequence(walkFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
								else{heroSprite.setFrameSequence(idleFrames);}
								shieldActive=false;
							}
							fireballSprite.setVisible(false);
							enemy5Sprites[enemy5Index].setVisible(false);
							System.out.println("MAR GAYAAAAAAAAAAA ENEMYYYYYYYYYYYYYYY555"+enemy5Index);
							enemy5Index++;
							enemyJumping = false;
							ducking = false;
							enemyDucking=false;
						}
					}
					// Same hit rules as wave 2, shield included.
					if(fireballSprite.isVisible()&&fireballSprite.getX()<getWidth())
					{
						if(!crashed&&!blinking&&fireballSprite.collidesWith(heroSprite, true))
						{
							fireballSprite.setVisible(false);
							if(!shieldActive)
							{
								ammo--;
								bloodSplatter.setPosition(fireballSprite.getX()-(bloodSplatter.getWidth()/2),fireballSprite.getY()-bloodSplatter.getHeight()/2);
								bloodSplatter.setVisible(true);
							}
							else
							{
								maxDistance--;
								if(maxDistance==0)
								{
									heroSprite=heroPlainSprite;
									heroSprite.setPosition(heroShieldSprite.getX(), heroShieldSprite.getY());
									if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
									else if(jumping){heroSprite.setFrameSequence(jumpFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
									else if(scrolling){heroSprite.setFrameSequence(walkFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
									else{heroSprite.setFrameSequence(idleFrames);}
									shieldActive=false;
								}
							}
							if(ammo==0)
							{
								lives--;
								if(lives==0)
								{
									System.out.println("GAME OVER");
									if (volumeControl != null)
									{
										musicPlayer.close();
										bgmPlayer.close();
									}
									loseScreen=new Sprite(Image.createImage("/res/menu/loose.jpg"));
									gameState=4;
								}
								else
								{
									if(lifeIcons[3].getFrame()==0)
									{
										lifeIcons[3].setFrame(1);
									}
									else if(lifeIcons[2].getFrame()==0)
									{
										lifeIcons[2].setFrame(1);
									}
									else if(lifeIcons[1].getFrame()==0)
									{
										lifeIcons[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
							}
							if(ammo>0)
							{
								ammoBar.setFrame(10-ammo);
							}
							break;
						}
						fireballSprite.move(bulletSpeedWave5, 0);
						// The fireball animates one frame per tick while it flies.
						fireballSprite.nextFrame();
					}
					else
					{
						fireballSprite.setVisible(false);
					}
				}
				else
				{
					// All four enemies are done: the fireball is dropped and wave 6 starts.
					if(fireballSprite!=null)
					{
						fireballSprite=null;
						wave=6;
					}
				}
				break;
			// Wave 6 is wave 5's flow with the knife, thrown from 7 or 17 px down.
			case 6:
				if(enemy6Index<enemy6Cnt)
				{
					if(heroSprite.isVisible())
					{
						if(enemy6Sprites[enemy6Index].getX()>=-40 && !blinking)
						{
							if(!enemy6Sprites[enemy6Index].isVisible())
							{
								enemy6Sprites[enemy6Index].setVisible(true);
								enemyHealth=healthWave6;
							}
						}
					}
					if(enemy6Sprites[enemy6Index].isVisible())
					{
						if(activeShot.isVisible()&&(activeShot.getX()-enemy6Sprites[enemy6Index].getX())<75)
						{
							if(!enemyAlerted)
							{
								if(random.nextInt(100)<duckChanceWave6)
								{
									enemyDucking=true;
									System.out.println("ENEMY WILL DUCK NOW...");
								}
								enemyAlerted=true;
							}
						}
						if(enemyDucking)
						{
							if(activeShot.getY()==heroSprite.getY()+10&&!ducking && !enemyJumping)
							{
								enemy6Sprites[enemy6Index].setFrame(17);
								ducking = true;
								System.out.println("DUCKINGGGGGGGGGGGGGGGGGGGGGGGGGG NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(activeShot.getY()==heroSprite.getY()+21&&!enemyJumping && !ducking)
							{
								enemy6Sprites[enemy6Index].setFrame(18);
								jumpRising = true;
								enemyJumping = true;
								System.out.println("JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(ducking&&((enemy6Sprites[enemy6Index].getX()-activeShot.getX())>10||!activeShot.isVisible()))
							{
								if(frameTick%2==0)
								{
									enemy6Sprites[enemy6Index].setFrame(6);
								}
								ducking = false;
								enemyDucking = false;
								System.out.println("BACK FROM DUCKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKK");
							}
						}
						else
						{
							if(!scrolling&&enemy6Sprites[enemy6Index].getX()<30)
							{
								if(enemy6Sprites[enemy6Index].getFrame()<5)
								{
									enemy6Sprites[enemy6Index].nextFrame();
								}
								else if(enemy6Sprites[enemy6Index].getFrame()==5||enemy6Sprites[enemy6Index].getFrame()==6||enemy6Sprites[enemy6Index].getFrame()==17)
								{
									enemy6Sprites[enemy6Index].setFrame(0);
								}
								enemy6Sprites[enemy6Index].move(4, 0);
							}
							else if(enemy6Sprites[enemy6Index].getFrame()<6)
							{
								enemy6Sprites[enemy6Index].setFrame(6);
							}
							else
							{
								if(frameTick%35==0)
								{
									int p=0;
									if((p=random.nextInt(2))==0)
									{
										enemy6Sprites[enemy6Index].setFrame(6);
									}
									else if(p==1)
									{
										enemy6Sprites[enemy6Index].setFrame(17);
									}
								}
							}
						}
						if(enemyJumping)
						{
							if(enemy6Sprites[enemy6Index].getY()>162&&jumpRising)
							{
								enemy6Sprites[enemy6Index].move(0, -6);
							}
							else if(jumpRising)
							{
								jumpRising = false;
							}
							else if(enemy6Sprites[enemy6Index].getY()<198)
							{
								enemy6Sprites[enemy6Index].move(0, 6);
							}
							else
							{
								if(frameTick%2==0)
								{
									enemy6Sprites[enemy6Index].setFrame(6);
								}
								else
								{
									enemy6Sprites[enemy6Index].setFrame(17);
								}
								enemyDucking = false;
								enemyJumping = false;
							}
						}
						if(!knifeSprite.isVisible()&&!jumping&&!blinking &&enemy6Sprites[enemy6Index].getX()>=30)
						{
							if(enemy6Sprites[enemy6Index].getFrame()==6)
							{
								enemy6Sprites[enemy6Index].setFrame(7);
							}
							else if(!ducking&&enemy6Sprites[enemy6Index].getFrame()==17)
							{
								enemy6Sprites[enemy6Index].setFrame(12);
							}
						}
						if(!knifeSprite.isVisible())
						{
							if(enemy6Sprites[enemy6Index].getFrame()==7||enemy6Sprites[enemy6Index].getFrame()==8||enemy6Sprites[enemy6Index].getFrame()==9||enemy6Sprites[enemy6Index].getFrame()==10)
							{
								enemy6Sprites[enemy6Index].nextFrame();
							}
							else if(enemy6Sprites[enemy6Index].getFrame()==11)
							{
								// The standing throw releases the knife here; the crouched one
								// below releases it 10 px lower.
								knifeSprite.setPosition(enemy6Sprites[enemy6Index].getX()+42, enemy6Sprites[enemy6Index].getY()+7);
								knifeSprite.setVisible(true);
								enemy6Sprites[enemy6Index].setFrame(6);
							}
							if(enemy6Sprites[enemy6Index].getFrame()==12||enemy6Sprites[enemy6Index].getFrame()==13||enemy6Sprites[enemy6Index].getFrame()==14||enemy6Sprites[enemy6Index].getFrame()==15)
							{
								enemy6Sprites[enemy6Index].nextFrame();
							}
							else if(enemy6Sprites[enemy6Index].getFrame()==16)
							{
								knifeSprite.setPosition(enemy6Sprites[enemy6Index].getX()+42, enemy6Sprites[enemy6Index].getY()+17);
								knifeSprite.setVisible(true);
								enemy6Sprites[enemy6Index].setFrame(17);
							}
						}
						if(enemy6Sprites[enemy6Index].collidesWith(heroSprite, true))
						{
							if(!shieldActive)
							{
								lives--;
								if(lives==0)
								{
									System.out.println("GAME OVER");
									if (volumeControl != null)
									{
										musicPlayer.close();
										bgmPlayer.close();
									}
									loseScreen=new Sprite(Image.createImage("/res/menu/loose.jpg"));
									gameState=4;
								}
								else
								{
									if(lifeIcons[3].getFrame()==0)
									{
										lifeIcons[3].setFrame(1);
									}
									else if(lifeIcons[2].getFrame()==0)
									{
										lifeIcons[2].setFrame(1);
									}
									else if(lifeIcons[1].getFrame()==0)
									{
										lifeIcons[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
								ammoBar.setFrame(10-ammo);
								activeShot.setVisible(false);
							}
							else
							{
								heroSprite=heroPlainSprite;
								heroSprite.setPosition(heroShieldSprite.getX(), heroShieldSprite.getY());
								if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
								else if(jumping){heroSprite.setFrameSequence(jumpFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
								else if(scrolling){heroSprite.setFrameSequence(walkFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
								else{heroSprite.setFrameSequence(idleFrames);}
								shieldActive=false;
							}
							knifeSprite.setVisible(false);
							enemy6Sprites[enemy6Index].setVisible(false);
							System.out.println("MAR GAYAAAAAAAAAAA ENEMYYYYYYYYYYYYYYY6666"+enemy6Index);
							enemy6Index++;
							enemyJumping = false;
							ducking = false;
							enemyDucking=false;
						}
					}
					if(knifeSprite.isVisible()&&knifeSprite.getX()<getWidth())
					{
						if(!crashed&&!blinking&&knifeSprite.collidesWith(heroSprite, true))
						{
							knifeSprite.setVisible(false);
							if(!shieldActive)
							{
								ammo--;
								bloodSplatter.setPosition(knifeSprite.getX()-(bloodSplatter.getWidth()/2),knifeSprite.getY()-bloodSplatter.getHeight()/2);
								bloodSplatter.setVisible(true);
							}
							else
							{
								maxDistance--;
								if(maxDistance==0)
								{
									heroSprite=heroPlainSprite;
									heroSprite.setPosition(heroShieldSprite.getX(), heroShieldSprite.getY());
									if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
									else if(jumping){heroSprite.setFrameSequence(jumpFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
									else if(scrolling){heroSprite.setFrameSequence(walkFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
									else{heroSprite.setFrameSequence(idleFrames);}
									shieldActive=false;
								}
							}
							if(ammo==0)
							{
								lives--;
								if(lives==0)
								{
									System.out.println("GAME OVER");
									if (volumeControl != null)
									{
										musicPlayer.close();
										bgmPlayer.close();
									}
									loseScreen=new Sprite(Image.createImage("/res/menu/loose.jpg"));
									gameState=4;
								}
								else
								{
									if(lifeIcons[3].getFrame()==0)
									{
										lifeIcons[3].setFrame(1);
									}
									else if(lifeIcons[2].getFrame()==0)
									{
										lifeIcons[2].setFrame(1);
									}
									else if(lifeIcons[1].getFrame()==0)
									{
										lifeIcons[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
							}
							if(ammo>0)
							{
								ammoBar.setFrame(10-ammo);
							}
							break;
						}
						knifeSprite.move(bulletSpeedWave6, 0);
					}
					else
					{
						knifeSprite.setVisible(false);
					}
				}
				else
				{
					// All four enemies are done: the knife is dropped and wave 7 starts.
					if(knifeSprite!=null)
					{
						knifeSprite=null;
						wave=7;
					}
				}
				break;
			// Wave 7 is wave 5's flow with the grenade, thrown from 3 or 15 px down and animated
			// in flight.
			case 7:
				if(enemy7Index<enemy7Cnt)
				{
					if(heroSprite.isVisible())
					{
						if(enemy7Sprites[enemy7Index].getX()>=-40 && !blinking)
						{
							if(!enemy7Sprites[enemy7Index].isVisible())
							{
								enemy7Sprites[enemy7Index].setVisible(true);
								enemyHealth=healthWave7;
							}
						}
					}
					if(enemy7Sprites[enemy7Index].isVisible())
					{
						if(activeShot.isVisible()&&(activeShot.getX()-enemy7Sprites[enemy7Index].getX())<75)
						{
							if(!enemyAlerted)
							{
								if(random.nextInt(100)<duckChanceWave7)
								{
									enemyDucking=true;
									System.out.println("ENEMY WILL DUCK NOW...");
								}
								enemyAlerted=true;
							}
						}
						if(enemyDucking)
						{
							if(activeShot.getY()==heroSprite.getY()+10&&!ducking && !enemyJumping)
							{
								enemy7Sprites[enemy7Index].setFrame(17);
								ducking = true;
								System.out.println("DUCKINGGGGGGGGGGGGGGGGGGGGGGGGGG NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(activeShot.getY()==heroSprite.getY()+21&&!enemyJumping && !ducking)
							{
								enemy7Sprites[enemy7Index].setFrame(18);
								jumpRising = true;
								enemyJumping = true;
								System.out.println("JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(ducking&&((enemy7Sprites[enemy7Index].getX()-activeShot.getX())>10||!activeShot.isVisible()))
							{
								if(frameTick%2==0)
								{
									enemy7Sprites[enemy7Index].setFrame(6);
								}
								ducking = false;
								enemyDucking = false;
								System.out.println("BACK FROM DUCKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKK");
							}
						}
						else
						{
							if(!scrolling&&enemy7Sprites[enemy7Index].getX()<30)
							{
								if(enemy7Sprites[enemy7Index].getFrame()<5)
								{
									enemy7Sprites[enemy7Index].nextFrame();
								}
								else if(enemy7Sprites[enemy7Index].getFrame()==5||enemy7Sprites[enemy7Index].getFrame()==6||enemy7Sprites[enemy7Index].getFrame()==17)
								{
									enemy7Sprites[enemy7Index].setFrame(0);
								}
								enemy7Sprites[enemy7Index].move(4, 0);
							}
							else if(enemy7Sprites[enemy7Index].getFrame()<6)
							{
								enemy7Sprites[enemy7Index].setFrame(6);
							}
							else
							{
								if(frameTick%35==0)
								{
									int p=0;
									if((p=random.nextInt(2))==0)
									{
										enemy7Sprites[enemy7Index].setFrame(6);
									}
									else if(p==1)
									{
										enemy7Sprites[enemy7Index].setFrame(17);
									}
								}
							}
						}
						if(enemyJumping)
						{
							if(enemy7Sprites[enemy7Index].getY()>162&&jumpRising)
							{
								enemy7Sprites[enemy7Index].move(0, -6);
							}
							else if(jumpRising)
							{
								jumpRising = false;
							}
							else if(enemy7Sprites[enemy7Index].getY()<198)
							{
								enemy7Sprites[enemy7Index].move(0, 6);
							}
							else
							{
								if(frameTick%2==0)
								{
									enemy7Sprites[enemy7Index].setFrame(6);
								}
								else
								{
									enemy7Sprites[enemy7Index].setFrame(17);
								}
								enemyDucking = false;
								enemyJumping = false;
							}
						}
						if(!grenadeSprite.isVisible()&&!jumping&&!blinking &&enemy7Sprites[enemy7Index].getX()>=30)
						{
							if(enemy7Sprites[enemy7Index].getFrame()==6)
							{
								enemy7Sprites[enemy7Index].setFrame(7);
							}
							else if(!ducking&&enemy7Sprites[enemy7Index].getFrame()==17)
							{
								enemy7Sprites[enemy7Index].setFrame(12);
							}
						}
						if(!grenadeSprite.isVisible())
						{
							if(enemy7Sprites[enemy7Index].getFrame()==7||enemy7Sprites[enemy7Index].getFrame()==8||enemy7Sprites[enemy7Index].getFrame()==9||enemy7Sprites[enemy7Index].getFrame()==10)
							{
								enemy7Sprites[enemy7Index].nextFrame();
							}
							else if(enemy7Sprites[enemy7Index].getFrame()==11)
							{
								grenadeSprite.setPosition(enemy7Sprites[enemy7Index].getX()+42, enemy7Sprites[enemy7Index].getY()+3);
								grenadeSprite.setVisible(true);
								enemy7Sprites[enemy7Index].setFrame(6);
							}
							if(enemy7Sprites[enemy7Index].getFrame()==12||enemy7Sprites[enemy7Index].getFrame()==13||enemy7Sprites[enemy7Index].getFrame()==14||enemy7Sprites[enemy7Index].getFrame()==15)
							{
								enemy7Sprites[enemy7Index].nextFrame();
							}
							else if(enemy7Sprites[enemy7Index].getFrame()==16)
							{
								grenadeSprite.setPosition(enemy7Sprites[enemy7Index].getX()+42, enemy7Sprites[enemy7Index].getY()+15);
								grenadeSprite.setVisible(true);
								enemy7Sprites[enemy7Index].setFrame(17);
							}
						}
						if(enemy7Sprites[enemy7Index].collidesWith(heroSprite, true))
						{
							if(!shieldActive)
							{
								lives--;
								if(lives==0)
								{
									System.out.println("GAME OVER");
									if (volumeControl != null)
									{
										musicPlayer.close();
										bgmPlayer.close();
									}
									loseScreen=new Sprite(Image.createImage("/res/menu/loose.jpg"));
									gameState=4;
								}
								else
								{
									if(lifeIcons[3].getFrame()==0)
									{
										lifeIcons[3].setFrame(1);
									}
									else if(lifeIcons[2].getFrame()==0)
									{
										lifeIcons[2].setFrame(1);
									}
									else if(lifeIcons[1].getFrame()==0)
									{
										lifeIcons[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
								// The bar is updated only while ammo is above 0, as in the
								// projectile path.
								if(ammo>0)
								{
									ammoBar.setFrame(10-ammo);
								}
								activeShot.setVisible(false);
							}
							else
							{
								heroSprite=heroPlainSprite;
								heroSprite.setPosition(heroShieldSprite.getX(), heroShieldSprite.getY());
								if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
								else if(jumping){heroSprite.setFrameSequence(jumpFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
								else if(scrolling){heroSprite.setFrameSequence(walkFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
								else{heroSprite.setFrameSequence(idleFrames);}
								shieldActive=false;
							}
							grenadeSprite.setVisible(false);
							enemy7Sprites[enemy7Index].setVisible(false);
							System.out.println("MAR GAYAAAAAAAAAAA ENEMYYYYYYYYYYYYYYY7777"+enemy7Index);
							enemy7Index++;
							enemyJumping = false;
							ducking = false;
							enemyDucking=false;
						}
					}
					if(grenadeSprite.isVisible()&&grenadeSprite.getX()<getWidth())
					{
						if(!crashed&&!blinking&&grenadeSprite.collidesWith(heroSprite, true))
						{
							grenadeSprite.setVisible(false);
							if(!shieldActive)
							{
								ammo--;
								bloodSplatter.setPosition(grenadeSprite.getX()-(bloodSplatter.getWidth()/2),grenadeSprite.getY()-bloodSplatter.getHeight()/2);
								bloodSplatter.setVisible(true);
							}
							else
							{
								maxDistance--;
								if(maxDistance==0)
								{
									heroSprite=heroPlainSprite;
									heroSprite.setPosition(heroShieldSprite.getX(), heroShieldSprite.getY());
									if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
									else if(jumping){heroSprite.setFrameSequence(jumpFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
									else if(scrolling){heroSprite.setFrameSequence(walkFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
									else{heroSprite.setFrameSequence(idleFrames);}
									shieldActive=false;
								}
							}
							if(ammo==0)
							{
								lives--;
								if(lives==0)
								{
									System.out.println("GAME OVER");
									if (volumeControl != null)
									{
										musicPlayer.close();
										bgmPlayer.close();
									}
									loseScreen=new Sprite(Image.createImage("/res/menu/loose.jpg"));
									gameState=4;
								}
								else
								{
									if(lifeIcons[3].getFrame()==0)
									{
										lifeIcons[3].setFrame(1);
									}
									else if(lifeIcons[2].getFrame()==0)
									{
										lifeIcons[2].setFrame(1);
									}
									else if(lifeIcons[1].getFrame()==0)
									{
										lifeIcons[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
							}
							if(ammo>0)
							{
								ammoBar.setFrame(10-ammo);
							}
							break;
						}
						grenadeSprite.move(bulletSpeedWave7, 0);
						// The grenade animates one frame per tick while it flies.
						grenadeSprite.nextFrame();
					}
					else
					{
						grenadeSprite.setVisible(false);
					}
				}
				else
				{
					// All four enemies are done: the grenade is dropped and wave 8 starts.
					if(grenadeSprite!=null)
					{
						grenadeSprite=null;
						wave=8;
					}
				}
				break;
			// Wave 8 has three enemies, each brought in by helicopter and parachute. Their throw
			// pattern is wave 5's, with a blade.
			case 8:
				if(enemy8Index<enemy8Cnt)
				{
					// the enemy helicopter flies in and drops the next enemy
					if(groundSprite.getX()>=-20 && !enemy8Sprites[enemy8Index].isVisible() && !enemyHelicopter.isVisible())
					{
						// Enters from the left edge at y 100 once the ground has reached its end,
						// with groundSprite at -20 or more, where walking stops. It does so only
						// when no enemy is down and no helicopter is out already.
						enemyHelicopter.setPosition(-enemyHelicopter.getWidth(), 100);
						enemyHelicopter.setVisible(true);
					}
					if(enemyHelicopter.isVisible())
					{
						enemyHelicopter.nextFrame();
						// The helicopter hovers in place while a parachute is falling.
						if(!parachute.isVisible())
						{
							enemyHelicopter.move(4, 0);
						}
						// The parachute is released from the helicopter's centre once its x passes 25,
						// and only while the current enemy isn't shown yet.
						if(enemyHelicopter.getX()>25&&!parachute.isVisible()&&!enemy8Sprites[enemy8Index].isVisible())
						{
							parachute.setPosition(enemyHelicopter.getX()+enemyHelicopter.getWidth()/2, enemyHelicopter.getY()+enemyHelicopter.getHeight()/2);
							parachute.setVisible(true);
						}
						else if(parachute.isVisible())
						{
							// The parachute falls 6 px per tick, drifting 2 px left, until y reaches
							// 180. The enemy then appears at the parachute's x on the ground line, y
							// 198, with full health.
							if(parachute.getY()<180)
							{
								parachute.move(-2, 6);
							}
							else
							{
								// Example: with the helicopter at y 100 and 20 px tall, the
								// parachute starts at 110. After 12 falls it is at 182, 24 px left
								// of where it started, and the enemy appears on the next tick.
								parachute.setVisible(false);
								enemy8Sprites[enemy8Index].setPosition(parachute.getX(), 198);
								System.out.println("ENEMY AT POSITIONNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN      "+parachute.getX());
								enemy8Sprites[enemy8Index].setVisible(true);
								enemyHealth=healthWave8;
							}
						}
						// Once past the right edge it is hidden, and the next enemy brings it back
						// from the left.
						if(enemyHelicopter.getX()>screenWidth)
						{
							enemyHelicopter.setVisible(false);
						}
					}
					// From here the enemy dodges, walks and throws as in wave 5, with two
					// differences. It walks right while left of x 30 even when the hero is
					// walking, and there is no body-contact check, so only the blade can hurt.
					if(enemy8Sprites[enemy8Index].isVisible())
					{
						if(activeShot.isVisible()&&(activeShot.getX()-enemy8Sprites[enemy8Index].getX())<75)
						{
							if(!enemyAlerted)
							{
								if(random.nextInt(100)<duckChanceWave8)
								{
									enemyDucking=true;
									System.out.println("ENEMY WILL DUCK NOW...");
								}
								enemyAlerted=true;
							}
						}
						if(enemyDucking)
						{
							if(activeShot.getY()==heroSprite.getY()+10&&!ducking && !enemyJumping)
							{
								enemy8Sprites[enemy8Index].setFrame(17);
								ducking = true;
								System.out.println("DUCKINGGGGGGGGGGGGGGGGGGGGGGGGGG NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(activeShot.getY()==heroSprite.getY()+21&&!enemyJumping && !ducking)
							{
								enemy8Sprites[enemy8Index].setFrame(18);
								jumpRising = true;
								enemyJumping = true;
								System.out.println("JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(ducking&&((enemy8Sprites[enemy8Index].getX()-activeShot.getX())>10||!activeShot.isVisible()))
							{
								if(frameTick%2==0)
								{
									enemy8Sprites[enemy8Index].setFrame(6);
								}
								ducking = false;
								enemyDucking = false;
								System.out.println("BACK FROM DUCKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKKK");
							}
						}
						else
						{
							if(enemy8Sprites[enemy8Index].getX()<30)
							{
								if(enemy8Sprites[enemy8Index].getFrame()<5)
								{
									enemy8Sprites[enemy8Index].nextFrame();
								}
								else if(enemy8Sprites[enemy8Index].getFrame()==5||enemy8Sprites[enemy8Index].getFrame()==6||enemy8Sprites[enemy8Index].getFrame()==17)
								{
									enemy8Sprites[enemy8Index].setFrame(0);
								}
								enemy8Sprites[enemy8Index].move(4, 0);
							}
							else if(enemy8Sprites[enemy8Index].getFrame()<6)
							{
								enemy8Sprites[enemy8Index].setFrame(6);
							}
							else
							{
								if(frameTick%35==0)
								{
									int p=0;
									if((p=random.nextInt(2))==0)
									{
										enemy8Sprites[enemy8Index].setFrame(6);
									}
									else if(p==1)
									{
										enemy8Sprites[enemy8Index].setFrame(17);
									}
								}
							}
						}
						if(enemyJumping)
						{
							if(enemy8Sprites[enemy8Index].getY()>162&&jumpRising)
							{
								enemy8Sprites[enemy8Index].move(0, -6);
							}
							else if(jumpRising)
							{
								jumpRising = false;
							}
							else if(enemy8Sprites[enemy8Index].getY()<198)
							{
								enemy8Sprites[enemy8Index].move(0, 6);
							}
							else
							{
								if(frameTick%2==0)
								{
									enemy8Sprites[enemy8Index].setFrame(6);
								}
								else
								{
									enemy8Sprites[enemy8Index].setFrame(17);
								}
								enemyDucking = false;
								enemyJumping = false;
							}
						}
						if(!activeBlade.isVisible()&&!jumping&&!blinking &&enemy8Sprites[enemy8Index].getX()>=30)
						{
							if(enemy8Sprites[enemy8Index].getFrame()==6)
							{
								enemy8Sprites[enemy8Index].setFrame(7);
							}
							else if(!ducking&&enemy8Sprites[enemy8Index].getFrame()==17)
							{
								enemy8Sprites[enemy8Index].setFrame(12);
							}
						}
						if(!activeBlade.isVisible())
						{
							if(enemy8Sprites[enemy8Index].getFrame()==7||enemy8Sprites[enemy8Index].getFrame()==8||enemy8Sprites[enemy8Index].getFrame()==9||enemy8Sprites[enemy8Index].getFrame()==10)
							{
								enemy8Sprites[enemy8Index].nextFrame();
							}
							else if(enemy8Sprites[enemy8Index].getFrame()==11)
							{
								// A standing throw uses the side blade from 4 px down. The
								// crouched throw below uses bladeSprite from 15 px down.
								activeBlade=bladeSideSprite;
								activeBlade.setPosition(enemy8Sprites[enemy8Index].getX()+42, enemy8Sprites[enemy8Index].getY()+4);
								activeBlade.setVisible(true);
								enemy8Sprites[enemy8Index].setFrame(6);
							}
							if(enemy8Sprites[enemy8Index].getFrame()==12||enemy8Sprites[enemy8Index].getFrame()==13||enemy8Sprites[enemy8Index].getFrame()==14||enemy8Sprites[enemy8Index].getFrame()==15)
							{
								enemy8Sprites[enemy8Index].nextFrame();
							}
							else if(enemy8Sprites[enemy8Index].getFrame()==16)
							{
								activeBlade=bladeSprite;
								activeBlade.setPosition(enemy8Sprites[enemy8Index].getX()+42, enemy8Sprites[enemy8Index].getY()+15);
								activeBlade.setVisible(true);
								enemy8Sprites[enemy8Index].setFrame(17);
							}
						}
					}
					// Same hit rules as wave 2; the blade animates while it flies.
					if(activeBlade.isVisible()&&activeBlade.getX()<getWidth())
					{
						if(!crashed&&!blinking&&activeBlade.collidesWith(heroSprite, true))
						{
							activeBlade.setVisible(false);
							if(!shieldActive)
							{
								ammo--;
								bloodSplatter.setPosition(activeBlade.getX()-bloodSplatter.getWidth()/2, activeBlade.getY()-(bloodSplatter.getHeight()/2));
								bloodSplatter.setVisible(true);
							}
							else
							{
								maxDistance--;
								if(maxDistance==0)
								{
									heroSprite=heroPlainSprite;
									heroSprite.setPosition(heroShieldSprite.getX(), heroShieldSprite.getY());
									if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
									else if(jumping){heroSprite.setFrameSequence(jumpFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
									else if(scrolling){heroSprite.setFrameSequence(walkFrames);heroSprite.setFrame(heroShieldSprite.getFrame());}
									else{heroSprite.setFrameSequence(idleFrames);}
									shieldActive=false;
								}
							}
							if(ammo==0)
							{
								lives--;
								if(lives==0)
								{
									System.out.println("GAME OVER");
									if (volumeControl != null)
									{
										musicPlayer.close();
										bgmPlayer.close();
									}
									loseScreen=new Sprite(Image.createImage("/res/menu/loose.jpg"));
									gameState=4;
								}
								else
								{
									if(lifeIcons[3].getFrame()==0)
									{
										lifeIcons[3].setFrame(1);
									}
									else if(lifeIcons[2].getFrame()==0)
									{
										lifeIcons[2].setFrame(1);
									}
									else if(lifeIcons[1].getFrame()==0)
									{
										lifeIcons[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
							}
							if(ammo>0)
							{
								ammoBar.setFrame(10-ammo);
							}
							break;
						}
						activeBlade.move(bulletSpeedWave8, 0);
						activeBlade.nextFrame();
					}
					else
					{
						activeBlade.setVisible(false);
					}
				}
				else
				{
					// After the third enemy, the blade is dropped and the closing helicopter is
					// built just off the top-right corner, at x width+20 and y -50, with 146x40
					// frames. flyCarrier then runs each tick while it exists.
					if(activeBlade!=null)
					{
						activeBlade=null;
						heroHelicopter=new Sprite(Image.createImage("/res/common/hero_helicopter-sprite.png"),146,40);
						heroHelicopter.setPosition(getWidth()+20, -50);
					}
					else if(heroHelicopter==null)
					{
						// Win: the blade is gone and the carrier has finished its trip.
						System.out.println("YOU WON");
						if (volumeControl != null)
						{
							musicPlayer.close();
							bgmPlayer.close();
						}
						try
						{
							// Winning level 1 opens level 2, and winning level 2 opens level 3.
							// Both locks are written each time, record 1 for level 2 and record 2
							// for level 3. A failed save is swallowed, but the field is already 0,
							// so the level stays open for this session.
							if(level2Locked==1&&levelNumber==1)
							{
								level2Locked=0;
								unlockStore.saveRecord(String.valueOf(level2Locked), 1);
								unlockStore.saveRecord(String.valueOf(level3Locked), 2);
								System.out.println("LEVEL 2 UNLOCKED..............................................");
							}
							else if(level3Locked==1&&levelNumber==2)
							{
								level3Locked=0;
								unlockStore.saveRecord(String.valueOf(level2Locked), 1);
								unlockStore.saveRecord(String.valueOf(level3Locked), 2);
								System.out.println("LEVEL 3 UNLOCKED..............................................");
							}
						}catch(Exception e){}

						// Level 3 loads the final screen and the others the win screen; paint
						// picks between them by the same test.
						if(levelNumber==3) finalScreen=new Sprite(Image.createImage("/res/menu/last.jpg"));
						else winScreen=new Sprite(Image.createImage("/res/menu/win.jpg"));
						// run has no case for state 5. From here the keys restart the game through
						// the ad screen or quit.
						gameState=5;
					}
				}
				break;
			default:
				break;
		}

		// The hero's shot travels 8 px left per tick while its X is above 0 and the hero is shown;
		// otherwise it is hidden. Only the first group with enemies left is tested, which follows
		// the wave order.
		if(activeShot.isVisible()&&gameState==GameState)
		{
			if(activeShot.getX()>0&&heroSprite.isVisible())
			{
				activeShot.move(-8, 0);
				System.out.println("I am moving");
				if(enemy1Index<enemy1Cnt)
				{
					if(activeShot.collidesWith(enemy1Sprites[enemy1Index], true))
					{
						System.out.println("COLLIDED WITH THE ENEMY111"+enemy1Index);
						// The shot disappears on a hit, so each shot hits at most once.
						activeShot.setVisible(false);
						bloodSplatterAlt.setPosition(activeShot.getX()-bloodSplatterAlt.getWidth()/2, activeShot.getY()-(bloodSplatterAlt.getHeight()/2));
						bloodSplatterAlt.setVisible(true);
						// Each hit adds 10 to score but moves the units digit sprite by only one
						// frame. The carry checks read the digits before scoreDigits[2]
						// advances, so they must stay ahead of that call. With ten frames per
						// digit, nextFrame wraps 9 to 0, so digits 0,9,9 become 1,0,0.
						score+=10;
						// advance the score counter, carrying into the higher digits
						if(scoreDigits[1].getFrame()==9&&scoreDigits[2].getFrame()==9){scoreDigits[0].nextFrame();}
						if(scoreDigits[2].getFrame()==9){scoreDigits[1].nextFrame();}
						scoreDigits[2].nextFrame();
						// Costs one point of enemyHealth per hit. Level 1's wave 1 enemies have 1,
						// so they die on the first hit.
						enemyHealth--;
						// A dodge that was decided but not started is dropped; one already under
						// way finishes.
						if(!enemyJumping && !ducking)
						{
							enemyDucking=false;
						}
						// Kill: the next enemy in the group becomes current, the dodge state is
						// cleared, and enemyHealth is reset. It is set again when that enemy
						// appears.
						if(enemyHealth==0)
						{
							enemy1Sprites[enemy1Index].setVisible(false);
							enemy1Index++;
							enemyJumping = false;
							ducking = false;
							enemyDucking=false;
							enemyHealth=healthWave1;
							return;
						}
					}
				}
				else if(enemy2Index<enemy2Cnt)
				{
					// Same hit handling as wave 1, using wave 2's health.
					if(activeShot.collidesWith(enemy2Sprites[enemy2Index], true))
					{
						System.out.println("COLLIDED WITH THE ENEMY222"+enemy2Index);
						activeShot.setVisible(false);
						bloodSplatterAlt.setPosition(activeShot.getX()-bloodSplatterAlt.getWidth()/2, activeShot.getY()-(bloodSplatterAlt.getHeight()/2));
						bloodSplatterAlt.setVisible(true);
						score+=10;
						if(scoreDigits[1].getFrame()==9&&scoreDigits[2].getFrame()==9){scoreDigits[0].nextFrame();}
						if(scoreDigits[2].getFrame()==9){scoreDigits[1].nextFrame();}
						scoreDigits[2].nextFrame();
						enemyHealth--;
						if(!enemyJumping && !ducking)
						{
							enemyDucking=false;
						}
						if(enemyHealth==0)
						{
							enemy2Sprites[enemy2Index].setVisible(false);
							enemy2Index++;
							enemyJumping = false;
							ducking = false;
							enemyDucking=false;
							enemyHealth=healthWave2;
							return;
						}
					}
				}
				else if(enemy3Index<enemy3Cnt)
				{
					if(activeShot.collidesWith(enemy3Sprites[enemy3Index], true))
					{
						System.out.println("COLLIDED WITH THE ENEMY333"+enemy3Index);
						activeShot.setVisible(false);
						bloodSplatterAlt.setPosition(activeShot.getX()-bloodSplatterAlt.getWidth()/2, activeShot.getY()-(bloodSplatterAlt.getHeight()/2));
						bloodSplatterAlt.setVisible(true);
						score+=10;
						if(scoreDigits[1].getFrame()==9&&scoreDigits[2].getFrame()==9){scoreDigits[0].nextFrame();}
						if(scoreDigits[2].getFrame()==9){scoreDigits[1].nextFrame();}
						scoreDigits[2].nextFrame();
						enemyHealth--;
						if(!enemyJumping && !ducking)
						{
							enemyDucking=false;
						}
						// From this wave on, oneHitKills makes any hit a kill. Waves 1 and 2
						// always wait for enemyHealth to reach 0.
						if(enemyHealth==0||oneHitKills)
						{
							enemy3Sprites[enemy3Index].setVisible(false);
							enemy3Index++;
							enemyJumping = false;
							ducking = false;
							enemyDucking=false;
							enemyHealth=healthWave3;
							return;
						}
					}
				}
				else if(enemy4Index<enemy4Cnt)
				{
					if(activeShot.collidesWith(enemy4Sprites[enemy4Index], true))
					{
						System.out.println("COLLIDED WITH THE ENEMY444"+enemy4Index);
						activeShot.setVisible(false);
						bloodSplatterAlt.setPosition(activeShot.getX()-bloodSplatterAlt.getWidth()/2, activeShot.getY()-(bloodSplatterAlt.getHeight()/2));
						bloodSplatterAlt.setVisible(true);
						score+=10;
						if(scoreDigits[1].getFrame()==9&&scoreDigits[2].getFrame()==9){scoreDigits[0].nextFrame();}
						if(scoreDigits[2].getFrame()==9){scoreDigits[1].nextFrame();}
						scoreDigits[2].nextFrame();
						enemyHealth--;
						if(!enemyJumping && !ducking)
						{
							enemyDucking=false;
						}
						if(enemyHealth==0||oneHitKills)
						{
							enemy4Sprites[enemy4Index].setVisible(false);
							enemy4Index++;
							enemyJumping = false;
							ducking = false;
							enemyDucking=false;
							enemyHealth=healthWave4;
							return;
						}
					}
				}
				else if(enemy5Index<enemy5Cnt)
				{
					if(activeShot.collidesWith(enemy5Sprites[enemy5Index], true))
					{
						System.out.println("COLLIDED WITH THE ENEMY5555"+enemy5Index);
						activeShot.setVisible(false);
						bloodSplatterAlt.setPosition(activeShot.getX()-bloodSplatterAlt.getWidth()/2, activeShot.getY()-(bloodSplatterAlt.getHeight()/2));
						bloodSplatterAlt.setVisible(true);
						score+=10;
						if(scoreDigits[1].getFrame()==9&&scoreDigits[2].getFrame()==9){scoreDigits[0].nextFrame();}
						if(scoreDigits[2].getFrame()==9){scoreDigits[1].nextFrame();}
						scoreDigits[2].nextFrame();
						enemyHealth--;
						if(!enemyJumping && !ducking)
						{
							enemyDucking=false;
						}
						if(enemyHealth==0||oneHitKills)
						{
							enemy5Sprites[enemy5Index].setVisible(false);
							enemy5Index++;
							enemyJumping = false;
							ducking = false;
							enemyDucking=false;
							enemyHealth=healthWave5;
							return;
						}
					}
				}
				else if(enemy6Index<enemy6Cnt)
				{
					if(activeShot.collidesWith(enemy6Sprites[enemy6Index], true))
					{
						System.out.println("COLLIDED WITH THE ENEMY6666"+enemy6Index);
						activeShot.setVisible(false);
						bloodSplatterAlt.setPosition(activeShot.getX()-bloodSplatterAlt.getWidth()/2, activeShot.getY()-(bloodSplatterAlt.getHeight()/2));
						bloodSplatterAlt.setVisible(true);
						score+=10;
						if(scoreDigits[1].getFrame()==9&&scoreDigits[2].getFrame()==9){scoreDigits[0].nextFrame();}
						if(scoreDigits[2].getFrame()==9){scoreDigits[1].nextFrame();}
						scoreDigits[2].nextFrame();
						enemyHealth--;
						if(!enemyJumping && !ducking)
						{
							enemyDucking=false;
						}
						if(enemyHealth==0||oneHitKills)
						{
							enemy6Sprites[enemy6Index].setVisible(false);
							enemy6Index++;
							enemyJumping = false;
							ducking = false;
							enemyDucking=false;
							enemyHealth=healthWave6;
							return;
						}
					}
				}
				else if(enemy7Index<enemy7Cnt)
				{
					if(activeShot.collidesWith(enemy7Sprites[enemy7Index], true))
					{
						System.out.println("COLLIDED WITH THE ENEMY6666"+enemy7Index);
						activeShot.setVisible(false);
						bloodSplatterAlt.setPosition(activeShot.getX()-bloodSplatterAlt.getWidth()/2, activeShot.getY()-(bloodSplatterAlt.getHeight()/2));
						bloodSplatterAlt.setVisible(true);
						score+=10;
						if(scoreDigits[1].getFrame()==9&&scoreDigits[2].getFrame()==9){scoreDigits[0].nextFrame();}
						if(scoreDigits[2].getFrame()==9){scoreDigits[1].nextFrame();}
						scoreDigits[2].nextFrame();
						enemyHealth--;
						if(!enemyJumping && !ducking)
						{
							enemyDucking=false;
						}
						if(enemyHealth==0||oneHitKills)
						{
							enemy7Sprites[enemy7Index].setVisible(false);
							enemy7Index++;
							enemyJumping = false;
							ducking = false;
							enemyDucking=false;
							enemyHealth=healthWave7;
							return;
						}
					}
				}
				else if(enemy8Index<enemy8Cnt)
				{
					if(activeShot.collidesWith(enemy8Sprites[enemy8Index], true))
					{
						System.out.println("COLLIDED WITH THE ENEMY8888"+enemy8Index);
						activeShot.setVisible(false);
						bloodSplatterAlt.setPosition(activeShot.getX()-bloodSplatterAlt.getWidth()/2, activeShot.getY()-(bloodSplatterAlt.getHeight()/2));
						bloodSplatterAlt.setVisible(true);
						score+=10;
						if(scoreDigits[1].getFrame()==9&&scoreDigits[2].getFrame()==9){scoreDigits[0].nextFrame();}
						if(scoreDigits[2].getFrame()==9){scoreDigits[1].nextFrame();}
						scoreDigits[2].nextFrame();
						enemyHealth--;
						if(!enemyJumping && !ducking)
						{
							enemyDucking=false;
						}
						if(enemyHealth==0||oneHitKills)
						{
							enemy8Sprites[enemy8Index].setVisible(false);
							enemy8Index++;
							enemyJumping = false;
							ducking = false;
							enemyDucking=false;
							enemyHealth=healthWave8;
							return;
						}
					}
				}
			}
			else
			{
				activeShot.setVisible(false);
			}
		}
	}

    /**
     * Moves the carrier sprite down to drop the hero, then back up
     * until the carrier is removed.
     */
    private void flyCarrier() {
        // helicopterClimbing is the phase: false while the carrier descends, true while it climbs
        // back. It moves 3 left and 6 down per call, so starting from y 50 it reaches 200 after 25
        // calls.
        if (heroHelicopter.getY() < 200 && !helicopterClimbing) {
            heroHelicopter.move(-3, 6);
            heroHelicopter.nextFrame();
        } else if (!helicopterClimbing) {
            // Example at level start on a 240 px wide screen: from (240, 100) the carrier needs 17
            // descents to reach y 202 at x 189, and the next call drops the hero.
            helicopterClimbing = true;
            // At the carrier's lowest point a hidden hero is dropped at (180, 197) in the idle
            // pose and starts blinking, as at level start. A visible hero is picked up instead, as
            // after wave 8.
            if (!heroSprite.isVisible()) {
                heroSprite.setPosition(180, 197);
                heroSprite.setFrameSequence(idleFrames);
                blinkCounter = 0;
                blinking = true;
            } else {
                heroSprite.setVisible(false);
            }
        } else {
            // Climbs 3 px right and 6 px up per call until y is 50 or less.
            if (heroHelicopter.getY() > 50) {
                heroHelicopter.move(3, -6);
                heroHelicopter.nextFrame();
            } else {
                // Removing the carrier stops the flyCarrier calls. After wave 8 this is what lets
                // the win check run.
                heroHelicopter = null;
                helicopterClimbing = false;
            }
        }
    }

    /**
     * Scrolls the background layers for the current level and sways
     * the side dust back and forth.
     */
    private void scrollStage() {
        // A levelNumber outside 1 to 3 scrolls no background; only the sides below still move.
        switch (levelNumber) {
            // Level 1 speeds per pass, all to the right: cloud pair 1 px, bush pair 60 px, near
            // mountain pair 4 px. This runs on every play tick, whether or not the hero walks.
            case 1:
                //Clouds
                cloudA.move(1, 0);
                cloudB.move(1, 0);
                // Mountains
                bushA.move(60, 0);
                bushB.move(60, 0);
                // Foot Ground
                mountainNearA.move(4, 0);
                mountainNearB.move(4, 0);
                // Each pair wraps around: once a sprite passes the right edge it is placed
                // directly left of its partner, so the two leapfrog and the strip never ends. On a
                // 240 wide screen, with cloudB at x 100 and cloudA 300 wide, cloudA goes to x
                // -200.
                if (cloudA.getX() > getWidth()) {
                    cloudA.setPosition(cloudB.getX() - cloudA.getWidth(), cloudA.getY());
                }
                if (cloudB.getX() > getWidth()) {
                    cloudB.setPosition(cloudA.getX() - cloudB.getWidth(), cloudB.getY());
                }
                if (bushA.getX() > getWidth()) {
                    bushA.setPosition(bushB.getX() - bushA.getWidth(), bushA.getY());
                }
                if (bushB.getX() > getWidth()) {
                    bushB.setPosition(bushA.getX() - bushB.getWidth(), bushB.getY());
                }
                if (mountainNearA.getX() > getWidth()) {
                    mountainNearA.setPosition(mountainNearB.getX() - mountainNearA.getWidth(), mountainNearA.getY());
                }
                if (mountainNearB.getX() > getWidth()) {
                    mountainNearB.setPosition(mountainNearA.getX() - mountainNearB.getWidth(), mountainNearB.getY());
                }
                // The single foreground bush is recycled. Once past x 300, a random one of three
                // restarts at x -40 at a random height below cloudA, small at cloudA's height + 55
                // to 94. Small then moves 60 px per pass, medium 30 and large 10.
                if (activeBush.getX() > 300) {
                    int r = random.nextInt(3);
                    if (r % 3 == 0) {
                        bushSmall.setPosition(-40, cloudA.getHeight() + 55 + random.nextInt(40));
                        activeBush = bushSmall;
                    } else if (r % 3 == 1) {
                        bushMedium.setPosition(-40, cloudA.getHeight() + 30 + random.nextInt(30));
                        activeBush = bushMedium;
                    } else if (r % 3 == 2) {
                        bushLarge.setPosition(-40, cloudA.getHeight() + 15 + random.nextInt(15));
                        activeBush = bushLarge;
                    }
                } else if (activeBush == bushSmall) {
                    activeBush.move(60, 0);
                } else if (activeBush == bushMedium) {
                    activeBush.move(30, 0);
                } else if (activeBush == bushLarge) {
                    activeBush.move(10, 0);
                }
                break;
            // Level 2 adds the fort pair at 200 px per pass and uses its own bush heights.
            case 2:
                //Clouds
                cloudA.move(1, 0);
                cloudB.move(1, 0);
                // Mountains
                bushA.move(60, 0);
                bushB.move(60, 0);
                // Foot Ground
                mountainNearA.move(4, 0);
                mountainNearB.move(4, 0);
                //Forts
                trackA.move(200, 0);
                // Forts wrap like the other pairs.
                trackB.move(200, 0);
                if (cloudA.getX() > getWidth()) {
                    cloudA.setPosition(cloudB.getX() - cloudA.getWidth(), cloudA.getY());
                }
                if (cloudB.getX() > getWidth()) {
                    cloudB.setPosition(cloudA.getX() - cloudB.getWidth(), cloudB.getY());
                }
                if (bushA.getX() > getWidth()) {
                    bushA.setPosition(bushB.getX() - bushA.getWidth(), bushA.getY());
                }
                if (bushB.getX() > getWidth()) {
                    bushB.setPosition(bushA.getX() - bushB.getWidth(), bushB.getY());
                }
                if (mountainNearA.getX() > getWidth()) {
                    mountainNearA.setPosition(mountainNearB.getX() - mountainNearA.getWidth(), mountainNearA.getY());
                }
                if (mountainNearB.getX() > getWidth()) {
                    mountainNearB.setPosition(mountainNearA.getX() - mountainNearB.getWidth(), mountainNearB.getY());
                }
                if (trackA.getX() > getWidth()) {
                    trackA.setPosition(trackB.getX() - trackA.getWidth(), trackA.getY());
                }
                if (trackB.getX() > getWidth()) {
                    trackB.setPosition(trackA.getX() - trackB.getWidth(), trackB.getY());
                }
                if (activeBush.getX() > 300) {
                    int r = random.nextInt(3);
                    if (r % 3 == 0) {
                        bushSmall.setPosition(-40, cloudA.getHeight() + 40 + random.nextInt(20));
                        activeBush = bushSmall;
                    } else if (r % 3 == 1) {
                        bushMedium.setPosition(-40, cloudA.getHeight() + 40 + random.nextInt(20));
                        activeBush = bushMedium;
                    } else if (r % 3 == 2) {
                        bushLarge.setPosition(-40, cloudA.getHeight() + 35 + random.nextInt(5));
                        activeBush = bushLarge;
                    }
                } else if (activeBush == bushSmall) {
                    activeBush.move(60, 0);
                } else if (activeBush == bushMedium) {
                    activeBush.move(30, 0);
                } else if (activeBush == bushLarge) {
                    activeBush.move(10, 0);
                }
                break;

            // Level 3 swaps the speeds of the middle pairs: bushA and bushB move 4 px and
            // mountainNearA and mountainNearB move 60 px.
            case 3:

                //Clouds
                cloudA.move(1, 0);
                cloudB.move(1, 0);
                // Mountains
                bushA.move(4, 0);
                bushB.move(4, 0);
                // Foot Ground
                mountainNearA.move(60, 0);
                mountainNearB.move(60, 0);
                //Forts
                trackA.move(200, 0);
                trackB.move(200, 0);
                if (cloudA.getX() > getWidth()) {
                    cloudA.setPosition(cloudB.getX() - cloudA.getWidth(), cloudA.getY());
                }
                if (cloudB.getX() > getWidth()) {
                    cloudB.setPosition(cloudA.getX() - cloudB.getWidth(), cloudB.getY());
                }
                if (bushA.getX() > getWidth()) {
                    bushA.setPosition(bushB.getX() - bushA.getWidth(), bushA.getY());
                }
                if (bushB.getX() > getWidth()) {
                    bushB.setPosition(bushA.getX() - bushB.getWidth(), bushB.getY());
                }
                if (mountainNearA.getX() > getWidth()) {
                    mountainNearA.setPosition(mountainNearB.getX() - mountainNearA.getWidth(), mountainNearA.getY());
                }
                if (mountainNearB.getX() > getWidth()) {
                    mountainNearB.setPosition(mountainNearA.getX() - mountainNearB.getWidth(), mountainNearB.getY());
                }
                if (trackA.getX() > getWidth()) {
                    trackA.setPosition(trackB.getX() - trackA.getWidth(), trackA.getY());
                }
                if (trackB.getX() > getWidth()) {
                    trackB.setPosition(trackA.getX() - trackB.getWidth(), trackB.getY());
                }
                // Level 3 picks only between bushSmall and bushMedium, at fixed heights.
                if (activeBush.getX() > 300) {
                    int r = random.nextInt(2);
                    if (r % 2 == 0) {
                        bushSmall.setPosition(-40, 190);
                        activeBush = bushSmall;
                    } else if (r % 2 == 1) {
                        bushMedium.setPosition(-40, 135);
                        activeBush = bushMedium;
                    }
                } else if (activeBush == bushSmall) {
                    activeBush.move(60, 0);
                } else if (activeBush == bushMedium) {
                    activeBush.move(30, 0);
                }
                break;
        }

        //moving sides
        stones.move(200, 0);
        // Each stone strip is 768 px wide, six 128 px tiles, so the starting X values -128 and
        // -896 place them edge to edge: -896 + 768 = -128. Each pass moves both 200 px.
        stones2.move(200, 0);
        // Each strip wraps using its partner's width. Both strips are the same size, so either
        // width gives the same result.
        if (stones.getX() > getWidth()) {
            stones.setPosition(stones2.getX() - stones2.getWidth(), stones.getY());
        }
        if (stones2.getX() > getWidth()) {
            stones2.setPosition(stones.getX() - stones.getWidth(), stones.getY());
        }

        //moving side dust back and forth on alternate frames
        if (frameTick % 2 == 0) {
            // Moves of +1 and -1 alternate, so these return to the same place every two passes;
            // only walking moves them for good.
            groundLayer.move(1, 0);
            groundSprite.move(1, 0);
            for (int i = 0; i < 10; i++) {
                trainCars[i].move(1, 0);
            }
        } else {
            groundLayer.move(-1, 0);
            groundSprite.move(-1, 0);
            for (int i = 0; i < 10; i++) {
                trainCars[i].move(-1, 0);
            }
        }
        System.out.println("I am moving @ loop" + frameTick);
    }

    /**
     * Loads the sound effect and background music players and starts the music.
     */
    private void startSound() {
        // Any failure while loading or prefetching is caught and only logged. musicPlayer or bgmPlayer
        // may then stay null, or the players may stay prefetched with no music started.
        try {
            // musicPlayer holds the shot sound, restarted on each FIRE; bgmPlayer holds the music.
            musicPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/res/sounds/Missiles.wav"), "audio/x-wav");
            musicPlayer.prefetch();
            bgmPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/res/sounds/Background Long.mid"), "audio/midi");
            bgmPlayer.prefetch();
            // Lets playerUpdate replace the music player when the track ends.
            bgmPlayer.addPlayerListener(this);
            // Without a volume control on musicPlayer nothing is started, and the code that fires
            // or closes the players skips them too.
            volumeControl = (VolumeControl) musicPlayer.getControl("VolumeControl");
            bgmVolume = (VolumeControl) bgmPlayer.getControl("VolumeControl");
            if (volumeControl != null) {
                // Volume follows the settings bar: frame 10 gives 80 for effects and 60 for music,
                // and frame 0 mutes both.
                volumeControl.setLevel(8 * volumeBar.getFrame());
                bgmVolume.setLevel(6 * volumeBar.getFrame());
                System.out.println("SOUND SETTING IS DONE........................................................");
                // Plays once. playerUpdate rebuilds the player at END_OF_MEDIA, and that is how
                // the music repeats.
                bgmPlayer.setLoopCount(1);
                bgmPlayer.start();
            }
        } catch (Exception midiEx) {
            System.out.println("PROBLEM IN SOUND" + midiEx.getMessage());
        }
    }

    /**
     * Renders the entire screen based on the current game state.
     * @param g The Graphics object.
     */
    public final void paint(Graphics g) {
        // Sets the default font and white; the splash and play screens fill with that white.
        g.setFont(font);
        g.setColor(0xffffff);
        if (this.gameState == SplashState) {
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
            splashSprite.paint(g);
            if (showPrompt) {
                bufferSprite.paint(g);
            }
        } else if (this.gameState == SpriteLoadState) {
            if (logoSprite != null) {
                logoSprite.paint(g);
            }
        } else if (this.gameState == MenuState) {
            // Start menu: the sound icon plus the OK and quit buttons whose rows the arrow chooses
            // between.
            menuBackground.paint(g);
            menuArrow.paint(g);
            soundIcon.paint(g);
            okButton.paint(g);
            quitButton.paint(g);
        } else if (this.gameState == PreMenuState) {
            // PreMenuState draws by menuState. Each sub-screen draws menuBackground first, so it
            // must be loaded by then; hideNotify and the end-screen keys reload it after play.
            if (menuState == 1) {
                menuBackground.paint(g);
                okButton.paint(g);
                backButton.paint(g);
                difficultyText.paint(g);
                levelText.paint(g);
                level2Barrier.paint(g);
                level3Barrier.paint(g);
                menuArrow.paint(g);
            } else if (menuState == 2) {
                menuBackground.paint(g);
                menuArrow.paint(g);
                backButton.paint(g);
                settingsText.paint(g);
                soundEffectsText.paint(g);
                volumeBar.paint(g);
            } else if (menuState == 3) {
                menuBackground.paint(g);
                menuArrow.paint(g);
                okButton.paint(g);
                backButton.paint(g);
                instructionsText.paint(g);
                instructionOptionsText.paint(g);
            } else if (menuState == 4) {
                menuBackground.paint(g);
                missionText.paint(g);
                backButton.paint(g);
            } else if (menuState == 5) {
                menuBackground.paint(g);
                controlsText.paint(g);
                backButton.paint(g);
            } else if (menuState == 7) {
                menuBackground.paint(g);
                statsText.paint(g);
                backButton.paint(g);
            } else {
                // Main menu; resumeText is added only when a game was interrupted.
                menuBackground.paint(g);
                menuArrow.paint(g);
                menuText.paint(g);
                okButton.paint(g);
                if (resumeFromMenu) {
                    resumeText.paint(g);
                }
            }
        } else if (this.gameState == AdImageState) {
            // Ad screen: background, cursor, the two-row go/skip image and the ad image.
            if (backdrop != null) {
                backdrop.paint(g);
            }
            if (adArrowSprite != null) {
                adArrowSprite.paint(g);
            }
            if (goSkipSprite != null) {
                goSkipSprite.paint(g);
            }
            if (remoteImage != null) {
                if (adArrowSprite != null) {
                    g.drawImage(remoteImage, this.getWidth() / 2, 100, Graphics.HCENTER | Graphics.VCENTER);
                }
            } else {
                // Switching to 405 takes effect in this same call, because the 405 check at the
                // end of paint is a separate if outside this chain. The backdrop and centred
                // oops sprite are therefore drawn over this frame at once.
                this.gameState = AdStateNullURL;
            }
        } else if (gameState == AdURLFetchState) {
            // States 402 and 403 draw the same loading screen.
            if (backdrop != null) {
                backdrop.paint(g);
            }
            if (loadingBar != null) {
                loadingBar.paint(g);
            }
        } else if (this.gameState == 403) {
            if (backdrop != null) {
                backdrop.paint(g);
            }
            if (loadingBar != null) {
                loadingBar.paint(g);
            }
        } else if (this.gameState == GameState) {
            // Layers are drawn back to front: scenery, sides, forts, effects, shot, overlays,
            // enemies, first blood, hero, second blood, carrier, score digits, lives, notice,
            // banner, HUD. Any exception drops the rest of the frame, HUD included, and is only
            // logged.
            try {
                // White background under the scenery.
                g.fillRect(0, 0, getWidth(), getHeight());

                //paint the scrolling background and sides
                cloudA.paint(g);
                cloudB.paint(g);
                bushA.paint(g);
                bushB.paint(g);
                mountainNearA.paint(g);
                mountainNearB.paint(g);
                activeBush.paint(g);
                stones.paint(g);
                stones2.paint(g);
                groundLayer.paint(g);
                groundSprite.paint(g);
                for (int i = 0; i < 10; i++) {
                    trainCars[i].paint(g);
                }

                // Forts are drawn only in levels 2 and 3, matching where scrollStage scrolls
                // them.
                if (levelNumber == 2 || levelNumber == 3) {
                    trackA.paint(g);
                    trackB.paint(g);
                }

                // Pickups animate here, one frame per paint, not in the update.
                if (missilePower != null && missilePower.isVisible()) {
                    missilePower.paint(g);
                    missilePower.nextFrame();
                }
                if (heartsPower != null && heartsPower.isVisible()) {
                    heartsPower.paint(g);
                    heartsPower.nextFrame();
                }
                if (shieldPower != null && shieldPower.isVisible()) {
                    shieldPower.paint(g);
                    shieldPower.nextFrame();
                }

                if (activeShot.isVisible()) {
                    activeShot.paint(g);
                }
                // Projectile fields are null for waves already finished. Hidden sprites draw
                // nothing.
                if (enemyBulletSprite != null) {
                    enemyBulletSprite.paint(g);
                }
                if (doubleBulletSprite != null) {
                    doubleBulletSprite.paint(g);
                }
                if (rocketSprite != null) {
                    rocketSprite.paint(g);
                }
                if (laserSprite != null) {
                    laserSprite.paint(g);
                }
                if (fireballSprite != null) {
                    fireballSprite.paint(g);
                }
                if (knifeSprite != null) {
                    knifeSprite.paint(g);
                }
                if (grenadeSprite != null) {
                    grenadeSprite.paint(g);
                }
                if (activeBlade != null) {
                    activeBlade.paint(g);
                }
                // Each index points into one enemy group's array, and a group is drawn only while
                // its index is below the group's count, the length of its array.
                if (enemy1Index < enemy1Cnt) {
                    enemy1Sprites[enemy1Index].paint(g);
                }
                if (enemy2Index < enemy2Cnt) {
                    enemy2Sprites[enemy2Index].paint(g);
                }
                if (enemy3Index < enemy3Cnt) {
                    enemy3Sprites[enemy3Index].paint(g);
                }
                if (enemy4Index < enemy4Cnt) {
                    enemy4Sprites[enemy4Index].paint(g);
                }
                if (enemy5Index < enemy5Cnt) {
                    enemy5Sprites[enemy5Index].paint(g);
                }
                if (enemy6Index < enemy6Cnt) {
                    enemy6Sprites[enemy6Index].paint(g);
                }
                if (enemy7Index < enemy7Cnt) {
                    enemy7Sprites[enemy7Index].paint(g);
                }
                if (enemy8Index < enemy8Cnt) {
                    enemy8Sprites[enemy8Index].paint(g);
                }
                // three-frame animation, hidden again after its last frame
                if (bloodSplatterAlt.isVisible()) {
                    if (bloodSplatterAlt.getFrame() != 2) {
                        bloodSplatterAlt.nextFrame();
                    } else if (bloodSplatterAlt.getFrame() == 2) {
                        bloodSplatterAlt.setFrame(0);
                        bloodSplatterAlt.setVisible(false);
                    }
                    bloodSplatterAlt.paint(g);
                }

                // dying animation, advanced every third frame, followed by blinking
                if (crashed) {
                    // The dying sequence is detected by its length: idleFrames has one entry and
                    // dyingFrames has two. Any other two-entry sequence on the hero would skip the
                    // switch. Each step runs only when frameTick is a multiple of 3, so the
                    // switch, the advance and the finish take three such ticks.
                    if (heroSprite.getFrameSequenceLength() != 2 && frameTick % 3 == 0) {
                        heroSprite.setFrameSequence(dyingFrames);
                        System.out.println(new StringBuffer().append("BOLY DYING AT POSITION : K-").append(blinkCounter).toString());
                    } else if (heroSprite.getFrame() != 1 && frameTick % 3 == 0) {
                        heroSprite.nextFrame();
                    } else if (frameTick % 3 == 0) {
                        blinkCounter = 0;
                        blinking = true;
                        crashed = false;
                    }
                }
                // blinking for 30 frames
                if (blinking) {
                    // The hero blinks by toggling visibility on frameTick parity for 30 paints. At
                    // count 15 the idle pose replaces the last dying frame. At the end the hero is
                    // left visible, so it is not stuck hidden after an odd tick.
                    if (blinkCounter < 30) {
                        if (frameTick % 2 == 0) {
                            heroSprite.setVisible(true);
                        } else {
                            heroSprite.setVisible(false);
                        }
                        if (blinkCounter == 15) {
                            heroSprite.setFrameSequence(idleFrames);
                        }
                        blinkCounter++;
                        System.out.println(new StringBuffer().append("BOLLY BLINKING AT POSITION : K-").append(blinkCounter).toString());
                    } else {
                        blinking = false;
                        blinkCounter = 0;
                        heroSprite.setVisible(true);
                    }
                }
                // The hero is drawn after the dying and blinking logic above has set his frame and
                // visibility for this paint.
                heroSprite.paint(g);
                if (bloodSplatter.isVisible()) {
                    // This follows the same three-frame rule as bloodSplatterAlt but is drawn after
                    // the hero, so it sits on top of it.
                    if (bloodSplatter.getFrame() != 2) {
                        bloodSplatter.nextFrame();
                    } else if (bloodSplatter.getFrame() == 2) {
                        bloodSplatter.setFrame(0);
                        bloodSplatter.setVisible(false);
                    }
                    bloodSplatter.paint(g);
                }

                // The carrier is drawn above the hero so it covers him at the drop and the pickup.
                if (heroHelicopter != null) {
                    heroHelicopter.paint(g);
                }

                // scoreDigits and lifeIcons are read at indices 0 to 3.
                for (int i = 0; i < 4; i++) {
                    scoreDigits[i].paint(g);
                }
                ammoBar.paint(g);
                faceIcon.paint(g);
                for (int i = 0; i < 4; i++) {
                    lifeIcons[i].paint(g);
                }

                // The parachute and the helicopter go over the HUD.
                if (parachute.isVisible()) {
                    parachute.paint(g);
                }
                if (enemyHelicopter.isVisible()) {
                    enemyHelicopter.paint(g);
                }

                // Drawn last, at the bottom-right corner.
                pauseSprite.paint(g);
            } catch (Exception e) {
                System.out.println("PROBLEM IN PAINTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT");
            }
        } else if (this.gameState == 4) {
            try {
                // Lose screen with the score in red, right-aligned to x 140 at y 120.
                loseScreen.paint(g);
                g.setColor(0xff0000);
                g.setFont(font);
                g.drawString(new StringBuffer().append("").append(score).toString(), 140, 120, (Graphics.TOP | Graphics.RIGHT));
            } catch (Exception e) {
                System.out.println(new StringBuffer().append("PROBLEM IN STATE 4 PAINT").append(e.getMessage()).toString());
            }
            // Outside the try, so the buttons are drawn even if the screen image failed.
            okButton.paint(g);
            quitButton.paint(g);
        } else if (this.gameState == 5) {
            // Level 3 shows the final screen; every other level shares winScreen.
            if (levelNumber == 3) {
                finalScreen.paint(g);
            } else {
                winScreen.paint(g);
            }
            g.setColor(0xff0000);
            g.setFont(font);
            g.drawString(new StringBuffer().append("").append(score).toString(), 140, 120, (Graphics.TOP | Graphics.RIGHT));
            okButton.paint(g);
            quitButton.paint(g);
        } else if (gameState == 6) {
            // Unsupported width: a fixed 800 by 352 black fill, then the message in white.
            g.setColor(0x00000000);
            g.fillRect(0, 0, 800, 352);
            g.setColor(0x00FFFFFF);
            g.drawString("This screen mode is not supported by Game. Switch to 240X320", 0, 120, 0);
        }

        if (this.gameState == AdStateNullURL) {
            if (backdrop != null) {
                backdrop.paint(g);
            }
            if (oopsSprite != null) {
                // Putting the reference pixel at the sprite's centre makes setRefPixelPosition
                // centre it on screen. A 40 by 40 oops image on a 240 by 320 screen gets its top-left
                // corner at (100, 140).
                oopsSprite.defineReferencePixel(oopsSprite.getWidth() / 2, oopsSprite.getHeight() / 2);
            }
            oopsSprite.setRefPixelPosition(this.getWidth() / 2, this.getHeight() / 2);
            oopsSprite.paint(g);
        }
    }

    /**
     * Menu rows are 31 px apart, so moving the cursor means stepping menuArrow by 31 and matching
     * its exact Y. A row value that is off by even 1 px is no longer recognised as a row. Game
     * actions 1, 6, 2, 5 and 8 are Canvas.UP, DOWN, LEFT, RIGHT and FIRE.
     */
    protected final void keyPressed(int keyCode) {
        // Game actions cover the arrow keys and FIRE; the -6 and -7 keys are compared as raw key
        // codes.
        int gameAction = getGameAction(keyCode);

        // Code -6 acts as select and -7 as back throughout. From the start menu, row 160 sets full
        // volume and row 191 mutes. Either way the text images are loaded and the main menu opens
        // on row 117.
        if (keyCode == -6 && gameState == MenuState) {


            if (menuArrow.getY() == 160) {
                volumeBar.setFrame(10);
            } else if (menuArrow.getY() == 191) {
                volumeBar.setFrame(0);
            }

            // The buttons move from the centre rows to the bottom corners for the screens that
            // follow.
            okButton.setPosition(0, getHeight() - okButton.getHeight());
            quitButton.setPosition(getWidth() - quitButton.getWidth(), getHeight() - quitButton.getHeight());

            loadEnglishText();

            menuArrow.setPosition((screenWidth - menuArrow.getWidth()) / 2, 117);
            gameState = PreMenuState;
            System.out.println("I AM IN STATE 2");
        } else if (keyCode == -6 && menuState != 1 && menuState != 2 && menuState != 3 && menuState != 7) {
            // -6 on the main menu. During play this branch also matches, but neither inner case
            // does, so -6 has no effect there. On the ad screen it falls through to the ad block
            // at the end of this method.
            if (gameState == PreMenuState) {
                if (menuState == 0) {
                    // Main menu rows are 31 px apart: 86 Resume, 117 level choice, 148 settings,
                    // 179 instructions, 210 stats, 241 exit.
                    if (menuArrow.getY() == 86) {


                        // Resume resets nothing. Sound is recreated because hideNotify closed the
                        // players.
                        midlet.resumeRequest();
                        startSound();
                        gameState = GameState;
                        menuBackground = null;
                        System.gc();
                        resumeFromMenu = false;

                        // Puts the arrow on row 117 for the next time the menu opens, since Resume
                        // may not be offered then.
                        menuArrow.setPosition(menuArrow.getX(), 117);

                    } else if (menuArrow.getY() == 117) {

                        // The barriers are shown when the lock value is 1. The level-selection
                        // branches load levels 2 and 3 only while that value is 0.
                        level2Barrier.setVisible(level2Locked == 1);
                        level3Barrier.setVisible(level3Locked == 1);

                        menuState = 1;

                    } else if (menuArrow.getY() == 148) {
                        // Settings: the arrow goes to the volume row at Y 100.
                        menuState = 2;

                        menuArrow.setPosition(menuArrow.getX(), 100);

                    } else if (menuArrow.getY() == 179) {
                        // Instructions: the arrow goes to 132, the first of two rows.
                        menuArrow.setPosition(menuArrow.getX(), 132);
                        menuState = 3;

                    } else if (menuArrow.getY() == 210) {
                        menuState = 7;
                    } else if (menuArrow.getY() == 241) {
                        midlet.destroyApp(true);
                    }
                }

            } else if (keyCode == -6 && (gameState == 4 || gameState == 5)) {

                // Leaving a finished game: the next level start resets everything, the menus are
                // reached through a new ad fetch, and the end screens are dropped.
                restartLevel = true;
                resumeFromMenu = false;

                try {
                    // A failed load is only printed, and menuBackground keeps its previous value,
                    // which is null after any level start.
                    menuBackground = new Sprite(Image.createImage("/res/score.jpg"));
                } catch (Exception e) {
                    System.out.println("Problem in loadmenu");
                }

                menuArrow.setPosition(menuArrow.getX(), 117);
                adArrowSprite.setPosition((screenWidth - adArrowSprite.getWidth()) / 2, 173);
                // The ad flow runs again, and its keys return to PreMenuState because restartLevel
                // is set.
                gameState = AdURLFetchState;
                winScreen = null;
                finalScreen = null;
                loseScreen = null;


            }
        } else if (keyCode == -6 && menuState == 1 && gameState == PreMenuState) {


            // Level 1. Each level start builds its scenery and sets health, dodge chance and
            // projectile speed per wave. Unless this is the first game, it resets; then it starts
            // sound and enters GameState.
            if (menuArrow.getY() == 117) {

                try {

                    // Level 1 has no forts, and paint and scrollStage skip them by levelNumber.
                    trackB = null;
                    trackA = null;

                    cloudA = new Sprite(Image.createImage("/res/level1/mount1.jpg"));
                    cloudB = new Sprite(Image.createImage("/res/level1/mount1.jpg"));
                    bushA = new Sprite(Image.createImage("/res/level1/mount2.jpg"));
                    bushB = new Sprite(Image.createImage("/res/level1/mount2.jpg"));
                    mountainNearA = new Sprite(Image.createImage("/res/level1/mount3.png"));
                    mountainNearB = new Sprite(Image.createImage("/res/level1/mount3.png"));


                    // Each pair starts with one copy at x 0 and the other a full width to its
                    // left.
                    cloudA.setPosition(0, 0);
                    cloudB.setPosition(-cloudB.getWidth(), 0);

                    bushA.setPosition(0, 90);
                    bushB.setPosition(-bushB.getWidth(), 90);

                    mountainNearA.setPosition(0, 63);
                    mountainNearB.setPosition(-mountainNearB.getWidth(), 63);

                    bushSmall = new Sprite(Image.createImage("/res/level1/bush1.png"));
                    bushMedium = new Sprite(Image.createImage("/res/level1/bush2.png"));
                    bushLarge = new Sprite(Image.createImage("/res/level1/bush3.png"));

                    activeBush = bushSmall ;

                    // The first bush starts on screen at x 0, 40 px below cloudA's bottom.
                    activeBush.setPosition(0, cloudA.getHeight() + 40);

                    // A nine-cell ground strip 2241 px wide. It is placed at 249 - 2241 = -1992,
                    // so only its last cell shows, with groundSprite directly to its left. Walking
                    // moves both right until groundSprite reaches -20.
                    groundLayer = new TiledLayer(9, 1, Image.createImage("/res/level1/boggy.png"), 249, 65);

                    for(int row = 0; row <= 0; ++row) {
                        for(int col = 0; col < 9; ++col) {
                            groundLayer.setCell(col, 0, this.stoneCells[0][col]);
                        }
                    }

                    groundLayer.setPosition(-groundLayer.getWidth() + groundLayer.getCellWidth(), 230);


                    groundSprite = new Sprite(Image.createImage("/res/level1/engine1.png"));
                    groundSprite.setPosition(groundLayer.getX() - groundSprite.getWidth(), 230);

                    // From healthWave1 on, each wave's health is one higher, capped at 6. Level 2
                    // therefore gets 3, 4, 5, 6, 6, 6, 6.
                    healthWave1=1;
                    healthWave2=2;
                    healthWave3=3;
                    healthWave4=4;
                    healthWave5=5;
                    healthWave6=6;
                    healthWave7=6;
                    healthWave8=6;

                    // Dodge chance rises by 5 every three waves: 45, 50 and 55 in level 1, while
                    // levels 2 and 3 start from 50 and 55.
                    duckChanceWave1 = 45;
                    duckChanceWave2 = 45;
                    duckChanceWave3 = 45;
                    duckChanceWave4 = 50;
                    duckChanceWave5 = 50;
                    duckChanceWave6 = 50;

                    duckChanceWave7 = 55;
                    duckChanceWave8 = 55;

                    // Projectile speed steps up by 1 at waves 4 and 7.
                    bulletSpeedWave1=9;
                    bulletSpeedWave2=9;
                    bulletSpeedWave3=9;
                    bulletSpeedWave4=10;
                    bulletSpeedWave5=10;
                    bulletSpeedWave6=10;
                    bulletSpeedWave7=11;
                    bulletSpeedWave8=11;

                    // A first game uses the sprites just loaded; a replay or a start after a pause
                    // rebuilds them through resetGame. Setting gameThread to null only drops the
                    // reference, and the loop thread keeps running.
                    if (restartLevel || resumeFromMenu) {
                        this.gameThread = null;

                        try {
                            this.resetGame();
                        } catch (Exception e) {
                            System.out.println("PROBLEMMM IN GAME RESTARTTTTTTTTTTTTTTTTTTT" + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    // Sound starts after resetGame, which closes any old players.
                    startSound();
                    // This is the number of missileSprite shots available while missileActive is set.
                    maxDistance = 5;
                    remainingDistance = 5;
                    // Level 1 gives five missile shots and five absorbed shield hits.
                    levelNumber=1;

                    menuState = 0;
                    gameState = GameState;

                                        // The menu background isn't drawn during play. hideNotify
                                        // and the end-screen keys load it again.
                                        menuBackground = null;
                    System.gc();



                    System.out.println("LEVEL 1 LOADED");

                } catch (IOException e) {
                    System.out.println("PROBLEM IN LEVEL1 LOADING");
                    e.printStackTrace();
                }





            } else if (level2Locked == 0 && menuArrow.getY() == 148) {



                // Reached only once level 2 is unlocked (0) and the cursor is on 148.
                try {

                    // Level 2: the same steps with its own images, a fort strip and harder tuning.
                    cloudA = new Sprite(Image.createImage("/res/level2/mount1.jpg"));
                    cloudB = new Sprite(Image.createImage("/res/level2/mount1.jpg"));
                    bushA = new Sprite(Image.createImage("/res/level2/mount2.jpg"));
                    bushB = new Sprite(Image.createImage("/res/level2/mount2.jpg"));
                    mountainNearA = new Sprite(Image.createImage("/res/level2/mount3.png"));
                    mountainNearB = new Sprite(Image.createImage("/res/level2/mount3.png"));
                    trackA = new Sprite(Image.createImage("/res/level2/track_snow.png"));
                    trackB = new Sprite(Image.createImage("/res/level2/track_snow.png"));

                    cloudA.setPosition(0, 0);
                    cloudB.setPosition(-cloudB.getWidth(), 0);

                    bushA.setPosition(0, 79);
                    bushB.setPosition(-bushB.getWidth(), 79);

                    mountainNearA.setPosition(0, 63);
                    mountainNearB.setPosition(-mountainNearB.getWidth(), 63);

                    // Forts sit on the bottom edge, and both copies use trackA's height.
                    trackA.setPosition(0, screenHeight -trackA.getHeight());
                    trackB.setPosition(-trackB.getWidth(),screenHeight- trackA.getHeight());

                    bushSmall = new Sprite(Image.createImage("/res/level2/bush1.png"));
                    bushMedium = new Sprite(Image.createImage("/res/level2/bush2.png"));
                    bushLarge = new Sprite(Image.createImage("/res/level2/bush3.png"));

                    activeBush = bushSmall ;

                    activeBush.setPosition(0, cloudA.getHeight() + 40);

                    groundLayer = new TiledLayer(9, 1, Image.createImage("/res/level2/boggy.png"), 249, 65);

                    for(int row = 0; row <= 0; ++row) {
                        for(int col = 0; col < 9; ++col) {
                            groundLayer.setCell(col, 0, this.stoneCells[0][col]);
                        }
                    }

                    groundLayer.setPosition(-groundLayer.getWidth() + groundLayer.getCellWidth(), 230);


                    groundSprite = new Sprite(Image.createImage("/res/level2/engine1.png"));
                    groundSprite.setPosition(groundLayer.getX() - groundSprite.getWidth(), 230);

                    // Level 2 health starts one higher than level 1's, and level 3's two higher,
                    // both capped at 6.
                    healthWave1=2;
                    healthWave2=3;
                    healthWave3=4;
                    healthWave4=5;
                    healthWave5=6;
                    healthWave6=6;
                    healthWave7=6;
                    healthWave8=6;


                    duckChanceWave1 = 50;
                    duckChanceWave2 = 50;
                    duckChanceWave3 = 50;
                    duckChanceWave4 = 55;
                    duckChanceWave5 = 55;
                    duckChanceWave6 = 55;

                    duckChanceWave7 = 60;
                    duckChanceWave8 = 60;

                    bulletSpeedWave1=9;
                    bulletSpeedWave2=9;
                    bulletSpeedWave3=9;
                    bulletSpeedWave4=10;
                    bulletSpeedWave5=10;
                    bulletSpeedWave6=10;
                    bulletSpeedWave7=11;
                    bulletSpeedWave8=11;


                    if (restartLevel || resumeFromMenu) {
                        this.gameThread = null;

                        try {
                            this.resetGame();
                        } catch (Exception e) {
                            System.out.println("PROBLEM IN GAME RESTARTTTTTTTTTTTTTTTTTTT" + e.getMessage());
                            e.printStackTrace();
                        }
                    }


                    startSound();
                    // Level 2 gives eight missile shots and eight absorbed shield hits.
                    maxDistance = 8;
                    remainingDistance = 8;
                    levelNumber=2;

                    menuState = 0;
                    gameState = GameState;

                    menuBackground = null;
                    System.gc();



                    System.out.println("LEVEL 2 LOADED");

                } catch (IOException e) {
                    System.out.println("PROBLEM IN LEVEL 2 LOADING");
                    e.printStackTrace();
                }






            } else if (level3Locked == 0 && menuArrow.getY() == 179) {




                try {

                    // Level 3 uses city images, with bushA and bushB taken from a strip image
                    // placed at y 4.
                    cloudA = new Sprite(Image.createImage("/res/level3/mount1.jpg"));
                    cloudB = new Sprite(Image.createImage("/res/level3/mount1.jpg"));
                    bushA = new Sprite(Image.createImage("/res/level3/strip3.png"));
                    bushB = new Sprite(Image.createImage("/res/level3/strip3.png"));
                    mountainNearA = new Sprite(Image.createImage("/res/level3/cmount2.png"));
                    mountainNearB = new Sprite(Image.createImage("/res/level3/cmount2.png"));
                    trackA = new Sprite(Image.createImage("/res/level3/city_net.png"));
                    trackB = new Sprite(Image.createImage("/res/level3/city_net.png"));

                    cloudA.setPosition(0, 0);
                    cloudB.setPosition(-cloudB.getWidth(), 0);

                    bushA.setPosition(0, 4);
                    bushB.setPosition(-bushB.getWidth(), 4);

                    mountainNearA.setPosition(0, 63);
                    mountainNearB.setPosition(-mountainNearB.getWidth(), 63);

                    trackA.setPosition(0, screenHeight -trackA.getHeight());
                    trackB.setPosition(-trackB.getWidth(),screenHeight- trackA.getHeight());

                    bushSmall = new Sprite(Image.createImage("/res/level3/sign_board_1.png"));
                    bushMedium = new Sprite(Image.createImage("/res/level3/sign_board.png"));
                    // Level 3 has only two foreground signs.
                    bushLarge = null;

                    activeBush = bushSmall ;

                    // The first sign sits at y 190, the height scrollStage uses for bushSmall in
                    // level 3.
                    activeBush.setPosition(0, 190);

                    groundLayer = new TiledLayer(9, 1, Image.createImage("/res/level3/boggy.png"), 249, 65);

                    for(int row = 0; row <= 0; ++row) {
                        for(int col = 0; col < 9; ++col) {
                            groundLayer.setCell(col, 0, this.stoneCells[0][col]);
                        }
                    }

                    groundLayer.setPosition(-groundLayer.getWidth() + groundLayer.getCellWidth(), 230);


                    groundSprite = new Sprite(Image.createImage("/res/level3/engine1.png"));
                    groundSprite.setPosition(groundLayer.getX() - groundSprite.getWidth(), 230);

                    healthWave1=3;
                    healthWave2=4;
                    healthWave3=5;
                    healthWave4=6;
                    healthWave5=6;
                    healthWave6=6;
                    healthWave7=6;
                    healthWave8=6;


                    duckChanceWave1 = 55;
                    duckChanceWave2 = 55;
                    duckChanceWave3 = 55;
                    duckChanceWave4 = 60;
                    duckChanceWave5 = 60;
                    duckChanceWave6 = 60;

                    duckChanceWave7 = 65;
                    duckChanceWave8 = 65;

                    bulletSpeedWave1=10;
                    bulletSpeedWave2=10;
                    bulletSpeedWave3=10;
                    bulletSpeedWave4=11;
                    bulletSpeedWave5=11;
                    bulletSpeedWave6=11;
                    bulletSpeedWave7=12;
                    bulletSpeedWave8=12;


                    if (restartLevel || resumeFromMenu) {
                        this.gameThread = null;

                        try {
                            this.resetGame();
                        } catch (Exception e) {
                            System.out.println("PROBLEMMM IN GAME RESTARTTTTTTTTTTTTTTTTTTT" + e.getMessage());
                            e.printStackTrace();
                        }
                    }



                    startSound();
                    // Level 3 gives twelve missile shots and twelve absorbed shield hits.
                    maxDistance = 12;
                    remainingDistance = 12 ;
                    levelNumber=3;

                    menuState = 0;
                    gameState = GameState;

                                        menuBackground = null;
                    System.gc();


                    System.out.println("LEVEL 3 LOADED");

                } catch (IOException e) {
                    System.out.println("PROBLEM IN LEVEL 3 LOADING");
                    e.printStackTrace();
                }





            }
        } else if (keyCode == -6 && gameState == PreMenuState && menuState == 3 && menuArrow.getY() == 132) {
            // Instruction rows: 132 opens the mission text and 163 the controls.
            menuState = 4;
            System.out.println("temp5=" + menuState);
        } else if (keyCode == -6 && gameState == PreMenuState && menuState == 3 && menuArrow.getY() == 163) {
            menuState = 5;
            System.out.println("temp5=" + menuState);
        } else if (keyCode == -7 && menuState == 4) {
            // Back from the mission or controls text to the instructions list; the arrow stays
            // where it was.
            menuState = 3;
        } else if (keyCode == -7 && menuState == 5) {
            menuState = 3;
        } else if (keyCode == -7 && menuState == 7) {
            // Back from stats to the main menu.
            menuState = 0;
        } else if (keyCode == -7 && menuState == 3 && gameState == PreMenuState) {
            menuState = 0;
            // Each back key puts the arrow on the row that opened the sub-screen: 179
            // instructions, 117 levels, 148 settings.
            menuArrow.setPosition(menuArrow.getX(), 179);
        } else if (keyCode == -7 && menuState == 1 && gameState == PreMenuState) {
            menuState = 0;
            menuArrow.setPosition(menuArrow.getX(), 117);
        } else if (keyCode == -7 && menuState == 2 && gameState == PreMenuState) {
            menuArrow.setPosition(menuArrow.getX(), 148);
            menuState = 0;
        } else if (keyCode == -7 && (gameState == 4 || gameState == 5)) {
            // -7 on an end screen quits.
            midlet.notifyDestroyed();
        } else if (keyCode == -7 && gameState == GameState) {
            // -7 during play pauses. hideNotify leaves for the ad screen and the menus, and
            // showNotify lets the loop run the fetch at once.
            this.hideNotify();
            this.showNotify();
        } else if (gameAction == 1) {
            // UP on the start menu moves only between rows 160 and 191.
            if (gameState == MenuState) {
                if (menuArrow.getY() > 160) {
                    menuArrow.move(0, -31);
                }
            } else if (gameState == PreMenuState && menuState != 2 && menuState != 4 && menuState != 5 && menuState != 7) {
                if (menuState == 0) {
                    // The main menu's top row is 86 only when Resume is offered, and 117
                    // otherwise.
                    if (resumeFromMenu && menuArrow.getY() > 86) {
                        menuArrow.move(0, -31);
                    } else if (!resumeFromMenu && menuArrow.getY() > 117) {
                        menuArrow.move(0, -31);
                    }
                } else if (menuState == 1) {
                    // Level rows run from 117 to 179. Locked rows can be highlighted but not
                    // started.
                    if (menuArrow.getY() > 117) {
                        menuArrow.move(0, -31);
                    }
                } else if (menuState == 3) {
                    if (menuArrow.getY() > 132) {
                        menuArrow.move(0, -31);
                    }
                }
            } else if (!this.blinking && !this.crashed && gameState == GameState) {

                // While ducked, UP only stands the hero up. A second UP is needed to jump.
                if (this.duckedFlag) {
                    this.heroSprite.setFrameSequence(this.idleFrames);
                    this.duckedFlag = false;
                } else if (!this.scrolling && !this.jumping && this.heroSprite.isVisible()) {
                    // Starts a jump, and updateSprites moves the hero until he lands.
                    this.heroSprite.setFrameSequence(jumpFrames);
                    this.heroRising = true;
                    // jumping blocks ducking, scrolling and firing until it is cleared.
                    this.jumping = true;
                }
            }
        } else if (gameAction == 6) {
            if (gameState == MenuState) {
                // DOWN mirrors UP's limits: the start menu stops at 191, the main menu at 241, the
                // instructions at 163 and the levels at 179.
                if (menuArrow.getY() < 191) {
                    menuArrow.move(0, 31);
                }
            } else if (gameState == PreMenuState && menuArrow.getY() < 241 && menuState == 0) {
                menuArrow.move(0, 31);
                System.out.println("arrow . . . ..  at" + menuArrow.getY());
            } else if (gameState == PreMenuState && menuArrow.getY() < 163 && menuState == 3) {
                menuArrow.move(0, 31);
            } else if (gameState == PreMenuState && menuArrow.getY() < 179 && menuState == 1) {
                menuArrow.move(0, 31);
            } else if (!this.blinking && !this.crashed && gameState == GameState && this.heroSprite.isVisible() && !this.jumping) {

                // Ducking is refused while jumping is set.
                this.duckedFlag = true;
            }
        } else if (gameAction == 2) {
            // LEFT lowers the volume one step on the settings row, down to 0.
            if (gameState == PreMenuState && menuArrow.getY() == 100 && menuState == 2 && volumeBar.getFrame() != 0) {
                volumeBar.prevFrame();
            }

            // Scrolling starts only while groundSprite's X is below -20 and the hero is neither
            // ducking nor jumping.
            if (!this.blinking && !this.crashed && gameState == GameState && this.heroSprite.isVisible() && !this.jumping && !this.duckedFlag && this.groundSprite.getX() < -20) {
                this.scrolling = true;
                this.heroSprite.setFrameSequence(this.walkFrames);
            }
        } else if (gameAction == 5) {
            // RIGHT raises it up to frame 10; it does nothing in play.
            if (gameState == PreMenuState && menuArrow.getY() == 100 && menuState == 2 && volumeBar.getFrame() != 10) {
                volumeBar.nextFrame();
            }
        } else if (gameAction == 8 && menuState != 1 && menuState != 2 && menuState != 3 && menuState != 7) {
            // FIRE repeats -6 on the start and main menus.
            if (gameState == MenuState) {

                if (menuArrow.getY() == 160) {
                    volumeBar.setFrame(10);
                } else if (menuArrow.getY() == 191) {
                    volumeBar.setFrame(0);
                }

                okButton.setPosition(0, getHeight() - okButton.getHeight());
                this.quitButton.setPosition(getWidth() - this.quitButton.getWidth(), getHeight() - this.quitButton.getHeight());

                loadEnglishText();

                menuArrow.setPosition((screenWidth - menuArrow.getWidth()) / 2, 117);
                gameState = PreMenuState;
                System.out.println("I AM IN STATE 2");
            } else if (gameState == PreMenuState) {
                if (menuState == 0) {

                    if (menuArrow.getY() == 86) {

                        midlet.resumeRequest();
                        startSound();
                        gameState = GameState;
                        menuBackground = null;
                        System.gc();
                        resumeFromMenu = false;

                        menuArrow.setPosition(menuArrow.getX(), 117);

                    } else if (menuArrow.getY() == 117) {

                        level2Barrier.setVisible(level2Locked == 1);
                        level3Barrier.setVisible(level3Locked == 1);

                        menuState = 1;

                    } else if (menuArrow.getY() == 148) {
                        menuState = 2;

                        menuArrow.setPosition(menuArrow.getX(), 100);

                    } else if (menuArrow.getY() == 179) {
                        menuArrow.setPosition(menuArrow.getX(), 132);
                        menuState = 3;

                    } else if (menuArrow.getY() == 210) {
                        menuState = 7;
                    } else if (menuArrow.getY() == 241) {
                        midlet.destroyApp(true);
                    }
                }

            } else if (this.blinking || this.crashed || gameState != GameState) {
                // While dying, blinking or off the play screen, FIRE acts only on the end screens,
                // where it restarts as -6 does.
                if (gameState == 4 || gameState == 5) {

                    restartLevel = true;
                    resumeFromMenu = false;

                    try {
                        menuBackground = new Sprite(Image.createImage("/res/score.jpg"));
                    } catch (Exception e) {
                        System.out.println("Problem in loadmenu");
                    }

                    menuArrow.setPosition(menuArrow.getX(), 117);
                    adArrowSprite.setPosition((screenWidth - adArrowSprite.getWidth()) / 2, 173);
                    gameState = AdURLFetchState;
                    winScreen = null;
                    finalScreen = null;
                    loseScreen = null;


                }
            } else if (!this.activeShot.isVisible() && this.heroSprite.isVisible() && !this.jumping && !this.scrolling) {

                // Fires only with no shot already out, the hero shown, and the hero neither
                // jumping nor walking. The shot sound restarts first.
                try {
                    if (volumeControl != null) {
                        musicPlayer.prefetch();
                        musicPlayer.start();
                    }
                } catch (MediaException me) {
                    me.printStackTrace();
                }


                    // While missileActive is set, each shot uses missileSprite and spends one unit. At
                    // 0 the next shot reverts to bulletSprite and clears both flags. Level 2, for
                    // example, gives 8 such shots and then a plain one.
                    if (this.missileActive) {

                        if(this.remainingDistance>0)
                        {
                                                        this.activeShot = this.missileSprite;
                            this.oneHitKills =true;
                            this.remainingDistance--;
                        }
                        else {
                             this.activeShot = this.bulletSprite;
                             this.missileActive =false;
                             this.oneHitKills=false;
                            }
                    }

                if (!this.duckedFlag) {
                    // The Y offsets 10 and 21 are what the enemy dodge code compares to choose
                    // between crouching and jumping.
                    this.activeShot.setPosition(this.heroSprite.getX(), this.heroSprite.getY() + 10);
                } else if (this.duckedFlag) {
                    this.activeShot.setPosition(this.heroSprite.getX(), this.heroSprite.getY() + 21);
                }

                // A new shot gets a new dodge roll.
                this.enemyAlerted = false;
                                this.activeShot.setVisible(true);
         }
        } else if (gameAction == 8 && menuState == 1 && gameState == PreMenuState) {
            // FIRE on the level choice repeats the level starts of -6.
            if (menuArrow.getY() == 117) {


                try {

                                            trackB = null;
                        trackA = null;
                cloudA = new Sprite(Image.createImage("/res/level1/mount1.jpg"));
                    cloudB = new Sprite(Image.createImage("/res/level1/mount1.jpg"));
                    bushA = new Sprite(Image.createImage("/res/level1/mount2.jpg"));
                    bushB = new Sprite(Image.createImage("/res/level1/mount2.jpg"));
                    mountainNearA = new Sprite(Image.createImage("/res/level1/mount3.png"));
                    mountainNearB = new Sprite(Image.createImage("/res/level1/mount3.png"));


                    cloudA.setPosition(0, 0);
                    cloudB.setPosition(-cloudB.getWidth(), 0);

                    bushA.setPosition(0, 90);
                    bushB.setPosition(-bushB.getWidth(), 90);

                    mountainNearA.setPosition(0, 63);
                    mountainNearB.setPosition(-mountainNearB.getWidth(), 63);

                    bushSmall = new Sprite(Image.createImage("/res/level1/bush1.png"));
                    bushMedium = new Sprite(Image.createImage("/res/level1/bush2.png"));
                    bushLarge = new Sprite(Image.createImage("/res/level1/bush3.png"));

                    activeBush = bushSmall ;

                    activeBush.setPosition(0, cloudA.getHeight() + 40);

                    groundLayer = new TiledLayer(9, 1, Image.createImage("/res/level1/boggy.png"), 249, 65);

                    for(int row = 0; row <= 0; ++row) {
                        for(int col = 0; col < 9; ++col) {
                            groundLayer.setCell(col, 0, this.stoneCells[0][col]);
                        }
                    }

                    groundLayer.setPosition(-groundLayer.getWidth() + groundLayer.getCellWidth(), 230);


                    groundSprite = new Sprite(Image.createImage("/res/level1/engine1.png"));
                    groundSprite.setPosition(groundLayer.getX() - groundSprite.getWidth(), 230);

                    healthWave1=1;
                    healthWave2=2;
                    healthWave3=3;
                    healthWave4=4;
                    healthWave5=5;
                    healthWave6=6;
                    healthWave7=6;
                    healthWave8=6;

                    duckChanceWave1 = 45;
                    duckChanceWave2 = 45;
                    duckChanceWave3 = 45;
                    duckChanceWave4 = 50;
                    duckChanceWave5 = 50;
                    duckChanceWave6 = 50;

                    duckChanceWave7 = 55;
                    duckChanceWave8 = 55;

                    bulletSpeedWave1=9;
                    bulletSpeedWave2=9;
                    bulletSpeedWave3=9;
                    bulletSpeedWave4=10;
                    bulletSpeedWave5=10;
                    bulletSpeedWave6=10;
                    bulletSpeedWave7=11;
                    bulletSpeedWave8=11;

                    if (restartLevel || resumeFromMenu) {
                        this.gameThread = null;

                        try {
                            this.resetGame();
                        } catch (Exception e) {
                            System.out.println("PROBLEMMM IN GAME RESTARTTTTTTTTTTTTTTTTTTT" + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    startSound();
                    maxDistance = 5;
                    remainingDistance = 5;
                    levelNumber=1;

                    menuState = 0;
                    gameState = GameState;

                                        menuBackground = null;
                    System.gc();



                    System.out.println("LEVEL 1 LOADED");

                } catch (IOException e) {
                    System.out.println("PROBLEM IN LEVEL1 LOADING");
                    e.printStackTrace();
                }

                } else if (level2Locked == 0 && menuArrow.getY() == 148) {

                try {

                    cloudA = new Sprite(Image.createImage("/res/level2/mount1.jpg"));
                    cloudB = new Sprite(Image.createImage("/res/level2/mount1.jpg"));
                    bushA = new Sprite(Image.createImage("/res/level2/mount2.jpg"));
                    bushB = new Sprite(Image.createImage("/res/level2/mount2.jpg"));
                    mountainNearA = new Sprite(Image.createImage("/res/level2/mount3.png"));
                    mountainNearB = new Sprite(Image.createImage("/res/level2/mount3.png"));
                    trackA = new Sprite(Image.createImage("/res/level2/track_snow.png"));
                    trackB = new Sprite(Image.createImage("/res/level2/track_snow.png"));

                    cloudA.setPosition(0, 0);
                    cloudB.setPosition(-cloudB.getWidth(), 0);

                    bushA.setPosition(0, 79);
                    bushB.setPosition(-bushB.getWidth(), 79);

                    mountainNearA.setPosition(0, 63);
                    mountainNearB.setPosition(-mountainNearB.getWidth(), 63);

                    trackA.setPosition(0, screenHeight -trackA.getHeight());
                    trackB.setPosition(-trackB.getWidth(),screenHeight- trackA.getHeight());

                    bushSmall = new Sprite(Image.createImage("/res/level2/bush1.png"));
                    bushMedium = new Sprite(Image.createImage("/res/level2/bush2.png"));
                    bushLarge = new Sprite(Image.createImage("/res/level2/bush3.png"));

                    activeBush = bushSmall ;

                    activeBush.setPosition(0, cloudA.getHeight() + 40);

                    groundLayer = new TiledLayer(9, 1, Image.createImage("/res/level2/boggy.png"), 249, 65);

                    for(int row = 0; row <= 0; ++row) {
                        for(int col = 0; col < 9; ++col) {
                            groundLayer.setCell(col, 0, this.stoneCells[0][col]);
                        }
                    }

                    groundLayer.setPosition(-groundLayer.getWidth() + groundLayer.getCellWidth(), 230);


                    groundSprite = new Sprite(Image.createImage("/res/level2/engine1.png"));
                    groundSprite.setPosition(groundLayer.getX() - groundSprite.getWidth(), 230);

                    healthWave1=2;
                    healthWave2=3;
                    healthWave3=4;
                    healthWave4=5;
                    healthWave5=6;
                    healthWave6=6;
                    healthWave7=6;
                    healthWave8=6;


                    duckChanceWave1 = 50;
                    duckChanceWave2 = 50;
                    duckChanceWave3 = 50;
                    duckChanceWave4 = 55;
                    duckChanceWave5 = 55;
                    duckChanceWave6 = 55;

                    duckChanceWave7 = 60;
                    duckChanceWave8 = 60;

                    bulletSpeedWave1=9;
                    bulletSpeedWave2=9;
                    bulletSpeedWave3=9;
                    bulletSpeedWave4=10;
                    bulletSpeedWave5=10;
                    bulletSpeedWave6=10;
                    bulletSpeedWave7=11;
                    bulletSpeedWave8=11;


                    if (restartLevel || resumeFromMenu) {
                        this.gameThread = null;

                        try {
                            this.resetGame();
                        } catch (Exception e) {
                            System.out.println("PROBLEM IN GAME RESTARTTTTTTTTTTTTTTTTTTT" + e.getMessage());
                            e.printStackTrace();
                        }
                    }


                    startSound();
                    maxDistance = 8;
                    remainingDistance = 8;
                    levelNumber=2;

                    menuState = 0;
                    gameState = GameState;

                                        menuBackground = null;
                    System.gc();



                    System.out.println("LEVEL 2 LOADED");

                } catch (IOException e) {
                    System.out.println("PROBLEM IN LEVEL 2 LOADING");
                    e.printStackTrace();
                }






            } else if (level3Locked == 0 && menuArrow.getY() == 179) {




                try {

                    cloudA = new Sprite(Image.createImage("/res/level3/mount1.jpg"));
                    cloudB = new Sprite(Image.createImage("/res/level3/mount1.jpg"));
                    bushA = new Sprite(Image.createImage("/res/level3/strip3.png"));
                    bushB = new Sprite(Image.createImage("/res/level3/strip3.png"));
                    mountainNearA = new Sprite(Image.createImage("/res/level3/cmount2.png"));
                    mountainNearB = new Sprite(Image.createImage("/res/level3/cmount2.png"));
                    trackA = new Sprite(Image.createImage("/res/level3/city_net.png"));
                    trackB = new Sprite(Image.createImage("/res/level3/city_net.png"));

                    cloudA.setPosition(0, 0);
                    cloudB.setPosition(-cloudB.getWidth(), 0);

                    bushA.setPosition(0, 4);
                    bushB.setPosition(-bushB.getWidth(), 4);

                    mountainNearA.setPosition(0, 63);
                    mountainNearB.setPosition(-mountainNearB.getWidth(), 63);

                    trackA.setPosition(0, screenHeight -trackA.getHeight());
                    trackB.setPosition(-trackB.getWidth(),screenHeight- trackA.getHeight());

                    bushSmall = new Sprite(Image.createImage("/res/level3/sign_board_1.png"));
                    bushMedium = new Sprite(Image.createImage("/res/level3/sign_board.png"));
                    bushLarge = null;

                    activeBush = bushSmall ;

                    activeBush.setPosition(0, 190);

                    groundLayer = new TiledLayer(9, 1, Image.createImage("/res/level3/boggy.png"), 249, 65);

                    for(int row = 0; row <= 0; ++row) {
                        for(int col = 0; col < 9; ++col) {
                            groundLayer.setCell(col, 0, this.stoneCells[0][col]);
                        }
                    }

                    groundLayer.setPosition(-groundLayer.getWidth() + groundLayer.getCellWidth(), 230);


                    groundSprite = new Sprite(Image.createImage("/res/level3/engine1.png"));
                    groundSprite.setPosition(groundLayer.getX() - groundSprite.getWidth(), 230);

                    healthWave1=3;
                    healthWave2=4;
                    healthWave3=5;
                    healthWave4=6;
                    healthWave5=6;
                    healthWave6=6;
                    healthWave7=6;
                    healthWave8=6;


                    duckChanceWave1 = 55;
                    duckChanceWave2 = 55;
                    duckChanceWave3 = 55;
                    duckChanceWave4 = 60;
                    duckChanceWave5 = 60;
                    duckChanceWave6 = 60;

                    duckChanceWave7 = 65;
                    duckChanceWave8 = 65;

                    bulletSpeedWave1=10;
                    bulletSpeedWave2=10;
                    bulletSpeedWave3=10;
                    bulletSpeedWave4=11;
                    bulletSpeedWave5=11;
                    bulletSpeedWave6=11;
                    bulletSpeedWave7=12;
                    bulletSpeedWave8=12;


                    if (restartLevel || resumeFromMenu) {
                        this.gameThread = null;

                        try {
                            this.resetGame();
                        } catch (Exception e) {
                            System.out.println("PROBLEMMM IN GAME RESTARTTTTTTTTTTTTTTTTTTT" + e.getMessage());
                            e.printStackTrace();
                        }
                    }



                    startSound();
                    maxDistance = 12;
                    remainingDistance = 12 ;
                    levelNumber=3;

                    menuState = 0;
                    gameState = GameState;

                                        menuBackground = null;
                    System.gc();


                    System.out.println("LEVEL 3 LOADED");

                } catch (IOException e) {
                    System.out.println("PROBLEM IN LEVEL 3 LOADING");
                    e.printStackTrace();
                }





            }
        } else if (gameAction == 8 && gameState == PreMenuState && menuState == 3 && menuArrow.getY() == 132) {
            menuState = 4;
            System.out.println("temp5=" + menuState);
        } else if (gameAction == 8 && gameState == PreMenuState && menuState == 3 && menuArrow.getY() == 163) {
            menuState = 5;
            System.out.println("temp5=" + menuState);
        } 

        // Ad screen keys run after the chain above. UP and DOWN move the cursor between rows 173
        // and 204.
        if (gameState == AdImageState) {
            if (gameAction == 1) {
                System.out.println("22222");
                if (this.adArrowSprite.getY() > 173) {
                    this.adArrowSprite.move(0, -31);
                    return;
                }
            } else if (gameAction == 6) {
                System.out.println("444444444444");
                if (this.adArrowSprite.getY() < 204) {
                    this.adArrowSprite.move(0, 31);
                    return;
                }
            } else if (gameAction == 8 || keyCode == -6) {
                // Both ad rows lead to gameState 1 on a first start and to 2 after a restart or
                // resume. Only row 173 sets adLinkRequested.
                if (this.adArrowSprite.getY() == 173) {
                    BuildF.adLinkRequested = true;
                    if (!restartLevel && !resumeFromMenu) {
                        gameState = MenuState;
                        return;
                    } else {
                        gameState = PreMenuState;
                        return;
                    }
                } else if (this.adArrowSprite.getY() == 204) {
                    if (restartLevel || resumeFromMenu) {
                        gameState = PreMenuState;
                        return;
                    } else {
                        gameState = MenuState;
                        return;
                    }
                }
            }
        }

    }

	/**
	 * Key releases matter only in GameState. During a jump (jumping) they are ignored, so the
	 * jump keeps its pose and the scenery keeps scrolling until landing.
	 */
	protected final void keyReleased(int keyCode) {
		if (gameState == GameState) {
			if (!jumping) {
				if (!duckedFlag && !crashed && !blinking) {
					// The hero goes back to idle unless he is crouched or in the death sequence.
					heroSprite.setFrameSequence(idleFrames);

				}
				// Releasing any key stops walking.
				scrolling = false;
			}
		}
	}

	// scrolls the scenery while walking and animates the jump
	private void updateSprites() {

		getKeyStates();
		// Walking moves the ground, train, pickups and enemies 4 px right per tick, and stops once
		// groundSprite reaches -20.
		if (scrolling && groundSprite.getX() < -20) {

			for (int n = 0; n < 10; n++) {
				trainCars[n].move(4, 0);

			}
			groundLayer.move(4, 0);
			groundSprite.move(4, 0);
			// The walk animation advances only while the hero actually moves.
			heroSprite.nextFrame();

			if (shieldPower != null) {
				shieldPower.move(4, 0);

			}
			if (missilePower != null) {
				missilePower.move(4, 0);
			}
			if (heartsPower != null) {
				heartsPower.move(4, 0);
			}

			// hidden enemies still waiting off-screen move along with visible ones
			for (int i = 0; i < enemy1Cnt; i++) {
				// Entries may be null after releaseSprites. Hidden enemies still left of -40 move
				// with the scenery and keep their spacing, and visible ones move too. Hidden ones
				// at -40 or further right are about to appear or already spent, and stay put. Wave
				// 8 arrives by parachute and isn't moved here.
				if (enemy1Sprites[i] != null) {

					if (!enemy1Sprites[i].isVisible()
							&& enemy1Sprites[i].getX() < -40) {
						enemy1Sprites[i].move(4, 0);
					} else if (enemy1Sprites[i].isVisible()) {
						enemy1Sprites[i].move(4, 0);

					}

				}
			}

			for (int i = 0; i < enemy2Cnt; i++) {
				if (enemy2Sprites[i] != null) {

					if (!enemy2Sprites[i].isVisible()
							&& enemy2Sprites[i].getX() < -40) {
						enemy2Sprites[i].move(4, 0);
					} else if (enemy2Sprites[i].isVisible()) {
						enemy2Sprites[i].move(4, 0);

					}

				}
			}

			for (int i = 0; i < enemy3Cnt; i++) {
				if (enemy3Sprites[i] != null) {

					if (!enemy3Sprites[i].isVisible()
							&& enemy3Sprites[i].getX() < -40) {
						enemy3Sprites[i].move(4, 0);
					} else if (enemy3Sprites[i].isVisible()) {
						enemy3Sprites[i].move(4, 0);

					}

				}
			}

			for (int i = 0; i < enemy4Cnt; i++) {
				if (enemy4Sprites[i] != null) {

					if (!enemy4Sprites[i].isVisible()
							&& enemy4Sprites[i].getX() < -40) {
						enemy4Sprites[i].move(4, 0);
					} else if (enemy4Sprites[i].isVisible()) {
						enemy4Sprites[i].move(4, 0);

					}

				}
			}

			for (int i = 0; i < enemy5Cnt; i++) {
				if (enemy5Sprites[i] != null) {

					if (!enemy5Sprites[i].isVisible()
							&& enemy5Sprites[i].getX() < -40) {
						enemy5Sprites[i].move(4, 0);
					} else if (enemy5Sprites[i].isVisible()) {
						enemy5Sprites[i].move(4, 0);

					}

				}
			}

			for (int i = 0; i < enemy6Cnt; i++) {
				if (enemy6Sprites[i] != null) {

					if (!enemy6Sprites[i].isVisible()
							&& enemy6Sprites[i].getX() < -40) {
						enemy6Sprites[i].move(4, 0);
					} else if (enemy6Sprites[i].isVisible()) {
						enemy6Sprites[i].move(4, 0);

					}

				}
			}

			for (int i = 0; i < enemy7Cnt; i++) {
				if (enemy7Sprites[i] != null) {

					if (!enemy7Sprites[i].isVisible()
							&& enemy7Sprites[i].getX() < -40) {
						enemy7Sprites[i].move(4, 0);
					} else if (enemy7Sprites[i].isVisible()) {
						enemy7Sprites[i].move(4, 0);

					}

				}
			}

		}

		// Hero jump from ground y 197: six rises of 6 px to 161, one tick to turn and show the
		// next jump frame, six falls back to 197, then the landing.
		if (jumping) {
			if (heroSprite.getY() > 161 && heroRising) {
				heroSprite.move(0, -6);

			} else if (heroRising) {
				heroRising = false;
				heroSprite.nextFrame();

			} else if (heroSprite.getY() < 197) {
				heroSprite.move(0, 6);

			} else if (heroSprite.getY() >= 197) {
				// Landing restores the idle pose unless dying or blinking controls it.
				if (!crashed && !blinking) {
					heroSprite.setFrameSequence(idleFrames);
				}
				System.out.println("I AM STANDINF AT POS: " + heroSprite.getY());
				jumping = false;

			}
		}

		// Reapplied every tick. Setting a sequence restarts it, which holds the crouch frame.
		if (duckedFlag) {
			heroSprite.setFrameSequence(duckFrames);

		}
	}

	/**
	 * Restores a level for a replay or a start after a pause: counters, HUD, hero, carrier,
	 * enemies, projectiles and pickups. Each enemy loop reads its group's index to decide on a
	 * rebuild, so the indices are zeroed only at the end.
	 */
	private void resetGame() {
		frameTick = 0;
		score = 0;
		lives = 3;
		ammo = 10;
		jumpTimer = 0;
		// Back to wave 1. Projectile fields set to null at wave ends are rebuilt below.
		wave = 1;

		stones.setPosition(-128, getHeight() - 40);
		stones2.setPosition(-896, getHeight() - 40);

		for (int i = 1; i < 11; i++) {
			// Ten train cars 249 px apart, running leftwards: the first at x 202, the tenth at 202 -
			// 249*9 = -2039.
			trainCars[i - 1].setPosition(202 - 249 * (i - 1), 247);
		}

		bloodSplatterAlt.setFrame(0);
		bloodSplatterAlt.setVisible(false);

		bloodSplatter.setFrame(0);
		bloodSplatter.setVisible(false);

		// spawn helicopter in off-screen

		try {
			// A new 73 by 20 carrier at the right edge, y 100, so the opening drop repeats. The
			// carrier at the end of the level was 146 by 40.
			heroHelicopter = new Sprite(Image
					.createImage("/res/common/hero_helicopter-sprite.png"), 73,
					20);

		} catch (Exception e) {
		}

		heroHelicopter.setPosition(getWidth(), 100);

		// The carrier starts by descending.
		helicopterClimbing = false;
		// The hero always restarts as heroPlainSprite, hidden.
		heroSprite = heroPlainSprite;
		heroSprite.setVisible(false);

		crashed = false;
		blinking = false;
		blinkCounter = 0;

		// Any missile is dropped, and the next shot is a plain bullet.
		activeShot = bulletSprite;
		activeShot.setVisible(false);

		ammoBar.setFrame(0);

		for (int m = 0; m < 4; m++) {

			lifeIcons[m].setFrame(0);
		}
		// All four life icons go back to frame 0, but only the first is hidden.
		lifeIcons[0].setVisible(false);

		enemyJumping = false;

		ducking = false;
		enemyDucking = false;

		// enemy1
		for (int i = 0; i < enemy1Cnt; i++) {

			// A finished group gets all its sprites rebuilt, since releaseSprites may have set
			// them to null. An unfinished group keeps its sprites.
			if (enemy1Index == enemy1Cnt) {
				try {
					enemy1Sprites[i] = new Sprite(Image
							.createImage("/res/common/enemy1.png"), 42, 45);

				} catch (Exception e) {
				}
			}
			// Starting slots are -40, -90, and so on to -340, so each enemy enters 50 px after the
			// one before.
			enemy1Sprites[i].setPosition(-40 - (i * 50), 198);
			enemy1Sprites[i].setFrame(0);
			enemy1Sprites[i].setVisible(false);
		}

		// Recreated if wave 1 ended and set it to null.
		if (enemyBulletSprite == null) {
			try {
				enemyBulletSprite = new Sprite(Image
						.createImage("/res/common/bullet1.png"));
			} catch (Exception e) {
			}
		}
		enemyBulletSprite.setVisible(false);

		// enemy2
		for (int i = 0; i < enemy2Cnt; i++) {

			if (enemy2Index == enemy2Cnt) {
				try {

					enemy2Sprites[i] = new Sprite(Image
							.createImage("/res/common/enemy2.png"), 42, 45);
				} catch (Exception e) {
				}
			}

			// Wave 2 waits further left, from -400 in steps of 70. The later waves start from
			// -800, -1200, -1500, -1800 and -2000.
			enemy2Sprites[i].setPosition(-400 - (i * 70), 198);
			enemy2Sprites[i].setFrame(0);
			enemy2Sprites[i].setVisible(false);
		}

		if (doubleBulletSprite == null) {
			try {
				doubleBulletSprite = new Sprite(Image
						.createImage("/res/common/double_bullets.png"));
			} catch (Exception e) {
			}
		}
		doubleBulletSprite.setVisible(false);

		// enemy3

		for (int i = 0; i < enemy3Cnt; i++) {
			if (enemy3Index == enemy3Cnt) {
				try {
					enemy3Sprites[i] = new Sprite(Image
							.createImage("/res/common/enemy3.png"), 42, 45);
				} catch (Exception e) {
				}

			}
			enemy3Sprites[i].setPosition((-800) - (i * 70), 198);
			enemy3Sprites[i].setFrame(0);
			enemy3Sprites[i].setVisible(false);
		}
		if (rocketSprite == null) {
			try {
				rocketSprite = new Sprite(Image
						.createImage("/res/common/rocket.png"));
			} catch (Exception e) {
			}
		}
		rocketSprite.setVisible(false);

		// enemy4

		for (int i = 0; i < enemy4Cnt; i++) {
			if (enemy4Index == enemy4Cnt) {
				try {
					enemy4Sprites[i] = new Sprite(Image
							.createImage("/res/common/enemy4.png"), 42, 45);
				} catch (Exception e) {
				}

			}
			enemy4Sprites[i].setPosition((-1200) - (i * 70), 198);
			enemy4Sprites[i].setFrame(0);
			enemy4Sprites[i].setVisible(false);
		}
		if (laserSprite == null) {
			try {
				laserSprite = new Sprite(Image
						.createImage("/res/common/laser.png"));
			} catch (Exception e) {
			}
		}
		laserSprite.setVisible(false);

		// enemy5

		for (int i = 0; i < enemy5Cnt; i++) {
			if (enemy5Index == enemy5Cnt) {
				try {
					enemy5Sprites[i] = new Sprite(Image
							.createImage("/res/common/enemy5.png"), 42, 42);
				} catch (Exception e) {
				}

			}
			enemy5Sprites[i].setPosition((-1500) - (i * 70), 198);
			enemy5Sprites[i].setFrame(0);
			enemy5Sprites[i].setVisible(false);
		}
		if (fireballSprite == null) {
			try {
				fireballSprite = new Sprite(Image
						.createImage("/res/common/fireball.png"), 9, 7);
			} catch (Exception e) {
			}
		}
		fireballSprite.setVisible(false);

		// enemy6

		for (int i = 0; i < enemy6Cnt; i++) {
			if (enemy6Index == enemy6Cnt) {
				try {
					enemy6Sprites[i] = new Sprite(Image
							.createImage("/res/common/enemy6.png"), 42, 42);
				} catch (Exception e) {
				}

			}
			enemy6Sprites[i].setPosition((-1800) - (i * 50), 198);
			enemy6Sprites[i].setFrame(0);
			enemy6Sprites[i].setVisible(false);
		}
		if (knifeSprite == null) {

			try {
				knifeSprite = new Sprite(Image
						.createImage("/res/common/knife.png"));
			} catch (Exception e) {
			}
		}
		knifeSprite.setVisible(false);

		// enemy7

		for (int i = 0; i < enemy7Cnt; i++) {
			if (enemy7Index == enemy7Cnt) {
				try {
					enemy7Sprites[i] = new Sprite(Image
							.createImage("/res/common/enemy7.png"), 42, 42);
				} catch (Exception e) {
				}

			}
			enemy7Sprites[i].setPosition((-2000) - (i * 50), 198);
			enemy7Sprites[i].setFrame(0);
			enemy7Sprites[i].setVisible(false);
		}
		if (grenadeSprite == null) {
			try {
				grenadeSprite = new Sprite(Image
						.createImage("/res/common/Grenade1.png"), 9, 9);
			} catch (Exception e) {
			}
		}
		grenadeSprite.setVisible(false);

		// enemy8
		for (int i = 0; i < enemy8Cnt; i++) {

			if (enemy8Index == enemy8Cnt) {

				try {

					enemy8Sprites[i] = new Sprite(Image
							.createImage("/res/common/enemy8.png"), 42, 42);
				} catch (Exception e) {
				}
			}

			// Wave 8 enemies get no position here; the parachute sets it.
			enemy8Sprites[i].setFrame(0);
			enemy8Sprites[i].setVisible(false);
		}
		// Null after wave 8, so the side blade becomes current again.
		if (activeBlade == null) {
			activeBlade = bladeSideSprite;
		}
		activeBlade.setVisible(false);
		enemyHelicopter.setVisible(false);

		parachute.setVisible(false);

		// Zeroed only now, because the rebuild checks above read the old values.
		enemy8Index = 0;
		enemy7Index = 0;
		enemy6Index = 0;
		enemy5Index = 0;
		enemy4Index = 0;
		enemy3Index = 0;
		enemy2Index = 0;
		enemy1Index = 0;

		// shield power up

		if (shieldPower == null) {

			try {
				shieldPower = new Sprite(Image
						.createImage("/res/common/power_shield.png"), 11, 15);
			} catch (Exception e) {
			}
		}
		// The pickups go back to their starting distances.
		shieldPower.setPosition((-500), 155);
		shieldPower.setVisible(false);
		shieldActive = false;

		// missiles power up

		if (missilePower == null) {

			try {
				missilePower = new Sprite(Image
						.createImage("/res/common/power_missile.png"), 18, 6);
			} catch (Exception e) {
			}
		}
		missilePower.setPosition((-1000), 170);
		missilePower.setVisible(false);
		missileActive = false;

		// heart power up
		oneHitKills = false;
		if (heartsPower == null) {

			try {
				heartsPower = new Sprite(Image
						.createImage("/res/common/power_hearts.png"), 15, 15);
			} catch (Exception e) {
			}
		}
		heartsPower.setPosition((-1500), 155);
		heartsPower.setVisible(false);

		for (int i = 0; i < 4; i++) {
			scoreDigits[i].setFrame(0);
		}
		// Closes the old players; the caller starts sound again right after.
		if (volumeControl != null) {
			musicPlayer.close();
			bgmPlayer.close();

		}

		jumping = false;
		duckedFlag = false;
		scrolling = false;

	}

	// loads one batch of resources per call, advancing loadProgress
	private void loadResources() throws IOException {
		// Batch 0 loads the menu and button sprites.
		if (loadProgress == 0) {

			menuBackground = new Sprite(Image.createImage("/res/score.jpg"));

			// The arrow starts on row 160 of the start menu.
			menuArrow = new Sprite(Image.createImage("/res/arrow.png"));
			menuArrow.setPosition((screenWidth - menuArrow.getWidth()) / 2,
					160);
			okButton = new Sprite(Image.createImage("/res/ok.png"));

			backButton = new Sprite(Image.createImage("/res/back.png"));
			quitButton = new Sprite(Image.createImage("/res/quit.png"));

			bossSprite = new Sprite(Image.createImage("/res/1.1.01.png"));

			soundIcon = new Sprite(Image.createImage("/res/sound_icon.png"));
			backButton.setPosition(getWidth() - backButton.getWidth(),

			getHeight() - backButton.getHeight());

			bossSprite.setPosition((getWidth() - bossSprite.getWidth()) / 2,
					(getHeight() - bossSprite.getHeight()) / 2);

			// On a 320 px tall screen the sound icon sits at 129, OK at 160 and quit at 191, the
			// same as the start menu's arrow rows 160 and 191.
			soundIcon.setPosition(
					(screenWidth - soundIcon.getWidth()) / 2, screenHeight
							/ 2 - 31);

			okButton.setPosition((getWidth() - okButton.getWidth()) / 2,
					screenHeight / 2);

			quitButton.setPosition((getWidth() - quitButton.getWidth()) / 2,
					screenHeight / 2 + 31);

			System.gc();
			loadProgress += 10;

		} else if (loadProgress == 10) {

			// Batch 10: pause icon, volume bar, lock values and the train.
			pauseSprite = new Sprite(Image.createImage("/res/pause.png"));
			pauseSprite.setPosition(getWidth() - pauseSprite.getWidth(), getHeight()
					- pauseSprite.getHeight());

			// 100 by 20 frames, read as frames 0 to 10 for the volume steps.
			volumeBar = new Sprite(
					Image.createImage("/res/volumebar.png"), 100, 20);

			// A missing or non-numeric value is caught, and the fields keep their default of 0.
			try {
				level2Locked = Integer.parseInt(unlockStore.level2Locked);
				level3Locked = Integer.parseInt(unlockStore.level3Locked);
			} catch (Exception e) {
				System.out.println("Hi i am error");
				e.printStackTrace();
			}

			volumeBar.setPosition(

			(getWidth() - volumeBar.getWidth()) / 2, 130);

			trainCars = new Sprite[10];
			// Image files are taken in reverse, so "10.png" is at x 202 and "1.png" is at 202 -
			// 9*249 = -2039. Each car is 249 px from the next.
			for (int i = 1; i < 11; i++) {
				trainCars[i - 1] = new Sprite(Image.createImage("/res/train_1/"
						+ (11 - i) + ".png"));
				trainCars[i - 1].setPosition(202 - (249 * (i - 1)), 247);
			}

			System.gc();
			loadProgress += 10;

		} else if (loadProgress == 20) {

			// Batch 20 loads one projectile sprite per wave, all hidden.
			enemyBulletSprite = new Sprite(Image
					.createImage("/res/common/bullet1.png"));
			enemyBulletSprite.setVisible(false);

			doubleBulletSprite = new Sprite(Image
					.createImage("/res/common/double_bullets.png"));
			doubleBulletSprite.setVisible(false);

			rocketSprite = new Sprite(Image
					.createImage("/res/common/rocket.png"));
			rocketSprite.setVisible(false);

			laserSprite = new Sprite(Image
					.createImage("/res/common/laser.png"));
			laserSprite.setVisible(false);

			fireballSprite = new Sprite(Image.createImage("/res/common/fireball.png"),9, 7);
			fireballSprite.setVisible(false);

			knifeSprite = new Sprite(Image.createImage("/res/common/knife.png"));
			knifeSprite.setVisible(false);

			grenadeSprite = new Sprite(Image.createImage("/res/common/Grenade1.png"), 9, 9);

			grenadeSprite.setVisible(false);

			bladeSideSprite = new Sprite(Image.createImage("/res/common/blade_side_1.png"),9, 9);
			bladeSprite = new Sprite(Image.createImage("/res/common/blade_1.png"),9, 9);
			// activeBlade is the same object as bladeSideSprite, so hiding one hides the other.
			// bladeSprite is left visible.
			activeBlade = bladeSideSprite;
			activeBlade.setVisible(false);

			System.gc();
			loadProgress += 10;

		} else if (loadProgress == 30) {

			// Batch 30: two stone strips of six 128 by 56 tiles each.
			stones = new TiledLayer(6, 1, Image.createImage("/res/level1/stones.png"), 128, 56);

			stones2 = new TiledLayer(6, 1, Image.createImage("/res/level1/stones.png"), 128, 56);

			for (int i = 0; i <= 0; i++) {
				for (int j = 0; j < 6; j++) {
					stones.setCell(j, 0, stoneCellStyle[0][j]);

					stones2.setCell(j, 0, stoneCellStyle[0][j]);
				}
			}

			stones.setPosition(-128, getHeight() - 40);
			stones2.setPosition(-896, getHeight() - 40);

			System.gc();
			loadProgress += 10;
		} else if (loadProgress == 40) {

			// Batch 40: the carrier at the right edge for the opening drop, the helicopter, the
			// parachute, the hero, the shots and the blood.
			heroHelicopter = new Sprite(Image.createImage("/res/common/hero_helicopter-sprite.png"), 73,
					20);
			heroHelicopter.setPosition(getWidth(), 100);

			enemyHelicopter = new Sprite(Image.createImage("/res/common/enemy_helicopter-sprite.png"),
					73, 20);
			enemyHelicopter.setVisible(false);

			parachute = new Sprite(Image.createImage("/res/common/parachute.png"));
			parachute.setVisible(false);

			heroPlainSprite = new Sprite(Image.createImage("/res/common/hero_sprite.png"), 46, 44);
			heroShieldSprite = new Sprite(Image.createImage("/res/common/hero_shield_sprite.png"),
					46, 44);
			// Both of these are aliases: heroSprite is heroPlainSprite and activeShot is
			// bulletSprite, so the visibility calls below act on those sprites too.
			heroSprite = heroPlainSprite;
			heroSprite.setVisible(false);

			bulletSprite = new Sprite(Image.createImage("/res/common/bullet.png"));
			missileSprite = new Sprite(Image.createImage("/res/common/hero_missile.png"));
			activeShot = bulletSprite;
			activeShot.setVisible(false);

			bloodSplatter = new Sprite(Image.createImage("/res/common/blood_splatter.png"), 20, 15);
			bloodSplatter.setVisible(false);
			bloodSplatterAlt = new Sprite(Image.createImage("/res/common/blood_splatter.png"),
					20, 15);
			bloodSplatterAlt.setVisible(false);

			System.gc();
			loadProgress += 10;
		} else if (loadProgress == 50) {

			// Batch 50 sizes every enemy array and fills groups 1 and 2; the later batches fill
			// the rest. The positions match those resetGame restores.
			enemy1Sprites = new Sprite[enemy1Cnt];// enemy1Cnt - 7
			enemy2Sprites = new Sprite[enemy2Cnt];// enemy2Cnt - 6
			enemy3Sprites = new Sprite[enemy3Cnt];// enemy3Cnt - 5
			enemy4Sprites = new Sprite[enemy4Cnt];// enemy4Cnt - 4
			enemy5Sprites = new Sprite[enemy5Cnt];// enemy5Cnt - 4
			enemy6Sprites = new Sprite[enemy6Cnt];// enemy6Cnt - 4
			enemy7Sprites = new Sprite[enemy7Cnt];// enemy7Cnt - 4
			enemy8Sprites = new Sprite[enemy8Cnt];// enemy8Cnt - 3

			for (int i = 0; i < enemy1Cnt; i++) {
				enemy1Sprites[i] = new Sprite(Image.createImage("/res/common/enemy1.png"), 42, 45);
				enemy1Sprites[i].setPosition(-40 - (i * 50), 198);
				enemy1Sprites[i].setVisible(false);
			}

			for (int i = 0; i < enemy2Cnt; i++) {
				enemy2Sprites[i] = new Sprite(Image.createImage("/res/common/enemy2.png"), 42, 45);
				enemy2Sprites[i].setPosition(-400 - (i * 70), 198);
				enemy2Sprites[i].setVisible(false);
			}

			System.gc();
			loadProgress += 10;

		} else if (loadProgress == 60) {

			for (int i = 0; i < enemy3Cnt; i++) {
				enemy3Sprites[i] = new Sprite(Image.createImage("/res/common/enemy3.png"), 42, 45);
				enemy3Sprites[i].setPosition(-800 - (i * 70), 198);
				enemy3Sprites[i].setVisible(false);
			}

			for (int i = 0; i < enemy4Cnt; i++) {
				enemy4Sprites[i] = new Sprite(Image.createImage("/res/common/enemy4.png"), 42, 45);
				enemy4Sprites[i].setPosition(-1200 - (i * 70), 198);
				enemy4Sprites[i].setVisible(false);
			}

			System.gc();
			loadProgress += 10;
		} else if (loadProgress == 70) {

			for (int i = 0; i < enemy5Cnt; i++) {
				enemy5Sprites[i] = new Sprite(Image.createImage("/res/common/enemy5.png"), 42, 42);
				enemy5Sprites[i].setPosition(-1500 - (i * 70), 198);
				enemy5Sprites[i].setVisible(false);
			}

			for (int i = 0; i < enemy6Cnt; i++) {
				enemy6Sprites[i] = new Sprite(Image.createImage("/res/common/enemy6.png"), 42, 42);
				enemy6Sprites[i].setPosition(-1800 - (i * 50), 198);
				enemy6Sprites[i].setVisible(false);
			}

			System.gc();
			loadProgress += 10;
		} else if (loadProgress == 80) {

			for (int i = 0; i < enemy7Cnt; i++) {
				enemy7Sprites[i] = new Sprite(Image.createImage("/res/common/enemy7.png"), 42, 42);
				enemy7Sprites[i].setPosition(-2000 - (i * 50), 198);
				enemy7Sprites[i].setVisible(false);
			}

			for (int i = 0; i < enemy8Cnt; i++) {
				enemy8Sprites[i] = new Sprite(Image.createImage("/res/common/enemy8.png"), 42, 42);
				enemy8Sprites[i].setVisible(false);

			}
			System.gc();
			// Loading steps by 1 from 80 to 81 and 82, and 81 loads nothing.
			loadProgress += 1;
		} else if (loadProgress == 81) {

			loadProgress += 1;
		} else if (loadProgress == 82) {

			// Batch 82 loads the pickups, then adds 10 to reach 92.
			shieldPower = new Sprite(Image.createImage("/res/common/power_shield.png"), 11,
					15);
			shieldPower.setPosition(-500, 155);
			shieldPower.setVisible(false);

			missilePower = new Sprite(Image.createImage("/res/common/power_missile.png"), 18,
					6);
			missilePower.setPosition(-1000, 170);
			missilePower.setVisible(false);

			heartsPower = new Sprite(Image.createImage("/res/common/power_hearts.png"), 15, 15);
			heartsPower.setPosition(-1500, 155);
			heartsPower.setVisible(false);

			System.gc();
			loadProgress += 10;
		} else if (loadProgress == 92) {

			// Batch 92 loads the HUD bar, the face and the life icons, then adds 8 to reach 100
			// for the last batch.
			ammoBar = new Sprite(Image.createImage("/res/bolly_life.png"), 120, 12);
			ammoBar.setPosition(10, 22);

			faceIcon = new Sprite(Image.createImage("/res/face.png"));
			faceIcon.setPosition(4, 8);

			lifeIcons = new Sprite[4];
			for (int i = 0; i < 4; i++) {
				lifeIcons[i] = new Sprite(Image.createImage("/res/lifemask_1.png"), 18, 17);
				lifeIcons[i].setPosition(42 + (i * 20), 4);
			}

			lifeIcons[0].setVisible(false);

			System.gc();
			loadProgress += 8;
		} else {
			// The last batch loads the oops image, the score digits and the ad screen images, then
			// enters the ad fetch state.
			oopsSprite = new Sprite(Image.createImage("/res/oops.png"));

			for (int i = 0; i < 4; i++) {
				// Four digits 14 px apart, starting at x 170.
				scoreDigits[i] = new Sprite(Image.createImage("/res/digital-score_1.png"), 11, 12);
				scoreDigits[i].setPosition(170 + (i * 14), 4);
			}

			System.gc();

			if (backdrop != null) {
				backdrop = null;
			}

			if (loadingBar != null) {
				loadingBar = null;
			}

			try {

				backdrop = new Sprite(Image.createImage("/res/score.jpg"));
				loadingBar = new Sprite(Image.createImage("/res/Loading.png"));
			} catch (IOException e) {
			}

			// If either image failed above, this call throws into run's catch. loadProgress stays
			// the same, so the batch is retried.
			backdrop.setPosition((getWidth() - backdrop.getWidth()) / 2, 0);
			loadingBar.setPosition(40, (getHeight() - loadingBar.getHeight())
					/ 2);

			if (goSkipSprite != null) {
				goSkipSprite = null;
			}

			if (adArrowSprite != null) {
				adArrowSprite = null;
			}

			try {
				adArrowSprite = new Sprite(Image.createImage("/res/arrow.png"));
				goSkipSprite = new Sprite(Image.createImage("/res/go_skip.png"));

			} catch (IOException e) {
				e.printStackTrace();
			}

			adArrowSprite.setPosition((screenWidth - adArrowSprite.getWidth()) / 2,
					173);
			goSkipSprite.setPosition(
					(screenWidth - goSkipSprite.getWidth()) / 2, 175);
			// Ends loading. gameState has left SpriteLoadState, so run doesn't call loadResources
			// again.
			gameState = AdURLFetchState;
			repaint();
		}
	}

	// it releases sprites according to screen states
	private void releaseSprites() {
		if (gameState == MenuState) {

		} else if (gameState == PreMenuState) {
			splashSprite = null;
		} else if (gameState == GameState) {

			// A group is emptied once all its enemies are used, and the check on entry 0 makes
			// this happen once. resetGame rebuilds the group later.
			if (enemy1Sprites[0] != null && enemy1Index == enemy1Cnt) {
				for (int i = 0; i < enemy1Index; i++) {
					enemy1Sprites[i] = null;
				}
				System.gc();
			}
			if (enemy2Sprites[0] != null && enemy2Index == enemy2Cnt) {
				for (int i = 0; i < enemy2Index; i++) {
					enemy2Sprites[i] = null;
				}
				System.gc();
			}

			if (enemy3Sprites[0] != null && enemy3Index == enemy3Cnt) {
				for (int i = 0; i < enemy3Index; i++) {
					enemy3Sprites[i] = null;
				}
				System.gc();
			}

			if (enemy4Sprites[0] != null && enemy4Index == enemy4Cnt) {
				for (int i = 0; i < enemy4Index; i++) {
					enemy4Sprites[i] = null;
				}
				System.gc();
			}

			if (enemy5Sprites[0] != null && enemy5Index == enemy5Cnt) {
				for (int i = 0; i < enemy5Index; i++) {
					enemy5Sprites[i] = null;
				}
				System.gc();
			}

			if (enemy6Sprites[0] != null && enemy6Index == enemy6Cnt) {
				for (int i = 0; i < enemy6Index; i++) {
					enemy6Sprites[i] = null;
				}
				System.gc();
			}

			if (enemy7Sprites[0] != null && enemy7Index == enemy7Cnt) {
				for (int i = 0; i < enemy7Index; i++) {
					enemy7Sprites[i] = null;
				}
				System.gc();
			}

			if (enemy8Sprites[0] != null && enemy8Index == enemy8Cnt) {
				for (int i = 0; i < enemy8Index; i++) {
					enemy8Sprites[i] = null;
				}
				System.gc();
			}

		} else if (gameState == SpriteLoadState) {

			// The splash sprites are not needed once loading has begun.
			logoSprite = null;
			bufferSprite = null;
		}

	}

	// This loads english text
	private void loadEnglishText() {
		// Called each time the start menu hands over to the main menu, so all the texts are loaded
		// again.
		try {
			menuText = new Sprite(Image
					.createImage("/res/ENGLISH/menu_text_english.png"));
			instructionsText = new Sprite(Image
					.createImage("/res/ENGLISH/instructions_english.png"));

			instructionOptionsText = new Sprite(Image
					.createImage("/res/ENGLISH/instruction_options_english.png"));
			resumeText = new Sprite(Image
					.createImage("/res/ENGLISH/resume_english.png"));
			settingsText = new Sprite(Image
					.createImage("/res/ENGLISH/settings_english.png"));

			soundEffectsText = new Sprite(Image
					.createImage("/res/ENGLISH/sound_effects_english.png"));
			statsText = new Sprite(Image
					.createImage("/res/ENGLISH/stats_english.png"));

			missionText = new Sprite(Image
					.createImage("/res/ENGLISH/mission_english.png"));
			controlsText = new Sprite(Image
					.createImage("/res/ENGLISH/controls_english.png"));

			difficultyText = new Sprite(Image.createImage("/res/difficulty.png"));
			levelText = new Sprite(Image.createImage("/res/level.png"));
			level2Barrier = new Sprite(Image.createImage("/res/menu/barrier.png"));
			level3Barrier = new Sprite(Image.createImage("/res/menu/barrier.png"));

			instructionOptionsText.setPosition((getWidth() - instructionOptionsText.getWidth()) / 2, (getHeight() - instructionOptionsText.getHeight()) / 2 + 3);
			instructionsText.setPosition((getWidth() - instructionsText.getWidth()) / 2, 50);
			resumeText.setPosition((getWidth() - resumeText.getWidth()) / 2, 90);
			menuText.setPosition((getWidth() - menuText.getWidth()) / 2, 122);
			settingsText.setPosition((getWidth() - settingsText.getWidth()) / 2, 50);
			soundEffectsText.setPosition((getWidth() - soundEffectsText.getWidth()) / 2, 105);
			statsText.setPosition((getWidth() - statsText.getWidth()) / 2, 50);
			controlsText.setPosition((getWidth() - controlsText.getWidth()) / 2, 50);
			missionText.setPosition((getWidth() - missionText.getWidth()) / 2, 50);
			difficultyText.setPosition((getWidth() - difficultyText.getWidth()) / 2, 50);
			levelText.setPosition((getWidth() - levelText.getWidth()) / 2, 122);
			// The barriers sit at x 185, y 140 and 170, beside the level rows at 148 and 179.
			level2Barrier.setPosition(185, 140);
			level3Barrier.setPosition(185, 170);

			System.out.println("ENGLISH LANGUAGE LOADED");
			System.gc();
		} catch (Exception e) {
			System.out.println("Error in language selection method");
			e.printStackTrace();
		}
	}

	/**
	 * The callback always acts on bgmPlayer, whichever Player fired it.
	 */
	public final void playerUpdate(Player player, String event, Object evtData) {
		if (event.equals(PlayerListener.END_OF_MEDIA)) {
			// Need to replay music
			try {
				// The finished player is closed and replaced by a new one on the same resource,
				// which restarts the music from the beginning.
				bgmPlayer.close();
				bgmPlayer = Manager.createPlayer(getClass()
						.getResourceAsStream("/res/sounds/Background Long.mid"),
						"audio/midi");
				bgmPlayer.prefetch();
				bgmPlayer.addPlayerListener(this);
				bgmVolume = (VolumeControl) bgmPlayer
						.getControl("VolumeControl");
				bgmPlayer.setLoopCount(1);
				// Music volume is 6 per bar step. A missing control makes this throw into the
				// catch, and the music then stays stopped.
				bgmVolume.setLevel(volumeBar.getFrame() * 6);
				bgmPlayer.start();
			} catch (Exception e) {
				System.out.println("Problem in playerUpdate" + e.getMessage());
			}
		}
	}
}
