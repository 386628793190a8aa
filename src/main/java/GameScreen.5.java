import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Canvas for the side-scrolling game; scenery moves right in 4 px steps while the hero walks, and
 * off-screen sprites wait at negative x until scrolled into view.
 */
public final class GameScreen extends GameCanvas implements Runnable,
		PlayerListener {
	// game stuff
	private Sprite backdrop;
	private Sprite backdrop_blank;
	private Sprite hud;
	private Sprite dangerSprite;
	private int score = 0;
	private int lives = 3;
	private int level = 1;
	private int ammo = 10;
	private int frameTick = 0;

	// hero, scenery and layers
	private Sprite[] explosionSprites = new Sprite[4];
	private Sprite ammoBar;
	private Sprite[] coinSprites;
	private Sprite groundSprite;
	private Sprite heroHelicopter;
	private Sprite heroSprite;
	private Sprite altPlayer;
	private Sprite activeSmoke;
	private Sprite bulletSprite;
	private Sprite bloodSplatter;
	private Sprite bloodSplatterAlt;
	private TiledLayer groundLayer;
	private TiledLayer cityLayer;
	private TiledLayer cloudLayerB;
	private Sprite[] cloudSprites;
	/**
	 * Single-frame sequences: frame 0 shows the standing hero, frame 7 the ducking pose.
	 */
	private int[] idleFrames = { 0 };
	private int[] duckFrames = { 7 };

	// enemies and their weapons
	private Sprite[] enemy1Sprites;
	private Sprite[] enemy2Sprites;
	private Sprite[] enemy3Sprites;
	private Sprite[] enemy4Sprites;
	private Sprite[] enemy5Sprites;
	private Sprite[] enemy6Sprites;
	private Sprite[] enemy7Sprites;
	private Sprite[] enemy8Sprites;
	private Sprite bonusA;
	private Sprite bonusB;
	private Sprite rocketSprite;
	private Sprite laserSprite;
	private Sprite fireballSprite;
	private Sprite knifeSprite;
	private Sprite grenadeSprite;
	private Sprite activeBlade;
	private Sprite enemyHelicopter;
	private Sprite droppedBomb;
	private Sprite bladeSideSprite;

	// power ups
	private Sprite flashEffect;
	private Sprite obstacleA;
	private Sprite missilePower;

	// game flags
	private boolean helicopterActive;
	private boolean boosting;
	private boolean ducking;
	private boolean enemyDucking;
	private boolean grenadeThrown;
	private boolean crashed;
	private boolean blinking;

	private boolean scrolling;
	private boolean boostLocked;
	private boolean duckedFlag;

	private int jumpTimer = 0;
	private int blinkCounter = 0;

	// enemy counters
	private int enemy1Count;
	private int enemy2Count;
	private int enemy3Count;
	private int enemy4Count;
	private int enemy5Count;
	private int enemy6Count;
	private int enemy7Count;
	private int enemy8Count;

	private boolean powerUpActive;
	private boolean heartsActive;
	private boolean missileActive;

	// game states
	private static final int GAMEPLAY = 3;

	// game state variables
	private int gameState;

	private Player musicPlayer = null, bgmPlayer = null;
	private VolumeControl volumeControl;

	/**
	 * Key releases matter only in GAMEPLAY. During a jump (boostLocked) they are ignored, so the
	 * jump keeps its pose and the scenery keeps scrolling until landing.
	 */
	protected final void keyReleased(int keyCode) {
		if (gameState == GAMEPLAY) {
			if (!boostLocked) {
				// A ducking, crashed or blinking hero keeps its own frames instead of the standing
				// one.
				if (!duckedFlag && !crashed && !blinking) {
					heroSprite.setFrameSequence(idleFrames);

				}
				scrolling = false;
			}
		}
	}

	// scrolls the scenery while walking and animates the jump
	private void updateSprites() {

		getKeyStates();
		// Scrolling stops once the ground's left edge reaches -20. For example, ground at -100
		// scrolls 20 ticks, from -100 to -20, and then stops.
		if (scrolling && groundSprite.getX() < -20) {

			for (int n = 0; n < 10; n++) {
				cloudSprites[n].move(4, 0);

			}
			groundLayer.move(4, 0);
			groundSprite.move(4, 0);
			heroSprite.nextFrame();

			if (obstacleA != null) {
				obstacleA.move(4, 0);

			}
			if (missilePower != null) {
				missilePower.move(4, 0);
			}
			if (flashEffect != null) {
				flashEffect.move(4, 0);
			}

			// hidden enemies still waiting off-screen move along with visible ones
			for (int i = 0; i < 7; i++) {
				if (enemy1Sprites[i] != null) {

					// A hidden enemy scrolls only while x < -40, so spawn gaps stay fixed. One at
					// exactly -40 stays put until it is shown.
					if (!enemy1Sprites[i].isVisible()
							&& enemy1Sprites[i].getX() < -40) {
						enemy1Sprites[i].move(4, 0);
					} else if (enemy1Sprites[i].isVisible()) {
						enemy1Sprites[i].move(4, 0);

					}

				}
			}

			for (int i = 0; i < 6; i++) {
				if (enemy2Sprites[i] != null) {

					if (!enemy2Sprites[i].isVisible()
							&& enemy2Sprites[i].getX() < -40) {
						enemy2Sprites[i].move(4, 0);
					} else if (enemy2Sprites[i].isVisible()) {
						enemy2Sprites[i].move(4, 0);

					}

				}
			}

			for (int i = 0; i < 5; i++) {
				if (enemy3Sprites[i] != null) {

					if (!enemy3Sprites[i].isVisible()
							&& enemy3Sprites[i].getX() < -40) {
						enemy3Sprites[i].move(4, 0);
					} else if (enemy3Sprites[i].isVisible()) {
						enemy3Sprites[i].move(4, 0);

					}

				}
			}

			for (int i = 0; i < 4; i++) {
				if (enemy4Sprites[i] != null) {

					if (!enemy4Sprites[i].isVisible()
							&& enemy4Sprites[i].getX() < -40) {
						enemy4Sprites[i].move(4, 0);
					} else if (enemy4Sprites[i].isVisible()) {
						enemy4Sprites[i].move(4, 0);

					}

				}
			}

			for (int i = 0; i < 4; i++) {
				if (enemy5Sprites[i] != null) {

					if (!enemy5Sprites[i].isVisible()
							&& enemy5Sprites[i].getX() < -40) {
						enemy5Sprites[i].move(4, 0);
					} else if (enemy5Sprites[i].isVisible()) {
						enemy5Sprites[i].move(4, 0);

					}

				}
			}

			for (int i = 0; i < 4; i++) {
				if (enemy6Sprites[i] != null) {

					if (!enemy6Sprites[i].isVisible()
							&& enemy6Sprites[i].getX() < -40) {
						enemy6Sprites[i].move(4, 0);
					} else if (enemy6Sprites[i].isVisible()) {
						enemy6Sprites[i].move(4, 0);

					}

				}
			}

			for (int i = 0; i < 4; i++) {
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

		// Jump: rise 6 px per tick while y > 161, advance one frame at the top, then fall 6 px per
		// tick until y >= 197. Starting at 197, it takes 6 ticks up to 161 and 6 back down.
		if (boostLocked) {
			if (heroSprite.getY() > 161 && boosting) {
				heroSprite.move(0, -6);

			} else if (boosting) {
				boosting = false;
				heroSprite.nextFrame();

			} else if (heroSprite.getY() < 197) {
				heroSprite.move(0, 6);

			} else if (heroSprite.getY() >= 197) {
				// Standing frame only if no crash or blink animation owns the sprite.
				if (!crashed && !blinking) {
					heroSprite.setFrameSequence(idleFrames);
				}
				System.out.println("I AM STANDINF AT POS: " + heroSprite.getY());
				// Landing unlocks input, so keyReleased can reset the pose again.
				boostLocked = false;

			}
		}

		// Checked after landing so the duck pose wins over the standing frame set above.
		if (duckedFlag) {
			heroSprite.setFrameSequence(duckFrames);

		}
	}

	/**
	 * Puts every counter, sprite and flag back to first-level values. The enemy counts are read
	 * before they are zeroed near the end.
	 */
	private void resetGame() {
		frameTick = 0;
		score = 0;
		lives = 3;
		ammo = 10;
		jumpTimer = 0;
		level = 1;

		cityLayer.setPosition(-128, getHeight() - 40);
		cloudLayerB.setPosition(-896, getHeight() - 40);

		for (int i = 1; i < 11; i++) {
			// Ten clouds 249 px apart, running leftwards: the first at x 202, the tenth at 202 -
			// 249*9 = -2039.
			cloudSprites[i - 1].setPosition(202 - 249 * (i - 1), 247);
		}

		bloodSplatterAlt.setFrame(0);
		bloodSplatterAlt.setVisible(false);

		bloodSplatter.setFrame(0);
		bloodSplatter.setVisible(false);

		// spawn helicopter in off-screen

		try {
			// A new helicopter sprite is made on every reset and parked at the right screen edge,
			// inactive.
			heroHelicopter = new Sprite(Image
					.createImage("/res/common/hero_helicopter-sprite.png"), 73,
					20);

		} catch (Exception e) {
		}

		heroHelicopter.setPosition(getWidth(), 100);

		helicopterActive = false;
		// The hero always restarts as altPlayer, hidden.
		heroSprite = altPlayer;
		heroSprite.setVisible(false);

		crashed = false;
		blinking = false;
		blinkCounter = 0;

		activeSmoke = bulletSprite;
		activeSmoke.setVisible(false);

		ammoBar.setFrame(0);

		for (int m = 0; m < 4; m++) {

			coinSprites[m].setFrame(0);
		}
		// All four coins go back to frame 0, but only the first is hidden.
		coinSprites[0].setVisible(false);

		grenadeThrown = false;

		ducking = false;
		enemyDucking = false;

		// enemy1
		for (int i = 0; i < 7; i++) {

			// Sprites are rebuilt only when the count equals the array size. Otherwise the
			// existing slot is reused, so it must already hold a sprite.
			if (enemy1Count == 7) {
				try {
					enemy1Sprites[i] = new Sprite(Image
							.createImage("/res/common/enemy1.png"), 42, 45);

				} catch (Exception e) {
				}
			}
			// Waves start off-screen left, each group further out: enemy1 from -40 to -340, enemy2
			// from -400, enemy3 from -800, and so on, so they arrive in order as the scenery
			// scrolls.
			enemy1Sprites[i].setPosition(-40 - (i * 50), 198);
			enemy1Sprites[i].setFrame(0);
			enemy1Sprites[i].setVisible(false);
		}

		if (bonusA == null) {
			try {
				bonusA = new Sprite(Image
						.createImage("/res/common/bullet1.png"));
			} catch (Exception e) {
			}
		}
		bonusA.setVisible(false);

		// enemy2
		for (int i = 0; i < 6; i++) {

			if (enemy2Count == 6) {
				try {

					enemy2Sprites[i] = new Sprite(Image
							.createImage("/res/common/enemy2.png"), 42, 45);
				} catch (Exception e) {
				}
			}

			enemy2Sprites[i].setPosition(-400 - (i * 70), 198);
			enemy2Sprites[i].setFrame(0);
			enemy2Sprites[i].setVisible(false);
		}

		if (bonusB == null) {
			try {
				bonusB = new Sprite(Image
						.createImage("/res/common/double_bullets.png"));
			} catch (Exception e) {
			}
		}
		bonusB.setVisible(false);

		// enemy3

		for (int i = 0; i < 5; i++) {
			if (enemy3Count == 5) {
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

		for (int i = 0; i < 4; i++) {
			if (enemy4Count == 4) {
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

		for (int i = 0; i < 4; i++) {
			if (enemy5Count == 4) {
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

		for (int i = 0; i < 4; i++) {
			if (enemy6Count == 4) {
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

		for (int i = 0; i < 4; i++) {
			if (enemy7Count == 4) {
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
		for (int i = 0; i < 3; i++) {

			if (enemy8Count == 3) {

				try {

					enemy8Sprites[i] = new Sprite(Image
							.createImage("/res/common/enemy8.png"), 42, 42);
				} catch (Exception e) {
				}
			}

			// enemy8 keeps its old position; only its frame and visibility are reset.
			enemy8Sprites[i].setFrame(0);
			enemy8Sprites[i].setVisible(false);
		}
		if (activeBlade == null) {
			// bladeSideSprite is the default blade only when none is set yet.
			activeBlade = bladeSideSprite;
		}
		activeBlade.setVisible(false);
		enemyHelicopter.setVisible(false);

		droppedBomb.setVisible(false);

		// Zeroed after the rebuild checks above. Moving this earlier would stop the sprites from
		// ever being rebuilt.
		enemy8Count = 0;
		enemy7Count = 0;
		enemy6Count = 0;
		enemy5Count = 0;
		enemy4Count = 0;
		enemy3Count = 0;
		enemy2Count = 0;
		enemy1Count = 0;

		// shield power up

		if (obstacleA == null) {

			try {
				obstacleA = new Sprite(Image
						.createImage("/res/common/power_shield.png"), 11, 15);
			} catch (Exception e) {
			}
		}
		// Power-ups are parked off-screen left at -500, -1000 and -1500 so they scroll in later.
		obstacleA.setPosition((-500), 155);
		obstacleA.setVisible(false);
		powerUpActive = false;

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
		heartsActive = false;
		if (flashEffect == null) {

			try {
				flashEffect = new Sprite(Image
						.createImage("/res/common/power_hearts.png"), 15, 15);
			} catch (Exception e) {
			}
		}
		flashEffect.setPosition((-1500), 155);
		flashEffect.setVisible(false);

		for (int i = 0; i < 4; i++) {
			explosionSprites[i].setFrame(0);
		}
		// volumeControl is used as the sign that both players exist. A closed Player cannot be
		// started again, so new ones are needed before music plays.
		if (volumeControl != null) {
			musicPlayer.close();
			bgmPlayer.close();

		}

		// Input and animation flags are cleared last, so the first tick after a reset starts
		// standing and not scrolling.
		boostLocked = false;
		duckedFlag = false;
		scrolling = false;

	}

}
