import java.io.IOException;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Canvas that loads its sprites over several calls, frees groups of them per screen state, and
 * restarts background music by hand whenever it ends.
 */
public final class GameScreen extends GameCanvas implements Runnable,
		PlayerListener {

	private Thread gameThread;

	/**
	 * These counts size the enemy arrays, bound the load loops, and are what releaseSprites
	 * compares the matching enemyNAdded counter against.
	 */
	private static final int enemy1Cnt = 7;
	private static final int enemy2Cnt = 6;
	private static final int enemy3Cnt = 5;
	private static final int enemy4Cnt = 4;
	private static final int enemy5Cnt = 4;
	private static final int enemy6Cnt = 4;
	private static final int enemy7Cnt = 4;
	private static final int enemy8Cnt = 3;

	private Sprite titleSprite;
	private Sprite footerSprite;

	private Sprite backdrop;
	private Sprite loadingBar;
	private Sprite cursorSprite;

	private Sprite hud;
	private Sprite dangerSprite;
	private Sprite bufferSprite;
	private Sprite bossSprite;
	private Sprite controlsText;
	private Sprite hazardSprite;
	private Sprite instructionOptionsText;
	private Sprite quitButton;
	private Sprite hudPanel;
	private Sprite buttonSprite;
	private Sprite backButton;
	private Sprite gemSprite;
	private Sprite sliderAnimation;
	private Sprite ammoSprite;
	private Sprite healthSprite;
	private Sprite scoreImage;
	private Sprite statsText;
	private Sprite logoSprite;
	private Sprite extraIcon;
	private Sprite dialogSprite;
	private Sprite endSprite;
	private Sprite difficultyText;
	private Sprite levelText;

	private int dataBaseStatus;
	private int screenWidth, screenHeight;
	private int gameState;

	private Sprite[] digitSprites = new Sprite[4];

	private Sprite ammoBar;
	private Sprite faceIcon;
	private Sprite[] coinSprites;
	private Sprite player;

	private Sprite playerSprite;
	private Sprite missileEnemySprite;
	private Sprite heroSpriteSet;
	private Sprite heroShotSprite;
	private Sprite playerBulletSprite;
	private Sprite helicopterEnemySprite1;
	private Sprite playerHitAnim;
	private Sprite helicopterEnemySprite2;
	private TiledLayer stones;
	private TiledLayer stones2;
	/**
	 * Only the first six entries are read, one per column of the six-column stones layers.
	 */
	private int stoneCellStyle[][] = { { 1, 1, 1, 1, 1, 1, 1, 1, 1 } };
	private Sprite[] clouds;
	private Sprite[] enemy1Sprites;
	private Sprite[] enemy2Sprites;
	private Sprite[] enemy3Sprites;
	private Sprite[] enemy4Sprites;
	private Sprite[] enemy5Sprites;
	private Sprite[] enemy6Sprites;
	private Sprite[] enemy7Sprites;
	private Sprite[] enemy8Sprites;
	private Sprite powerupBulletSprite;
	private Sprite ammoPlayerSprite;

	private Sprite missileSprite;
	private Sprite laserSprite;
	private Sprite flamesSprite;

	private Sprite knifeSprite;
	private Sprite playerGunSprite;
	private Sprite hitAnim;

	private Sprite helicopterEnemySprite;
	private Sprite heavyMissile;
	private Sprite playerGunLeftSprite;
	private Sprite bladeSprite;

	private int enemy1Added;
	private int enemy2Added;
	private int enemy3Added;
	private int enemy4Added;
	private int enemy5Added;
	private int enemy6Added;
	private int enemy7Added;
	private int enemy8Added;

	private Sprite coinsText;
	private Sprite shieldSprite;
	private Sprite missilePowerup;

	private int level2Unlocked, level3Unlocked;
	/** Player object for the background music */
	private Player bgmPlayer = null;

	/** For player volume control */
	private VolumeControl bgmVolume;

	private UnlockStore bootstrap;

	private Sprite badgeSprite;
	private Sprite barrierSpriteAlt;

	// loads one batch of resources per call, advancing dataBaseStatus
	private void loadResources() throws IOException {
		// The stage value runs 0, 10, 20, 30, 40, 50, 60, 70, 80, 81, 82, 92, then 100. Any value
		// not listed falls into the final else branch, which ends loading.
		if (dataBaseStatus == 0) {

			scoreImage = new Sprite(Image.createImage("/res/score.jpg"));

			endSprite = new Sprite(Image.createImage("/res/arrow.png"));
			// Three centred items are stacked 31 px apart around mid-screen, with the arrow at y
			// 160. For a screen height of 320 they sit at y 129, 160 and 191.
			endSprite.setPosition((screenWidth - endSprite.getWidth()) / 2,
					160);
			hudPanel = new Sprite(Image.createImage("/res/ok.png"));

			backButton = new Sprite(Image.createImage("/res/back.png"));
			quitButton = new Sprite(Image.createImage("/res/quit.png"));

			bossSprite = new Sprite(Image.createImage("/res/1.1.01.png"));

			buttonSprite = new Sprite(Image.createImage("/res/sound_icon.png"));
			backButton.setPosition(getWidth() - backButton.getWidth(),

			getHeight() - backButton.getHeight());

			bossSprite.setPosition((getWidth() - bossSprite.getWidth()) / 2,
					(getHeight() - bossSprite.getHeight()) / 2);

			buttonSprite.setPosition(
					(screenWidth - buttonSprite.getWidth()) / 2, screenHeight
							/ 2 - 31);

			hudPanel.setPosition((getWidth() - hudPanel.getWidth()) / 2,
					screenHeight / 2);

			quitButton.setPosition((getWidth() - quitButton.getWidth()) / 2,
					screenHeight / 2 + 31);

			System.gc();
			dataBaseStatus += 10;

		} else if (dataBaseStatus == 10) {

			hud = new Sprite(Image.createImage("/res/pause.png"));
			hud.setPosition(getWidth() - hud.getWidth(), getHeight()
					- hud.getHeight());

			sliderAnimation = new Sprite(
					Image.createImage("/res/volumebar.png"), 100, 20);

			// A parse failure or a missing store is caught here, so both unlock fields keep their
			// earlier values and loading still moves on.
			try {
				level2Unlocked = Integer.parseInt(bootstrap.firstValue);
				level3Unlocked = Integer.parseInt(bootstrap.secondValue);
			} catch (Exception e) {
				System.out.println("Hi i am error");
				e.printStackTrace();
			}

			sliderAnimation.setPosition(

			(getWidth() - sliderAnimation.getWidth()) / 2, 130);

			clouds = new Sprite[10];
			// Image files are taken in reverse, so "10.png" is at x 202 and "1.png" is at 202 -
			// 9*249 = -2039. Each cloud is 249 px from the next.
			for (int i = 1; i < 11; i++) {
				clouds[i - 1] = new Sprite(Image.createImage("/res/train_1/"
						+ (11 - i) + ".png"));
				clouds[i - 1].setPosition(202 - (249 * (i - 1)), 247);
			}

			System.gc();
			dataBaseStatus += 10;

		} else if (dataBaseStatus == 20) {

			powerupBulletSprite = new Sprite(Image
					.createImage("/res/common/bullet1.png"));
			powerupBulletSprite.setVisible(false);

			ammoPlayerSprite = new Sprite(Image
					.createImage("/res/common/double_bullets.png"));
			ammoPlayerSprite.setVisible(false);

			missileSprite = new Sprite(Image
					.createImage("/res/common/rocket.png"));
			missileSprite.setVisible(false);

			laserSprite = new Sprite(Image
					.createImage("/res/common/laser.png"));
			laserSprite.setVisible(false);

			flamesSprite = new Sprite(Image.createImage("/res/common/fireball.png"),9, 7);
			flamesSprite.setVisible(false);

			knifeSprite = new Sprite(Image.createImage("/res/common/knife.png"));
			knifeSprite.setVisible(false);

			playerGunSprite = new Sprite(Image.createImage("/res/common/Grenade1.png"), 9, 9);

			playerGunSprite.setVisible(false);

			playerGunLeftSprite = new Sprite(Image.createImage("/res/common/blade_side_1.png"),9, 9);
			bladeSprite = new Sprite(Image.createImage("/res/common/blade_1.png"),9, 9);
			// hitAnim is the same object as playerGunLeftSprite, so hiding one hides the other.
			// bladeSprite is left visible.
			hitAnim = playerGunLeftSprite;
			hitAnim.setVisible(false);

			System.gc();
			dataBaseStatus += 10;

		} else if (dataBaseStatus == 30) {

			// Six 128 px columns make each layer 768 px wide.
			stones = new TiledLayer(6, 1, Image.createImage("/res/level1/stones.png"), 128, 56);

			stones2 = new TiledLayer(6, 1, Image.createImage("/res/level1/stones.png"), 128, 56);

			// This outer loop runs once, for row 0 only.
			for (int i = 0; i <= 0; i++) {
				for (int j = 0; j < 6; j++) {
					stones.setCell(j, 0, stoneCellStyle[0][j]);

					stones2.setCell(j, 0, stoneCellStyle[0][j]);
				}
			}

			// stones2 starts 768 px left of stones (-128 - 768 = -896), so the two layers join
			// edge to edge.
			stones.setPosition(-128, getHeight() - 40);
			stones2.setPosition(-896, getHeight() - 40);

			System.gc();
			dataBaseStatus += 10;
		} else if (dataBaseStatus == 40) {

			player = new Sprite(Image.createImage("/res/common/hero_helicopter-sprite.png"), 73,
					20);
			player.setPosition(getWidth(), 100);

			helicopterEnemySprite = new Sprite(Image.createImage("/res/common/enemy_helicopter-sprite.png"),
					73, 20);
			helicopterEnemySprite.setVisible(false);

			heavyMissile = new Sprite(Image.createImage("/res/common/parachute.png"));
			heavyMissile.setVisible(false);

			heroSpriteSet = new Sprite(Image.createImage("/res/common/hero_sprite.png"), 46, 44);
			missileEnemySprite = new Sprite(Image.createImage("/res/common/hero_shield_sprite.png"),
					46, 44);
			// Both of these are aliases: playerSprite is heroSpriteSet and heroShotSprite is
			// playerBulletSprite, so the visibility calls below act on those sprites too.
			playerSprite = heroSpriteSet;
			playerSprite.setVisible(false);

			playerBulletSprite = new Sprite(Image.createImage("/res/common/bullet.png"));
			helicopterEnemySprite1 = new Sprite(Image.createImage("/res/common/hero_missile.png"));
			heroShotSprite = playerBulletSprite;
			heroShotSprite.setVisible(false);

			playerHitAnim = new Sprite(Image.createImage("/res/common/blood_splatter.png"), 20, 15);
			playerHitAnim.setVisible(false);
			helicopterEnemySprite2 = new Sprite(Image.createImage("/res/common/blood_splatter.png"),
					20, 15);
			helicopterEnemySprite2.setVisible(false);

			System.gc();
			dataBaseStatus += 10;
		} else if (dataBaseStatus == 50) {

			// All eight arrays are created in this stage. Stages 60 to 80 only fill them, so they
			// depend on this stage running first.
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
				// Groups queue off-screen to the left without overlapping. Group 1 spans -40 to
				// -340, group 2 spans -400 to -750, and so on down to group 7 at -2150.
				enemy1Sprites[i].setPosition(-40 - (i * 50), 198);
				enemy1Sprites[i].setVisible(false);
			}

			for (int i = 0; i < enemy2Cnt; i++) {
				enemy2Sprites[i] = new Sprite(Image.createImage("/res/common/enemy2.png"), 42, 45);
				enemy2Sprites[i].setPosition(-400 - (i * 70), 198);
				enemy2Sprites[i].setVisible(false);
			}

			System.gc();
			dataBaseStatus += 10;

		} else if (dataBaseStatus == 60) {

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
			dataBaseStatus += 10;
		} else if (dataBaseStatus == 70) {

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
			dataBaseStatus += 10;
		} else if (dataBaseStatus == 80) {

			for (int i = 0; i < enemy7Cnt; i++) {
				enemy7Sprites[i] = new Sprite(Image.createImage("/res/common/enemy7.png"), 42, 42);
				enemy7Sprites[i].setPosition(-2000 - (i * 50), 198);
				enemy7Sprites[i].setVisible(false);
			}

			for (int i = 0; i < enemy8Cnt; i++) {
				// Group 8 gets no position and stays at the default origin.
				enemy8Sprites[i] = new Sprite(Image.createImage("/res/common/enemy8.png"), 42, 42);
				enemy8Sprites[i].setVisible(false);

			}
			System.gc();
			// This adds 1 instead of 10, so the next stages are 81 and 82, and 82 + 10 leads on to
			// 92.
			dataBaseStatus += 1;
		} else if (dataBaseStatus == 81) {

			// This stage only advances the counter and loads nothing.
			dataBaseStatus += 1;
		} else if (dataBaseStatus == 82) {

			shieldSprite = new Sprite(Image.createImage("/res/common/power_shield.png"), 11,
					15);
			shieldSprite.setPosition(-500, 155);
			shieldSprite.setVisible(false);

			missilePowerup = new Sprite(Image.createImage("/res/common/power_missile.png"), 18,
					6);
			missilePowerup.setPosition(-1000, 170);
			missilePowerup.setVisible(false);

			coinsText = new Sprite(Image.createImage("/res/common/power_hearts.png"), 15, 15);
			coinsText.setPosition(-1500, 155);
			coinsText.setVisible(false);

			System.gc();
			dataBaseStatus += 10;
		} else if (dataBaseStatus == 92) {

			ammoBar = new Sprite(Image.createImage("/res/bolly_life.png"), 120, 12);
			ammoBar.setPosition(10, 22);

			faceIcon = new Sprite(Image.createImage("/res/face.png"));
			faceIcon.setPosition(4, 8);

			coinSprites = new Sprite[4];
			for (int i = 0; i < 4; i++) {
				coinSprites[i] = new Sprite(Image.createImage("/res/lifemask_1.png"), 18, 17);
				// Slots are 20 px apart for 18 px frames, at x 42, 62, 82 and 102. The first slot
				// starts hidden.
				coinSprites[i].setPosition(42 + (i * 20), 4);
			}

			coinSprites[0].setVisible(false);

			System.gc();
			// 92 + 8 = 100, which no branch matches, so the next call runs the final else branch.
			dataBaseStatus += 8;
		} else {
			cursorSprite = new Sprite(Image.createImage("/res/oops.png"));

			for (int i = 0; i < 4; i++) {
				digitSprites[i] = new Sprite(Image.createImage("/res/digital-score_1.png"), 11, 12);
				// Four 11 px digits are placed 14 px apart, at x 170 to 212.
				digitSprites[i].setPosition(170 + (i * 14), 4);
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

			backdrop.setPosition((getWidth() - backdrop.getWidth()) / 2, 0);
			loadingBar.setPosition(40, (getHeight() - loadingBar.getHeight())
					/ 2);

			if (footerSprite != null) {
				footerSprite = null;
			}

			if (titleSprite != null) {
				titleSprite = null;
			}

			try {
				titleSprite = new Sprite(Image.createImage("/res/arrow.png"));
				footerSprite = new Sprite(Image.createImage("/res/go_skip.png"));

			} catch (IOException e) {
				e.printStackTrace();
			}

			titleSprite.setPosition((screenWidth - titleSprite.getWidth()) / 2,
					173);
			footerSprite.setPosition(
					(screenWidth - footerSprite.getWidth()) / 2, 175);
			// State 402 marks loading as done. The repaint shows the screen for that state.
			gameState = 402;
			repaint();
		}
	}

	// it releases sprites according to screen states
	private void releaseSprites() {
		// State 1 releases nothing.
		if (gameState == 1) {

		} else if (gameState == 2) {
			dialogSprite = null;
		} else if (gameState == 3) {

			// A group is freed only after all of its sprites have been added. Slot 0 is null after
			// that, so a second call skips the group. The arrays must already exist from load
			// stage 50.
			if (enemy1Sprites[0] != null && enemy1Added == enemy1Cnt) {
				for (int i = 0; i < enemy1Added; i++) {
					enemy1Sprites[i] = null;
				}
				System.gc();
			}
			if (enemy2Sprites[0] != null && enemy2Added == enemy2Cnt) {
				for (int i = 0; i < enemy2Added; i++) {
					enemy2Sprites[i] = null;
				}
				System.gc();
			}

			if (enemy3Sprites[0] != null && enemy3Added == enemy3Cnt) {
				for (int i = 0; i < enemy3Added; i++) {
					enemy3Sprites[i] = null;
				}
				System.gc();
			}

			if (enemy4Sprites[0] != null && enemy4Added == enemy4Cnt) {
				for (int i = 0; i < enemy4Added; i++) {
					enemy4Sprites[i] = null;
				}
				System.gc();
			}

			if (enemy5Sprites[0] != null && enemy5Added == enemy5Cnt) {
				for (int i = 0; i < enemy5Added; i++) {
					enemy5Sprites[i] = null;
				}
				System.gc();
			}

			if (enemy6Sprites[0] != null && enemy6Added == enemy6Cnt) {
				for (int i = 0; i < enemy6Added; i++) {
					enemy6Sprites[i] = null;
				}
				System.gc();
			}

			if (enemy7Sprites[0] != null && enemy7Added == enemy7Cnt) {
				for (int i = 0; i < enemy7Added; i++) {
					enemy7Sprites[i] = null;
				}
				System.gc();
			}

			if (enemy8Sprites[0] != null && enemy8Added == enemy8Cnt) {
				for (int i = 0; i < enemy8Added; i++) {
					enemy8Sprites[i] = null;
				}
				System.gc();
			}

		} else if (gameState == 10) {

			logoSprite = null;
			bufferSprite = null;
		}

	}

	// This loads english text
	private void loadEnglishText() {
		// If any image fails, the loads that follow and every setPosition call are skipped, while
		// sprites created earlier stay assigned.
		try {
			dangerSprite = new Sprite(Image
					.createImage("/res/ENGLISH/menu_text_english.png"));
			gemSprite = new Sprite(Image
					.createImage("/res/ENGLISH/instructions_english.png"));

			instructionOptionsText = new Sprite(Image
					.createImage("/res/ENGLISH/instruction_options_english.png"));
			extraIcon = new Sprite(Image
					.createImage("/res/ENGLISH/resume_english.png"));
			healthSprite = new Sprite(Image
					.createImage("/res/ENGLISH/settings_english.png"));

			ammoSprite = new Sprite(Image
					.createImage("/res/ENGLISH/sound_effects_english.png"));
			statsText = new Sprite(Image
					.createImage("/res/ENGLISH/stats_english.png"));

			hazardSprite = new Sprite(Image
					.createImage("/res/ENGLISH/mission_english.png"));
			controlsText = new Sprite(Image
					.createImage("/res/ENGLISH/controls_english.png"));

			difficultyText = new Sprite(Image.createImage("/res/difficulty.png"));
			levelText = new Sprite(Image.createImage("/res/level.png"));
			// These two sprites share one image file but are separate objects, placed 30 px apart
			// vertically.
			badgeSprite = new Sprite(Image.createImage("/res/menu/barrier.png"));
			barrierSpriteAlt = new Sprite(Image.createImage("/res/menu/barrier.png"));

			instructionOptionsText.setPosition((getWidth() - instructionOptionsText.getWidth()) / 2, (getHeight() - instructionOptionsText.getHeight()) / 2 + 3);
			gemSprite.setPosition((getWidth() - gemSprite.getWidth()) / 2, 50);
			extraIcon.setPosition((getWidth() - dangerSprite.getWidth()) / 2, 90);
			dangerSprite.setPosition((getWidth() - dangerSprite.getWidth()) / 2, 122);
			healthSprite.setPosition((getWidth() - healthSprite.getWidth()) / 2, 50);
			ammoSprite.setPosition((getWidth() - ammoSprite.getWidth()) / 2, 105);
			statsText.setPosition((getWidth() - statsText.getWidth()) / 2, 50);
			controlsText.setPosition((getWidth() - controlsText.getWidth()) / 2, 50);
			hazardSprite.setPosition((getWidth() - hazardSprite.getWidth()) / 2, 50);
			difficultyText.setPosition((getWidth() - difficultyText.getWidth()) / 2, 50);
			levelText.setPosition((getWidth() - levelText.getWidth()) / 2, 122);
			badgeSprite.setPosition(185, 140);
			barrierSpriteAlt.setPosition(185, 170);

			System.out.println("ENGLISH LANGUAGE LOADED");
			System.gc();
		} catch (Exception e) {
			System.out.println("Error in language selection method");
			e.printStackTrace();
		}
	}

	/**
	 * The parameter named player hides the sprite field of the same name. The callback always acts
	 * on bgmPlayer, whichever Player fired it.
	 */
	public final void playerUpdate(Player player, String event, Object evtData) {
		if (event.equals(PlayerListener.END_OF_MEDIA)) {
			// Need to replay music
			try {
				bgmPlayer.close();
				bgmPlayer = Manager.createPlayer(getClass()
						.getResourceAsStream("/res/sounds/Background Long.mid"),
						"audio/midi");
				bgmPlayer.prefetch();
				// The new player needs the listener added again, or the music stops after one more
				// play.
				bgmPlayer.addPlayerListener(this);
				bgmVolume = (VolumeControl) bgmPlayer
						.getControl("VolumeControl");
				bgmPlayer.setLoopCount(1);
				// A new player starts at its default volume, so the level is taken again from the
				// slider frame: frame 5 gives 30. VolumeControl clamps levels above 100 to 100.
				bgmVolume.setLevel(sliderAnimation.getFrame() * 6);
				bgmPlayer.start();
			} catch (Exception e) {
				System.out.println("Problem in playerUpdate" + e.getMessage());
			}
		}
	}
}
