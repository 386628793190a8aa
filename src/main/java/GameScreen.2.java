import java.io.IOException;
import java.util.Random;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Play screen for one level: eight waves of enemies fought one at a time, then a closing
 * helicopter. updateGame advances it by one tick.
 */
public final class GameScreen extends GameCanvas implements Runnable, PlayerListener
{
	private BuildF controller;
	private Sprite backdrop;
	private Sprite hud;
	private int screenWidth;
	/**
	 * 3 while playing; set to 4 on losing and 5 on winning.
	 */
	private int gameState;
	private int frameTick=0;
	// score digits, hundreds to units
	private Sprite[] explosionSprites=new Sprite[4];
	private Sprite ammoBar;
	private Sprite[] coinSprites;
	private Sprite groundSprite;
	private Sprite bossHelicopter;
	private Sprite heroSprite;
	private Sprite playerOriginal;
	/**
	 * The hero sprite restored when a power-up ends, placed at playerOriginal's position.
	 */
	private Sprite altPlayer;
	// the hero's shot
	private Sprite activeSmoke;
	private Sprite bloodSplatter;
	private Sprite bloodSplatterAlt;
	/**
	 * Set after the dodge roll so it isn't repeated every tick.
	 */
	private boolean enemyAlerted;
	/**
	 * A dodge is pending or under way; the walk and idle logic is skipped while it is set.
	 */
	private boolean enemyDucking;
	/**
	 * Frame sequences put back on the hero when a power-up ends. Every entry must be a valid frame
	 * of altPlayer's image, or setFrameSequence throws.
	 */
	private int[] reverseFrames={1,2,3,4,5,6};
	private int[] idleFrames={0};
	private int[] duckFrames={7};
	private int[] boostFrames={8,9,10};
	private boolean blinking;
	/**
	 * Set on losing a life; while set, enemy projectiles don't hit the hero.
	 */
	private boolean crashed;
	/**
	 * In waves 1 to 4, a crouching enemy fires only when this exceeds 6; it is reset on landing
	 * from a jump.
	 */
	private int jumpTimer=0;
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
	/**
	 * Points at bladeSideSprite or bladeSprite, whichever wave 8 last threw.
	 */
	private Sprite activeBlade;
	private Sprite enemyHelicopter;
	private Sprite droppedBomb;
	private Sprite bladeSideSprite;
	private Sprite bladeSprite;
	// set while the current enemy is jumping
	private boolean grenadeThrown;
	/**
	 * True on the way up of a jump, false on the way down.
	 */
	private boolean jumpRising;
	/**
	 * True while the current enemy holds its duck pose.
	 */
	private boolean ducking;
	/**
	 * Hits left on the current enemy, loaded from the wave's health when the enemy is first shown.
	 */
	private int enemyHealth;
	/**
	 * Current wave, 1 to 8.
	 */
	private int wave=1;
	private int enemy1Health;
	private int enemy2Health;
	private int enemy3Health;
	private int enemy4Health;
	private int enemy5Health;
	private int enemy6Health;
	private int enemy7Health;
	private int enemy8Health;
	/**
	 * Index of the wave's current enemy. It only increases here, and reaching the wave's count
	 * ends the wave.
	 */
	private int enemy1Index;
	private int enemy2Index;
	private int enemy3Index;
	private int enemy4Index;
	private int enemy5Index;
	private int enemy6Index;
	private int enemy7Index;
	private int enemy8Index;
	/**
	 * Projectile step in px per tick, one per wave.
	 */
	private int bulletSpeedWave1;
	private int bulletSpeedWave2;
	private int bulletSpeedWave3;
	private int bulletSpeedWave4;
	private int bulletSpeedWave5;
	private int bulletSpeedWave6;
	private int bulletSpeedWave7;
	private int bulletSpeedWave8;
	/**
	 * Dodge chance per wave, in percent.
	 */
	private int duckChanceWave1;
	private int duckChanceWave2;
	private int duckChanceWave3;
	private int duckChanceWave4;
	private int duckChanceWave5;
	private int duckChanceWave6;
	private int duckChanceWave7;
	private int duckChanceWave8;
	private int levelNumber;
	/**
	 * While set, enemy touches and projectile hits are absorbed instead of costing ammo or lives.
	 */
	private boolean powerUpActive;
	/**
	 * From wave 3 on, while this is set any hit on an enemy kills it.
	 */
	private boolean heartsActive;
	/**
	 * Hits the power-up can still absorb before it ends.
	 */
	private int maxDistance;
	private int score = 0;
	/**
	 * Remaining lives; reaching 0 ends the game.
	 */
	private int lives = 3;
	/**
	 * Doubles as the hero's health: each enemy projectile takes one, and reaching 0 costs a life
	 * and refills it to 10.
	 */
	private int ammo=10;
	/**
	 * 1 while the level is locked and 0 once unlocked; saved as text in records 1 and 2.
	 */
	private int level2Locked;
	private int level3Locked;
	private Player musicPlayer = null;
	private Player bgmPlayer = null;
	private VolumeControl volumeControl;
	private Random random;
	private LevelStore bootstrap;
	private boolean scrolling;
	private boolean duckedFlag;
	private boolean boostLocked;
	private Sprite winScreen;
	private Sprite loseScreen;
	private Sprite lastScreen;

	/**
	 * Advances the game by one tick: updates sprites, runs the current wave, then moves the hero's
	 * shot and applies its hit. Throws IOException when a result screen image fails to load.
	 */
	private void updateGame() throws IOException
	{
		updateSprites();
		// Runs every tick once the closing helicopter exists after wave 8.
		if(bossHelicopter!=null)
		{
			slideIntroSprite();
		}
		// One wave runs at a time, 1 to 8. Only the enemy at the wave's index is active, and each
		// wave ends when that index reaches its count: 7, 6, 5, 4, 4, 4, 4, then 3.
		switch(wave)
		{
			case 1:
				if(enemy1Index<7)
				{
					// An enemy is shown once its x reaches -40, and only while the hero is visible
					// and not blinking. enemyHealth is loaded only on that first showing.
					if(heroSprite.isVisible())
					{
						if(enemy1Sprites[enemy1Index].getX()>=-40 && !blinking)
						{
							if(!enemy1Sprites[enemy1Index].isVisible())
							{
								enemy1Sprites[enemy1Index].setVisible(true);
								enemyHealth=enemy1Health;
							}
						}
					}
					if(enemy1Sprites[enemy1Index].isVisible())
					{
						// The dodge roll triggers once the hero's shot is less than 75 px right of
						// the enemy. This includes a shot already past it, where the gap is
						// negative.
						if(activeSmoke.isVisible()&&(activeSmoke.getX()-enemy1Sprites[enemy1Index].getX())<75)
						{
							if(!enemyAlerted)
							{
								// duckChanceWave1 is a percentage. nextInt(100) gives 0 to 99, so
								// a value of 30 dodges on 30 of 100 rolls, 0 never dodges and 100
								// or more always does. enemyAlerted is set whatever the roll
								// gives, so one roll is made until it is cleared.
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
							// The dodge depends on the exact shot height: 10 px below the hero's
							// top means duck, 21 px means jump. At any other height neither
							// starts, and while enemyDucking stays set the walk and idle logic
							// below is skipped.
							if(activeSmoke.getY()==heroSprite.getY()+10&&!ducking && !grenadeThrown)
							{
								enemy1Sprites[enemy1Index].setFrame(7);
								ducking = true;
								System.out.println("DUCKINGGGGGGGGGGGGGGGGGGGGGGGGGG NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(activeSmoke.getY()==heroSprite.getY()+21&&!grenadeThrown && !ducking)
							{
								enemy1Sprites[enemy1Index].setFrame(8);
								jumpRising = true;
								grenadeThrown = true;
								System.out.println("JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(ducking&&((enemy1Sprites[enemy1Index].getX()-activeSmoke.getX())>10||!activeSmoke.isVisible()))
							{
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
							// Walk-in: while the screen isn't scrolling and x is below 30, the
							// enemy steps 4 px right per tick, cycling frames 1 to 6. At x 30 or
							// during scrolling, any walk frame snaps to standing frame 0.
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
								enemy1Sprites[enemy1Index].setFrame(0);
							}
							else
							{
								// An idle enemy switches at random between standing (0) and
								// crouching (7), once every 25 ticks.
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
						if(grenadeThrown)
						{
							// Jump arc: the enemy rises 6 px per tick while y is above 162, takes
							// one tick to turn, then falls 6 px per tick until y reaches 198. From
							// 198 that is 6 ticks up to 162 and 6 ticks down. 198 is also the
							// ground y used when wave 8 drops its enemies.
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
								// Landing picks the stand or crouch frame by frameTick parity. It
								// also resets jumpTimer, which a crouching enemy needs above 6
								// before it fires again.
								if(frameTick%2==0)
								{
									enemy1Sprites[enemy1Index].setFrame(0);
								}
								else
								{
									enemy1Sprites[enemy1Index].setFrame(7);
								}
								enemyDucking = false;
								grenadeThrown = false;
								jumpTimer=0;
								System.out.println("BACK FROM JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
							}
						}
						// The enemy fires as soon as its previous projectile is gone, unless the
						// hero is boostLocked or blinking. The projectile spawns 42 px right of
						// the enemy, 10 px lower from the crouch frame. Crouch firing waits for
						// jumpTimer above 6, and the jump frame 8 fires nothing.
						if(!bonusA.isVisible()&&!boostLocked&&!blinking)
						{
							if(enemy1Sprites[enemy1Index].getFrame()<7)
							{
								bonusA.setPosition(enemy1Sprites[enemy1Index].getX()+42, enemy1Sprites[enemy1Index].getY()+9);
								bonusA.setVisible(true);
							}
							else if(enemy1Sprites[enemy1Index].getFrame()==7&&jumpTimer>6)
							{
								bonusA.setPosition(enemy1Sprites[enemy1Index].getX()+42, enemy1Sprites[enemy1Index].getY()+19);
								bonusA.setVisible(true);
							}
						}
						// Touching the hero always costs a life in this wave; from wave 2 on, an
						// active power-up absorbs the touch instead. Either way the enemy is
						// removed and the index moves to the next one.
						if(enemy1Sprites[enemy1Index].collidesWith(heroSprite, true))
						{
							lives--;
							if(lives==0)
							{
								System.out.println("GAME OVER");
								// The players are closed only when volumeControl exists; the same
								// test guards every close in this method.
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
								// coinSprites[3], [2] and [1] mark lost lives in that order: the
								// first still at frame 0 is switched to frame 1. The third loss
								// ends the game instead, so index 0 is never marked here.
								if(coinSprites[3].getFrame()==0)
								{
									coinSprites[3].setFrame(1);
								}
								else if(coinSprites[2].getFrame()==0)
								{
									coinSprites[2].setFrame(1);
								}
								else if(coinSprites[1].getFrame()==0)
								{
									coinSprites[1].setFrame(1);
								}
								// Losing a life refills ammo to 10 and sets crashed, which keeps
								// enemy projectiles from hitting the hero until it is cleared.
								ammo=10;
								duckedFlag=false;
								scrolling=false;
								crashed=true;
							}
							// ammoBar shows ammo used: ammo 7 gives frame 3, and a full 10 gives
							// frame 0.
							ammoBar.setFrame(10-ammo);
							activeSmoke.setVisible(false);
							bonusA.setVisible(false);
							enemy1Sprites[enemy1Index].setVisible(false);
							enemy1Index++;
							grenadeThrown = false;
							ducking = false;
							enemyDucking=false;
						}
					}
					// The projectile flies while its x is below the screen width. Past that it is
					// hidden, and the enemy may fire again next tick.
					if(bonusA.isVisible()&&bonusA.getX()<getWidth())
					{
						// Hits on the hero are ignored while crashed or blinking. Each hit takes
						// one ammo, so ammo works as the hero's health, and running out costs a
						// life.
						if(!crashed&&!blinking&&bonusA.collidesWith(heroSprite, true))
						{
							bonusA.setVisible(false);
							ammo--;
							bloodSplatter.setPosition(bonusA.getX()-(bloodSplatter.getWidth()/2),bonusA.getY()-bloodSplatter.getHeight()/2);
							bloodSplatter.setVisible(true);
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
									if(coinSprites[3].getFrame()==0)
									{
										coinSprites[3].setFrame(1);
									}
									else if(coinSprites[2].getFrame()==0)
									{
										coinSprites[2].setFrame(1);
									}
									else if(coinSprites[1].getFrame()==0)
									{
										coinSprites[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
							}
							// When the last life goes, ammo stays 0, and this guard skips setting
							// frame 10.
							if(ammo>0)
							{
								ammoBar.setFrame(10-ammo);
							}
							// break leaves the switch, so the projectile isn't moved this tick.
							// The shot handling after the switch still runs.
							break;
						}
						// The projectile moves bulletSpeedWave1 px per tick; a positive value
						// moves it right, the opposite way to the hero's shot.
						bonusA.move(bulletSpeedWave1, 0);
					}
					else
					{
						bonusA.setVisible(false);
					}
				}
				else
				{
					// Once all 7 enemies are gone, the wave's projectile is dropped and the wave
					// advances. Nulling it makes this run only once, so nothing may use bonusA
					// after this point.
					if(bonusA!=null)
					{
						bonusA=null;
						wave=2;
					}
				}
				break;
			case 2:
				if(enemy2Index<6)
				{
					if(heroSprite.isVisible())
					{
						if(enemy2Sprites[enemy2Index].getX()>=-40 && !blinking)
						{
							if(!enemy2Sprites[enemy2Index].isVisible())
							{
								enemy2Sprites[enemy2Index].setVisible(true);
								enemyHealth=enemy2Health;
							}
						}
					}
					if(enemy2Sprites[enemy2Index].isVisible())
					{
						if(activeSmoke.isVisible()&&(activeSmoke.getX()-enemy2Sprites[enemy2Index].getX())<75)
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
							if(activeSmoke.getY()==heroSprite.getY()+10&&!ducking && !grenadeThrown)
							{
								enemy2Sprites[enemy2Index].setFrame(7);
								ducking = true;
								System.out.println("DUCKINGGGGGGGGGGGGGGGGGGGGGGGGGG NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(activeSmoke.getY()==heroSprite.getY()+21&&!grenadeThrown && !ducking)
							{
								enemy2Sprites[enemy2Index].setFrame(8);
								jumpRising = true;
								grenadeThrown = true;
								System.out.println("JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(ducking&&((enemy2Sprites[enemy2Index].getX()-activeSmoke.getX())>10||!activeSmoke.isVisible()))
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
						if(grenadeThrown)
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
								grenadeThrown = false;
								jumpTimer=0;
								System.out.println("BACK FROM JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
							}
						}
						if(!bonusB.isVisible()&&!boostLocked&&!blinking)
						{
							if(enemy2Sprites[enemy2Index].getFrame()<7)
							{
								bonusB.setPosition(enemy2Sprites[enemy2Index].getX()+42, enemy2Sprites[enemy2Index].getY()+8);
								bonusB.setVisible(true);
							}
							else if(enemy2Sprites[enemy2Index].getFrame()==7&&jumpTimer>6)
							{
								bonusB.setPosition(enemy2Sprites[enemy2Index].getX()+42, enemy2Sprites[enemy2Index].getY()+20);
								bonusB.setVisible(true);
							}
						}
						if(enemy2Sprites[enemy2Index].collidesWith(heroSprite, true))
						{
							// An active power-up absorbs the touch, but the enemy is still
							// removed.
							if(!powerUpActive)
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
									if(coinSprites[3].getFrame()==0)
									{
										coinSprites[3].setFrame(1);
									}
									else if(coinSprites[2].getFrame()==0)
									{
										coinSprites[2].setFrame(1);
									}
									else if(coinSprites[1].getFrame()==0)
									{
										coinSprites[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
								ammoBar.setFrame(10-ammo);
								activeSmoke.setVisible(false);
							}
							else
							{
								// While powered up, a touch ends the power-up. heroSprite goes
								// back to altPlayer at playerOriginal's position, with a frame
								// sequence chosen by state: ducked, boosting, scrolling or idle.
								// The moving sequences keep playerOriginal's frame index so the
								// animation doesn't restart.
								heroSprite=altPlayer;
								heroSprite.setPosition(playerOriginal.getX(), playerOriginal.getY());
								if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
								else if(boostLocked){heroSprite.setFrameSequence(boostFrames);heroSprite.setFrame(playerOriginal.getFrame());}
								else if(scrolling){heroSprite.setFrameSequence(reverseFrames);heroSprite.setFrame(playerOriginal.getFrame());}
								else{heroSprite.setFrameSequence(idleFrames);}
								powerUpActive=false;
							}
							bonusB.setVisible(false);
							enemy2Sprites[enemy2Index].setVisible(false);
							System.out.println("MAR GAYAAAAAAAAAAA ENEMYYYYYYYYYYYYYYY2"+enemy2Index);
							enemy2Index++;
							grenadeThrown = false;
							ducking = false;
							enemyDucking=false;
						}
					}
					if(bonusB.isVisible()&&bonusB.getX()<getWidth())
					{
						if(!crashed&&!blinking&&bonusB.collidesWith(heroSprite, true))
						{
							bonusB.setVisible(false);
							if(!powerUpActive)
							{
								ammo--;
								bloodSplatter.setPosition(bonusB.getX()-(bloodSplatter.getWidth()/2),bonusB.getY()-bloodSplatter.getHeight()/2);
								bloodSplatter.setVisible(true);
							}
							else
							{
								// While powered up, a hit takes no ammo but counts down
								// maxDistance; the power-up ends when that reaches 0.
								maxDistance--;
								if(maxDistance==0)
								{
									heroSprite=altPlayer;
									heroSprite.setPosition(playerOriginal.getX(), playerOriginal.getY());
									if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
									else if(boostLocked){heroSprite.setFrameSequence(boostFrames);heroSprite.setFrame(playerOriginal.getFrame());}
									else if(scrolling){heroSprite.setFrameSequence(reverseFrames);heroSprite.setFrame(playerOriginal.getFrame());}
									else{heroSprite.setFrameSequence(idleFrames);}
									powerUpActive=false;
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
									if(coinSprites[3].getFrame()==0)
									{
										coinSprites[3].setFrame(1);
									}
									else if(coinSprites[2].getFrame()==0)
									{
										coinSprites[2].setFrame(1);
									}
									else if(coinSprites[1].getFrame()==0)
									{
										coinSprites[1].setFrame(1);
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
						bonusB.move(bulletSpeedWave2, 0);
					}
					else
					{
						bonusB.setVisible(false);
					}
				}
				else
				{
					if(bonusB!=null)
					{
						bonusB=null;
						wave=3;
					}
				}
				break;
			case 3:
				if(enemy3Index<5)
				{
					if(heroSprite.isVisible())
					{
						if(enemy3Sprites[enemy3Index].getX()>=-40 && !blinking)
						{
							if(!enemy3Sprites[enemy3Index].isVisible())
							{
								enemy3Sprites[enemy3Index].setVisible(true);
								enemyHealth=enemy3Health;
							}
						}
					}
					if(enemy3Sprites[enemy3Index].isVisible())
					{
						if(activeSmoke.isVisible()&&(activeSmoke.getX()-enemy3Sprites[enemy3Index].getX())<75)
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
							if(activeSmoke.getY()==heroSprite.getY()+10&&!ducking && !grenadeThrown)
							{
								enemy3Sprites[enemy3Index].setFrame(7);
								ducking = true;
								System.out.println("DUCKINGGGGGGGGGGGGGGGGGGGGGGGGGG NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(activeSmoke.getY()==heroSprite.getY()+21&&!grenadeThrown && !ducking)
							{
								enemy3Sprites[enemy3Index].setFrame(8);
								jumpRising = true;
								grenadeThrown = true;
								System.out.println("JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(ducking&&((enemy3Sprites[enemy3Index].getX()-activeSmoke.getX())>10||!activeSmoke.isVisible()))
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
						if(grenadeThrown)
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
								grenadeThrown = false;
								jumpTimer=0;
								System.out.println("BACK FROM JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
							}
						}
						if(!rocketSprite.isVisible()&&!boostLocked&&!blinking)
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
							if(!powerUpActive)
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
									if(coinSprites[3].getFrame()==0)
									{
										coinSprites[3].setFrame(1);
									}
									else if(coinSprites[2].getFrame()==0)
									{
										coinSprites[2].setFrame(1);
									}
									else if(coinSprites[1].getFrame()==0)
									{
										coinSprites[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
								ammoBar.setFrame(10-ammo);
								activeSmoke.setVisible(false);
							}
							else
							{
								heroSprite=altPlayer;
								heroSprite.setPosition(playerOriginal.getX(), playerOriginal.getY());
								if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
								else if(boostLocked){heroSprite.setFrameSequence(boostFrames);heroSprite.setFrame(playerOriginal.getFrame());}
								else if(scrolling){heroSprite.setFrameSequence(reverseFrames);heroSprite.setFrame(playerOriginal.getFrame());}
								else{heroSprite.setFrameSequence(idleFrames);}
								powerUpActive=false;
							}
							rocketSprite.setVisible(false);
							enemy3Sprites[enemy3Index].setVisible(false);
							System.out.println("MAR GAYAAAAAAAAAAA ENEMYYYYYYYYYYYYYYY333"+enemy3Index);
							enemy3Index++;
							grenadeThrown = false;
							ducking = false;
							enemyDucking=false;
						}
					}
					if(rocketSprite.isVisible()&&rocketSprite.getX()<getWidth())
					{
						if(!crashed&&!blinking&&rocketSprite.collidesWith(heroSprite, true))
						{
							rocketSprite.setVisible(false);
							if(!powerUpActive)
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
									heroSprite=altPlayer;
									heroSprite.setPosition(playerOriginal.getX(), playerOriginal.getY());
									if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
									else if(boostLocked){heroSprite.setFrameSequence(boostFrames);heroSprite.setFrame(playerOriginal.getFrame());}
									else if(scrolling){heroSprite.setFrameSequence(reverseFrames);heroSprite.setFrame(playerOriginal.getFrame());}
									else{heroSprite.setFrameSequence(idleFrames);}
									powerUpActive=false;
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
									if(coinSprites[3].getFrame()==0)
									{
										coinSprites[3].setFrame(1);
									}
									else if(coinSprites[2].getFrame()==0)
									{
										coinSprites[2].setFrame(1);
									}
									else if(coinSprites[1].getFrame()==0)
									{
										coinSprites[1].setFrame(1);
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
					if(rocketSprite!=null)
					{
						rocketSprite=null;
						wave=4;
					}
				}
				break;
			case 4:
				if(enemy4Index<4)
				{
					if(heroSprite.isVisible())
					{
						if(enemy4Sprites[enemy4Index].getX()>=-40 && !blinking)
						{
							if(!enemy4Sprites[enemy4Index].isVisible())
							{
								enemy4Sprites[enemy4Index].setVisible(true);
								enemyHealth=enemy4Health;
							}
						}
					}
					if(enemy4Sprites[enemy4Index].isVisible())
					{
						if(activeSmoke.isVisible()&&(activeSmoke.getX()-enemy4Sprites[enemy4Index].getX())<75)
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
							if(activeSmoke.getY()==heroSprite.getY()+10&&!ducking && !grenadeThrown)
							{
								enemy4Sprites[enemy4Index].setFrame(7);
								ducking = true;
								System.out.println("DUCKINGGGGGGGGGGGGGGGGGGGGGGGGGG NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(activeSmoke.getY()==heroSprite.getY()+21&&!grenadeThrown && !ducking)
							{
								enemy4Sprites[enemy4Index].setFrame(8);
								jumpRising = true;
								grenadeThrown = true;
								System.out.println("JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(ducking&&((enemy4Sprites[enemy4Index].getX()-activeSmoke.getX())>10||!activeSmoke.isVisible()))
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
						if(grenadeThrown)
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
								grenadeThrown = false;
								jumpTimer=0;
								System.out.println("BACK FROM JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
							}
						}
						if(!laserSprite.isVisible()&&!boostLocked&&!blinking)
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
							if(!powerUpActive)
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
									if(coinSprites[3].getFrame()==0)
									{
										coinSprites[3].setFrame(1);
									}
									else if(coinSprites[2].getFrame()==0)
									{
										coinSprites[2].setFrame(1);
									}
									else if(coinSprites[1].getFrame()==0)
									{
										coinSprites[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
								ammoBar.setFrame(10-ammo);
								activeSmoke.setVisible(false);
							}
							else
							{
								heroSprite=altPlayer;
								heroSprite.setPosition(playerOriginal.getX(), playerOriginal.getY());
								if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
								else if(boostLocked){heroSprite.setFrameSequence(boostFrames);heroSprite.setFrame(playerOriginal.getFrame());}
								else if(scrolling){heroSprite.setFrameSequence(reverseFrames);heroSprite.setFrame(playerOriginal.getFrame());}
								else{heroSprite.setFrameSequence(idleFrames);}
								powerUpActive=false;
							}
							laserSprite.setVisible(false);
							enemy4Sprites[enemy4Index].setVisible(false);
							System.out.println("MAR GAYAAAAAAAAAAA ENEMYYYYYYYYYYYYYYY333"+enemy4Index);
							enemy4Index++;
							grenadeThrown = false;
							ducking = false;
							enemyDucking=false;
						}
					}
					if(laserSprite.isVisible()&&laserSprite.getX()<getWidth())
					{
						if(!crashed&&!blinking&&laserSprite.collidesWith(heroSprite, true))
						{
							laserSprite.setVisible(false);
							if(!powerUpActive)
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
									heroSprite=altPlayer;
									heroSprite.setPosition(playerOriginal.getX(), playerOriginal.getY());
									if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
									else if(boostLocked){heroSprite.setFrameSequence(boostFrames);heroSprite.setFrame(playerOriginal.getFrame());}
									else if(scrolling){heroSprite.setFrameSequence(reverseFrames);heroSprite.setFrame(playerOriginal.getFrame());}
									else{heroSprite.setFrameSequence(idleFrames);}
									powerUpActive=false;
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
									if(coinSprites[3].getFrame()==0)
									{
										coinSprites[3].setFrame(1);
									}
									else if(coinSprites[2].getFrame()==0)
									{
										coinSprites[2].setFrame(1);
									}
									else if(coinSprites[1].getFrame()==0)
									{
										coinSprites[1].setFrame(1);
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
					if(laserSprite!=null)
					{
						laserSprite=null;
						wave=5;
					}
				}
				break;
			case 5:
				if(enemy5Index<4)
				{
					if(heroSprite.isVisible())
					{
						if(enemy5Sprites[enemy5Index].getX()>=-40 && !blinking)
						{
							if(!enemy5Sprites[enemy5Index].isVisible())
							{
								enemy5Sprites[enemy5Index].setVisible(true);
								enemyHealth=enemy5Health;
							}
						}
					}
					if(enemy5Sprites[enemy5Index].isVisible())
					{
						if(activeSmoke.isVisible()&&(activeSmoke.getX()-enemy5Sprites[enemy5Index].getX())<75)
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
							if(activeSmoke.getY()==heroSprite.getY()+10&&!ducking && !grenadeThrown)
							{
								// From wave 5 on, the frame layout differs: 0 to 5 walk, 6 stand,
								// 7 to 11 standing throw, 12 to 16 crouching throw, 17 crouch, 18
								// jump.
								enemy5Sprites[enemy5Index].setFrame(17);
								ducking = true;
								System.out.println("DUCKINGGGGGGGGGGGGGGGGGGGGGGGGGG NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(activeSmoke.getY()==heroSprite.getY()+21&&!grenadeThrown && !ducking)
							{
								enemy5Sprites[enemy5Index].setFrame(18);
								jumpRising = true;
								grenadeThrown = true;
								System.out.println("JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(ducking&&((enemy5Sprites[enemy5Index].getX()-activeSmoke.getX())>10||!activeSmoke.isVisible()))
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
							// Walk frames cycle 0 to 5. On leaving the walk, any frame below 6
							// becomes standing frame 6.
							if(!scrolling&&enemy5Sprites[enemy5Index].getX()<30)
							{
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
								enemy5Sprites[enemy5Index].setFrame(6);
							}
							else
							{
								// An idle enemy switches between standing (6) and crouching (17)
								// once every 35 ticks.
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
						if(grenadeThrown)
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
								// Unlike waves 1 to 4, landing here leaves jumpTimer alone, since
								// these waves don't read it.
								enemyDucking = false;
								grenadeThrown = false;
							}
						}
						// start the standing or crouching throw animation
						if(!fireballSprite.isVisible()&&!boostLocked&&!blinking &&enemy5Sprites[enemy5Index].getX()>=30)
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
						// The throw plays one frame per tick and releases on its last frame. A
						// standing throw set to 7 above advances to 8 in the same tick, reaches 11
						// on the fourth tick and releases on the fifth, then returns to 6. A
						// crouching throw runs 12 to 16 the same way and returns to 17. The
						// projectile starts 42 px right of the enemy, 10 px lower from the crouch.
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
							if(!powerUpActive)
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
									if(coinSprites[3].getFrame()==0)
									{
										coinSprites[3].setFrame(1);
									}
									else if(coinSprites[2].getFrame()==0)
									{
										coinSprites[2].setFrame(1);
									}
									else if(coinSprites[1].getFrame()==0)
									{
										coinSprites[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
								ammoBar.setFrame(10-ammo);
								activeSmoke.setVisible(false);
							}
							else
							{
								heroSprite=altPlayer;
								heroSprite.setPosition(playerOriginal.getX(), playerOriginal.getY());
								if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
								else if(boostLocked){heroSprite.setFrameSequence(boostFrames);heroSprite.setFrame(playerOriginal.getFrame());}
								else if(scrolling){heroSprite.setFrameSequence(reverseFrames);heroSprite.setFrame(playerOriginal.getFrame());}
								else{heroSprite.setFrameSequence(idleFrames);}
								powerUpActive=false;
							}
							fireballSprite.setVisible(false);
							enemy5Sprites[enemy5Index].setVisible(false);
							System.out.println("MAR GAYAAAAAAAAAAA ENEMYYYYYYYYYYYYYYY555"+enemy5Index);
							enemy5Index++;
							grenadeThrown = false;
							ducking = false;
							enemyDucking=false;
						}
					}
					if(fireballSprite.isVisible()&&fireballSprite.getX()<getWidth())
					{
						if(!crashed&&!blinking&&fireballSprite.collidesWith(heroSprite, true))
						{
							fireballSprite.setVisible(false);
							if(!powerUpActive)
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
									heroSprite=altPlayer;
									heroSprite.setPosition(playerOriginal.getX(), playerOriginal.getY());
									if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
									else if(boostLocked){heroSprite.setFrameSequence(boostFrames);heroSprite.setFrame(playerOriginal.getFrame());}
									else if(scrolling){heroSprite.setFrameSequence(reverseFrames);heroSprite.setFrame(playerOriginal.getFrame());}
									else{heroSprite.setFrameSequence(idleFrames);}
									powerUpActive=false;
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
									if(coinSprites[3].getFrame()==0)
									{
										coinSprites[3].setFrame(1);
									}
									else if(coinSprites[2].getFrame()==0)
									{
										coinSprites[2].setFrame(1);
									}
									else if(coinSprites[1].getFrame()==0)
									{
										coinSprites[1].setFrame(1);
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
						// The fireball keeps animating while it flies.
						fireballSprite.nextFrame();
					}
					else
					{
						fireballSprite.setVisible(false);
					}
				}
				else
				{
					if(fireballSprite!=null)
					{
						fireballSprite=null;
						wave=6;
					}
				}
				break;
			case 6:
				if(enemy6Index<4)
				{
					if(heroSprite.isVisible())
					{
						if(enemy6Sprites[enemy6Index].getX()>=-40 && !blinking)
						{
							if(!enemy6Sprites[enemy6Index].isVisible())
							{
								enemy6Sprites[enemy6Index].setVisible(true);
								enemyHealth=enemy6Health;
							}
						}
					}
					if(enemy6Sprites[enemy6Index].isVisible())
					{
						if(activeSmoke.isVisible()&&(activeSmoke.getX()-enemy6Sprites[enemy6Index].getX())<75)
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
							if(activeSmoke.getY()==heroSprite.getY()+10&&!ducking && !grenadeThrown)
							{
								enemy6Sprites[enemy6Index].setFrame(17);
								ducking = true;
								System.out.println("DUCKINGGGGGGGGGGGGGGGGGGGGGGGGGG NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(activeSmoke.getY()==heroSprite.getY()+21&&!grenadeThrown && !ducking)
							{
								enemy6Sprites[enemy6Index].setFrame(18);
								jumpRising = true;
								grenadeThrown = true;
								System.out.println("JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(ducking&&((enemy6Sprites[enemy6Index].getX()-activeSmoke.getX())>10||!activeSmoke.isVisible()))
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
						if(grenadeThrown)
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
								grenadeThrown = false;
							}
						}
						if(!knifeSprite.isVisible()&&!boostLocked&&!blinking &&enemy6Sprites[enemy6Index].getX()>=30)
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
						// Same throw sequence as wave 5, releasing the knife instead.
						if(!knifeSprite.isVisible())
						{
							if(enemy6Sprites[enemy6Index].getFrame()==7||enemy6Sprites[enemy6Index].getFrame()==8||enemy6Sprites[enemy6Index].getFrame()==9||enemy6Sprites[enemy6Index].getFrame()==10)
							{
								enemy6Sprites[enemy6Index].nextFrame();
							}
							else if(enemy6Sprites[enemy6Index].getFrame()==11)
							{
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
							if(!powerUpActive)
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
									if(coinSprites[3].getFrame()==0)
									{
										coinSprites[3].setFrame(1);
									}
									else if(coinSprites[2].getFrame()==0)
									{
										coinSprites[2].setFrame(1);
									}
									else if(coinSprites[1].getFrame()==0)
									{
										coinSprites[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
								ammoBar.setFrame(10-ammo);
								activeSmoke.setVisible(false);
							}
							else
							{
								heroSprite=altPlayer;
								heroSprite.setPosition(playerOriginal.getX(), playerOriginal.getY());
								if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
								else if(boostLocked){heroSprite.setFrameSequence(boostFrames);heroSprite.setFrame(playerOriginal.getFrame());}
								else if(scrolling){heroSprite.setFrameSequence(reverseFrames);heroSprite.setFrame(playerOriginal.getFrame());}
								else{heroSprite.setFrameSequence(idleFrames);}
								powerUpActive=false;
							}
							knifeSprite.setVisible(false);
							enemy6Sprites[enemy6Index].setVisible(false);
							System.out.println("MAR GAYAAAAAAAAAAA ENEMYYYYYYYYYYYYYYY6666"+enemy6Index);
							enemy6Index++;
							grenadeThrown = false;
							ducking = false;
							enemyDucking=false;
						}
					}
					if(knifeSprite.isVisible()&&knifeSprite.getX()<getWidth())
					{
						if(!crashed&&!blinking&&knifeSprite.collidesWith(heroSprite, true))
						{
							knifeSprite.setVisible(false);
							if(!powerUpActive)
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
									heroSprite=altPlayer;
									heroSprite.setPosition(playerOriginal.getX(), playerOriginal.getY());
									if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
									else if(boostLocked){heroSprite.setFrameSequence(boostFrames);heroSprite.setFrame(playerOriginal.getFrame());}
									else if(scrolling){heroSprite.setFrameSequence(reverseFrames);heroSprite.setFrame(playerOriginal.getFrame());}
									else{heroSprite.setFrameSequence(idleFrames);}
									powerUpActive=false;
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
									if(coinSprites[3].getFrame()==0)
									{
										coinSprites[3].setFrame(1);
									}
									else if(coinSprites[2].getFrame()==0)
									{
										coinSprites[2].setFrame(1);
									}
									else if(coinSprites[1].getFrame()==0)
									{
										coinSprites[1].setFrame(1);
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
					if(knifeSprite!=null)
					{
						knifeSprite=null;
						wave=7;
					}
				}
				break;
			case 7:
				if(enemy7Index<4)
				{
					if(heroSprite.isVisible())
					{
						if(enemy7Sprites[enemy7Index].getX()>=-40 && !blinking)
						{
							if(!enemy7Sprites[enemy7Index].isVisible())
							{
								enemy7Sprites[enemy7Index].setVisible(true);
								enemyHealth=enemy7Health;
							}
						}
					}
					if(enemy7Sprites[enemy7Index].isVisible())
					{
						if(activeSmoke.isVisible()&&(activeSmoke.getX()-enemy7Sprites[enemy7Index].getX())<75)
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
							if(activeSmoke.getY()==heroSprite.getY()+10&&!ducking && !grenadeThrown)
							{
								enemy7Sprites[enemy7Index].setFrame(17);
								ducking = true;
								System.out.println("DUCKINGGGGGGGGGGGGGGGGGGGGGGGGGG NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(activeSmoke.getY()==heroSprite.getY()+21&&!grenadeThrown && !ducking)
							{
								enemy7Sprites[enemy7Index].setFrame(18);
								jumpRising = true;
								grenadeThrown = true;
								System.out.println("JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(ducking&&((enemy7Sprites[enemy7Index].getX()-activeSmoke.getX())>10||!activeSmoke.isVisible()))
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
						if(grenadeThrown)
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
								grenadeThrown = false;
							}
						}
						if(!grenadeSprite.isVisible()&&!boostLocked&&!blinking &&enemy7Sprites[enemy7Index].getX()>=30)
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
						// Same throw sequence as wave 5, releasing the grenade instead.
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
							if(!powerUpActive)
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
									if(coinSprites[3].getFrame()==0)
									{
										coinSprites[3].setFrame(1);
									}
									else if(coinSprites[2].getFrame()==0)
									{
										coinSprites[2].setFrame(1);
									}
									else if(coinSprites[1].getFrame()==0)
									{
										coinSprites[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
								if(ammo>0)
								{
									ammoBar.setFrame(10-ammo);
								}
								activeSmoke.setVisible(false);
							}
							else
							{
								heroSprite=altPlayer;
								heroSprite.setPosition(playerOriginal.getX(), playerOriginal.getY());
								if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
								else if(boostLocked){heroSprite.setFrameSequence(boostFrames);heroSprite.setFrame(playerOriginal.getFrame());}
								else if(scrolling){heroSprite.setFrameSequence(reverseFrames);heroSprite.setFrame(playerOriginal.getFrame());}
								else{heroSprite.setFrameSequence(idleFrames);}
								powerUpActive=false;
							}
							grenadeSprite.setVisible(false);
							enemy7Sprites[enemy7Index].setVisible(false);
							System.out.println("MAR GAYAAAAAAAAAAA ENEMYYYYYYYYYYYYYYY7777"+enemy7Index);
							enemy7Index++;
							grenadeThrown = false;
							ducking = false;
							enemyDucking=false;
						}
					}
					if(grenadeSprite.isVisible()&&grenadeSprite.getX()<getWidth())
					{
						if(!crashed&&!blinking&&grenadeSprite.collidesWith(heroSprite, true))
						{
							grenadeSprite.setVisible(false);
							if(!powerUpActive)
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
									heroSprite=altPlayer;
									heroSprite.setPosition(playerOriginal.getX(), playerOriginal.getY());
									if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
									else if(boostLocked){heroSprite.setFrameSequence(boostFrames);heroSprite.setFrame(playerOriginal.getFrame());}
									else if(scrolling){heroSprite.setFrameSequence(reverseFrames);heroSprite.setFrame(playerOriginal.getFrame());}
									else{heroSprite.setFrameSequence(idleFrames);}
									powerUpActive=false;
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
									if(coinSprites[3].getFrame()==0)
									{
										coinSprites[3].setFrame(1);
									}
									else if(coinSprites[2].getFrame()==0)
									{
										coinSprites[2].setFrame(1);
									}
									else if(coinSprites[1].getFrame()==0)
									{
										coinSprites[1].setFrame(1);
									}
									ammo=10;
									duckedFlag=false;
									scrolling=false;
									crashed=true;
								}
							}
							ammoBar.setFrame(10-ammo);
							break;
						}
						grenadeSprite.move(bulletSpeedWave7, 0);
						grenadeSprite.nextFrame();
					}
					else
					{
						grenadeSprite.setVisible(false);
					}
				}
				else
				{
					if(grenadeSprite!=null)
					{
						grenadeSprite=null;
						wave=8;
					}
				}
				break;
			case 8:
				if(enemy8Index<3)
				{
					// the enemy helicopter flies in and drops the next enemy
					if(groundSprite.getX()>=-20 && !enemy8Sprites[enemy8Index].isVisible() && !enemyHelicopter.isVisible())
					{
						// The helicopter starts fully off-screen left at y 100. A new run begins
						// only when groundSprite's x is at least -20 and neither the helicopter
						// nor the current enemy is shown.
						enemyHelicopter.setPosition(-enemyHelicopter.getWidth(), 100);
						enemyHelicopter.setVisible(true);
					}
					if(enemyHelicopter.isVisible())
					{
						enemyHelicopter.nextFrame();
						// The helicopter hovers in place while a bomb is falling.
						if(!droppedBomb.isVisible())
						{
							enemyHelicopter.move(4, 0);
						}
						// The bomb is released from the helicopter's centre once its x passes 25,
						// and only while the current enemy isn't shown yet.
						if(enemyHelicopter.getX()>25&&!droppedBomb.isVisible()&&!enemy8Sprites[enemy8Index].isVisible())
						{
							droppedBomb.setPosition(enemyHelicopter.getX()+enemyHelicopter.getWidth()/2, enemyHelicopter.getY()+enemyHelicopter.getHeight()/2);
							droppedBomb.setVisible(true);
						}
						else if(droppedBomb.isVisible())
						{
							// The bomb falls 6 px per tick, drifting 2 px left, until y reaches
							// 180. The enemy then appears at the bomb's x on the ground line, y
							// 198, with full health.
							if(droppedBomb.getY()<180)
							{
								droppedBomb.move(-2, 6);
							}
							else
							{
								droppedBomb.setVisible(false);
								enemy8Sprites[enemy8Index].setPosition(droppedBomb.getX(), 198);
								System.out.println("ENEMY AT POSITIONNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN      "+droppedBomb.getX());
								enemy8Sprites[enemy8Index].setVisible(true);
								enemyHealth=enemy8Health;
							}
						}
						// The helicopter is hidden once past screenWidth, so the next run can
						// start.
						if(enemyHelicopter.getX()>screenWidth)
						{
							enemyHelicopter.setVisible(false);
						}
					}
					if(enemy8Sprites[enemy8Index].isVisible())
					{
						if(activeSmoke.isVisible()&&(activeSmoke.getX()-enemy8Sprites[enemy8Index].getX())<75)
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
							if(activeSmoke.getY()==heroSprite.getY()+10&&!ducking && !grenadeThrown)
							{
								enemy8Sprites[enemy8Index].setFrame(17);
								ducking = true;
								System.out.println("DUCKINGGGGGGGGGGGGGGGGGGGGGGGGGG NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(activeSmoke.getY()==heroSprite.getY()+21&&!grenadeThrown && !ducking)
							{
								enemy8Sprites[enemy8Index].setFrame(18);
								jumpRising = true;
								grenadeThrown = true;
								System.out.println("JUMPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP NOWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
							}
							else if(ducking&&((enemy8Sprites[enemy8Index].getX()-activeSmoke.getX())>10||!activeSmoke.isVisible()))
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
							// Unlike waves 1 to 7, walking here doesn't wait for scrolling to
							// stop.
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
						if(grenadeThrown)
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
								grenadeThrown = false;
							}
						}
						if(!activeBlade.isVisible()&&!boostLocked&&!blinking &&enemy8Sprites[enemy8Index].getX()>=30)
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
								// activeBlade points at whichever blade is in flight:
								// bladeSideSprite from the standing throw, bladeSprite from the
								// crouching one. All later checks read this reference, and a throw
								// starts only while it is hidden, so one blade is out at a time.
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
					if(activeBlade.isVisible()&&activeBlade.getX()<getWidth())
					{
						if(!crashed&&!blinking&&activeBlade.collidesWith(heroSprite, true))
						{
							activeBlade.setVisible(false);
							if(!powerUpActive)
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
									heroSprite=altPlayer;
									heroSprite.setPosition(playerOriginal.getX(), playerOriginal.getY());
									if(duckedFlag){heroSprite.setFrameSequence(duckFrames);}
									else if(boostLocked){heroSprite.setFrameSequence(boostFrames);heroSprite.setFrame(playerOriginal.getFrame());}
									else if(scrolling){heroSprite.setFrameSequence(reverseFrames);heroSprite.setFrame(playerOriginal.getFrame());}
									else{heroSprite.setFrameSequence(idleFrames);}
									powerUpActive=false;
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
									if(coinSprites[3].getFrame()==0)
									{
										coinSprites[3].setFrame(1);
									}
									else if(coinSprites[2].getFrame()==0)
									{
										coinSprites[2].setFrame(1);
									}
									else if(coinSprites[1].getFrame()==0)
									{
										coinSprites[1].setFrame(1);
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
					// frames. slideIntroSprite then runs each tick while it exists.
					if(activeBlade!=null)
					{
						activeBlade=null;
						bossHelicopter=new Sprite(Image.createImage("/res/common/hero_helicopter-sprite.png"),146,40);
						bossHelicopter.setPosition(getWidth()+20, -50);
					}
					else if(bossHelicopter==null)
					{
						System.out.println("YOU WON");
						if (volumeControl != null)
						{
							musicPlayer.close();
							bgmPlayer.close();
						}
						// Records 1 and 2 hold the lock flags for levels 2 and 3 as "0" or "1",
						// and both are rewritten whenever either changes. Only the next level is
						// unlocked, and only if it was still locked. A failed save is ignored, so
						// the win screen still shows.
						try
						{
							if(level2Locked==1&&levelNumber==1)
							{
								level2Locked=0;
								bootstrap.saveRecord(String.valueOf(level2Locked), 1);
								bootstrap.saveRecord(String.valueOf(level3Locked), 2);
								System.out.println("LEVEL 2 UNLOCKED..............................................");
							}
							else if(level3Locked==1&&levelNumber==2)
							{
								level3Locked=0;
								bootstrap.saveRecord(String.valueOf(level2Locked), 1);
								bootstrap.saveRecord(String.valueOf(level3Locked), 2);
								System.out.println("LEVEL 3 UNLOCKED..............................................");
							}
						}catch(Exception e){}

						// Level 3 ends on its own closing screen, other levels on win.jpg.
						// gameState 5 marks the win, as 4 marks the loss.
						if(levelNumber==3) lastScreen=new Sprite(Image.createImage("/res/menu/last.jpg"));
						else winScreen=new Sprite(Image.createImage("/res/menu/win.jpg"));
						gameState=5;
					}
				}
				break;
			default:
				break;
		}

		// The shot is handled only while gameState is 3, so a tick that just lost or won the game
		// leaves the shot where it was. The shot travels 8 px left per tick. It is hidden once its
		// x is 0 or less or the hero is hidden.
		if(activeSmoke.isVisible()&&gameState==3)
		{
			if(activeSmoke.getX()>0&&heroSprite.isVisible())
			{
				activeSmoke.move(-8, 0);
				System.out.println("I am moving");
				// The shot is tested only against the current enemy of the first wave whose index
				// is still below its count. Waves finish in order, so that is the wave the switch
				// above just ran. collidesWith reports no hit while either sprite is hidden, so an
				// enemy not yet shown can't be struck.
				if(enemy1Index<7)
				{
					if(activeSmoke.collidesWith(enemy1Sprites[enemy1Index], true))
					{
						System.out.println("COLLIDED WITH THE ENEMY111"+enemy1Index);
						// The shot is spent on the first enemy it touches, and the splatter is
						// centred on the shot's top-left corner.
						activeSmoke.setVisible(false);
						bloodSplatterAlt.setPosition(activeSmoke.getX()-bloodSplatterAlt.getWidth()/2, activeSmoke.getY()-(bloodSplatterAlt.getHeight()/2));
						bloodSplatterAlt.setVisible(true);
						// Each hit adds 10 to score but moves the units digit sprite by only one
						// frame. The carry checks read the digits before explosionSprites[2]
						// advances, so they must stay ahead of that call. With ten frames per
						// digit, nextFrame wraps 9 to 0, so digits 0,9,9 become 1,0,0.
						score+=10;
						// advance the score counter, carrying into the higher digits
						if(explosionSprites[1].getFrame()==9&&explosionSprites[2].getFrame()==9){explosionSprites[0].nextFrame();}
						if(explosionSprites[2].getFrame()==9){explosionSprites[1].nextFrame();}
						explosionSprites[2].nextFrame();
						enemyHealth--;
						// A hit cancels a pending dodge unless the enemy is already ducking or
						// jumping; those clear their own flags when they end.
						if(!grenadeThrown && !ducking)
						{
							enemyDucking=false;
						}
						// enemyHealth is reloaded so the next enemy starts full, and it is loaded
						// again when that enemy is first shown. Nothing follows in this method, so
						// the return only ends the tick early.
						if(enemyHealth==0)
						{
							enemy1Sprites[enemy1Index].setVisible(false);
							enemy1Index++;
							grenadeThrown = false;
							ducking = false;
							enemyDucking=false;
							enemyHealth=enemy1Health;
							return;
						}
					}
				}
				else if(enemy2Index<6)
				{
					if(activeSmoke.collidesWith(enemy2Sprites[enemy2Index], true))
					{
						System.out.println("COLLIDED WITH THE ENEMY222"+enemy2Index);
						activeSmoke.setVisible(false);
						bloodSplatterAlt.setPosition(activeSmoke.getX()-bloodSplatterAlt.getWidth()/2, activeSmoke.getY()-(bloodSplatterAlt.getHeight()/2));
						bloodSplatterAlt.setVisible(true);
						score+=10;
						if(explosionSprites[1].getFrame()==9&&explosionSprites[2].getFrame()==9){explosionSprites[0].nextFrame();}
						if(explosionSprites[2].getFrame()==9){explosionSprites[1].nextFrame();}
						explosionSprites[2].nextFrame();
						enemyHealth--;
						if(!grenadeThrown && !ducking)
						{
							enemyDucking=false;
						}
						if(enemyHealth==0)
						{
							enemy2Sprites[enemy2Index].setVisible(false);
							enemy2Index++;
							grenadeThrown = false;
							ducking = false;
							enemyDucking=false;
							enemyHealth=enemy2Health;
							return;
						}
					}
				}
				else if(enemy3Index<5)
				{
					if(activeSmoke.collidesWith(enemy3Sprites[enemy3Index], true))
					{
						System.out.println("COLLIDED WITH THE ENEMY333"+enemy3Index);
						activeSmoke.setVisible(false);
						bloodSplatterAlt.setPosition(activeSmoke.getX()-bloodSplatterAlt.getWidth()/2, activeSmoke.getY()-(bloodSplatterAlt.getHeight()/2));
						bloodSplatterAlt.setVisible(true);
						score+=10;
						if(explosionSprites[1].getFrame()==9&&explosionSprites[2].getFrame()==9){explosionSprites[0].nextFrame();}
						if(explosionSprites[2].getFrame()==9){explosionSprites[1].nextFrame();}
						explosionSprites[2].nextFrame();
						enemyHealth--;
						if(!grenadeThrown && !ducking)
						{
							enemyDucking=false;
						}
						// From this wave on, heartsActive makes any hit a kill. Waves 1 and 2
						// always wait for enemyHealth to reach 0.
						if(enemyHealth==0||heartsActive)
						{
							enemy3Sprites[enemy3Index].setVisible(false);
							enemy3Index++;
							grenadeThrown = false;
							ducking = false;
							enemyDucking=false;
							enemyHealth=enemy3Health;
							return;
						}
					}
				}
				else if(enemy4Index<4)
				{
					if(activeSmoke.collidesWith(enemy4Sprites[enemy4Index], true))
					{
						System.out.println("COLLIDED WITH THE ENEMY444"+enemy4Index);
						activeSmoke.setVisible(false);
						bloodSplatterAlt.setPosition(activeSmoke.getX()-bloodSplatterAlt.getWidth()/2, activeSmoke.getY()-(bloodSplatterAlt.getHeight()/2));
						bloodSplatterAlt.setVisible(true);
						score+=10;
						if(explosionSprites[1].getFrame()==9&&explosionSprites[2].getFrame()==9){explosionSprites[0].nextFrame();}
						if(explosionSprites[2].getFrame()==9){explosionSprites[1].nextFrame();}
						explosionSprites[2].nextFrame();
						enemyHealth--;
						if(!grenadeThrown && !ducking)
						{
							enemyDucking=false;
						}
						if(enemyHealth==0||heartsActive)
						{
							enemy4Sprites[enemy4Index].setVisible(false);
							enemy4Index++;
							grenadeThrown = false;
							ducking = false;
							enemyDucking=false;
							enemyHealth=enemy4Health;
							return;
						}
					}
				}
				else if(enemy5Index<4)
				{
					if(activeSmoke.collidesWith(enemy5Sprites[enemy5Index], true))
					{
						System.out.println("COLLIDED WITH THE ENEMY5555"+enemy5Index);
						activeSmoke.setVisible(false);
						bloodSplatterAlt.setPosition(activeSmoke.getX()-bloodSplatterAlt.getWidth()/2, activeSmoke.getY()-(bloodSplatterAlt.getHeight()/2));
						bloodSplatterAlt.setVisible(true);
						score+=10;
						if(explosionSprites[1].getFrame()==9&&explosionSprites[2].getFrame()==9){explosionSprites[0].nextFrame();}
						if(explosionSprites[2].getFrame()==9){explosionSprites[1].nextFrame();}
						explosionSprites[2].nextFrame();
						enemyHealth--;
						if(!grenadeThrown && !ducking)
						{
							enemyDucking=false;
						}
						if(enemyHealth==0||heartsActive)
						{
							enemy5Sprites[enemy5Index].setVisible(false);
							enemy5Index++;
							grenadeThrown = false;
							ducking = false;
							enemyDucking=false;
							enemyHealth=enemy5Health;
							return;
						}
					}
				}
				else if(enemy6Index<4)
				{
					if(activeSmoke.collidesWith(enemy6Sprites[enemy6Index], true))
					{
						System.out.println("COLLIDED WITH THE ENEMY6666"+enemy6Index);
						activeSmoke.setVisible(false);
						bloodSplatterAlt.setPosition(activeSmoke.getX()-bloodSplatterAlt.getWidth()/2, activeSmoke.getY()-(bloodSplatterAlt.getHeight()/2));
						bloodSplatterAlt.setVisible(true);
						score+=10;
						if(explosionSprites[1].getFrame()==9&&explosionSprites[2].getFrame()==9){explosionSprites[0].nextFrame();}
						if(explosionSprites[2].getFrame()==9){explosionSprites[1].nextFrame();}
						explosionSprites[2].nextFrame();
						enemyHealth--;
						if(!grenadeThrown && !ducking)
						{
							enemyDucking=false;
						}
						if(enemyHealth==0||heartsActive)
						{
							enemy6Sprites[enemy6Index].setVisible(false);
							enemy6Index++;
							grenadeThrown = false;
							ducking = false;
							enemyDucking=false;
							enemyHealth=enemy6Health;
							return;
						}
					}
				}
				else if(enemy7Index<4)
				{
					if(activeSmoke.collidesWith(enemy7Sprites[enemy7Index], true))
					{
						System.out.println("COLLIDED WITH THE ENEMY6666"+enemy7Index);
						activeSmoke.setVisible(false);
						bloodSplatterAlt.setPosition(activeSmoke.getX()-bloodSplatterAlt.getWidth()/2, activeSmoke.getY()-(bloodSplatterAlt.getHeight()/2));
						bloodSplatterAlt.setVisible(true);
						score+=10;
						if(explosionSprites[1].getFrame()==9&&explosionSprites[2].getFrame()==9){explosionSprites[0].nextFrame();}
						if(explosionSprites[2].getFrame()==9){explosionSprites[1].nextFrame();}
						explosionSprites[2].nextFrame();
						enemyHealth--;
						if(!grenadeThrown && !ducking)
						{
							enemyDucking=false;
						}
						if(enemyHealth==0||heartsActive)
						{
							enemy7Sprites[enemy7Index].setVisible(false);
							enemy7Index++;
							grenadeThrown = false;
							ducking = false;
							enemyDucking=false;
							enemyHealth=enemy7Health;
							return;
						}
					}
				}
				else if(enemy8Index<3)
				{
					if(activeSmoke.collidesWith(enemy8Sprites[enemy8Index], true))
					{
						System.out.println("COLLIDED WITH THE ENEMY8888"+enemy8Index);
						activeSmoke.setVisible(false);
						bloodSplatterAlt.setPosition(activeSmoke.getX()-bloodSplatterAlt.getWidth()/2, activeSmoke.getY()-(bloodSplatterAlt.getHeight()/2));
						bloodSplatterAlt.setVisible(true);
						score+=10;
						if(explosionSprites[1].getFrame()==9&&explosionSprites[2].getFrame()==9){explosionSprites[0].nextFrame();}
						if(explosionSprites[2].getFrame()==9){explosionSprites[1].nextFrame();}
						explosionSprites[2].nextFrame();
						enemyHealth--;
						if(!grenadeThrown && !ducking)
						{
							enemyDucking=false;
						}
						if(enemyHealth==0||heartsActive)
						{
							enemy8Sprites[enemy8Index].setVisible(false);
							enemy8Index++;
							grenadeThrown = false;
							ducking = false;
							enemyDucking=false;
							enemyHealth=enemy8Health;
							return;
						}
					}
				}
			}
			else
			{
				activeSmoke.setVisible(false);
			}
		}
	}
}
