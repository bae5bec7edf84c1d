/*
 * Handles XSLT transformer warnings, errors and fatal errors on top of PrintLogger. Each call
 * writes a trace line through M21Processor and then passes the exception to a Saxon
 * StandardErrorListener. Unlike the GUI variant, no error output is set on the listener here.
 */
package com.pritarix.xml;

import com.icl.saxon.StandardErrorListener;
import com.pritarix.java.io.PrintLogger;
import com.pritarix.m21.M21Processor;

import javax.xml.transform.TransformerException;

/** Implementation of the {@link ErrorLogger} interface based on {@link PrintLogger}.
 */
public class PrintErrorLogger extends PrintLogger implements ErrorLogger 
{	

	private StandardErrorListener errorListener;
	public PrintErrorLogger() {
		super();
		errorListener = new StandardErrorListener();
	}

	/* (non-Javadoc)
	 * @see javax.xml.transform.ErrorListener#error(javax.xml.transform.TransformerException)
	 */
	public void error(TransformerException e) throws TransformerException 
	{
		M21Processor.trace("Listener: error " + e.toString());
		errorListener.error(e);
	}

	/* (non-Javadoc)
	 * @see javax.xml.transform.ErrorListener#fatalError(javax.xml.transform.TransformerException)
	 */
	public void fatalError(TransformerException e) throws TransformerException 
	{
		M21Processor.trace("Listener: fatalError " + e.toString());
		errorListener.fatalError(e);
	}

	/* (non-Javadoc)
	 * @see javax.xml.transform.ErrorListener#warning(javax.xml.transform.TransformerException)
	 */
	public void warning(TransformerException e) throws TransformerException 
	{
		M21Processor.trace("Listener: warning " + e.toString());
		// Whatever the listener does with a warning, including any exception it throws, passes
		// straight to the caller.
		errorListener.warning(e);
	}

}
