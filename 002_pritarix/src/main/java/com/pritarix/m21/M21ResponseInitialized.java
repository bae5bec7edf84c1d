/*
 * Runnable that calls initialised() on the user interface it was given.
 */
package com.pritarix.m21;

class M21ResponseInitialized implements Runnable {
  public void run() {
    gui.initialised();
  }

  public M21ResponseInitialized(M21UserInterface gui) {
    this.gui = gui;
  }

  private M21UserInterface
    gui;
}
