package com.torvelia.angrygranny.engine;

import com.am.activity.main.Activity;
import com.torvelia.angrygranny.content.Res;
import com.torvelia.angrygranny.main.Main;
import com.torvelia.angrygranny.views.AboutView;
import com.torvelia.angrygranny.views.EndGameView;
import com.torvelia.angrygranny.views.GameView;
import com.torvelia.angrygranny.views.MenuView;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;

/**
 * The game's full-screen canvas. It paints the current screen at a steady rate, hands it the
 * touches and switches the screens on their event codes.
 */
public class Engine extends Canvas implements Runnable {

    /**
     * Milliseconds between two repaints. GameView runs one game step per paint.
     */
    private static final int FRAME_DELAY = 50;
    public static int displayWidth;
    public static int displayHeight;
    private static Engine instance;
    private final Main midlet;
    private MenuView menuView;
    private GameView gameView;
    private EndGameView endGameView;
    private AboutView aboutView;
    private Activity currentView;
    private volatile boolean painted = false;
    private volatile boolean running = false;

    public Engine(Main midlet) {
        this.midlet = midlet;
        instance = this;
        setFullScreenMode(true);
    }

    public static Engine getInstance() {
        return instance;
    }

    public void init() {
        Display.getDisplay(midlet).setCurrent(this);
        // Until the canvas is shown the emulator may answer its default size: the first paint
        // comes with the real one.
        for (int i = 0; i < 40 && !painted; i++) {
            sleep(50);
        }
        displayWidth = getWidth();
        displayHeight = getHeight();
        Res.load(displayWidth);
        menuView = new MenuView(displayWidth, displayHeight);
        gameView = new GameView(displayWidth, displayHeight);
        endGameView = new EndGameView(displayWidth, displayHeight);
        aboutView = new AboutView(displayWidth, displayHeight);
        menuView.initResources();
        gameView.initResources();
        endGameView.initResources();
        aboutView.initResources();
    }

    public void startApp() {
        currentView = menuView;
        running = true;
        new Thread(this).start();
    }

    public void run() {
        while (running) {
            repaint();
            serviceRepaints();
            sleep(FRAME_DELAY);
        }
    }

    protected void paint(Graphics g) {
        painted = true;
        if (currentView != null) {
            currentView.paint(g, 0, 0);
        }
    }

    protected void pointerPressed(int x, int y) {
        currentView.pointerPressed(x, y);
    }

    protected void pointerDragged(int x, int y) {
        currentView.pointerDragged(x, y);
    }

    protected void pointerReleased(int x, int y) {
        currentView.pointerReleased(x, y);
    }

    /**
     * Event codes: 101 menu, 102 new game, 103 about, 104 leave the fight, 105 replay the level,
     * 106 exit, 108 next level.
     */
    public void handleEvent(int event) {
        switch (event) {
            case 101:
            case 104:
                currentView = menuView;
                break;
            case 102:
                gameView.setCurrentLevel(1);
                startLevel();
                break;
            case 103:
                currentView = aboutView;
                break;
            case 105:
                startLevel();
                break;
            case 106:
                running = false;
                midlet.exitApp();
                break;
            case 108:
                gameView.setCurrentLevel(gameView.getCurrentLevel() + 1);
                startLevel();
                break;
        }
    }

    public void levelFailed() {
        showResult(false);
    }

    public void levelCompleted(int level) {
        showResult(true);
    }

    /**
     * Plays a sound resource. Where the platform cannot play it, the fight goes on without it.
     */
    public static void playSample(String path) {
        try {
            Manager.createPlayer(Engine.class.getResourceAsStream(path), "audio/mpeg").start();
        } catch (Exception e) {
            System.out.println("cannot play " + path + ": " + e);
        }
    }

    private void startLevel() {
        gameView.startNewGame();
        currentView = gameView;
    }

    private void showResult(boolean levelComplete) {
        // After its single initResources: the result first, then the refresh that follows it.
        endGameView.setLevelComplete(levelComplete);
        endGameView.refreshResources();
        currentView = endGameView;
    }

    private static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
