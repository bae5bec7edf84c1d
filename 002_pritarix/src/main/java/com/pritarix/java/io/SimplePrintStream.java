/*
 * Adapts the PrintStream print and println family to a SimplePrinter. Each overload turns its
 * argument into a String, using String.valueOf, "true"/"false" for booleans, or "null" for a null
 * String, and passes it on. System.out is only handed to the superclass, so inherited methods not
 * overridden here, such as write, still reach it. Its own print(String) and println(String)
 * satisfy SimplePrinter.
 */
package com.pritarix.java.io;

import java.io.PrintStream;

/**
 * This class implements the PrintStream class which uses simple print and
 * simple println methods to output the data
 */

public class SimplePrintStream extends PrintStream implements SimplePrinter {
  private SimplePrinter
    out;

  public SimplePrintStream(SimplePrinter out) {
    super(System.out);
    this.out = out;
  }


  public void print(boolean b) {
    out.print(b ? "true" : "false");
  }

  public void print(char c) {
    out.print (String.valueOf (c));
  }

  public void print(int i) {
    out.print (String.valueOf (i));
  }

  public void print(long l) {
    out.print (String.valueOf (l));
  }

  public void print(float f) {
    out.print (String.valueOf (f));
  }

  public void print(double d) {
    out.print (String.valueOf (d));
  }

  /**
   * String.valueOf on a null char array throws NullPointerException rather than printing "null".
   */
  public void print(char s[]) {
    out.print (String.valueOf (s));
  }

  public void print(String s) {
    if (s == null) {
      s = "null";
    }
    out.print (s);
  }

  public void print(Object obj) {
    out.print (String.valueOf (obj));
  }

  /**
   * Sent as an empty string so the printer still ends the line.
   */
  public void println() {
    out.println ("");
  }


  public void println(boolean b) {
    out.println (b ? "true" : "false");

  }

  public void println(char c) {
    out.println (String.valueOf (c));

  }

  public void println(int i) {
    out.println (String.valueOf (i));

  }

  public void println(long l) {
    out.println (String.valueOf (l));

  }

  public void println(float f) {
    out . println (String.valueOf (f));

  }

  public void println(double d) {
    out . println (String.valueOf (d));

  }

  public void println(char s[]) {
    out . println (String.valueOf (s));

  }

  public void println(String s) {
    if (s == null) {
      s = "null";
    }
    out . println (s);

  }

  public void println(Object obj) {
    out . println (String.valueOf (obj));
  }


}
