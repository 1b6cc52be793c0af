/*
 * Builds the main menu screen and turns its buttons into engine events. initResources creates
 * three image buttons, centres them across the width at fixed heights and then adds the
 * background. A release on one of the buttons sends its event code to the engine, which switches
 * screens. The press, drag and state callbacks do nothing here.
 */
package com.torvelia.angrygranny.views;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.main.Activity;
import com.torvelia.angrygranny.content.Res;
import com.torvelia.angrygranny.engine.Engine;

/**
 * Main menu: new game, about and exit, one under the other.
 */
public class MenuView extends Activity implements ActivityInterface {

    private NewButton btnNewGame;
    private NewButton btnAbout;
    private NewButton btnExit;

    public MenuView(int width, int height) {
        super(width, height);
    }

    @Override
    public void buttonIsPressed(int buttonID) {
    }

    @Override
    public void buttonIsReleased(int buttonID) {
        // Event codes: 102 new game, 103 about, 106 exit.
        if (btnNewGame.getID() == buttonID) {
            Engine.getInstance().handleEvent(102);
        } else if (btnAbout.getID() == buttonID) {
            Engine.getInstance().handleEvent(103);
        } else if (btnExit.getID() == buttonID) {
            Engine.getInstance().handleEvent(106);
        }
    }

    @Override
    public void returnState(int arg0, int arg1) {
    }

    @Override
    public void initResources() {
        btnNewGame = NewButton.createButtonWithImage(this, Res.IMG_BTN_NEW_GAME);
        // Centring by integer division: on a 240-wide screen a 100-wide button starts at x 70.
        btnNewGame.setPosition((activityWidth - btnNewGame.getWidth()) / 2, 100);
        btnAbout = NewButton.createButtonWithImage(this, Res.IMG_BTN_ABOUT);
        btnAbout.setPosition((activityWidth - btnAbout.getWidth()) / 2, 160);
        btnExit = NewButton.createButtonWithImage(this, Res.IMG_BTN_EXIT);
        btnExit.setPosition((activityWidth - btnExit.getWidth()) / 2, 220);
        // Appended after the buttons, so in the LayerManager order, where earlier layers are drawn
        // on top, the background lies beneath them.
        append(Res.sprBackground);
    }

    @Override
    public void refreshResources() {
    }

    @Override
    public void buttonIsDragged(int arg0, int arg1, int arg2) {
    }
}
