/*
 * Shows doc/About.html read-only in a fixed-size window that opens as soon as the panel is
 * constructed; makeVisible reopens it. The page is found through M21Resource, in the installation
 * directory and then on the class path. A failure to read it becomes an Error.
 */
package com.pritarix.m21;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class M21HelpAbout extends JPanel {
  M21HelpAbout() {
    frame = new JFrame("About Sock");
    try {
      htmlPane = new JEditorPane(finder.getFile("doc/About.html", false));
      htmlPane.setEditable(false);
    }
    catch (IOException ioe) {
      throw new Error("Cannot open About.html " + ioe.toString());
    }
    setLayout(new BorderLayout());
    add(htmlPane, "Center");
    frame.getContentPane().add("Center", this);
    frame.pack();
    frame.setSize(400, 450);
    frame.setLocation(200, 50);
    frame.setVisible(true);
  }

  M21Resource
    finder = M21Resource.instance();
  private JFrame
    frame;
  private JEditorPane
    htmlPane;

  public void makeVisible() {
    frame.setVisible(true);
  }

}
