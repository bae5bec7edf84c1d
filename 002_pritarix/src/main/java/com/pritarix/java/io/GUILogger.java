/*
 * Implements Logger on a Swing text area. log and clear do not touch the area themselves: each
 * wraps its work in a small Runnable and posts it with SwingUtilities.invokeLater. The area is
 * therefore changed on the event dispatch thread, and calls made from any thread take effect in
 * the order they were posted.
 */
package com.pritarix.java.io;

import java.awt.Cursor;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class GUILogger implements Logger {
  private JTextArea out;

  public GUILogger(JTextArea out) {
    this.out = out;
  }

  class DoLog implements Runnable { // Used by SwingUtilities#invokeLater
    JTextArea out;
    String
      message;
    DoLog(JTextArea out, String message) {
      this.out = out;
      this.message = message;
    }
    public void run() {
      // Existing text is detected from the caret position; at 0, which is where clear's
      // setText("") leaves it, no separating newline is added before the message.
      if (out.getCaretPosition() > 0)
        out.append("\n");
      out.append(message);
    }
  }

  public void log(String s) {
    SwingUtilities.invokeLater(new DoLog(out, s));
  }

  class ClearLog implements Runnable { // Used by SwingUtilities#invokeLater
    JTextArea out;
    ClearLog(JTextArea out) {
      this.out = out;
    }
    public void run() {
      out.setText("");
    }
  }

  public void clear() {
    SwingUtilities.invokeLater(new ClearLog(out));
  }

  // restores the default cursor on the window holding the log
  class FinishLog implements Runnable {
    JTextArea out;
    FinishLog(JTextArea out) {
      this.out = out;
    }
    public void run() {
      SwingUtilities.getRoot(out).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

}
