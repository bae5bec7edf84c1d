/*
 * Checks that GUIErrorLogger gathers print calls until println, so they make one line, and that
 * lines reach the text area on the Swing thread.
 */
package com.pritarix.xml;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class GUIErrorLoggerTest {
  @Test
  public void printAndPrintlnMakeOneLogLine() throws Exception {
    JTextArea area = new JTextArea();
    GUIErrorLogger logger = new GUIErrorLogger(area);
    logger.print("Error ");
    logger.print("at line 3: ");
    logger.println("bad name");
    logger.println("next");
    // Waits until the updates queued before it have run.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("Error at line 3: bad name\nnext", area.getText());
  }
}
