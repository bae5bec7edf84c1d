package com.pritarix.java.io;

/**
 * The Logger that prints to the console, one line per message.
 */
public class PrintLogger implements Logger {
  public void log(String message) {
    System.out.println(message);
  }

  /**
   * Printed lines can't be taken back, so this does nothing.
   */
  public void clear() {
  }
}
