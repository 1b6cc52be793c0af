/*
 * Shows an information screen. initResources places a back button in the top-right corner, builds
 * a multi-line text block from Res.ABOUT_STR and appends the shared background sprite. paint draws
 * the activity first and the text over it. Releasing back sends event 101 to the Engine, the same
 * code EndGameView's menu button sends.
 */
package com.torvelia.angrygranny.views;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.main.Activity;
import com.torvelia.angrygranny.content.Res;
import com.torvelia.angrygranny.engine.Engine;
import com.ittop.utils.MultiLineText;

import javax.microedition.lcdui.Graphics;

public class AboutView extends Activity implements ActivityInterface {

    private NewButton btnBack;
    private MultiLineText textArea;

    public AboutView(int width, int height) {
        super(width, height);
    }

    @Override
    public void buttonIsPressed(int buttonID) {
    }

    @Override
    public void buttonIsReleased(int buttonID) {
        if (btnBack.getID() == buttonID) {
            Engine.getInstance().handleEvent(101);
        }
    }

    @Override
    public void returnState(int arg0, int arg1) {
    }

    @Override
    public void initResources() {
        btnBack = NewButton.createButtonWithImage(this, Res.IMG_BTN_BACK);
        btnBack.setPosition(activityWidth - btnBack.getWidth(), 0);
        textArea = new MultiLineText(Res.ABOUT_STR, 255, 200,5, 40);
        append(Res.sprBackground);
    }

    public void paint(Graphics g, int x, int y) {
        super.paint(g, x, y);
        textArea.paint(g);
    }

    @Override
    public void refreshResources() {
    }

    @Override
    public void buttonIsDragged(int arg0, int arg1, int arg2) {
    }
}
