/*
 * Runs the computer-controlled fighter as a sprite cut from an eight-frame strip plus a small
 * state machine. GameView advances it once per frame by calling update() and then
 * doAutomaticAction(player). doAutomaticAction picks a state: walk toward the player until the
 * sprites touch, then attack or block on a timer. update() turns that state into frames and
 * position changes, and at an attack's hit frame it calls GameView.kick(false) or cuff(false) to
 * damage the player. Move states last only one update, so walking continues only while
 * doAutomaticAction keeps asking for it.
 */
package com.torvelia.angrygranny.game;

import com.torvelia.angrygranny.content.Res;
import com.torvelia.angrygranny.engine.Engine;
import com.torvelia.angrygranny.views.GameView;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Enemy {

    /**
     * The same codes Player uses. Frames per state are 0 standing, 1 and 2 walking, 3 and 4 cuff,
     * 5 and 6 kick, and 7 block.
     */
    public static final int STATE_STAY = 0;
    public static final int STATE_MOVE_LEFT = 1;
    public static final int STATE_MOVE_RIGHT = 2;
    public static final int STATE_KICK = 3;
    public static final int STATE_CUFF = 4;
    public static final int STATE_BLOCK = 5;

    private final int WIDTH;
    private final int HEIGHT;
    private final int NUMBERS_OF_FRAMES = 8;
    private final int STEP = 5;
    private int state = STATE_STAY;
    private final Sprite enemy;
    /**
     * Counts how many overlapping calls to doAutomaticAction are skipped between enemy decisions.
     * It is 0 until GameView.startNewGame sets it per level, and lower values mean quicker
     * attacks.
     */
    private int speedOfAutoAction = 0;
    private int counterToAutoAction = 0;
    private final Random rand = new Random();
    private final GameView controller;
    private final int DIRECTION_LEFT = 10;
    private final int DIRECTION_RIGHT = 11;



    public Enemy(GameView controller) {
        this.controller = controller;
        // The strip holds eight equal frames side by side, so a 400-pixel-wide image gives
        // 50-pixel frames.
        WIDTH = Res.IMG_ENEMY.getWidth() / NUMBERS_OF_FRAMES;
        HEIGHT = Res.IMG_ENEMY.getHeight();
        enemy = new Sprite(Res.IMG_ENEMY, WIDTH, HEIGHT);       
    }

    public void paint(Graphics g) {
        enemy.paint(g);
    }

    /**
     * The approach test uses pixel-level collision, so the enemy keeps walking until opaque pixels
     * touch, not just bounding boxes. Once the sprites touch, with speedOfAutoAction 15 the
     * counter climbs from 0 to 16 over 16 calls and the 17th call acts and resets it. At 1 it acts
     * on every third call.
     */
    public void doAutomaticAction(Player player) {
        if (!enemy.collidesWith(player.getSprite(), true)) {
            if (player.getX() < enemy.getX()) {
                moveToPlayer(DIRECTION_LEFT);
            } else {
                moveToPlayer(DIRECTION_RIGHT);
            }
        } else {
            if (counterToAutoAction > speedOfAutoAction) {
                counterToAutoAction = 0;
                // nextInt(50) below 20 is a 40% branch in which the enemy blocks if the player is
                // mid kick or cuff. Otherwise it attacks. nextInt(100) > 50 holds for 51..99, so a
                // kick is chosen 49% of the time and a cuff 51%.
                int actionChoose = rand.nextInt(50);
                if (actionChoose < 20) {
                    if (player.getState() == Player.STATE_CUFF || player.getState() == Player.STATE_KICK) {
                        block();
                    } else {
                        if (rand.nextInt(100) > 50) {
                            kick();
                        } else {
                            cuff();
                        }
                    }
                } else {
                    if (rand.nextInt(100) > 50) {
                        kick();
                    } else {
                        cuff();
                    }
                }
            } else {
                counterToAutoAction++;
            }
        }
    }

    private void moveToPlayer(int direction) {
        if (direction == DIRECTION_LEFT) {
            moveLeft();
        } else {
            moveRight();
        }
    }
    /**
     * Ticks spent on the current attack frame. It is reset at each frame change of a kick or cuff,
     * so the two attacks share it.
     */
    private int counterToAction = 0;

    /**
     * Move states take one STEP and fall straight back to STAY, unlike Player's, so each move
     * request gives exactly one 5-pixel step.
     */
    public void update() {
        if (state == STATE_STAY) {
            enemy.setFrame(0);
        } else if (state == STATE_MOVE_LEFT) {
            // Alternating frames 1 and 2 makes the walk cycle. From any other frame the walk
            // starts at 1.
            if (enemy.getFrame() == 1) {
                enemy.setFrame(2);
            } else {
                enemy.setFrame(1);
            }
            if (enemy.getX() > 0) {
                enemy.setPosition(enemy.getX() - STEP, enemy.getY());
            }
            state = STATE_STAY;
        } else if (state == STATE_MOVE_RIGHT) {
            if (enemy.getFrame() == 1) {
                enemy.setFrame(2);
            } else {
                enemy.setFrame(1);
            }
            if (enemy.getX() + enemy.getWidth() < Res.displayWidth) {
                enemy.setPosition(enemy.getX() + STEP, enemy.getY());
            }
            state = STATE_STAY;
        } else if (state == STATE_KICK) {
            // Trace of a kick: update 1 shows frame 5, updates 2-4 count 0 to 3, and update 5
            // shows frame 6 and lands the hit. Updates 6-8 count again, and update 9 returns to
            // frame 0 and STAY.
            int currentFrame = enemy.getFrame();
            // start kick
            if (currentFrame != 5 && currentFrame != 6) {
                Engine.playSample("/snd/punch.mp3");
                enemy.setFrame(5);
            } // after kick position
            else if (currentFrame == 5) {
                if (counterToAction > 2) {
                    counterToAction = 0;
                    enemy.setFrame(6);
                    // false names the enemy as attacker, so GameView takes damage off the player's
                    // bar if the bounding boxes overlap now.
                    controller.kick(false);
                } else {
                    counterToAction++;
                }
            } // back to standard position
            else if (currentFrame == 6) {
                if (counterToAction > 2) {
                    counterToAction = 0;
                    enemy.setFrame(0);
                    state = STATE_STAY;
                } else {
                    counterToAction++;
                }
            }
        } else if (state == STATE_CUFF) {
            // A cuff shows frame 3, counts for two updates, hits on update 4 and returns to STAY
            // on update 5. That is five updates against nine for a kick.
            int currentFrame = enemy.getFrame();
            // start cuff
            if (currentFrame != 3 && currentFrame != 4) {
                Engine.playSample("/snd/punch.mp3");
                enemy.setFrame(3);
            } // after cuff position
            else if (currentFrame == 3) {
                if (counterToAction > 1) {
                    counterToAction = 0;
                    enemy.setFrame(4);
                    controller.cuff(false);
                } else {
                    counterToAction++;
                }
            } // back to standard position
            else if (currentFrame == 4) {
                enemy.setFrame(0);
                state = STATE_STAY;
            }
        } else if (state == STATE_BLOCK) {
            // update() never leaves BLOCK. Only kick, cuff, a move or stopPlayer replace it.
            enemy.setFrame(7);
        }
    }

    /**
     * Also accepted from BLOCK, unlike Player.kick, so a blocking enemy can strike back at once. A
     * running attack is never replaced.
     */
    public void kick() {
        if (state == STATE_STAY || state == STATE_MOVE_LEFT || state == STATE_MOVE_RIGHT || state == STATE_BLOCK) {
            state = STATE_KICK;
        }
    }

    public void cuff() {
        if (state == STATE_STAY || state == STATE_MOVE_LEFT || state == STATE_MOVE_RIGHT || state == STATE_BLOCK) {
            state = STATE_CUFF;
        }
    }

    /**
     * Refused during an attack, so a block chosen by doAutomaticAction while a kick or cuff plays
     * is dropped.
     */
    public void block() {
        if (state == STATE_STAY || state == STATE_MOVE_LEFT || state == STATE_MOVE_RIGHT) {
            state = STATE_BLOCK;

        }
    }

    public void setPosition(int x, int y) {
        enemy.setPosition(x, y);
    }

    public void moveLeft() {
        System.out.println("moving left");
        // Ignored during an attack, so movement never cuts it short. A move ends a block.
        if (state == STATE_MOVE_LEFT || state == STATE_STAY || state == STATE_BLOCK) {
            state = STATE_MOVE_LEFT;
        }
    }

    public void moveRight() {
        System.out.println("moving Right");
        if (state == STATE_MOVE_RIGHT || state == STATE_STAY || state == STATE_BLOCK) {
            state = STATE_MOVE_RIGHT;
        }
    }

    public void stopPlayer() {
        state = STATE_STAY;
    }

    public int getX() {
        return enemy.getX();
    }

    public int getWidth() {
        return WIDTH;
    }

    public int getStep() {
        return STEP;
    }

    public void setSpeedOfAutoAction(int speedOfAutoAction) {
        this.speedOfAutoAction = speedOfAutoAction;
    }
    public int getState()
    {
       return state;
    }
    public Sprite getSprite(){
        return enemy;
    }
    public void mirrorSprite(){
        enemy.setTransform(Sprite.TRANS_MIRROR);
    }
    public void standardDirectionSprite(){
        enemy.setTransform(Sprite.TRANS_NONE);
    }
}
