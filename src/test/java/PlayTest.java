/*
 * Plays level 1 in one emulator that startLevel1 starts once. The methods run in name order, so
 * each letter-prefixed step goes on from the state the one before left. Helpers wait for the hero
 * to be ready, bring a power-up over the hero and jump for it, and hold the left key until the
 * current wave's current enemy is visible. Steps drive the game with keys and read GameScreen's
 * fields by reflection. Some steps set fields such as ammo, enemy indexes, wave or sprite
 * positions to reach a case quickly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Level 1 played in one emulator, step by step. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest {

    /**
     * Runs once for the class; frame 10 on the volume bar confirms the sound-on answer that toMenu
     * gives.
     */
    @BeforeClass
    public static void startLevel1() throws Exception {
        Phone.startWithAd();
        Phone.toMenu();
        assertEquals(10, Phone.sprite("volumeBar").getFrame());
        Phone.playLevel(1);
    }

    /**
     * The field is read fresh on each call because it can point to another sprite, as e_ checks
     * with heroShieldSprite.
     */
    private static Sprite hero() throws Exception {
        return Phone.sprite("heroSprite");
    }

    /**
     * Steps call this before pressing keys; the 10 s limit covers the wait while the helicopter
     * drops the hero in a_.
     */
    private static void awaitHeroReady() throws Exception {
        Phone.await("hero ready", 10000, new Phone.Check() {
            public boolean ok() throws Exception {
                return hero().isVisible() && !Phone.flag("blinking") && !Phone.flag("crashed");
            }
        });
    }

    /** Brings a power-up over the hero's head, where a jump takes it. */
    private static void pickUp(final String name) throws Exception {
        // The hero must be ready before the jump key is pressed.
        awaitHeroReady();
        // Setting x to the hero's x + 10 puts the power-up over the hero while its y stays as it
        // was, so only the jump reaches it.
        Phone.sprite(name).setPosition(hero().getX() + 10, Phone.y(name));
        Phone.key(Canvas.UP);
        // The field going null shows the power-up was taken.
        Phone.await(name + " taken", 3000, new Phone.Check() {
            public boolean ok() throws Exception {
                return Phone.get(Phone.game(), name) == null;
            }
        });
        // Waiting for the landing lets the next step start with the hero on the ground.
        Phone.await("landed", 3000, new Phone.Check() {
            public boolean ok() throws Exception {
                return !Phone.flag("jumping");
            }
        });
    }

    /** Walks until the current wave's current enemy is in view. */
    private static void walkToTheNextEnemy() throws Exception {
        // The raw key code is used with keyPressed and keyReleased, so the key can be held, unlike
        // Phone.key, which presses and releases at once.
        final int left = Phone.game().getKeyCode(Canvas.LEFT);
        Phone.await("an enemy in view", 30000, new Phone.Check() {
            public boolean ok() throws Exception {
                int wave = Phone.intOf("wave");
                Sprite[] group = (Sprite[]) Phone.get(Phone.game(), "enemy" + wave + "Sprites");
                // The current enemy is the one at this wave's index in its group, e.g.
                // enemy1Sprites[enemy1Index] in wave 1.
                if (group[Phone.intOf("enemy" + wave + "Index")].isVisible()) {
                    Phone.display().keyReleased(left);
                    return true;
                }
                // If scrolling stopped while the key was held, the key is released and pressed
                // again to start it once more.
                if (!Phone.flag("scrolling")) {
                    Phone.display().keyReleased(left);
                    Phone.display().keyPressed(left);
                }
                return false;
            }
        });
    }

    @Test
    public void a_theHelicopterDropsTheHero() throws Exception {
        assertFalse(hero().isVisible());
        assertNotNull(Phone.get(Phone.game(), "heroHelicopter"));
        Phone.await("the helicopter gone", 10000, new Phone.Check() {
            public boolean ok() throws Exception {
                return Phone.get(Phone.game(), "heroHelicopter") == null;
            }
        });
        awaitHeroReady();
        // The hero lands at x 180, y 197; the jump check below counts y 197 as standing on the
        // ground.
        assertEquals(180, hero().getX());
        assertEquals(197, hero().getY());
    }

    @Test
    public void b_leftWalksUpJumpsDownDucksFireShoots() throws Exception {
        awaitHeroReady();
        final int ground = Phone.sprite("groundSprite").getX();
        // Waiting enemies scroll with the ground, so this enemy's move measures how far the
        // scenery went.
        final int waiting = ((Sprite[]) Phone.get(Phone.game(), "enemy2Sprites"))[0].getX();
        int left = Phone.game().getKeyCode(Canvas.LEFT);
        // The key is held until the ground has moved at least 20 pixels, then released.
        Phone.display().keyPressed(left);
        Phone.await("scenery scrolled", 3000, new Phone.Check() {
            public boolean ok() throws Exception {
                return Phone.sprite("groundSprite").getX() >= ground + 20;
            }
        });
        Phone.display().keyReleased(left);
        Thread.sleep(200);
        // moved is the scroll distance; the ground must have moved the same, within the one-pixel
        // sway.
        int moved = ((Sprite[]) Phone.get(Phone.game(), "enemy2Sprites"))[0].getX() - waiting;
        assertFalse(Phone.flag("scrolling"));
        // the ground also sways by one pixel each tick
        assertTrue(Math.abs(Phone.sprite("groundSprite").getX() - ground - moved) <= 1);

        awaitHeroReady();
        Phone.key(Canvas.UP);
        Phone.await("jumped", 2000, new Phone.Check() {
            public boolean ok() throws Exception {
                // A y of 161 is 36 above the standing 197, which the hero must reach to count as a
                // jump.
                return hero().getY() <= 161;
            }
        });
        Phone.await("landed", 3000, new Phone.Check() {
            public boolean ok() throws Exception {
                return hero().getY() == 197 && !Phone.flag("jumping");
            }
        });

        awaitHeroReady();
        // DOWN sets duckedFlag, and FIRE while ducked shoots from lower on the hero.
        Phone.key(Canvas.DOWN);
        assertTrue(Phone.flag("duckedFlag"));
        Phone.key(Canvas.FIRE);
        Sprite shot = Phone.sprite("activeShot");
        assertTrue(shot.isVisible());
        // A ducked shot starts at the hero's y + 21, while a standing shot starts at y + 10.
        assertEquals(hero().getY() + 21, shot.getY());
        Phone.key(Canvas.UP);
        assertFalse(Phone.flag("duckedFlag"));
        // Only one shot is out at a time, so the first must be gone before the next FIRE reuses
        // activeShot.
        Phone.await("shot gone", 3000, new Phone.Check() {
            public boolean ok() throws Exception {
                return !Phone.sprite("activeShot").isVisible();
            }
        });
        Phone.key(Canvas.FIRE);
        assertEquals(hero().getY() + 10, shot.getY());
        // Shots start left of the hero, the way the left key walks.
        assertTrue(shot.getX() < hero().getX());
    }

    @Test
    public void c_duckingLetsAStandingEnemysShotPassOver() throws Exception {
        walkToTheNextEnemy();
        awaitHeroReady();
        Phone.key(Canvas.DOWN);
        // Ammo is saved first; if it is unchanged after the enemy shot passes, the duck avoided
        // the hit.
        final int ammo = Phone.intOf("ammo");
        final Sprite enemy = ((Sprite[]) Phone.get(Phone.game(), "enemy1Sprites"))[Phone.intOf("enemy1Index")];
        // a standing enemy fires at its y + 9, over the ducking hero's head
        Phone.await("a standing enemy's shot past the hero", 20000, new Phone.Check() {
            public boolean ok() throws Exception {
                Sprite shot = Phone.sprite("enemyBulletSprite");
                // The shot must be at the standing enemy's y + 9 and past the hero's right edge,
                // so it crossed the ducking hero.
                return shot.isVisible() && shot.getY() == enemy.getY() + 9
                        && shot.getX() >= hero().getX() + hero().getWidth();
            }
        });
        assertEquals(ammo, Phone.intOf("ammo"));
        // UP stands the hero again before the next step.
        Phone.key(Canvas.UP);
    }

    @Test
    public void c_hitsCostAmmoAndAnEmptyBarALife() throws Exception {
        walkToTheNextEnemy();
        final int ammo = Phone.intOf("ammo");
        Phone.await("a hit", 20000, new Phone.Check() {
            public boolean ok() throws Exception {
                return Phone.intOf("ammo") < ammo;
            }
        });
        // The ammo bar's frame counts spent ammo out of 10, e.g. ammo 9 gives frame 1.
        assertEquals(10 - Phone.intOf("ammo"), Phone.sprite("ammoBar").getFrame());
        walkToTheNextEnemy();
        // With one ammo left, the next hit costs a life: lives go from 3 to 2 and ammo refills to
        // 10.
        Phone.set(Phone.game(), "ammo", Integer.valueOf(1));
        Phone.awaitInt("lives", 2, 20000);
        assertEquals(10, Phone.intOf("ammo"));
        // lifeIcons[3] is expected to switch to frame 1 once the life is lost.
        assertEquals(1, ((Sprite[]) Phone.get(Phone.game(), "lifeIcons"))[3].getFrame());
    }

    @Test
    public void d_shotsKillEnemiesAndTheDigitsCountTheHits() throws Exception {
        walkToTheNextEnemy();
        Phone.await("an enemy killed", 20000, new Phone.Check() {
            public boolean ok() throws Exception {
                // FIRE is pressed again only when the last shot is gone, since activeShot holds
                // one shot at a time.
                if (!Phone.sprite("activeShot").isVisible()) {
                    Phone.key(Canvas.FIRE);
                }
                // enemy1Index rising above 0 shows that the first wave-1 enemy was killed.
                return Phone.intOf("enemy1Index") > 0;
            }
        });
        int score = Phone.intOf("score");
        assertTrue(score >= 10);
        Sprite[] digits = (Sprite[]) Phone.get(Phone.game(), "scoreDigits");
        // The digits are thousands, hundreds and tens, e.g. a score of 10 gives frames 0, 0 and 1.
        assertEquals(score, 1000 * digits[0].getFrame() + 100 * digits[1].getFrame() + 10 * digits[2].getFrame());
    }

    @Test
    public void e_powerUpsShieldMissilesAndHearts() throws Exception {
        // The hearts power-up brings lives back to 3 after c_ lost one and shows lifeIcons[0]
        // again.
        pickUp("heartsPower");
        assertEquals(3, Phone.intOf("lives"));
        assertTrue(((Sprite[]) Phone.get(Phone.game(), "lifeIcons"))[0].isVisible());

        pickUp("missilePower");
        assertTrue(Phone.flag("missileActive"));
        Phone.await("a missile shot", 5000, new Phone.Check() {
            public boolean ok() throws Exception {
                if (!Phone.sprite("activeShot").isVisible()) {
                    Phone.key(Canvas.FIRE);
                }
                // While the missile is active, the shot fired is missileSprite itself.
                return Phone.sprite("activeShot") == Phone.get(Phone.game(), "missileSprite");
            }
        });
        // remainingDistance has gone down to 4 from the 5 that LevelTest sees at the start of
        // level 1.
        assertEquals(4, Phone.intOf("remainingDistance"));

        // from wave 2 on, the shield takes the hits instead of the ammo
        Phone.set(Phone.game(), "enemy1Index", Integer.valueOf(7));
        // Setting enemy1Index to 7 treats wave 1 as spent, and the game is expected to move to
        // wave 2.
        Phone.awaitInt("wave", 2, 2000);
        walkToTheNextEnemy();
        pickUp("shieldPower");
        // Once the shield is taken, the hero field points at heroShieldSprite itself.
        assertSame(Phone.get(Phone.game(), "heroShieldSprite"), hero());
        assertTrue(Phone.flag("shieldActive"));
        int ammo = Phone.intOf("ammo");
        Phone.awaitInt("maxDistance", 4, 20000);
        // Ammo left unchanged while waiting for maxDistance to reach 4 shows that hits went to the
        // shield.
        assertEquals(ammo, Phone.intOf("ammo"));
    }

    @Test
    public void f_wave8IsDroppedByParachuteFromAHelicopter() throws Exception {
        // Indexes 7, 6, 5, 4, 4, 4, 4 treat waves 1 to 7 as spent, so setting wave 8 goes straight
        // to its drop.
        int[] counts = { 7, 6, 5, 4, 4, 4, 4 };
        for (int i = 0; i < counts.length; i++) {
            Phone.set(Phone.game(), "enemy" + (i + 1) + "Index", Integer.valueOf(counts[i]));
        }
        Phone.set(Phone.game(), "wave", Integer.valueOf(8));
        // the end of the train: the helicopter comes once the ground has scrolled to -20
        Phone.sprite("groundSprite").setPosition(-20, 230);
        Phone.await("a parachute", 10000, new Phone.Check() {
            public boolean ok() throws Exception {
                return Phone.sprite("enemyHelicopter").isVisible() && Phone.sprite("parachute").isVisible();
            }
        });
        final Sprite enemy = ((Sprite[]) Phone.get(Phone.game(), "enemy8Sprites"))[0];
        Phone.await("the enemy landed", 10000, new Phone.Check() {
            public boolean ok() {
                return enemy.isVisible();
            }
        });
        // The enemy lands at y 198, and by then the parachute is hidden.
        assertEquals(198, enemy.getY());
        assertFalse(Phone.sprite("parachute").isVisible());
    }
}
