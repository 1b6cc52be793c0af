/*
 * Runs the fight screen. initResources places six buttons and creates the Player and Enemy, and
 * startNewGame resets positions, background offsets, both health bars and the enemy's reaction
 * delay. Each paint draws the scene and then calls update, so logic advances one step per repaint.
 * In that step the player moves, the background scrolls at the screen edges, the enemy updates and
 * decides, and both sprites are flipped to face each other. Player and Enemy call kick or cuff at
 * their hit frames to lower health, and checkEndOfGame reports the result to the Engine.
 */
package com.torvelia.angrygranny.views;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.main.Activity;
import com.torvelia.angrygranny.content.Res;
import com.torvelia.angrygranny.engine.Engine;
import com.torvelia.angrygranny.game.Enemy;
import com.torvelia.angrygranny.game.Player;

import javax.microedition.lcdui.Graphics;

public class GameView extends Activity implements ActivityInterface {

    private NewButton btnBack;
    private NewButton btn_movePlayerLeft;
    private NewButton btn_movePlayerRight;
    private NewButton btn_kick;
    private NewButton btn_cuff;
    private NewButton btn_block;
    private int currentLevel = 0;
    private Player player;
    private Enemy enemy;
    private int bg1PosX;
    private int bg2PosX;
    /**
     * Health is the bar's fill width in pixels, starting at 100. An unblocked kick costs 10 and a
     * blocked one 2, so ten unblocked kicks end a fight.
     */
    private int liveWidthPlayer = 100;
    private int liveWidthEnemy = 100;
    private final int liveBarPlayerPosX = 10;
    private final int liveBarEnemyPosX = Res.displayWidth - Res.IMG_LIVE_BAR.getWidth() - 10;
    private final int liveBarPosY = 50;

    public GameView(int width, int height) {
        super(width, height);
    }

    /**
     * Needs initResources to have run first. Levels 1-5 set delays of 15, 10, 8, 5 and 1, and any
     * other level keeps the enemy's previous delay.
     */
    public void startNewGame() {
        player.setPosition(50, 110);
        enemy.setPosition(180, 110);
        // The two background copies start 400 pixels apart and keep that gap. Scrolling stops when
        // bg1PosX reaches 0 or bg2PosX reaches 0, so there are 200 pixels of scroll each way.
        bg1PosX = -200;
        bg2PosX = 200;
        liveWidthPlayer = 100;
        liveWidthEnemy = 100;
        if (currentLevel == 1) {
            enemy.setSpeedOfAutoAction(15);
        } else if (currentLevel == 2) {
            enemy.setSpeedOfAutoAction(10);
        } else if (currentLevel == 3) {
            enemy.setSpeedOfAutoAction(8);
        } else if (currentLevel == 4) {
            enemy.setSpeedOfAutoAction(5);
        } else if (currentLevel == 5) {
            enemy.setSpeedOfAutoAction(1);
        } 
    }

    @Override
    public void paint(Graphics g, int x, int y) {
      
        g.drawImage(Res.IMG_BG, bg1PosX, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(Res.IMG_BG, bg2PosX, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(Res.IMG_LIVE_BAR, liveBarPlayerPosX, liveBarPosY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(Res.IMG_LIVE_BAR, liveBarEnemyPosX, liveBarPosY, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xf82265);
        // Each fill starts at its bar's left edge, 2 pixels down and 6 pixels high.
        g.fillRoundRect(liveBarPlayerPosX, liveBarPosY + 2, liveWidthPlayer, 6, 6,6);
        g.fillRoundRect(liveBarEnemyPosX, liveBarPosY + 2, liveWidthEnemy, 6, 6,6);
        player.paint(g);
        enemy.paint(g);
        super.paint(g, x, y);
        // Logic runs after drawing, so each frame shows the state from before this step.
        update();
    }

    private void update() {
        player.update();
        // The player stops at x = 0, so holding left there shifts the background one player step
        // per frame until bg1PosX reaches 0.
        if (isMovingLeft) {
            if (player.getX() <= 0) {
                if (bg1PosX < 0) {
                    bg1PosX += player.getStep();
                    bg2PosX += player.getStep();
                }
            }
        }
        if (isMovingRight) {
            if (player.getX() + player.getWidth() >= Res.displayWidth) {
                if (bg2PosX > 0) {
                    bg1PosX -= player.getStep();
                    bg2PosX -= player.getStep();
                }
            }
        }
        // The enemy updates before it decides, so an action chosen here starts on the next frame.
        enemy.update();
        enemy.doAutomaticAction(player);
        // mirror sprite
        
        if (player.getX() + player.getWidth() > enemy.getX() + enemy.getWidth()) {
            int playerX=player.getX();
            int enemyX=enemy.getX();
            player.mirrorSprite();
            enemy.mirrorSprite();
            player.setPosition(playerX, player.getSprite().getY());
            enemy.setPosition(enemyX, enemy.getSprite().getY());
        } else {
            int playerX=player.getX();
            int enemyX=enemy.getX();
            player.standardDirectionSprite();
            enemy.standardDirectionSprite();
            player.setPosition(playerX, player.getSprite().getY());
            enemy.setPosition(enemyX, enemy.getSprite().getY());
        }
    }

    /**
     * Damage lands only if the bounding boxes overlap at the hit frame. For example, an enemy at
     * 100 health that blocks three kicks drops to 94.
     */
    public void kick(boolean isPlayer) {
        if (player.getSprite().collidesWith(enemy.getSprite(), false)) {
            if (isPlayer) {
                if (enemy.getState() == Enemy.STATE_BLOCK) {
                    liveWidthEnemy -= 2;
                } else {
                    liveWidthEnemy -= 10;
                }
            } else {
                if (player.getState() == Player.STATE_BLOCK) {
                    liveWidthPlayer -= 2;
                } else {
                    liveWidthPlayer -= 10;
                }
            }
            checkEndOfGame();
        }
    }

    /**
     * Same rules as kick, with 5 damage, or 1 against a block.
     */
    public void cuff(boolean isPlayer) {
        if (player.getSprite().collidesWith(enemy.getSprite(), false)) {
            if (isPlayer) {
                if (enemy.getState() == Enemy.STATE_BLOCK) {
                    liveWidthEnemy -= 1;
                } else {
                    liveWidthEnemy -= 5;
                }
            } else {
                if (player.getState() == Player.STATE_BLOCK) {
                    liveWidthPlayer -= 1;
                } else {
                    liveWidthPlayer -= 5;
                }
            }
            checkEndOfGame();
        }
    }

    /**
     * A bar at or below 0 ends the level: the player's bar calls levelFailed, and the enemy's bar
     * calls levelCompleted with the current level.
     */
    public void checkEndOfGame() {
        if (liveWidthPlayer <= 0) {
            Engine.getInstance().levelFailed();
        }
        if (liveWidthEnemy <= 0) {
            Engine.getInstance().levelCompleted(currentLevel);
        }
    }

    /**
     * Set while a move button is held. They gate background scrolling in update regardless of the
     * player's state.
     */
    private boolean isMovingLeft = false;
    private boolean isMovingRight = false;

    @Override
    public void initResources() {
        //btn_back
        btnBack = NewButton.createButtonWithImage(this, Res.IMG_BTN_EXIT);
        btnBack.setPosition(activityWidth - btnBack.getWidth(), 0);
        //btn left player
        btn_movePlayerLeft = NewButton.createButtonWithImage(this, Res.IMG_BTN_LEFT);
        btn_movePlayerLeft.setPosition(0, activityHeight - Res.IMG_BTN_LEFT.getHeight());
        //btn right player
        btn_movePlayerRight = NewButton.createButtonWithImage(this, Res.IMG_BTN_RIGHT);
        btn_movePlayerRight.setPosition(Res.IMG_BTN_LEFT.getWidth(), activityHeight - Res.IMG_BTN_RIGHT.getHeight());
        //btn kick
        btn_kick = NewButton.createButtonWithImage(this, Res.IMG_BTN_KICK);
        btn_kick.setPosition(activityWidth - Res.IMG_BTN_KICK.getWidth(), activityHeight - Res.IMG_BTN_KICK.getHeight());
        //btn cuff
        btn_cuff = NewButton.createButtonWithImage(this, Res.IMG_BTN_CUFF);
        // The attack buttons are packed leftward from the bottom-right corner in the order kick,
        // cuff, block.
        btn_cuff.setPosition(activityWidth - Res.IMG_BTN_KICK.getWidth() - Res.IMG_BTN_CUFF.getWidth(), activityHeight - Res.IMG_BTN_CUFF.getHeight());
        // btn block
        btn_block = NewButton.createButtonWithImage(this, Res.IMG_BTN_BLOCK);
        btn_block.setPosition(activityWidth - Res.IMG_BTN_KICK.getWidth() - Res.IMG_BTN_CUFF.getWidth() - Res.IMG_BTN_BLOCK.getWidth(), activityHeight - Res.IMG_BTN_BLOCK.getHeight());
        //SPRITE player
        player = new Player(this);
        player.setPosition(50, 110);
        enemy = new Enemy(this);
        enemy.setPosition(180, 110);
    }

    private void movingLeft() {
        player.moveLeft();
    }

    private void movingRight() {
        player.moveRight();
    }

    @Override
    public void buttonIsDragged(int arg0, int arg1, int arg2) {
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    @Override
    public boolean pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        return false;
    }

    @Override
    public boolean pointerDragged(int x, int y) {
        super.pointerDragged(x, y);
        return false;
    }

    public boolean pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
        return false;
    }

    /**
     * Kick and cuff run to completion on their own, so only their press is handled.
     */
    @Override
    public void buttonIsPressed(int buttonID) {
        if (btn_movePlayerLeft.getID() == buttonID) {
            movingLeft();
            isMovingLeft = true;
        } else if (btn_movePlayerRight.getID() == buttonID) {
            movingRight();
            isMovingRight = true;
        } else if (btn_kick.getID() == buttonID) {
            player.kick();
        } else if (btn_cuff.getID() == buttonID) {
            player.cuff();
        } else if (btn_block.getID() == buttonID) {
            player.block();
        }
    }

    @Override
    public void buttonIsReleased(int buttonID) {
        if (btnBack.getID() == buttonID) {
            Engine.getInstance().handleEvent(104);
        } else if (btn_movePlayerLeft.getID() == buttonID) {
            player.stopPlayer();
            isMovingLeft = false;
        } else if (btn_movePlayerRight.getID() == buttonID) {
            player.stopPlayer();
            isMovingRight = false;
        } else if (btn_block.getID() == buttonID) {
            player.stopPlayer();
        }
    }

    @Override
    public void returnState(int arg0, int arg1) {
    }

    @Override
    public void refreshResources() {
    }
}
