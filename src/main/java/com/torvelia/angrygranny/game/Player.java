/*
 * Holds the human-controlled fighter as a sprite cut from an eight-frame strip, with a state set
 * by GameView's button handlers. Move, attack and block start on a press, and stopPlayer runs on a
 * release. GameView calls update() once per frame to turn the state into frames and movement, and
 * at an attack's hit frame it calls GameView.kick(true) or cuff(true) to damage the enemy. Move
 * and block states persist until stopPlayer, while attacks return to STAY by themselves.
 */
package com.torvelia.angrygranny.game;

import com.torvelia.angrygranny.content.Res;
import com.torvelia.angrygranny.engine.Engine;
import com.torvelia.angrygranny.views.GameView;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Player {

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
    private final Sprite player;
    private final GameView controller;


    public Player(GameView controller) {
        this.controller = controller;
        // Each frame is an eighth of the image. Frame 0 is standing, 1 and 2 walking, 3 and 4
        // cuff, 5 and 6 kick, and 7 block.
        WIDTH = Res.IMG_PLAYER.getWidth() / NUMBERS_OF_FRAMES;
        HEIGHT = Res.IMG_PLAYER.getHeight();
        player = new Sprite(Res.IMG_PLAYER, WIDTH, HEIGHT);       
    }

    public void paint(Graphics g) {
        player.paint(g);
    }

    /**
     * Move states stay set across frames, so a held button walks 5 pixels per update. Once x
     * reaches 0 the sprite stops, and GameView scrolls the background instead.
     */
    public void update() {
        if (state == STATE_STAY) {
            player.setFrame(0);
        } else if (state == STATE_MOVE_LEFT) {
            if (player.getFrame() == 1) {
                player.setFrame(2);
            } else {
                player.setFrame(1);
            }
            if (player.getX() > 0) {
                player.setPosition(player.getX() - STEP, player.getY());
            }
        } else if (state == STATE_MOVE_RIGHT) {
            if (player.getFrame() == 1) {
                player.setFrame(2);
            } else {
                player.setFrame(1);
            }
            if (player.getX() + player.getWidth() < Res.displayWidth) {
                player.setPosition(player.getX() + STEP, player.getY());
            }
        } else if (state == STATE_KICK) {
            // Thresholds of 3 make the player's kick slower than the enemy's. Update 1 shows frame
            // 5, updates 2-5 count 0 to 4, and update 6 shows frame 6 and calls
            // controller.kick(true). Updates 7-10 count again, and update 11 returns to STAY.
            int currentFrame = player.getFrame();
            // start kick
            if (currentFrame != 5 && currentFrame != 6) {
                Engine.playSample("/snd/punch.mp3");
                player.setFrame(5);
            } // after kick position
            else if (currentFrame == 5) {
                if (counterToAction > 3) {
                    counterToAction = 0;
                    player.setFrame(6);
                    controller.kick(true);
                } else {
                    counterToAction++;
                }
            } // back to standard position
            else if (currentFrame == 6) {
                if (counterToAction > 3) {
                    counterToAction = 0;
                    player.setFrame(0);
                    state = STATE_STAY;
                } else {
                    counterToAction++;
                }
            }
        } else if (state == STATE_CUFF) {
            // Same timing as the enemy's cuff: the hit comes on the fourth update and STAY on the
            // fifth.
            int currentFrame = player.getFrame();
            // start cuff
            if (currentFrame != 3 && currentFrame != 4) {
                Engine.playSample("/snd/punch.mp3");
                player.setFrame(3);
            } // after cuff position
            else if (currentFrame == 3) {
                if (counterToAction > 1) {
                    counterToAction = 0;
                    player.setFrame(4);
                    controller.cuff(true);
                } else {
                    counterToAction++;
                }
            } // back to standard position
            else if (currentFrame == 4) {
                player.setFrame(0);
                state = STATE_STAY;
            }
        } else if (state == STATE_BLOCK) {
            player.setFrame(7);
        }
    }
    /**
     * Shared by kick and cuff, and reset on each frame change within an attack.
     */
    private int counterToAction = 0;

    /**
     * Refused while blocking or attacking, so the block button must be released before an attack
     * can start.
     */
    public void kick() {
        if (state == STATE_STAY || state == STATE_MOVE_LEFT || state == STATE_MOVE_RIGHT) {
            state = STATE_KICK;
        }
    }

    public void cuff() {
        if (state == STATE_STAY || state == STATE_MOVE_LEFT || state == STATE_MOVE_RIGHT) {
            state = STATE_CUFF;
        }
    }

    public void block() {
        if (state == STATE_STAY || state == STATE_MOVE_LEFT || state == STATE_MOVE_RIGHT) {
            state = STATE_BLOCK;

        }
    }

    public void setPosition(int x, int y) {
        player.setPosition(x, y);
    }

    /**
     * Accepted only from STAY or the same direction. Holding right and then pressing left does
     * nothing until right is released.
     */
    public void moveLeft() {
        if (state == STATE_MOVE_LEFT || state == STATE_STAY) {
            state = STATE_MOVE_LEFT;
        }
    }

    public void moveRight() {
        if (state == STATE_MOVE_RIGHT || state == STATE_STAY) {
            state = STATE_MOVE_RIGHT;
        }
    }

    /**
     * Runs on release of the move and block buttons and sets STAY whatever the current state.
     */
    public void stopPlayer() {
        state = STATE_STAY;
    }

    public int getX() {
        return player.getX();
    }

    public int getWidth() {
        return WIDTH;
    }

    public int getStep() {
        return STEP;
    }
     public Sprite getSprite(){
        return player;
    }
     public int getState(){
         return state;
     }
     public void mirrorSprite(){
        player.setTransform(Sprite.TRANS_MIRROR);
    }
    public void standardDirectionSprite(){
        player.setTransform(Sprite.TRANS_NONE);
    }
}
