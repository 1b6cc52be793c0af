/*
 * Holds the game's shared images, background sprite, font and texts in static fields that load
 * fills in one pass. Every image field stays null until load has run, so screens must read them
 * only afterwards. Each image comes from a PNG resource under /img/ named by the string passed to
 * image, and the first one missing stops load with an unchecked exception.
 */
package com.torvelia.angrygranny.content;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The game's images, font and strings, loaded once by the Engine before it builds the screens.
 */
public class Res {

    public static int displayWidth;
    public static int displayHalfWidth;

    public static Image IMG_BG;
    public static Image IMG_LIVE_BAR;
    public static Image IMG_PLAYER;
    public static Image IMG_ENEMY;
    public static Image IMG_BTN_BACK;
    public static Image IMG_BTN_EXIT;
    public static Image IMG_BTN_MENU;
    public static Image IMG_BTN_REPLAY;
    public static Image IMG_BTN_NEXT;
    public static Image IMG_BTN_LEFT;
    public static Image IMG_BTN_RIGHT;
    public static Image IMG_BTN_KICK;
    public static Image IMG_BTN_CUFF;
    public static Image IMG_BTN_BLOCK;
    public static Image IMG_BTN_NEW_GAME;
    public static Image IMG_BTN_ABOUT;

    /**
     * Full-screen background of the menu, about and result screens, appended last under their
     * buttons.
     */
    public static Sprite sprBackground;

    public static Font BIG_BOLD_FONT;

    public static final String STR_LEVEL_COMPLETED = "Level completed!";
    public static final String STR_LEVEL_FAILED = "Level failed";
    public static final String ABOUT_STR = "Walk with the arrow buttons at the bottom left. "
            + "Kick, cuff and block with the three buttons at the bottom right: a blow on a block "
            + "hurts much less, and a block lasts while its button is held. Empty the enemy's "
            + "life bar before it empties yours to win the level. Each level's enemy attacks "
            + "faster than the last.";

    public static void load(int width) {
        displayWidth = width;
        // Integer halving: a width of 240 gives 120, and an odd 241 also gives 120.
        displayHalfWidth = width / 2;
        IMG_BG = image("bg");
        IMG_LIVE_BAR = image("live_bar");
        IMG_PLAYER = image("player");
        IMG_ENEMY = image("enemy");
        IMG_BTN_BACK = image("btn_back");
        IMG_BTN_EXIT = image("btn_exit");
        IMG_BTN_MENU = image("btn_menu");
        IMG_BTN_REPLAY = image("btn_replay");
        IMG_BTN_NEXT = image("btn_next");
        IMG_BTN_LEFT = image("btn_left");
        IMG_BTN_RIGHT = image("btn_right");
        IMG_BTN_KICK = image("btn_kick");
        IMG_BTN_CUFF = image("btn_cuff");
        IMG_BTN_BLOCK = image("btn_block");
        IMG_BTN_NEW_GAME = image("btn_new_game");
        IMG_BTN_ABOUT = image("btn_about");
        // The frame size equals the whole image, so this sprite has a single frame, 0, showing all
        // of the background.
        sprBackground = new Sprite(IMG_BG, IMG_BG.getWidth(), IMG_BG.getHeight());
        // A device font requested only by face, style and size, so its pixel size depends on the
        // phone.
        BIG_BOLD_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
    }

    private static Image image(String name) {
        try {
            return Image.createImage("/img/" + name + ".png");
        } catch (IOException e) {
            // Wrapping the IOException keeps load free of a throws clause; fields assigned after
            // the failing image keep their earlier values, which are null on a first load.
            throw new RuntimeException("missing image " + name + ": " + e);
        }
    }
}
