/*
 * Starts the game from the platform midlet: onCreate builds the Engine around this midlet and
 * calls init() before startApp(). exitApp destroys the midlet and then tells the platform it has
 * ended.
 */
package com.torvelia.angrygranny.main;

import com.am.ashamidlet.AshaMidlet;
import com.torvelia.angrygranny.engine.Engine;

public class Main extends AshaMidlet {

    @Override
    public void onCreate() {
       
        Engine engine = new Engine(this);
        engine.init();
        engine.startApp();
        
    }

    @Override
    public void exitApp() {
        this.destroyApp(true);
        this.notifyDestroyed();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
