package com.pritarix.m21;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

    /** Quits the application when the main window is closed.
    */
class M21WindowCloseAdapter extends WindowAdapter
{
    /**
     * Held so closing the window goes through quitAction, the same path as File > Exit.
     */
    private final M21UserInterface ui;

    // method M21WindowCloseAdapter
    M21WindowCloseAdapter(M21UserInterface ui)
    {
        this.ui = ui;
    }
    /** must run on Swing thread */
    public void windowClosing(WindowEvent e) {ui.quitAction();}
}
