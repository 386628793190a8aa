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
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class GameScreen extends GameCanvas implements Runnable,
		PlayerListener {

	private final static int SplashState = 0;
	private final static int MenuState = 1;
	private final static int PreMenuState = 2;
	private final static int GameState = 3;
	private final static int SpriteLoadState = 10;

	private final static int AdImageState = 401;
	private final static int AdURLFetchState = 402;
	private final static int AdStateNullURL = 405;
	private final static int GoBackToMidlet = 406;

	private BuildF controller; // object reference for midlet class

	private Thread gameThread;

	private Sprite titleSprite;
	private Sprite menuSprite;
	private Sprite brandingSprite;
	private Sprite loadingSprite;
	private Sprite loadedSprite;

	String url = "";
	private String imageUrl = "";
	private Image remoteImage;

	private Sprite instructionSprite;
	private Sprite bgNearSprite;
	private Sprite bufferSprite;
	private Sprite bgFarSprite;
	private Sprite hudSprite;
	private Sprite loseSprite;
	private Sprite loseScreen;
	private Sprite finalScreen;
	private Sprite controlsText;
	private Sprite instructionOptionsText;
	private Sprite levelText;
	private Sprite difficultyText;
	private Sprite statsText;
	private Sprite menuOptionSprite;
	private Sprite playOptionSprite;
	private Sprite scoreImage;
	private Sprite controlsOptionSprite;
	private Sprite logoSprite;
	private Sprite soundOptionSprite;
	private Sprite dialogSprite;
	private Sprite endSprite;
	private Sprite aboutOptionSprite;
	private Sprite quitOptionSprite;

	private int dataLoadCount;

	private int screenWidth;
	private int screenHeight;

	private int menuState = 0;
	private int gameState;

	private boolean exitOnResize = false;
	private boolean showPrompt = false;
	private boolean restartLevel = false;
	private boolean resumeFromMenu = false;

	private boolean stopped = false;

	private int frameTick = 0;

	private Sprite[] explosionSprites = new Sprite[4];

	private Sprite cursorSprite;
	private Sprite backButton;
	private Sprite[] lifeIcons;

	private Sprite groundSprite;
	private Sprite cloudA;
	private Sprite cloudB;
	private Sprite bushA;
	private Sprite bushB;
	private Sprite mountainNearA;
	private Sprite mountainNearB;
	private Sprite trackA;
	private Sprite trackB;
	private Sprite activeBush;
	private Sprite laserSprite;
	private Sprite rocketSprite;
	private Sprite grenadeSprite;
	private Sprite fireballSprite;

	private Sprite heroSprite;
	private Sprite playerOriginal;
	private Sprite altPlayer;

	private Sprite bulletSprite;
	private Sprite activeSmoke;
	private Sprite bloodSplatter;
	private Sprite bloodSplatterAlt;
	private Sprite dangerSprite;

	private TiledLayer groundLayer;
	private TiledLayer cityLayer;
	private TiledLayer cloudLayer;

	private int[][] stoneCells = new int[][] { { 1, 1, 1, 1, 1, 1, 1, 1, 1 } };

	private Sprite[] cloudSprites;

	private boolean jumpRising;
	private boolean ducking;
	private boolean grenadeThrown;
	private boolean falling;

	private int[] reverseFrames = new int[] { 1, 2, 3, 4, 5, 6 };
	private int[] idleFrames = new int[] { 0 };
	private int[] duckFrames = new int[] { 7 };
	private int[] boostFrames = new int[] { 8, 9, 10 };
	private int[] dyingFrames = new int[] { 11, 12 };

	private boolean blinking;
	private boolean crashed;

	private int blinkCounter = 0;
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

	private boolean helicopterActive;
	private boolean heartsActive;
	private boolean boosting;

	private int stageIndex;
	private int level = 1;
	private int maxDistance;
	private int remainingDistance;
	private int enemyHealth;
	private int enemyInterval;
	private int bulletSpeed;
	private int spawnTimer;
	private int spawnX;
	private int spawnY;

	private int enemy1Count;
	private int enemy2Count;
	private int enemy3Count;
	private int enemy4Count;
	private int enemy5Count;
	private int enemy6Count;
	private int enemy7Count;
	private int enemy8Count;

	private int enemy1Sequence;
	private int enemy2Sequence;
	private int enemy3Sequence;
	private int enemy4Sequence;
	private int enemy5Sequence;
	private int enemy6Sequence;
	private int enemy7Sequence;
	private int enemy8Sequence;

	private int bulletSpeedWave1;
	private int bulletSpeedWave2;
	private int bulletSpeedWave3;
	private int bulletSpeedWave4;
	private int bulletSpeedWave5;
	private int bulletSpeedWave6;

	private int level2Unlocked;
	private int level3Unlocked;
	private int menuOptionIndexY;

	private Sprite flashEffect;
	private Sprite obstacleA;
	private Sprite missilePower;

	private boolean powerUpActive;
	private boolean missileActive;
	private boolean enemyAlerted;

	private int stage2Index;
	private int stage3Index;
	private int score = 0;
	private int lives = 3;
	private int ammo = 10;
	private int overmessageIndex;
	private int count;

	// sounds
	private Player musicPlayer = null;
	private Player bgmPlayer = null;

	private VolumeControl volumeControl;
	private VolumeControl bgmVolume;

	private Font font;

	private Random random;

	private UnlockStore bootstrap;

	private boolean scrolling;
	private boolean boostLocked;
	private boolean gallery;

	private Sprite powerUpMessage;
	private Sprite loadingBar;
	private Sprite backdrop;
	private Sprite backButtonStats;
	private Sprite footerSprite;

	private int savedState;

	public GameScreen(BuildF controller) {
		// false keeps key events going to the key callbacks as well as getKeyStates.
		super(false);

		Runtime.getRuntime();

		random = new Random();

		try {
			bootstrap = new UnlockStore();
		} catch (Exception e) {
		}

		try {
			bootstrap.loadValues();
		} catch (Exception e) {

		}

		this.controller = controller;

		this.setFullScreenMode(true);

		screenWidth = getWidth();
		screenHeight = getHeight();

		System.out.println(screenWidth + " X "  + screenHeight);
		
		gameState = SplashState;

		enemy8Count = 0;
		enemy7Count = 0;
		enemy6Count = 0;
		enemy5Count = 0;
		enemy4Count = 0;
		enemy3Count = 0;
		enemy2Count = 0;
		enemy1Count = 0;
		

		try {

			logoSprite = new Sprite(
					Image.createImage("/res/sprite-logo.png"),
					124, 124);
			// The logo is centred, and the buffer bar is placed 20 pixels below it with the same
			// left edge.
			logoSprite.setPosition(
					(screenWidth - logoSprite.getWidth()) / 2,
					(screenHeight - logoSprite.getHeight()) / 2);

			bufferSprite = new Sprite(
					Image.createImage("/res/playbuff.png"), 124, 10);
			bufferSprite.setPosition(logoSprite.getX(), logoSprite.getY()
					+ logoSprite.getHeight() + 20);

			
			dialogSprite = new Sprite(Image.createImage("/res/Splash.jpg"));

		} catch (Exception e) {
			System.out.println(e);
		}

		Display.getDisplay(controller).setCurrent(this);

		// A screen wider than 240 starts in state 6 and marks the midlet to close when the width
		// later returns to 240.
		if (screenWidth > 240) {
			gameState = 6;
			exitOnResize = true;
		}

		dataLoadCount = 0;

		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

		if (gameThread == null) {
			gameThread = new Thread(this);
		}

		gameThread.start();

	}

	protected final void sizeChanged(int w, int h) {

		// Only Splash, Menu and PreMenu (states 0, 1, 2) are saved and replaced by state 6; a
		// GameState is handled by hideNotify, which moves it into the ad flow.
		if (w > 240) {
			hideNotify();
			if (gameState == 0 || gameState == 1 || gameState == 2) {
				savedState = gameState;
				// remember the state and switch to the pause state
				controller.started = 2;
				gameState = 6;
				return;
			}

		} else if (w == 240) {
			if (exitOnResize) {
				controller.notifyDestroyed();
				exitOnResize = false;
			}
			// savedState is still 0 (SplashState) if no wider resize stored a state first.
			gameState = savedState;
			this.showNotify();
		}
	}

	public final void hideNotify() {

		if (gameState == GameState) {
			
			try {
				scoreImage = new Sprite(Image.createImage("/res/score.jpg"));
			} catch (IOException e) {
				e.printStackTrace();
			}

			titleSprite.setPosition((screenWidth - titleSprite.getWidth()) / 2,
					173);

			// Leaving the game mid-play starts the ad fetch instead of returning to play, and
			// started 2 halts the run loop until showNotify.
			this.gameState = AdURLFetchState;

			
			controller.started = 2;

			controller.syncState();
			controller.notifyPaused();
			resumeFromMenu = true;
			
			// release the players

			if (volumeControl != null) {
				musicPlayer.close();
				bgmPlayer.close();
			}

			
			endSprite.setPosition(endSprite.getX(), 86);

		}

	}

	public final void showNotify() {

		controller.started = 3;
		
	}

	/**
	 * Setting stopped ends the run loop after its current pass; no thread is interrupted.
	 */
	final synchronized void stop() {
		stopped = true;
		gameThread = null;

	}

	public final void run() {

		

System.out.println(" . . . . . run . . .. ");

		try {
			repaint();
			// Light 0 is set to level 100 at start; a failure only prints the trace, and the loop
			// still starts.
			DeviceControl.setLights(0, 100);
			System.out.println("LIGHT CHANGED...");
		} catch (Exception e) {
			e.printStackTrace();
		}

		while (!stopped) {

			// Work is done only while started is 1 or 3; hideNotify sets 2 and showNotify sets 3
			// again.
			if (controller.started == 1 || controller.started == 3) {
				try {

					switch (gameState) {

					case SplashState: {
						try {
							// The logo steps once per 160 ms tick up to frame 8 (about 1.3 s from
							// frame 0). One tick then sets showPrompt, the buffer bar steps to
							// frame 4, and a 2.5 s pause follows before loading.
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
							if (BuildF.debugEnabled) {
								// debugEnabled is cleared only after communicate returns or throws
								// ConnectionNotFoundException; any other exception leaves it set,
								// so the call is retried on the next pass.
								try {
									controller.communicate();
								} catch (ConnectionNotFoundException e) {
								}
								BuildF.debugEnabled = false;
							}
						} catch (Exception ex) {
						}


						
						this.releaseSprites();


						try {
							
							Thread.sleep(70);
							
						} catch (Exception e) {
							System.out.println("wekjyweiuryiuweryiuew   " + e);

						}

					}
						break;

					case PreMenuState: {
					

						try {
							if (BuildF.debugEnabled) {
								try {
									controller.communicate();
								} catch (ConnectionNotFoundException e) {
								}
								BuildF.debugEnabled = false;
							}
							Thread.sleep(50);
						} catch (Exception ex) {
							
						}
			   			this.releaseSprites();

					}
						break;

					case GameState: {
					// Sprites are released on tick 0 and then every 1000 ticks, which at 50 ms or
					// more per tick is at least 50 seconds apart.
					if (frameTick % 1000 == 0) {
									 this.releaseSprites();
							}
						
						jumpTimer += 1;

						System.out.println(frameTick);

						try {
							updateGame();

							Thread.sleep(50);

							// frameTick advances only when both updateGame and scrollStage finish
							// without throwing.
							scrollStage();
							frameTick++;
						} catch (Exception e) {
							e.printStackTrace();
							System.out.println("problem in game update");

						}

						

						if (obstacleA != null) {

							// A pickup turns visible once any part of it is right of the left
							// edge; while still hidden past the right edge it is dropped.
							if (obstacleA.getX() > -obstacleA.getWidth()
									&& !obstacleA.isVisible()) {
								
								obstacleA.setVisible(true);
								
							}
							if (obstacleA.isVisible()) {

								if (!blinking && !crashed) {
									
									if (heroSprite
											.collidesWith(obstacleA, true)) {

										// Nulling makes the pickup one-shot; later passes skip
										// this block entirely.
										obstacleA = null;

										heroSprite = playerOriginal;
										heroSprite.setPosition(
												altPlayer.getX(),
												altPlayer.getY());

										heroSprite.setFrameSequence(boostFrames);
										// The frame index now refers to boostFrames, so
										// altPlayer's frame must be 0, 1 or 2 or setFrame throws.
										heroSprite.setFrame(altPlayer.getFrame());

										heroSprite.setVisible(true);

										powerUpActive = true;

									}
								}
							} else {
								if (obstacleA.getX() > screenWidth) {
									obstacleA = null;

								}

							}

						}

						if (missilePower != null) {

							if (missilePower.getX() > -missilePower.getWidth()
									&& !missilePower.isVisible()) {
								missilePower.setVisible(true);
							}
							if (missilePower.isVisible()) {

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

						if (flashEffect != null) {

							if (flashEffect.getX() > -flashEffect.getWidth()
									&& !flashEffect.isVisible()) {
								flashEffect.setVisible(true);
							}
							if (flashEffect.isVisible()) {

								if (!crashed) {
									if (heroSprite.collidesWith(flashEffect,
											true)) {

										flashEffect = null;
										// Only the first life icon is made visible here, whatever
										// the new count.
										lives++;
										lifeIcons[0].setVisible(true);

									}
								}
							} else {
								if (flashEffect.getX() > screenWidth) {
									flashEffect = null;

								}

							}

						}

						
					}
						break;

					case SpriteLoadState: {
				
						this.releaseSprites();
						try {
							loadResources();
							
							System.out.println("DATA LOADING @ " + dataLoadCount);
							
							
						} catch (Exception exxx) {

							System.out.println("Exception in Loading Data11111111111...: "+dataLoadCount);
							
						}

						try {
							Thread.sleep(80);
						} catch (Exception e) {
							e.printStackTrace();
							
						}

					}
						break;

					// Moving to 403 here lets one repaint run before the blocking network fetch
					// starts on the next pass.
					case AdURLFetchState:
						
						this.gameState = 403;
						break;

					case 403: {

						String siteContent = "Display................";

						AdFetcher adFetcher = new AdFetcher();

						// If the fetch throws, the placeholder text is parsed, so both tags are
						// searched for in text that holds neither.
						try {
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

						// The branch depends on the click URL, not on imageUrl; an empty URL leads
						// to the timed exit instead of the image.
						if (!url.equals("")) {

							try {

								HttpConnection conn = (HttpConnection) Connector
										.open(imageUrl);

								long len = conn.getLength();

								// Only a positive reported length is downloaded; an unknown (-1)
								// or zero length skips the image and leaves remoteImage unchanged.
								if (len > 0) {
									DataInputStream dis = conn
											.openDataInputStream();
									ByteArrayOutputStream bos = new ByteArrayOutputStream();
									byte[] buffer = new byte[1024];
									long remaining = len;
									int n;
									// Each read asks for at most the bytes still owed, so the loop
									// never reads past the declared length; a -1 from the stream
									// ends it early.
									while (remaining > 0
											&& (n = dis.read(buffer, 0,
													(int) Math.min(buffer.length,
															remaining))) != -1) {
										bos.write(buffer, 0, n);
										remaining -= n;
									}
									// A body shorter than its Content-Length throws here, is
									// caught below, and leaves remoteImage as it was; the state
									// still moves on to AdImageState.
									if (remaining > 0) {
										throw new EOFException();
									}
									byte[] data = bos.toByteArray();

									remoteImage = Image.createImage(data, 0,
											data.length);

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							gameState = AdImageState;
						} else {
							gameState = AdStateNullURL;
						}

					}
						break;

					// The 5 s wait keeps the screen shown before the midlet is destroyed.
					case AdStateNullURL: {
						try {
							Thread.sleep(5000);
						} catch (Exception ee) {
						}

						gameState = GoBackToMidlet;
					}
						break;

					// destroyApp runs again on every pass that stays in this state.
					case GoBackToMidlet: {
						controller.destroyApp(true);
					}
						break;

					default:

						break;
					}

					this.repaint();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}
}
