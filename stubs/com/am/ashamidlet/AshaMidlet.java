/*
 * Stand-in for the AshaMidlet base class of the com.am activity framework, which no registry
 * serves. It turns the MIDlet life cycle into the onCreate/onResume/onPause/onDestroy calls that
 * Main overrides.
 */
package com.am.ashamidlet;

import javax.microedition.midlet.MIDlet;

public abstract class AshaMidlet extends MIDlet {

    private boolean created;

    protected void startApp() {
        // The first start creates the application; a start after a pause resumes it.
        if (created) {
            onResume();
        } else {
            created = true;
            onCreate();
        }
    }

    protected void pauseApp() {
        onPause();
    }

    protected void destroyApp(boolean unconditional) {
        onDestroy();
    }

    public abstract void onCreate();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void exitApp();
}
