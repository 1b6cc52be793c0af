/*
 * Drives the whole game inside a headless emulator: startPhone boots the midlet, start stops the
 * engine's paint loop, and the tests then call paint and the pointer methods themselves, which
 * they can reach because they share the engine's package. Private state is read and written by
 * reflection through get and set, so renaming a field in the game breaks these tests only at run
 * time.
 */
package com.torvelia.angrygranny.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torvelia.angrygranny.game.Enemy;
import com.torvelia.angrygranny.game.Player;
import com.torvelia.angrygranny.main.Main;
import com.torvelia.angrygranny.views.AboutView;
import com.torvelia.angrygranny.views.EndGameView;
import com.torvelia.angrygranny.views.GameView;
import com.torvelia.angrygranny.views.MenuView;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

/**
 * The game as the phone starts it. The engine's own loop is stopped once the menu shows, so that
 * each game step is one paint that the test drives.
 */
public class GameTest {

    static Engine engine;
    static Graphics offscreen;
    GameView game;
    Player player;
    Enemy enemy;

    static void startPhone() throws Exception {
        // The later size asserts rely on this 240 by 320 screen, and the offscreen image below
        // matches it.
        Headless.main(new String[] {"--resizableDevice", "240", "320", "--appclassloader", "system",
                Main.class.getName()});
        engine = Engine.getInstance();
        offscreen = Image.createImage(240, 320).getGraphics();
    }

    @BeforeClass
    public static void start() throws Exception {
        startPhone();
        set(engine, "running", false);
        Thread.sleep(200);
    }

    @Before
    public void toMenu() {
        // Event 101 shows the menu whatever screen the previous test left, so a following tap
        // finds the menu's buttons.
        engine.handleEvent(101);
        game = (GameView) get(engine, "gameView");
        player = (Player) get(game, "player");
        enemy = (Enemy) get(game, "enemy");
        player.stopPlayer();
        enemy.stopPlayer();
    }

    static Object get(Object owner, String name) {
        // Searches the runtime class and then each superclass; a primitive field comes back boxed,
        // an int as Integer.
        for (Class<?> c = owner.getClass(); ; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void set(Object owner, String name, Object value) throws Exception {
        // Unlike get, this looks only in the object's own class; a boxed value is unboxed into a
        // primitive field.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    static Object screen() {
        return get(engine, "currentView");
    }

    static void step(int steps) {
        for (int i = 0; i < steps; i++) {
            // With the engine's loop stopped, each paint is one game step, so tests count steps to
            // time walks and attacks.
            engine.paint(offscreen);
        }
    }

    static void press(String button) {
        Layer b = (Layer) get(screen(), button);
        // Touches the centre of the named layer on the current screen: a button at x 10 that is 40
        // wide is pressed at x 30.
        engine.pointerPressed(b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2);
    }

    static void tap(String button) {
        press(button);
        Layer b = (Layer) get(screen(), button);
        // The menu acts on the release, so a tap is a press plus a release at the same point.
        engine.pointerReleased(b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2);
    }

    int life(String fighter) {
        return (Integer) get(game, fighter);
    }

    void newGame() {
        tap("btnNewGame");
        assertSame(game, screen());
    }

    /** Puts the enemy against the player, idle unless the test sets its delay. */
    void touching() {
        // A delay of 1000 keeps the enemy idle for these tests, and 40 pixels right of the player
        // is close enough for blows to land.
        enemy.setSpeedOfAutoAction(1000);
        enemy.setPosition(player.getX() + 40, 110);
    }

    @Test
    public void startShowsMenu() {
        Main midlet = (Main) get(engine, "midlet");
        assertSame(engine, Display.getDisplay(midlet).getCurrent());
        // Engine.init waits for the first paint before it reads the size, so these values match
        // the device that was started.
        assertEquals(240, Engine.displayWidth);
        assertEquals(320, Engine.displayHeight);
        assertTrue(screen() instanceof MenuView);
    }

    @Test
    public void newGameOpensLevelOne() {
        newGame();
        assertEquals(1, game.getCurrentLevel());
        assertEquals(15, get(enemy, "speedOfAutoAction"));
    }

    @Test
    public void arrowsWalkAndScrollAtTheEdge() {
        newGame();
        press("btn_movePlayerLeft");
        step(1);
        // One step moves 5 pixels, from 50 to 45; nine more reach the left edge at 0.
        assertEquals(45, player.getX());
        step(9);
        assertEquals(0, player.getX());
        assertEquals(-195, get(game, "bg1PosX"));
        // At the edge the player stays at 0 and the background scrolls instead, 5 pixels per step,
        // from -195 to -190.
        step(1);
        assertEquals(0, player.getX());
        assertEquals(-190, get(game, "bg1PosX"));
        // Released off the button: the press still ends there.
        engine.pointerReleased(120, 200);
        step(2);
        assertEquals(Player.STATE_STAY, player.getState());
        assertEquals(-190, get(game, "bg1PosX"));
    }

    @Test
    public void kickAndCuffHitOnlyWhenTouching() throws Exception {
        newGame();
        enemy.setPosition(200, 110);
        tap("btn_kick");
        step(12);
        // The enemy at x 200 is out of reach, so the kick does no harm.
        assertEquals(100, life("liveWidthEnemy"));
        touching();
        tap("btn_kick");
        step(12);
        // In reach, a kick takes 10 from the enemy's bar and a cuff takes 5.
        assertEquals(90, life("liveWidthEnemy"));
        tap("btn_cuff");
        step(6);
        assertEquals(85, life("liveWidthEnemy"));
        enemy.block();
        tap("btn_kick");
        step(12);
        tap("btn_cuff");
        step(6);
        // Against a block the same kick and cuff take only 3 together, from 85 to 82.
        assertEquals(82, life("liveWidthEnemy"));
        assertEquals(100, life("liveWidthPlayer"));
    }

    @Test
    public void enemyWalksUpStopsAndHitsTheBlockingPlayer() {
        newGame();
        press("btn_block");
        step(1);
        int x = -1;
        // x starts at -1 so that the loop runs; it ends when a step leaves the enemy where it was,
        // or after 40 steps.
        for (int i = 0; i < 40 && enemy.getX() != x; i++) {
            x = enemy.getX();
            step(1);
        }
        assertEquals(x, enemy.getX());
        assertTrue(player.getSprite().collidesWith(enemy.getSprite(), true));
        assertEquals(7, player.getSprite().getFrame());
        for (int i = 0; i < 100 && life("liveWidthPlayer") == 100; i++) {
            step(1);
        }
        int life = life("liveWidthPlayer");
        assertTrue("blocked blows take 2 or 1: " + life, life == 98 || life == 99);
        // A release anywhere ends the block, because the release goes to the button that took the
        // press.
        engine.pointerReleased(0, 0);
        step(1);
        assertEquals(Player.STATE_STAY, player.getState());
    }

    @Test
    public void fightersTurnWhenThePlayerPassesTheEnemy() {
        newGame();
        press("btn_movePlayerRight");
        step(1);
        assertEquals(Sprite.TRANS_NONE, get(player.getSprite(), "transform"));
        // Walks right until the player's x passes the enemy's, for at most 40 steps.
        for (int i = 0; i < 40 && player.getX() <= enemy.getX(); i++) {
            step(1);
        }
        int x = player.getX();
        assertEquals(Sprite.TRANS_MIRROR, get(player.getSprite(), "transform"));
        assertEquals(Sprite.TRANS_MIRROR, get(enemy.getSprite(), "transform"));
        step(1);
        // Turning does not stop the walk: the next step still adds 5.
        assertEquals(x + 5, player.getX());
        engine.pointerReleased(0, 0);
    }

    @Test
    public void wonLevelOffersTheNextLevel() throws Exception {
        newGame();
        touching();
        set(game, "liveWidthEnemy", 10);
        tap("btn_kick");
        step(12);
        EndGameView result = (EndGameView) screen();
        assertTrue((Boolean) get(result, "levelComplete"));
        assertTrue(((Layer) get(result, "btn_nextLevel")).isVisible());
        tap("btn_nextLevel");
        assertSame(game, screen());
        assertEquals(2, game.getCurrentLevel());
        // The level 2 enemy's delay is 10 instead of level 1's 15, and its bar is full again.
        assertEquals(10, get(enemy, "speedOfAutoAction"));
        assertEquals(100, life("liveWidthEnemy"));
    }

    @Test
    public void lostLevelOffersOnlyReplay() throws Exception {
        newGame();
        touching();
        enemy.setSpeedOfAutoAction(0);
        set(game, "liveWidthPlayer", 1);
        for (int i = 0; i < 40 && screen() == game; i++) {
            step(1);
        }
        EndGameView result = (EndGameView) screen();
        assertFalse((Boolean) get(result, "levelComplete"));
        tap("btn_nextLevel");
        assertSame(result, screen());
        // New game from the result screen restarts at level 1 with both bars full.
        tap("btnNewGame");
        assertSame(game, screen());
        assertEquals(1, game.getCurrentLevel());
        assertEquals(100, life("liveWidthPlayer"));
        assertEquals(100, life("liveWidthEnemy"));
    }

    @Test
    public void menuAndExitButtonsLeadToTheMenu() {
        newGame();
        tap("btnBack");
        assertTrue(screen() instanceof MenuView);
        // Shows the result screen directly, without a fight.
        engine.levelFailed();
        tap("btnMenu");
        assertTrue(screen() instanceof MenuView);
    }

    @Test
    public void aboutAndBack() {
        tap("btnAbout");
        assertTrue(screen() instanceof AboutView);
        step(1);
        tap("btnBack");
        assertTrue(screen() instanceof MenuView);
    }

    @Test
    public void playerCannotAttackWhileBlockingButEnemyCan() {
        player.block();
        player.kick();
        player.cuff();
        player.moveLeft();
        // This test opens no game; a blocking player ignores kick, cuff and walking.
        assertEquals(Player.STATE_BLOCK, player.getState());
        enemy.stopPlayer();
        enemy.block();
        enemy.cuff();
        assertEquals(Enemy.STATE_CUFF, enemy.getState());
        enemy.block();
        // The enemy differs: a block does not interrupt a cuff it has started.
        assertEquals(Enemy.STATE_CUFF, enemy.getState());
    }

    @Test
    public void enemyBlocksOnlyAnAttack() {
        newGame();
        touching();
        enemy.setSpeedOfAutoAction(0);
        // With no delay and the player idle, a hundred automatic actions never choose a block.
        for (int i = 0; i < 100; i++) {
            enemy.stopPlayer();
            enemy.doAutomaticAction(player);
            assertNotEquals(Enemy.STATE_BLOCK, enemy.getState());
        }
        player.kick();
        for (int i = 0; i < 100 && enemy.getState() != Enemy.STATE_BLOCK; i++) {
            enemy.stopPlayer();
            enemy.doAutomaticAction(player);
        }
        assertEquals(Enemy.STATE_BLOCK, enemy.getState());
        // The player steps away: the enemy leaves its block and follows.
        player.stopPlayer();
        enemy.setPosition(200, 110);
        step(2);
        // Two steps take the enemy from 200 to 195, one 5-pixel move toward the player.
        assertEquals(195, enemy.getX());
    }
}
