/*
 * Starts a fresh emulated phone and taps the menu's exit button. It then checks that the emulator
 * no longer holds the midlet as current or keeps a context for it, and that the engine's loop flag
 * is cleared.
 */
package com.torvelia.angrygranny.engine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.torvelia.angrygranny.main.Main;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Ends the midlet, so it runs in a phone of its own. */
public class ExitTest {

    @Test
    public void exitFromTheMenuEndsTheMidlet() throws Exception {
        GameTest.startPhone();
        Main midlet = (Main) GameTest.get(GameTest.engine, "midlet");
        GameTest.tap("btnExit");
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        assertNull(MIDletBridge.getMIDletContext(midlet));
        assertFalse((Boolean) GameTest.get(GameTest.engine, "running"));
    }
}
