package com.pritarix.xml;

import com.pritarix.java.io.Logger;

import javax.xml.transform.ErrorListener;

/** Composite interface combining the requirements of {@link javax.xml.transform.ErrorListener} and
 * {@link Logger}.
 */
public interface ErrorLogger extends ErrorListener, Logger
{

}
