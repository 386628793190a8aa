import java.io.IOException;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Game canvas that drives the title choice, the menus, level loading and in-game input. The state
 * lives in gameState and menuState, and the menu cursor's meaning is read from endSprite's Y
 * coordinate.
 */
public final class GameScreen extends GameCanvas implements Runnable, PlayerListener {
    private BuildF controller;
    private Thread gameThread;
    private Sprite titleSprite;
    private Sprite backdrop;
    private Sprite cursorSprite;
    private Sprite dangerSprite;
    private Sprite controlsText;
    private Sprite quitButton;
    private Sprite hudPanel;
    private Sprite sliderAnimation;
    private Sprite scoreImage;
    private Sprite endSprite;
    private int screenWidth;
    private int screenHeight;
    private int menuState = 0;     // 0 main menu, 1 level selection, 2 slider setting, 3 sub-menu whose entries open 4 and 5, 7 another menu page
    /**
     * Values handled here: 1 is the first choice screen, 2 the menus (see menuState), 3 is set
     * when a level starts or resumes, 4 and 5 are end screens, 401 is the title choice, and 402 is
     * set on leaving an end screen.
     */
    private int gameState;
    private boolean restartLevel = false;
    private boolean resumeFromMenu = false;
    
    
    
    private Sprite cloudA;
    private Sprite cloudB;
    private Sprite bushA;
    private Sprite bushB;
    private Sprite mountainNearA;
    private Sprite mountainNearB;
    private Sprite trackA;
    private Sprite trackB;
    private Sprite activeBush; 
    private Sprite bushSmall;
    private Sprite bushMedium;
    private Sprite bushLarge;
    private Sprite groundSprite;
    private Sprite heroSprite;
    private Sprite activeSmoke;
    private Sprite bulletSprite;
    private Sprite busySmoke;
    
    private TiledLayer groundLayer;
    /**
     * Row 0 must hold at least 9 entries, because every level load reads columns 0 to 8. Tile
     * index 1 is the first tile of the ground image.
     */
    private int[][] stoneCells = new int[][] { 
                    {1, 1, 1, 1, 1, 1, 1, 1, 1}, 

            };
    
    private boolean boosting;
    private boolean enemyAlerted;
    private int[] reverseFrames = new int[] {1, 2, 3, 4, 5, 6};
    private int[] idleFrames = new int[] {0};
    private int[] boostFrames = new int[] {8, 9, 10};
    private boolean blinking;
    private boolean crashed;
    
    private int themeIndex;
    private int stage2Index;
    private int stage3Index;
    private int stage4Index;
    private int stage5Index;
    private int stage6Index;
    private int stage7Index;
    private int stage8Index ;
    private int bulletSpeedWave1 ;
    private int bulletSpeedWave2 ;
    private int bulletSpeedWave3 ;
    private int bulletSpeedWave4 ;
    private int bulletSpeedWave5 ;
    private int bulletSpeedWave6 ;
    private int bulletSpeedWave7 ;
    private int bulletSpeedWave8 ;
    private int duckChanceWave1 ;
    private int duckChanceWave2 ;
    private int duckChanceWave3 ;
    private int duckChanceWave4 ;
    private int duckChanceWave5 ;
    private int duckChanceWave6 ;
    private int ceilingTierA ;
    private int ceilingTierB ;
    private int levelNumber ;
    private boolean missileActive ;
    private boolean heartsActive;
    /**
     * Each level sets both values to the same number (5, 8 or 12). remainingDistance counts how
     * many more shots use busySmoke while missileActive is set.
     */
    private int maxDistance ;
    private int remainingDistance;
    private int level2Unlocked;
    private int level3Unlocked;

    private Player musicPlayer = null;
    private VolumeControl volumeControl;

    private boolean scrolling;

    private boolean duckedFlag;
    private boolean boostLocked;
    private Sprite loseSprite;
    private Sprite loseScreen;
    private Sprite finalScreen;
    private Sprite badgeSprite;
    private Sprite barrierSpriteAlt;


    /**
     * Menu rows are 31 px apart, so moving the cursor means stepping endSprite by 31 and matching
     * its exact Y. A row value that is off by even 1 px is no longer recognised as a row. Game
     * actions 1, 6, 2, 5 and 8 are Canvas.UP, DOWN, LEFT, RIGHT and FIRE.
     */
    protected final void keyPressed(int keyCode) {
        int gameAction = getGameAction(keyCode);

        // keyCode -6 is tested before any gameAction branch, so a key reporting -6 never reaches
        // the FIRE branches. This block mirrors the FIRE handling for gameState 1 further down,
        // and the two must be changed together.
        if (keyCode == -6 && gameState == 1) {


            // Row 160 puts the slider at its top frame (10) and row 191 at frame 0. Any other Y
            // leaves the frame unchanged.
            if (endSprite.getY() == 160) {
                sliderAnimation.setFrame(10);
            } else if (endSprite.getY() == 191) {
                sliderAnimation.setFrame(0);
            }

            hudPanel.setPosition(0, getHeight() - hudPanel.getHeight());
            quitButton.setPosition(getWidth() - quitButton.getWidth(), getHeight() - quitButton.getHeight());

            loadEnglishText();

            // The menu opens with the cursor on row 117. Row 86 is reachable only by moving up
            // while resumeFromMenu is set.
            endSprite.setPosition((screenWidth - endSprite.getWidth()) / 2, 117);
            gameState = 2;
            System.out.println("I AM IN STATE 2");
        } else if (keyCode == -6 && menuState != 1 && menuState != 2 && menuState != 3 && menuState != 7) {
            if (gameState == 2) {
                if (menuState == 0) {
                    // Main menu rows: 86 resume, 117 level selection, 148 slider, 179 menuState 3,
                    // 210 menuState 7, and 241 destroys the app.
                    if (endSprite.getY() == 86) {


                        controller.resumeRequest();
                        startSound();
                        gameState = 3;
                        scoreImage = null;
                        System.gc();
                        resumeFromMenu = false;

                        // Parks the cursor on 117 so the next visit to the menu does not open on
                        // the resume row.
                        endSprite.setPosition(endSprite.getX(), 117);

                    } else if (endSprite.getY() == 117) {

                        // The badges are shown when the unlock value is 1. The level-selection
                        // branches load levels 2 and 3 only while that value is 0.
                        badgeSprite.setVisible(level2Unlocked == 1);
                        barrierSpriteAlt.setVisible(level3Unlocked == 1);

                        menuState = 1;

                    } else if (endSprite.getY() == 148) {
                        menuState = 2;

                        // The slider keys (LEFT and RIGHT) act only while the cursor sits at 100
                        // in menuState 2.
                        endSprite.setPosition(endSprite.getX(), 100);

                    } else if (endSprite.getY() == 179) {
                        // 132 is the first row of menuState 3. Its rows are 132 and 163.
                        endSprite.setPosition(endSprite.getX(), 132);
                        menuState = 3;

                    } else if (endSprite.getY() == 210) {
                        menuState = 7;
                    } else if (endSprite.getY() == 241) {
                        controller.destroyApp(true);
                    }
                }

            } else if (keyCode == -6 && (gameState == 4 || gameState == 5)) {

                // restartLevel makes the next level load call resetGame before play starts.
                restartLevel = true;
                resumeFromMenu = false;

                try {
                    // A failed load is only printed, and scoreImage keeps its previous value,
                    // which is null after any level start.
                    scoreImage = new Sprite(Image.createImage("/res/score.jpg"));
                } catch (Exception e) {
                    System.out.println("Problem in loadmenu");
                }

                endSprite.setPosition(endSprite.getX(), 117);
                titleSprite.setPosition((screenWidth - titleSprite.getWidth()) / 2, 173);
                gameState = 402;
                loseSprite = null;
                finalScreen = null;
                loseScreen = null;


            }
        } else if (keyCode == -6 && menuState == 1 && gameState == 2) {


            // Level selection rows: 117 is level 1, 148 is level 2 and 179 is level 3. Selecting a
            // row whose condition fails does nothing.
            if (endSprite.getY() == 117) {

                try {

                    // Level 1 has no track strip, so both references are cleared and left null.
                    trackB = null;
                    trackA = null;

                    cloudA = new Sprite(Image.createImage("/res/level1/mount1.jpg"));
                    cloudB = new Sprite(Image.createImage("/res/level1/mount1.jpg"));
                    bushA = new Sprite(Image.createImage("/res/level1/mount2.jpg"));
                    bushB = new Sprite(Image.createImage("/res/level1/mount2.jpg"));
                    mountainNearA = new Sprite(Image.createImage("/res/level1/mount3.png"));
                    mountainNearB = new Sprite(Image.createImage("/res/level1/mount3.png"));


                    cloudA.setPosition(0, 0);
                    // The B copy starts exactly one width to the left of A, so the two copies abut
                    // and form one continuous strip.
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

                    // The TiledLayer constructor throws IllegalArgumentException if boggy.png is
                    // not a whole multiple of 249x65. Only IOException is caught around this load.
                    groundLayer = new TiledLayer(9, 1, Image.createImage("/res/level1/boggy.png"), 249, 65);

                    // The outer loop runs exactly once, and the cells are always written to row 0.
                    for(int row = 0; row <= 0; ++row) {
                        for(int col = 0; col < 9; ++col) {
                            groundLayer.setCell(col, 0, this.stoneCells[0][col]);
                        }
                    }

                    // Only the rightmost cell starts on screen. For example, 9 cells of 249 px
                    // give a width of 2241, so x = -2241 + 249 = -1992.
                    groundLayer.setPosition(-groundLayer.getWidth() + groundLayer.getCellWidth(), 230);


                    groundSprite = new Sprite(Image.createImage("/res/level1/engine1.png"));
                    // groundSprite sits directly left of the layer. With a 100 px image it would
                    // start at x = -2092.
                    groundSprite.setPosition(groundLayer.getX() - groundSprite.getWidth(), 230);

                    // Each stage index starts one above themeIndex and is capped at 6. Level 2
                    // therefore gets 3, 4, 5, 6, 6, 6, 6.
                    themeIndex=1;
                    stage2Index=2;
                    stage3Index=3;
                    stage4Index=4;
                    stage5Index=5;
                    stage6Index=6;
                    stage7Index=6;
                    stage8Index=6;

                    // Waves 4 to 6 are 5 higher than waves 1 to 3. Levels 2 and 3 add 5 and 10 to
                    // these values.
                    duckChanceWave1 = 45;
                    duckChanceWave2 = 45;
                    duckChanceWave3 = 45;
                    duckChanceWave4 = 50;
                    duckChanceWave5 = 50;
                    duckChanceWave6 = 50;

                    // This is always 10 above the wave 1 to 3 duck chance of the same level.
                    ceilingTierA = 55;
                    ceilingTierB = 55;

                    // The speed rises by 1 every third wave from 9. Level 3 uses the same steps
                    // starting from 10.
                    bulletSpeedWave1=9;
                    bulletSpeedWave2=9;
                    bulletSpeedWave3=9;
                    bulletSpeedWave4=10;
                    bulletSpeedWave5=10;
                    bulletSpeedWave6=10;
                    bulletSpeedWave7=11;
                    bulletSpeedWave8=11;

                    // Only a restart or a resume resets the game, and the thread reference is
                    // dropped before resetGame runs. A failed reset is printed and the level still
                    // starts.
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
                    // This is the number of busySmoke shots available while missileActive is set.
                    maxDistance = 5;
                    remainingDistance = 5;
                    levelNumber=1;

                    menuState = 0;
                    gameState = 3;

                                        // Drops the menu image before play so its memory can be
                                        // reclaimed. It is reloaded when leaving an end screen.
                                        scoreImage = null;
                    System.gc();



                    System.out.println("LEVEL 1 LOADED");

                } catch (IOException e) {
                    System.out.println("PROBLEM IN LEVEL1 LOADING");
                    e.printStackTrace();
                }





            } else if (level2Unlocked == 0 && endSprite.getY() == 148) {



                // Reached only while level2Unlocked is 0 and the cursor is on 148.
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

                    // The track strip is bottom-aligned to the screen. trackB uses trackA's
                    // height, which is valid because both come from the same image.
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

                    themeIndex=2;
                    stage2Index=3;
                    stage3Index=4;
                    stage4Index=5;
                    stage5Index=6;
                    stage6Index=6;
                    stage7Index=6;
                    stage8Index=6;


                    duckChanceWave1 = 50;
                    duckChanceWave2 = 50;
                    duckChanceWave3 = 50;
                    duckChanceWave4 = 55;
                    duckChanceWave5 = 55;
                    duckChanceWave6 = 55;

                    ceilingTierA = 60;
                    ceilingTierB = 60;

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
                    gameState = 3;

                    scoreImage = null;
                    System.gc();



                    System.out.println("LEVEL 2 LOADED");

                } catch (IOException e) {
                    System.out.println("PROBLEM IN LEVEL 2 LOADING");
                    e.printStackTrace();
                }






            } else if (level3Unlocked == 0 && endSprite.getY() == 179) {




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
                    // Level 3 has only two obstacle images, so bushLarge is null for it.
                    bushLarge = null;

                    activeBush = bushSmall ;

                    // Uses a fixed Y of 190 instead of the cloud height plus 40 used in the other
                    // levels.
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

                    themeIndex=3;
                    stage2Index=4;
                    stage3Index=5;
                    stage4Index=6;
                    stage5Index=6;
                    stage6Index=6;
                    stage7Index=6;
                    stage8Index=6;


                    duckChanceWave1 = 55;
                    duckChanceWave2 = 55;
                    duckChanceWave3 = 55;
                    duckChanceWave4 = 60;
                    duckChanceWave5 = 60;
                    duckChanceWave6 = 60;

                    ceilingTierA = 65;
                    ceilingTierB = 65;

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
                    gameState = 3;

                                        scoreImage = null;
                    System.gc();


                    System.out.println("LEVEL 3 LOADED");

                } catch (IOException e) {
                    System.out.println("PROBLEM IN LEVEL 3 LOADING");
                    e.printStackTrace();
                }





            }
        } else if (keyCode == -6 && gameState == 2 && menuState == 3 && endSprite.getY() == 132) {
            // Opens the page for row 132. Row 163 opens menuState 5 below.
            menuState = 4;
            System.out.println("temp5=" + menuState);
        } else if (keyCode == -6 && gameState == 2 && menuState == 3 && endSprite.getY() == 163) {
            menuState = 5;
            System.out.println("temp5=" + menuState);
        } else if (keyCode == -7 && menuState == 4) {
            menuState = 3;
        } else if (keyCode == -7 && menuState == 5) {
            menuState = 3;
        } else if (keyCode == -7 && menuState == 7) {
            // The cursor stays on 210, because opening page 7 did not move it.
            menuState = 0;
        } else if (keyCode == -7 && menuState == 3 && gameState == 2) {
            // Each -7 return puts the cursor back on the main-menu row that opened the sub-menu:
            // 179 here, 117 for level selection and 148 for the slider.
            menuState = 0;
            endSprite.setPosition(endSprite.getX(), 179);
        } else if (keyCode == -7 && menuState == 1 && gameState == 2) {
            menuState = 0;
            endSprite.setPosition(endSprite.getX(), 117);
        } else if (keyCode == -7 && menuState == 2 && gameState == 2) {
            endSprite.setPosition(endSprite.getX(), 148);
            menuState = 0;
        } else if (keyCode == -7 && (gameState == 4 || gameState == 5)) {
            // On an end screen, -7 ends the MIDlet through notifyDestroyed alone, without calling
            // destroyApp.
            controller.notifyDestroyed();
        } else if (keyCode == -7 && gameState == 3) {
            // During play, -7 calls the canvas visibility callbacks directly, hide first and then
            // show.
            this.hideNotify();
            this.showNotify();
        } else if (gameAction == 1) {
            if (gameState == 1) {
                if (endSprite.getY() > 160) {
                    endSprite.move(0, -31);
                }
            } else if (gameState == 2 && menuState != 2 && menuState != 4 && menuState != 5 && menuState != 7) {
                if (menuState == 0) {
                    // The upper bound is 86 when a resume row exists and 117 otherwise.
                    if (resumeFromMenu && endSprite.getY() > 86) {
                        endSprite.move(0, -31);
                    } else if (!resumeFromMenu && endSprite.getY() > 117) {
                        endSprite.move(0, -31);
                    }
                } else if (menuState == 1) {
                    if (endSprite.getY() > 117) {
                        endSprite.move(0, -31);
                    }
                } else if (menuState == 3) {
                    if (endSprite.getY() > 132) {
                        endSprite.move(0, -31);
                    }
                }
            } else if (!this.blinking && !this.crashed && gameState == 3) {

                // While ducked, UP only stands the hero up. A second UP is needed to boost.
                if (this.duckedFlag) {
                    this.heroSprite.setFrameSequence(this.idleFrames);
                    this.duckedFlag = false;
                } else if (!this.scrolling && !this.boostLocked && this.heroSprite.isVisible()) {
                    this.heroSprite.setFrameSequence(boostFrames);
                    this.boosting = true;
                    // boostLocked blocks ducking, scrolling and firing until it is cleared.
                    this.boostLocked = true;
                }
            }
        } else if (gameAction == 6) {
            if (gameState == 1) {
                if (endSprite.getY() < 191) {
                    endSprite.move(0, 31);
                }
            } else if (gameState == 2 && endSprite.getY() < 241 && menuState == 0) {
                endSprite.move(0, 31);
                System.out.println("arrow . . . ..  at" + endSprite.getY());
            } else if (gameState == 2 && endSprite.getY() < 163 && menuState == 3) {
                endSprite.move(0, 31);
            } else if (gameState == 2 && endSprite.getY() < 179 && menuState == 1) {
                endSprite.move(0, 31);
            } else if (!this.blinking && !this.crashed && gameState == 3 && this.heroSprite.isVisible() && !this.boostLocked) {

                // Ducking is refused while boostLocked is set.
                this.duckedFlag = true;
            }
        } else if (gameAction == 2) {
            // The slider frame is clamped to 0 to 10 by the RIGHT branch and this one.
            if (gameState == 2 && endSprite.getY() == 100 && menuState == 2 && sliderAnimation.getFrame() != 0) {
                sliderAnimation.prevFrame();
            }

            // Scrolling starts only while groundSprite's X is below -20 and the hero is neither
            // ducking nor boosting.
            if (!this.blinking && !this.crashed && gameState == 3 && this.heroSprite.isVisible() && !this.boostLocked && !this.duckedFlag && this.groundSprite.getX() < -20) {
                this.scrolling = true;
                this.heroSprite.setFrameSequence(this.reverseFrames);
            }
        } else if (gameAction == 5) {
            if (gameState == 2 && endSprite.getY() == 100 && menuState == 2 && sliderAnimation.getFrame() != 10) {
                sliderAnimation.nextFrame();
            }
        } else if (gameAction == 8 && menuState != 1 && menuState != 2 && menuState != 3 && menuState != 7) {
            if (gameState == 1) {

                if (endSprite.getY() == 160) {
                    sliderAnimation.setFrame(10);
                } else if (endSprite.getY() == 191) {
                    sliderAnimation.setFrame(0);
                }

                hudPanel.setPosition(0, getHeight() - hudPanel.getHeight());
                this.quitButton.setPosition(getWidth() - this.quitButton.getWidth(), getHeight() - this.quitButton.getHeight());

                loadEnglishText();

                endSprite.setPosition((screenWidth - endSprite.getWidth()) / 2, 117);
                gameState = 2;
                System.out.println("I AM IN STATE 2");
            } else if (gameState == 2) {
                if (menuState == 0) {

                    if (endSprite.getY() == 86) {

                        controller.resumeRequest();
                        startSound();
                        gameState = 3;
                        scoreImage = null;
                        System.gc();
                        resumeFromMenu = false;

                        endSprite.setPosition(endSprite.getX(), 117);

                    } else if (endSprite.getY() == 117) {

                        badgeSprite.setVisible(level2Unlocked == 1);
                        barrierSpriteAlt.setVisible(level3Unlocked == 1);

                        menuState = 1;

                    } else if (endSprite.getY() == 148) {
                        menuState = 2;

                        endSprite.setPosition(endSprite.getX(), 100);

                    } else if (endSprite.getY() == 179) {
                        endSprite.setPosition(endSprite.getX(), 132);
                        menuState = 3;

                    } else if (endSprite.getY() == 210) {
                        menuState = 7;
                    } else if (endSprite.getY() == 241) {
                        controller.destroyApp(true);
                    }
                }

            } else if (this.blinking || this.crashed || gameState != 3) {
                if (gameState == 4 || gameState == 5) {

                    restartLevel = true;
                    resumeFromMenu = false;

                    try {
                        scoreImage = new Sprite(Image.createImage("/res/score.jpg"));
                    } catch (Exception e) {
                        System.out.println("Problem in loadmenu");
                    }

                    endSprite.setPosition(endSprite.getX(), 117);
                    titleSprite.setPosition((screenWidth - titleSprite.getWidth()) / 2, 173);
                    gameState = 402;
                    loseSprite = null;
                    finalScreen = null;
                    loseScreen = null;


                }
            } else if (!this.activeSmoke.isVisible() && this.heroSprite.isVisible() && !this.boostLocked && !this.scrolling) {

                try {
                    // The music starts only if volumeControl was obtained. A MediaException is
                    // printed and the shot still fires.
                    if (volumeControl != null) {
                        musicPlayer.prefetch();
                        musicPlayer.start();
                    }
                } catch (MediaException me) {
                    me.printStackTrace();
                }


                    // While missileActive is set, each shot uses busySmoke and spends one unit. At
                    // 0 the next shot reverts to bulletSprite and clears both flags. Level 2, for
                    // example, gives 8 such shots and then a plain one.
                    if (this.missileActive) {

                        if(this.remainingDistance>0)
                        {
                                                        this.activeSmoke = this.busySmoke;
                            this.heartsActive =true;
                            this.remainingDistance--;
                        }
                        else {
                             this.activeSmoke = this.bulletSprite;
                             this.missileActive =false;
                             this.heartsActive=false;
                            }
                    }

                // The shot spawns 10 px below the hero's top, or 21 px below it when ducked.
                if (!this.duckedFlag) {
                    this.activeSmoke.setPosition(this.heroSprite.getX(), this.heroSprite.getY() + 10);
                } else if (this.duckedFlag) {
                    this.activeSmoke.setPosition(this.heroSprite.getX(), this.heroSprite.getY() + 21);
                }

                this.enemyAlerted = false;
                                this.activeSmoke.setVisible(true);
         }
        } else if (gameAction == 8 && menuState == 1 && gameState == 2) {
            if (endSprite.getY() == 117) {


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

                    themeIndex=1;
                    stage2Index=2;
                    stage3Index=3;
                    stage4Index=4;
                    stage5Index=5;
                    stage6Index=6;
                    stage7Index=6;
                    stage8Index=6;

                    duckChanceWave1 = 45;
                    duckChanceWave2 = 45;
                    duckChanceWave3 = 45;
                    duckChanceWave4 = 50;
                    duckChanceWave5 = 50;
                    duckChanceWave6 = 50;

                    ceilingTierA = 55;
                    ceilingTierB = 55;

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
                    gameState = 3;

                                        scoreImage = null;
                    System.gc();



                    System.out.println("LEVEL 1 LOADED");

                } catch (IOException e) {
                    System.out.println("PROBLEM IN LEVEL1 LOADING");
                    e.printStackTrace();
                }

                } else if (level2Unlocked == 0 && endSprite.getY() == 148) {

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

                    themeIndex=2;
                    stage2Index=3;
                    stage3Index=4;
                    stage4Index=5;
                    stage5Index=6;
                    stage6Index=6;
                    stage7Index=6;
                    stage8Index=6;


                    duckChanceWave1 = 50;
                    duckChanceWave2 = 50;
                    duckChanceWave3 = 50;
                    duckChanceWave4 = 55;
                    duckChanceWave5 = 55;
                    duckChanceWave6 = 55;

                    ceilingTierA = 60;
                    ceilingTierB = 60;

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
                    gameState = 3;

                                        scoreImage = null;
                    System.gc();



                    System.out.println("LEVEL 2 LOADED");

                } catch (IOException e) {
                    System.out.println("PROBLEM IN LEVEL 2 LOADING");
                    e.printStackTrace();
                }






            } else if (level3Unlocked == 0 && endSprite.getY() == 179) {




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

                    themeIndex=3;
                    stage2Index=4;
                    stage3Index=5;
                    stage4Index=6;
                    stage5Index=6;
                    stage6Index=6;
                    stage7Index=6;
                    stage8Index=6;


                    duckChanceWave1 = 55;
                    duckChanceWave2 = 55;
                    duckChanceWave3 = 55;
                    duckChanceWave4 = 60;
                    duckChanceWave5 = 60;
                    duckChanceWave6 = 60;

                    ceilingTierA = 65;
                    ceilingTierB = 65;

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
                    gameState = 3;

                                        scoreImage = null;
                    System.gc();


                    System.out.println("LEVEL 3 LOADED");

                } catch (IOException e) {
                    System.out.println("PROBLEM IN LEVEL 3 LOADING");
                    e.printStackTrace();
                }





            }
        } else if (gameAction == 8 && gameState == 2 && menuState == 3 && endSprite.getY() == 132) {
            menuState = 4;
            System.out.println("temp5=" + menuState);
        } else if (gameAction == 8 && gameState == 2 && menuState == 3 && endSprite.getY() == 163) {
            menuState = 5;
            System.out.println("temp5=" + menuState);
        } 

        // This block runs after the chain above for every key, so a key already handled there can
        // also act here. The returns only end the method early.
        if (gameState == 401) {
            if (gameAction == 1) {
                System.out.println("22222");
                if (this.titleSprite.getY() > 173) {
                    this.titleSprite.move(0, -31);
                    return;
                }
            } else if (gameAction == 6) {
                System.out.println("444444444444");
                if (this.titleSprite.getY() < 204) {
                    this.titleSprite.move(0, 31);
                    return;
                }
            } else if (gameAction == 8 || keyCode == -6) {
                // Both title rows lead to gameState 1 on a first start and to 2 after a restart or
                // resume. Only row 173 sets debugEnabled.
                if (this.titleSprite.getY() == 173) {
                    BuildF.debugEnabled = true;
                    if (!restartLevel && !resumeFromMenu) {
                        gameState = 1;
                        return;
                    } else {
                        gameState = 2;
                        return;
                    }
                } else if (this.titleSprite.getY() == 204) {
                    if (restartLevel || resumeFromMenu) {
                        gameState = 2;
                        return;
                    } else {
                        gameState = 1;
                        return;
                    }
                }
            }
        }

    }
}
