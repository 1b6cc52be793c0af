/*
 * Stand-in for the NewButton of the com.am activity framework, which no registry serves: a Sprite
 * of one image with an ID of its own, drawn and touched in the Activity that made it.
 */
package com.am.activity.components;

import com.am.activity.main.Activity;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class NewButton extends Sprite {

    private static int lastID = 0;
    private final int id;

    private NewButton(Image image) {
        super(image, image.getWidth(), image.getHeight());
        id = ++lastID;
    }

    public static NewButton createButtonWithImage(Activity activity, Image image) {
        NewButton button = new NewButton(image);
        activity.append(button);
        return button;
    }

    public int getID() {
        return id;
    }
}
