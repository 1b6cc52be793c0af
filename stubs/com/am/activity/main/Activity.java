/*
 * Stand-in for the Activity screen of the com.am activity framework, which no registry serves. A
 * LayerManager of the screen's layers whose pointer calls reach the visible button under the
 * touch.
 */
package com.am.activity.main;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;

import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;

public abstract class Activity extends LayerManager implements ActivityInterface {

    protected int activityWidth;
    protected int activityHeight;
    private NewButton pressedButton;

    public Activity(int width, int height) {
        activityWidth = width;
        activityHeight = height;
    }

    public boolean pointerPressed(int x, int y) {
        pressedButton = buttonAt(x, y);
        if (pressedButton == null) {
            return false;
        }
        buttonIsPressed(pressedButton.getID());
        return true;
    }

    public boolean pointerDragged(int x, int y) {
        NewButton button = buttonAt(x, y);
        if (button == null) {
            return false;
        }
        buttonIsDragged(button.getID(), x, y);
        return true;
    }

    public boolean pointerReleased(int x, int y) {
        // The release goes to the button that took the press, even off it.
        NewButton button = pressedButton;
        pressedButton = null;
        if (button == null) {
            return false;
        }
        buttonIsReleased(button.getID());
        return true;
    }

    /** The topmost visible button under the point: layers appended first lie on top. */
    private NewButton buttonAt(int x, int y) {
        for (int i = 0; i < getSize(); i++) {
            Layer layer = getLayerAt(i);
            if (layer instanceof NewButton && layer.isVisible()
                    && x >= layer.getX() && x < layer.getX() + layer.getWidth()
                    && y >= layer.getY() && y < layer.getY() + layer.getHeight()) {
                return (NewButton) layer;
            }
        }
        return null;
    }
}
