/*
 * Adds the JAXP error-listener callbacks to PrintLogger. error, fatalError and warning each first
 * echo the exception to standard error when M21Processor.trace() is on. They then hand it to one
 * shared Saxon StandardErrorListener, whose own handling applies from there.
 */
package com.pritarix.java.io;

import com.icl.saxon.StandardErrorListener;
import com.pritarix.m21.M21Processor;
import com.pritarix.xml.ErrorLogger;

import javax.xml.transform.TransformerException;

public class XPrintLogger extends PrintLogger implements ErrorLogger {
  private StandardErrorListener errorListener = new StandardErrorListener();

  public void error(TransformerException exception) throws TransformerException {
    if (M21Processor.trace())
      System.err.println("Listener: error " + exception.toString());
    errorListener.error(exception);
  }
  public void fatalError(TransformerException exception) throws TransformerException {
    if (M21Processor.trace())
      System.err.println("Listener: fatalError " + exception.toString());
    errorListener.fatalError(exception);
  }
  public void warning(TransformerException exception) throws TransformerException {
    if (M21Processor.trace())
      System.err.println("Listener: warning " + exception.toString());
    errorListener.warning(exception);
  }
}
