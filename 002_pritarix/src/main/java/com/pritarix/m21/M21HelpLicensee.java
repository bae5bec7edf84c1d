/*
 * Displays the licence text from M21Processor.getLicenceDisplay as read-only HTML in its own
 * window, which opens on construction; makeVisible reopens it. makeDisplay is static, so the same
 * pane can be built elsewhere.
 */
package com.pritarix.m21;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * This class displays the licence details
 */
public class M21HelpLicensee extends JPanel {
  M21HelpLicensee() {
    setLayout(new BorderLayout());
    add(htmlPane, "Center");
    frame.getContentPane().add("Center", this);
    frame.pack();
    frame.setSize(400, 450);
    frame.setLocation(200, 50);
    frame.setVisible(true);
  }

  public static Component makeDisplay() {
    JEditorPane
    pane = new JEditorPane();

    pane.setContentType("text/html");

    try {
      Document
        doc = pane.getDocument();
      doc.remove(0, doc.getLength());
      // Makes the HTML reader ignore any charset declaration inside the text instead of throwing
      // over it, since the string is already decoded characters.
      doc.putProperty("IgnoreCharsetDirective", new Boolean(true));
      StringReader
        rdr = new StringReader(M21Processor.getLicenceDisplay());
      pane.getEditorKit().read(rdr, doc, 0);
    }
    catch (BadLocationException ble) {
      throw new Error("Unexpected: " + ble.toString());
    }
    catch (IOException ioe) {
      System.err.println("ioe=" + ioe.toString());
    }
    pane.setEditable(false);

    return pane;
  }


  /**
   * Field initialisers run before the constructor body, so frame and htmlPane already exist when
   * the constructor lays them out.
   */
  private JFrame
    frame = new JFrame("Licence Details");
  private Component
    htmlPane = makeDisplay();

  public void makeVisible() {
    frame.setVisible(true);
  }

}
