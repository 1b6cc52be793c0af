/*
 * Shows the result screen after a level. setLevelComplete chooses between a green completed
 * heading and a red failed one, and refreshResources shows the next-level button only for a
 * completed level. initResources resets the flag to false, so setLevelComplete has to come after
 * it, and the button's visibility changes only when refreshResources runs after that. Each of the
 * three buttons sends its own event code to the Engine on release.
 */
package com.torvelia.angrygranny.views;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.main.Activity;
import com.torvelia.angrygranny.content.Res;
import com.torvelia.angrygranny.engine.Engine;

import javax.microedition.lcdui.Graphics;

public class EndGameView extends Activity implements ActivityInterface {

    private NewButton btnNewGame;
    private NewButton btnMenu;
    private NewButton btn_nextLevel;
    private boolean levelComplete;

    public EndGameView(int width, int height) {
        super(width, height);
    }

    @Override
    public void buttonIsPressed(int buttonID) {
    }

    @Override
    public void buttonIsReleased(int buttonID) {
        if (btnMenu.getID() == buttonID) {
            Engine.getInstance().handleEvent(101);
        } else if (btnNewGame.getID() == buttonID) {
            Engine.getInstance().handleEvent(105);
        }else if (btn_nextLevel.getID() == buttonID) {
            Engine.getInstance().handleEvent(108);
        }
    }

    @Override
    public void returnState(int arg0, int arg1) {
    }

    @Override
    public void initResources() {
        btnMenu = NewButton.createButtonWithImage(this, Res.IMG_BTN_MENU);
        // The three buttons share the row y = 100 and are offset from the screen centre: menu at
        // centre-70, replay at centre-20 and next at centre+30.
        btnMenu.setPosition(Res.displayHalfWidth- 20 - 50, 100);
        btnNewGame = NewButton.createButtonWithImage(this, Res.IMG_BTN_REPLAY);
        btnNewGame.setPosition(Res.displayHalfWidth- 20, 100);
        btn_nextLevel = NewButton.createButtonWithImage(this, Res.IMG_BTN_NEXT);
        btn_nextLevel.setPosition(Res.displayHalfWidth+ 30, 100);
        levelComplete = false;
        append(Res.sprBackground);
    }

    public void paint(Graphics g, int x, int y) {
        super.paint(g, x, y);
        // The heading is centred horizontally at y = 40 through the HCENTER | TOP anchor.
        if (levelComplete) {
            g.setFont(Res.BIG_BOLD_FONT);
            g.setColor(0x00ff00);
            g.drawString(Res.STR_LEVEL_COMPLETED, Res.displayHalfWidth, 40, Graphics.HCENTER | Graphics.TOP);
        } else {
            g.setFont(Res.BIG_BOLD_FONT);
            g.setColor(0xff0000);
            g.drawString(Res.STR_LEVEL_FAILED, Res.displayHalfWidth, 40, Graphics.HCENTER | Graphics.TOP);
        }
    }

    @Override
    public void refreshResources() {
        if (levelComplete) {
            btn_nextLevel.setVisible(true);
        } else {
            btn_nextLevel.setVisible(false);
        }
    }

    @Override
    public void buttonIsDragged(int arg0, int arg1, int arg2) {
    }

    public void setLevelComplete(boolean levelComplete) {
        this.levelComplete = levelComplete;
    }
}
