/*
 * Routes XSLT transformer warnings, errors and fatal errors into a Swing text area. Each one is
 * traced through M21Processor and then handed to a Saxon StandardErrorListener, whose output
 * stream writes back into this object. Text printed by that stream collects in partLine until
 * println logs the joined line and starts a new one.
 */
package com.pritarix.xml;

import com.icl.saxon.StandardErrorListener;
import com.pritarix.java.io.GUILogger;
import com.pritarix.java.io.SimplePrintStream;
import com.pritarix.java.io.SimplePrinter;
import com.pritarix.m21.M21Processor;

import javax.swing.JTextArea;
import javax.xml.transform.TransformerException;

/** Implementation of the {@link ErrorLogger} interface outputting to a GUI text area.
 */
public class GUIErrorLogger extends GUILogger implements ErrorLogger, SimplePrinter 
{	

	public GUIErrorLogger(JTextArea textArea) {
		super(textArea);
		errorListener = new StandardErrorListener();
		// The listener's output comes back through print and println below, so its messages reach
		// the text area as whole lines.
		errorListener.setErrorOutput(new SimplePrintStream(this));
	}
	
	private StandardErrorListener errorListener;

	/* (non-Javadoc)
	 * @see javax.xml.transform.ErrorListener#error(javax.xml.transform.TransformerException)
	 */
	public void error(TransformerException e) throws TransformerException 
	{
		M21Processor.trace("GUIListener: error " + e.toString());
		errorListener.error(e);
	}

	/* (non-Javadoc)
	 * @see javax.xml.transform.ErrorListener#fatalError(javax.xml.transform.TransformerException)
	 */
	public void fatalError(TransformerException e) throws TransformerException 
	{
		M21Processor.trace("GUIListener: fatalError " + e.toString());
		errorListener.fatalError(e);
	}

	/* (non-Javadoc)
	 * @see javax.xml.transform.ErrorListener#warning(javax.xml.transform.TransformerException)
	 */
	public void warning(TransformerException e) throws TransformerException 
	{
		M21Processor.trace("GUIListener: warning " + e.toString());
		errorListener.warning(e);
	}

	/**
	 * Null means no text is pending; println resets it after each logged line.
	 */
	private String partLine = null;	
	public void print(String s)
	{
		if (partLine == null)
		{
			partLine = s;
		} else
		{
			partLine = partLine.concat(s);
		}
	}

	public void println(String s)
	{
		print(s);
		log(partLine);
		partLine = null;
	}
}
