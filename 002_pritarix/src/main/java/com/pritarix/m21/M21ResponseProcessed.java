package com.pritarix.m21;

    /** Must run on Swing thread */
class M21ResponseProcessed implements Runnable {
    /**
     * Re-enables Run and restores the cursor once a process command has finished.
     */
    public void run(){gui.processed();}
    
    // method M21ResponseProcessed
    public M21ResponseProcessed(M21UserInterface gui)
    {
        this.gui = gui;
    }
    // field gui
    private M21UserInterface gui;
}
