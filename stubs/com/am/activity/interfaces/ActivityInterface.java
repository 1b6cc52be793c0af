/*
 * Stand-in for the ActivityInterface of the com.am activity framework, which no registry serves:
 * the callbacks that an Activity hands its touches and life cycle to.
 */
package com.am.activity.interfaces;

public interface ActivityInterface {

    void buttonIsPressed(int buttonID);

    void buttonIsReleased(int buttonID);

    void buttonIsDragged(int buttonID, int x, int y);

    void returnState(int arg0, int arg1);

    void initResources();

    void refreshResources();
}
