import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * The central screen class that controls the state machine,
 * updates sprites, and draws the game.
 */
public final class GameScreen extends GameCanvas implements Runnable, PlayerListener {
    private Sprite titleSprite;
    private Sprite footerSprite;
    private Sprite backdrop;
    private Sprite loadingBar;
    private Sprite cursorSprite;
    private Image remoteImage;
    private Sprite hud;
    private Sprite menuOptionsSprite;
    private Sprite bufferSprite;
    private Sprite page7Sprite;
    private Sprite page5Sprite;
    private Sprite page4Sprite;
    private Sprite page3Sprite1;
    private Sprite rightSoftKey;
    private Sprite leftSoftKey;
    private Sprite mainMenuSprite;
    private Sprite backButton;
    private Sprite page3Sprite2;
    // Its frame index is the volume level
    private Sprite volumeSprite;
    private Sprite page2Sprite2;
    private Sprite page2Sprite1;
    private Sprite menuBackground;
    private Sprite qPlaySprite;
    private Sprite optionalMenuSprite;
    private Sprite logoSprite;
    private Sprite menuHeader;
    private Sprite page1Sprite1;
    private Sprite page1Sprite2;
    private int screenWidth;
    private int screenHeight;
    private int controlsMenuSelection = 0;
    private int currentState;
    private boolean isFlashOn = false;
    private boolean showOptionalMenuSprite = false;
    //The frame counter for the game!
    private int gameSpeed = 0;
    private Sprite[] topSprites = new Sprite[4];
    private Sprite flashSprite;
    private Sprite flashSprite1;
    private Sprite[] coinSprites;
    private Sprite cloud1;
    private Sprite cloud2;
    private Sprite mountain1;
    private Sprite mountain2;
    private Sprite mountain3;
    private Sprite mountain4;
    private Sprite fort1;
    private Sprite fort2;
    private Sprite activeMountain;
    private Sprite statue1;
    private Sprite statue2;
    private Sprite statue3;
    private Sprite dustSprite;
    private Sprite carrierSprite;
    private Sprite heroSprite;
    private Sprite smokeSprite;
    private Sprite bloodSprite2;
    private Sprite bloodSprite1;
    private TiledLayer topBar2;
    private TiledLayer building;
    private TiledLayer buildingTiles;
    private Sprite[] sideSprites;
    /**
     * This is the phase flag of the carrier trip in moveTill: false while descending, true while
     * climbing.
     */
    private boolean isBoyVisibleFlag;
    private int[] idleFrames = {0};
    /**
     * Its length of 2 is what paint uses to tell that the dying sequence is in place.
     */
    private int[] dyingFrames = {11, 12};
    private boolean isBoyVisible;
    private boolean isBoyDying;
    /**
     * This counts blink frames in paint, from 0 up to 30. moveTill also resets it when it drops
     * the hero.
     */
    private int frameCount = 0;
    private Sprite[] enemySprites1;
    private Sprite[] enemySprites2;
    private Sprite[] enemySprites3;
    private Sprite[] enemySprites4;
    private Sprite[] enemySprites5;
    private Sprite[] enemySprites6;
    private Sprite[] enemySprites7;
    private Sprite[] enemySprites8;
    private Sprite overlaySprite1;
    private Sprite overlaySprite2;
    private Sprite overlaySprite3;
    private Sprite overlaySprite4;
    private Sprite overlaySprite5;
    private Sprite overlaySprite6;
    private Sprite overlaySprite7;
    private Sprite overlaySprite8;
    private Sprite bannerSprite;
    private Sprite noticeSprite;
    /**
     * count1 to count8 index enemySprites1 to enemySprites8 in paint. A group stops being drawn
     * once its count reaches 7, 6, 5, 4, 4, 4, 4 or 3 respectively.
     */
    private int count1;
    private int count2;
    private int count3;
    private int count4;
    private int count5;
    private int count6;
    private int count7;
    private int count8;
    private int levelCount;
    private Sprite effectSprite1;
    private Sprite effectSprite2;
    private Sprite effectSprite3;
    private int score = 0;
    private Player player = null;
    private Player bgSound = null;
    private VolumeControl vcSound;
    private VolumeControl vcCharSound;
    private Font font;
    private Random random;
    private Sprite loseSprite;
    private Sprite loseScreen;
    private Sprite finalScreen;
    private Sprite page1Sprite3;
    private Sprite page1Sprite4;

    /**
     * Moves the carrier sprite down to drop the hero, then back up
     * until the carrier is removed.
     */
    private void moveTill() {
        // isBoyVisibleFlag is the phase: false while the carrier descends, true while it climbs
        // back. It moves 3 left and 6 down per call, so starting from y 50 it reaches 200 after 25
        // calls.
        if (carrierSprite.getY() < 200 && !isBoyVisibleFlag) {
            carrierSprite.move(-3, 6);
            carrierSprite.nextFrame();
        } else if (!isBoyVisibleFlag) {
            // This runs once per trip. A hidden hero is dropped at (180, 197) and starts the
            // 30-frame blink in paint. A visible hero is picked up by hiding it.
            isBoyVisibleFlag = true;
            if (!heroSprite.isVisible()) {
                heroSprite.setPosition(180, 197);
                heroSprite.setFrameSequence(idleFrames);
                frameCount = 0;
                isBoyVisible = true;
            } else {
                heroSprite.setVisible(false);
            }
        } else {
            if (carrierSprite.getY() > 50) {
                carrierSprite.move(3, -6);
                carrierSprite.nextFrame();
            } else {
                // Nulling the carrier ends the trip. Paint skips a null carrier, but calling this
                // method again before a new carrier is set throws NullPointerException.
                carrierSprite = null;
                isBoyVisibleFlag = false;
            }
        }
    }

    /**
     * Scrolls the background layers for the current level and sways
     * the side dust back and forth.
     */
    private void updateMoving() {
        // A levelCount outside 1 to 3 scrolls no background; only the sides below still move.
        switch (levelCount) {
            case 1:
                //Clouds
                cloud1.move(1, 0);
                cloud2.move(1, 0);
                // Mountains
                mountain1.move(60, 0);
                mountain2.move(60, 0);
                // Foot Ground
                mountain3.move(4, 0);
                mountain4.move(4, 0);
                // Each pair wraps around: once a sprite passes the right edge it is placed
                // directly left of its partner, so the two leapfrog and the strip never ends. On a
                // 240 wide screen, with cloud2 at x 100 and cloud1 300 wide, cloud1 goes to x
                // -200.
                if (cloud1.getX() > getWidth()) {
                    cloud1.setPosition(cloud2.getX() - cloud1.getWidth(), cloud1.getY());
                }
                if (cloud2.getX() > getWidth()) {
                    cloud2.setPosition(cloud1.getX() - cloud2.getWidth(), cloud2.getY());
                }
                if (mountain1.getX() > getWidth()) {
                    mountain1.setPosition(mountain2.getX() - mountain1.getWidth(), mountain1.getY());
                }
                if (mountain2.getX() > getWidth()) {
                    mountain2.setPosition(mountain1.getX() - mountain2.getWidth(), mountain2.getY());
                }
                if (mountain3.getX() > getWidth()) {
                    mountain3.setPosition(mountain4.getX() - mountain3.getWidth(), mountain3.getY());
                }
                if (mountain4.getX() > getWidth()) {
                    mountain4.setPosition(mountain3.getX() - mountain4.getWidth(), mountain4.getY());
                }
                // Only one statue is on screen at a time. Once it passes x 300, a fixed value not
                // tied to screen width, a random statue restarts at x -40 at a random height.
                // nextInt(3) yields 0 to 2, so exactly one branch is taken. The statues move 60,
                // 30 or 10 per call.
                if (activeMountain.getX() > 300) {
                    int r = random.nextInt(3);
                    if (r % 3 == 0) {
                        statue1.setPosition(-40, cloud1.getHeight() + 55 + random.nextInt(40));
                        activeMountain = statue1;
                    } else if (r % 3 == 1) {
                        statue2.setPosition(-40, cloud1.getHeight() + 30 + random.nextInt(30));
                        activeMountain = statue2;
                    } else if (r % 3 == 2) {
                        statue3.setPosition(-40, cloud1.getHeight() + 15 + random.nextInt(15));
                        activeMountain = statue3;
                    }
                } else if (activeMountain == statue1) {
                    activeMountain.move(60, 0);
                } else if (activeMountain == statue2) {
                    activeMountain.move(30, 0);
                } else if (activeMountain == statue3) {
                    activeMountain.move(10, 0);
                }
                break;
            case 2:
                //Clouds
                cloud1.move(1, 0);
                cloud2.move(1, 0);
                // Mountains
                mountain1.move(60, 0);
                mountain2.move(60, 0);
                // Foot Ground
                mountain3.move(4, 0);
                mountain4.move(4, 0);
                //Forts
                fort1.move(200, 0);
                fort2.move(200, 0);
                if (cloud1.getX() > getWidth()) {
                    cloud1.setPosition(cloud2.getX() - cloud1.getWidth(), cloud1.getY());
                }
                if (cloud2.getX() > getWidth()) {
                    cloud2.setPosition(cloud1.getX() - cloud2.getWidth(), cloud2.getY());
                }
                if (mountain1.getX() > getWidth()) {
                    mountain1.setPosition(mountain2.getX() - mountain1.getWidth(), mountain1.getY());
                }
                if (mountain2.getX() > getWidth()) {
                    mountain2.setPosition(mountain1.getX() - mountain2.getWidth(), mountain2.getY());
                }
                if (mountain3.getX() > getWidth()) {
                    mountain3.setPosition(mountain4.getX() - mountain3.getWidth(), mountain3.getY());
                }
                if (mountain4.getX() > getWidth()) {
                    mountain4.setPosition(mountain3.getX() - mountain4.getWidth(), mountain4.getY());
                }
                if (fort1.getX() > getWidth()) {
                    fort1.setPosition(fort2.getX() - fort1.getWidth(), fort1.getY());
                }
                if (fort2.getX() > getWidth()) {
                    fort2.setPosition(fort1.getX() - fort2.getWidth(), fort2.getY());
                }
                // This follows the same restart rule as level 1, with narrower height ranges.
                if (activeMountain.getX() > 300) {
                    int r = random.nextInt(3);
                    if (r % 3 == 0) {
                        statue1.setPosition(-40, cloud1.getHeight() + 40 + random.nextInt(20));
                        activeMountain = statue1;
                    } else if (r % 3 == 1) {
                        statue2.setPosition(-40, cloud1.getHeight() + 40 + random.nextInt(20));
                        activeMountain = statue2;
                    } else if (r % 3 == 2) {
                        statue3.setPosition(-40, cloud1.getHeight() + 35 + random.nextInt(5));
                        activeMountain = statue3;
                    }
                } else if (activeMountain == statue1) {
                    activeMountain.move(60, 0);
                } else if (activeMountain == statue2) {
                    activeMountain.move(30, 0);
                } else if (activeMountain == statue3) {
                    activeMountain.move(10, 0);
                }
                break;

            case 3:

                //Clouds
                cloud1.move(1, 0);
                cloud2.move(1, 0);
                // Mountains
                mountain1.move(4, 0);
                mountain2.move(4, 0);
                // Foot Ground
                mountain3.move(60, 0);
                mountain4.move(60, 0);
                //Forts
                fort1.move(200, 0);
                fort2.move(200, 0);
                if (cloud1.getX() > getWidth()) {
                    cloud1.setPosition(cloud2.getX() - cloud1.getWidth(), cloud1.getY());
                }
                if (cloud2.getX() > getWidth()) {
                    cloud2.setPosition(cloud1.getX() - cloud2.getWidth(), cloud2.getY());
                }
                if (mountain1.getX() > getWidth()) {
                    mountain1.setPosition(mountain2.getX() - mountain1.getWidth(), mountain1.getY());
                }
                if (mountain2.getX() > getWidth()) {
                    mountain2.setPosition(mountain1.getX() - mountain2.getWidth(), mountain2.getY());
                }
                if (mountain3.getX() > getWidth()) {
                    mountain3.setPosition(mountain4.getX() - mountain3.getWidth(), mountain3.getY());
                }
                if (mountain4.getX() > getWidth()) {
                    mountain4.setPosition(mountain3.getX() - mountain4.getWidth(), mountain4.getY());
                }
                if (fort1.getX() > getWidth()) {
                    fort1.setPosition(fort2.getX() - fort1.getWidth(), fort1.getY());
                }
                if (fort2.getX() > getWidth()) {
                    fort2.setPosition(fort1.getX() - fort2.getWidth(), fort2.getY());
                }
                // Level 3 picks only between statue1 and statue2, at fixed heights.
                if (activeMountain.getX() > 300) {
                    int r = random.nextInt(2);
                    if (r % 2 == 0) {
                        statue1.setPosition(-40, 190);
                        activeMountain = statue1;
                    } else if (r % 2 == 1) {
                        statue2.setPosition(-40, 135);
                        activeMountain = statue2;
                    }
                } else if (activeMountain == statue1) {
                    activeMountain.move(60, 0);
                } else if (activeMountain == statue2) {
                    activeMountain.move(30, 0);
                }
                break;
        }

        //moving sides
        building.move(200, 0);
        buildingTiles.move(200, 0);
        if (building.getX() > getWidth()) {
            building.setPosition(buildingTiles.getX() - buildingTiles.getWidth(), building.getY());
        }
        if (buildingTiles.getX() > getWidth()) {
            buildingTiles.setPosition(building.getX() - building.getWidth(), building.getY());
        }

        //moving side dust back and forth on alternate frames
        if (gameSpeed % 2 == 0) {
            topBar2.move(1, 0);
            dustSprite.move(1, 0);
            for (int i = 0; i < 10; i++) {
                sideSprites[i].move(1, 0);
            }
        } else {
            topBar2.move(-1, 0);
            dustSprite.move(-1, 0);
            for (int i = 0; i < 10; i++) {
                sideSprites[i].move(-1, 0);
            }
        }
        System.out.println("I am moving @ loop" + gameSpeed);
    }

    /**
     * Loads the sound effect and background music players and starts the music.
     */
    private void startSound() {
        // Any failure while loading or prefetching is caught and only logged. player or bgSound
        // may then stay null, or the players may stay prefetched with no music started.
        try {
            player = Manager.createPlayer(this.getClass().getResourceAsStream("/res/sounds/Missiles.wav"), "audio/x-wav");
            player.prefetch();
            bgSound = Manager.createPlayer(this.getClass().getResourceAsStream("/res/sounds/Background Long.mid"), "audio/midi");
            bgSound.prefetch();
            bgSound.addPlayerListener(this);
            vcSound = (VolumeControl) player.getControl("VolumeControl");
            vcCharSound = (VolumeControl) bgSound.getControl("VolumeControl");
            // Setting the music volume and starting it depend only on the effect player exposing a
            // VolumeControl.
            if (vcSound != null) {
                // VolumeControl takes levels 0 to 100 and caps higher values at 100. The volume
                // frame index is scaled by 8 for the effect and by 6 for the music, so frame 5
                // gives 40 and 30. Any frame above 12 is capped for the effect.
                vcSound.setLevel(8 * volumeSprite.getFrame());
                vcCharSound.setLevel(6 * volumeSprite.getFrame());
                System.out.println("SOUND SETTING IS DONE........................................................");
                // A loop count of 1 plays the music once. This object receives its player events.
                bgSound.setLoopCount(1);
                bgSound.start();
            }
        } catch (Exception midiEx) {
            System.out.println(new StringBuffer().append("PROBLEM IN SOUND").append(midiEx.getMessage()).toString());
        }
    }

    /**
     * Renders the entire screen based on the current game state.
     * @param g The Graphics object.
     */
    public final void paint(Graphics g) {
        // This is set once for every state. The white colour is what fillRect uses in states 0 and
        // 3.
        g.setFont(font);
        g.setColor(0xffffff);
        if (this.currentState == 0) {
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
            qPlaySprite.paint(g);
            if (isFlashOn) {
                bufferSprite.paint(g);
            }
        } else if (this.currentState == 10) {
            if (logoSprite != null) {
                logoSprite.paint(g);
            }
        } else if (this.currentState == 1) {
            menuBackground.paint(g);
            menuHeader.paint(g);
            mainMenuSprite.paint(g);
            leftSoftKey.paint(g);
            rightSoftKey.paint(g);
        } else if (this.currentState == 2) {
            // Selections 1 to 5 and 7 each show a page. Any other value, including 0 and 6, shows
            // the options list.
            if (controlsMenuSelection == 1) {
                menuBackground.paint(g);
                leftSoftKey.paint(g);
                backButton.paint(g);
                page1Sprite1.paint(g);
                page1Sprite2.paint(g);
                page1Sprite3.paint(g);
                page1Sprite4.paint(g);
                menuHeader.paint(g);
            } else if (controlsMenuSelection == 2) {
                menuBackground.paint(g);
                menuHeader.paint(g);
                backButton.paint(g);
                page2Sprite1.paint(g);
                page2Sprite2.paint(g);
                volumeSprite.paint(g);
            } else if (controlsMenuSelection == 3) {
                menuBackground.paint(g);
                menuHeader.paint(g);
                leftSoftKey.paint(g);
                backButton.paint(g);
                page3Sprite1.paint(g);
                page3Sprite2.paint(g);
            } else if (controlsMenuSelection == 4) {
                menuBackground.paint(g);
                page4Sprite.paint(g);
                backButton.paint(g);
            } else if (controlsMenuSelection == 5) {
                menuBackground.paint(g);
                page5Sprite.paint(g);
                backButton.paint(g);
            } else if (controlsMenuSelection == 7) {
                menuBackground.paint(g);
                page7Sprite.paint(g);
                backButton.paint(g);
            } else {
                menuBackground.paint(g);
                menuHeader.paint(g);
                menuOptionsSprite.paint(g);
                leftSoftKey.paint(g);
                if (showOptionalMenuSprite) {
                    optionalMenuSprite.paint(g);
                }
            }
        } else if (this.currentState == 401) {
            if (backdrop != null) {
                backdrop.paint(g);
            }
            if (titleSprite != null) {
                titleSprite.paint(g);
            }
            if (footerSprite != null) {
                footerSprite.paint(g);
            }
            if (remoteImage != null) {
                if (titleSprite != null) {
                    g.drawImage(remoteImage, this.getWidth() / (2), 100, Graphics.HCENTER | Graphics.VCENTER);
                }
            } else {
                // Switching to 405 takes effect in this same call, because the 405 check at the
                // end of paint is a separate if outside this chain. The backdrop and centred
                // cursor are therefore drawn over this frame at once.
                this.currentState = 405;
            }
        } else if (currentState == 402) {
            if (backdrop != null) {
                backdrop.paint(g);
            }
            if (loadingBar != null) {
                loadingBar.paint(g);
            }
        } else if (this.currentState == 403) {
            if (backdrop != null) {
                backdrop.paint(g);
            }
            if (loadingBar != null) {
                loadingBar.paint(g);
            }
        } else if (this.currentState == 3) {
            // Layers are drawn back to front: scenery, sides, forts, effects, smoke, overlays,
            // enemies, first blood, hero, second blood, carrier, top sprites, coins, notice,
            // banner, HUD. Any exception drops the rest of the frame, HUD included, and is only
            // logged.
            try {
                g.fillRect(0, 0, getWidth(), getHeight());

                //paint the scrolling background and sides
                cloud1.paint(g);
                cloud2.paint(g);
                mountain1.paint(g);
                mountain2.paint(g);
                mountain3.paint(g);
                mountain4.paint(g);
                activeMountain.paint(g);
                building.paint(g);
                buildingTiles.paint(g);
                topBar2.paint(g);
                dustSprite.paint(g);
                for (int i = 0; i < 10; i++) {
                    sideSprites[i].paint(g);
                }

                // Forts are drawn only in levels 2 and 3, matching where updateMoving scrolls
                // them.
                if (levelCount == 2 || levelCount == 3) {
                    fort1.paint(g);
                    fort2.paint(g);
                }

                // Effect sprites advance their frame while painting, so their animation rate
                // follows the paint rate.
                if (effectSprite2 != null && effectSprite2.isVisible()) {
                    effectSprite2.paint(g);
                    effectSprite2.nextFrame();
                }
                if (effectSprite3 != null && effectSprite3.isVisible()) {
                    effectSprite3.paint(g);
                    effectSprite3.nextFrame();
                }
                if (effectSprite1 != null && effectSprite1.isVisible()) {
                    effectSprite1.paint(g);
                    effectSprite1.nextFrame();
                }

                if (smokeSprite.isVisible()) {
                    smokeSprite.paint(g);
                }
                if (overlaySprite1 != null) {
                    overlaySprite1.paint(g);
                }
                if (overlaySprite2 != null) {
                    overlaySprite2.paint(g);
                }
                if (overlaySprite3 != null) {
                    overlaySprite3.paint(g);
                }
                if (overlaySprite4 != null) {
                    overlaySprite4.paint(g);
                }
                if (overlaySprite5 != null) {
                    overlaySprite5.paint(g);
                }
                if (overlaySprite6 != null) {
                    overlaySprite6.paint(g);
                }
                if (overlaySprite7 != null) {
                    overlaySprite7.paint(g);
                }
                if (overlaySprite8 != null) {
                    overlaySprite8.paint(g);
                }
                // Each count indexes one enemy group's array, and a group is drawn only while its
                // count is below its bound. Each bound must therefore not exceed that array's
                // length.
                if (count1 < 7) {
                    enemySprites1[count1].paint(g);
                }
                if (count2 < 6) {
                    enemySprites2[count2].paint(g);
                }
                if (count3 < 5) {
                    enemySprites3[count3].paint(g);
                }
                if (count4 < 4) {
                    enemySprites4[count4].paint(g);
                }
                if (count5 < 4) {
                    enemySprites5[count5].paint(g);
                }
                if (count6 < 4) {
                    enemySprites6[count6].paint(g);
                }
                if (count7 < 4) {
                    enemySprites7[count7].paint(g);
                }
                if (count8 < 3) {
                    enemySprites8[count8].paint(g);
                }
                // three-frame animation, hidden again after its last frame
                if (bloodSprite1.isVisible()) {
                    // The frame is advanced before painting, so a run shows frames 1 and 2. On the
                    // tick after frame 2 the sprite resets to 0 and hides. Sprite.paint draws
                    // nothing for a hidden sprite, so frame 0 is never shown here. The sequence
                    // needs at least three frames.
                    if (bloodSprite1.getFrame() != 2) {
                        bloodSprite1.nextFrame();
                    } else if (bloodSprite1.getFrame() == 2) {
                        bloodSprite1.setFrame(0);
                        bloodSprite1.setVisible(false);
                    }
                    bloodSprite1.paint(g);
                }

                // dying animation, advanced every third frame, followed by blinking
                if (isBoyDying) {
                    // The dying sequence is detected by its length: idleFrames has one entry and
                    // dyingFrames has two. Any other two-entry sequence on the hero would skip the
                    // switch. Each step runs only when gameSpeed is a multiple of 3, so the
                    // switch, the advance and the finish take three such ticks.
                    if (heroSprite.getFrameSequenceLength() != 2 && gameSpeed % 3 == 0) {
                        heroSprite.setFrameSequence(dyingFrames);
                        System.out.println(new StringBuffer().append("BOLY DYING AT POSITION : K-").append(frameCount).toString());
                    } else if (heroSprite.getFrame() != 1 && gameSpeed % 3 == 0) {
                        heroSprite.nextFrame();
                    } else if (gameSpeed % 3 == 0) {
                        // Dying ends only after the second dying frame has been shown, then hands
                        // over to the blink below with a fresh counter.
                        frameCount = 0;
                        isBoyVisible = true;
                        isBoyDying = false;
                    }
                }
                // blinking for 30 frames
                if (isBoyVisible) {
                    // The hero blinks by toggling visibility on gameSpeed parity for 30 paints. At
                    // count 15 the idle pose replaces the last dying frame. At the end the hero is
                    // left visible, so it is not stuck hidden after an odd tick.
                    if (frameCount < 30) {
                        if (gameSpeed % 2 == 0) {
                            heroSprite.setVisible(true);
                        } else {
                            heroSprite.setVisible(false);
                        }
                        if (frameCount == 15) {
                            heroSprite.setFrameSequence(idleFrames);
                        }
                        frameCount++;
                        System.out.println(new StringBuffer().append("BOLLY BLINKING AT POSITION : K-").append(frameCount).toString());
                    } else {
                        isBoyVisible = false;
                        frameCount = 0;
                        heroSprite.setVisible(true);
                    }
                }
                heroSprite.paint(g);
                if (bloodSprite2.isVisible()) {
                    // This follows the same three-frame rule as bloodSprite1 but is drawn after
                    // the hero, so it sits on top of it.
                    if (bloodSprite2.getFrame() != 2) {
                        bloodSprite2.nextFrame();
                    } else if (bloodSprite2.getFrame() == 2) {
                        bloodSprite2.setFrame(0);
                        bloodSprite2.setVisible(false);
                    }
                    bloodSprite2.paint(g);
                }

                if (carrierSprite != null) {
                    carrierSprite.paint(g);
                }

                // topSprites and coinSprites are read at indices 0 to 3.
                for (int i = 0; i < 4; i++) {
                    topSprites[i].paint(g);
                }
                flashSprite.paint(g);
                flashSprite1.paint(g);
                for (int i = 0; i < 4; i++) {
                    coinSprites[i].paint(g);
                }

                if (noticeSprite.isVisible()) {
                    noticeSprite.paint(g);
                }
                if (bannerSprite.isVisible()) {
                    bannerSprite.paint(g);
                }

                hud.paint(g);
            } catch (Exception e) {
                System.out.println("PROBLEM IN PAINTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTTT");
            }
        } else if (this.currentState == 4) {
            try {
                loseScreen.paint(g);
                g.setColor(0xff0000);
                g.setFont(font);
                // TOP | RIGHT anchors the score's right edge at x 140, so longer scores grow
                // leftwards.
                g.drawString(new StringBuffer().append("").append(score).toString(), 140, 120, (Graphics.TOP | Graphics.RIGHT));
            } catch (Exception e) {
                System.out.println(new StringBuffer().append("PROBLEM IN STATE 4 PAINT").append(e.getMessage()).toString());
            }
            // This sits outside the try, so the soft keys still appear if the lose screen fails to
            // paint.
            leftSoftKey.paint(g);
            rightSoftKey.paint(g);
        } else if (this.currentState == 5) {
            // Level 3 shows the final screen; every other level shares loseSprite.
            if (levelCount == 3) {
                finalScreen.paint(g);
            } else {
                loseSprite.paint(g);
            }
            g.setColor(0xff0000);
            g.setFont(font);
            g.drawString(new StringBuffer().append("").append(score).toString(), 140, 120, (Graphics.TOP | Graphics.RIGHT));
            leftSoftKey.paint(g);
            rightSoftKey.paint(g);
        } else if (currentState == 6) {
            g.setColor(0x00000000);
            g.fillRect(0, 0, 800, 352);
            g.setColor(0x00FFFFFF);
            // Anchor 0 is taken as TOP | LEFT.
            g.drawString("This screen mode is not supported by Game. Switch to 240X320", 0, 120, 0);
        }

        // This is kept out of the else-if chain so that a state set to 405 earlier in this call is
        // drawn in the same frame.
        if (this.currentState == 405) {
            if (backdrop != null) {
                backdrop.paint(g);
            }
            if (cursorSprite != null) {
                // Putting the reference pixel at the sprite's centre makes setRefPixelPosition
                // centre it on screen. A 40 by 40 cursor on a 240 by 320 screen gets its top-left
                // corner at (100, 140).
                cursorSprite.defineReferencePixel(cursorSprite.getWidth() / 2, cursorSprite.getHeight() / 2);
            }
            cursorSprite.setRefPixelPosition(this.getWidth() / 2, this.getHeight() / 2);
            cursorSprite.paint(g);
        }
    }
}
