package com.pritarix.java.io;

/**
 * This interface is used for systems that only support a very basic access
 * to print (particularly GUI environments). The text does not need
 * formatting or interpreting while it is printed.
 */

public interface SimplePrinter {
  /**
   * Text arrives already converted to a string and is output as given.
   */
  void print(String s);
  void println(String s);
}
