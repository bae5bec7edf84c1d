package com.pritarix.xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX reader that reports the entries of a jar stream as XML events instead of parsing XML. It is
 * also its own Locator, with no line or column numbers. Output is a JarContent root holding one
 * Dir or File element per entry.
 */
public class JarParser implements Locator, XMLReader
{
	public JarParser()
	{
	}

	private ContentHandler contentHandler;
	/** 
	 * Setter for the JarParser{#contentHandler}
	 * @param handler An <code>ContentHandler</code>
	 */
	public void setContentHandler(ContentHandler handler)
	{
		this.contentHandler = handler;
	}

	/**
	 * Getter for JarParser{#contentHandler}
	 * @return An <code>ContentHandler</code>
	 */
	public ContentHandler getContentHandler()
	{
		return contentHandler;
	}

	private ErrorHandler errorHandler;
	/** 
	 * Setter for the JarParser{#errorHandler}
	 * @param handler An <code>ErrorHandler</code>
	 */
	public void setErrorHandler(ErrorHandler handler)
	{
		this.errorHandler = handler;
	}

	/**
	 * Getter for JarParser{#errorHandler}
	 * @return An <code>ErrorHandler</code>
	 */
	public ErrorHandler getErrorHandler()
	{
		return errorHandler;
	}

	/** 
	 * Placeholder for the XMLReader interface - not used
	 * @param resolver An {@link org.xml.sax.EntityResolver}
	 * @see #getEntityResolver
	 */
	public void setEntityResolver(EntityResolver resolver)
	{
	}

	/**
	 * Placeholder for the XMLReader interface - not used
	 * @return null
	 * @see #setEntityResolver
	 */
	public EntityResolver getEntityResolver()
	{
		return null;
	}

	/** 
	 * Placeholder for the XMLReader interface - not used
	 * @param handler An {@link org.xml.sax.DTDHandler}
	 * @see #getDTDHandler
	 */
	public void setDTDHandler(DTDHandler handler)
	{
	}

	/**
	 * Placeholder for the XMLReader interface - not used
	 * @return null
	 * @see #setDTDHandler
	 */
	public DTDHandler getDTDHandler()
	{
		return null;
	}

	/** 
	 * Placeholder for the XMLReader interface - not used
	 * @param locale A new <code>Locale</code>
	 */
	public void setLocale(Locale locale)
	{
	}

	/**
	 * Placeholder for the Locator interface - not used
	 * @return null
	 */
	public String getPublicId()
	{
		return null;
	}

	private String systemId;
	/**
	 * Getter for the JarParser{#systemId} system identifier String.
	 * @return The system identifier of the last parsed source
	 */
	public String getSystemId()
	{
		return systemId;
	}

	/**
	 * Placeholder for the Locator interface - not used
	 * @return -1
	 */
	public int getLineNumber()
	{
		return -1;
	}

	/**
	 * Placeholder for the Locator interface - not used
	 * @return -1
	 */
	public int getColumnNumber()
	{
		return -1;
	}
	
	/** 
	 * Checks the feature for JarParser is supported.
	 * @param name The <code>String</code> name of the feature requested
	 * @param value A <code>boolean</code> value to be set for the feature
	 */
	public void setFeature(String name, boolean value) throws SAXNotRecognizedException
	{
		// Only the two namespace features are accepted, and the value is not stored: getFeature
		// always reports namespaces true and prefixes false.
		if (!(	"http://xml.org/sax/features/namespaces".equals(name) 
			||	"http://xml.org/sax/features/namespace-prefixes".equals(name)))
			throw new SAXNotRecognizedException("JarParser does not recognize requested feature");
	}
	
	/**
	 * Checks the feature for JarParser is supported.
	 * @param name The <code>String</code> name of the feature requested
	 */
	public boolean getFeature(String name) throws SAXNotRecognizedException
	{
		if ("http://xml.org/sax/features/namespaces".equals(name))
		{
			return true;
		} else if ("http://xml.org/sax/features/namespace-prefixes".equals(name))
		{
			return false;
		} else
		{
			throw new SAXNotRecognizedException("JarParser does not recognize requested feature");
		}
	}
	
	/**
	 * JarParser does not recognize any properties, so this always throw {@link org.xml.sax.SAXNotRecognizedException}.
	 * @param name The <code>String</code> name of the property requested - not used
	 * @param value An <code>Object</code> value to be set to the requested property - not used
	 */
	public void setProperty(String name, Object value) throws SAXNotRecognizedException
	{
		throw new SAXNotRecognizedException("JarParser does not recognize any properties");
	}

	/**
	 * Placeholder for the XMLReader interface - JarParser does not recognize any properties , so this always throw {@link org.xml.sax.SAXNotRecognizedException}.
	 * @param name The <code>String</code> name - not used
	 * @return An <code>object</code> - not used
	 */
	public Object getProperty(String name) throws SAXNotRecognizedException
	{
		throw new SAXNotRecognizedException("JarParser does not recognize any properties");
	}

	/**
	 * Jar file list parsing method for String system ids 
	 * @param systemId A <code>String</code> identity the source
	 */
	public void parse(String systemId) throws SAXException, IOException
	{
		// Recorded before opening, so getSystemId gives it to the handler during the parse.
		this.systemId = systemId;
		parse(new URL(systemId).openStream());
	}

	/**
	 * Jar file determined input stream list parsing method 
	 * @param input An origin source holding a JarInputStream to parse
	 */
	public void parse(InputSource input) throws SAXException, IOException
	{
		// A byte stream is used before the system id; a source with neither is rejected.
		systemId = input.getSystemId();
		if (input.getByteStream() != null)
		{
			parse(input.getByteStream());
		} else 
		{
			if (systemId == null)
			{
				throw new SAXException("Could not read input supplied");
			}
			parse(systemId);
		}
	}

	/** 
	 * Empty list attributeList
	 * @see #attList
	 */
	private AttributesImpl emptyAttList = new AttributesImpl();
	private AttributesImpl attList = new AttributesImpl();
	
	/** 
	 * Core Jar file list parsing method 
	 * 
	 * @param is An InputStream to be parsed as a jar file
	 * 
	 * @see #emptyAttList
	 * @see #attList
	 */
	private void parse(InputStream is) throws SAXException, IOException
	{
		// False: jar signatures are not verified.
		JarInputStream jis = new JarInputStream(is, false);
		// Defaults let a reader with no handlers set still run. With the default error handler,
		// fatalError itself throws.
		if (contentHandler == null) contentHandler = new DefaultHandler();
		if (errorHandler == null) errorHandler = new DefaultHandler();
		try
		{
			contentHandler.setDocumentLocator(this);
			contentHandler.startDocument();
			// The root end events are sent only if every entry is read without an exception.
			contentHandler.startElement("", "JarContent", "JarContent", emptyAttList);
			
			// source keeps its value across entries but is read only straight after being set.
			String name, source = null, elemName;
			for (ZipEntry ji = jis.getNextJarEntry(); ji != null; ji = jis.getNextJarEntry())
			{
				name = ji.getName();
				if (ji.isDirectory())
				{
					elemName = "Dir";
					contentHandler.startElement("", elemName, elemName, emptyAttList);
				} else
				{
					elemName = "File";
					int i = 0;
					// attList is shared by all entries and cleared here, so no dir attribute
					// carries over from the previous file.
					attList.clear();
					// A slash must come after the first character. For example, "com/a/B.class"
					// gives dir="com/a" and the text "B.class". A name starting with '/' keeps it
					// and gets no dir.
					if ((i = name.lastIndexOf('/')) > 0)
					{
						source = name.substring(0, i);
						attList.addAttribute("", "dir", "dir", "CDATA", source);
						name = name.substring(i + 1);
					}
					String ext = "";
					// For example, "a.tar.gz" gives "gz". A name with no dot, or with a dot only
					// at the start such as ".cvsignore", gets ext="".
					if ((i = name.lastIndexOf('.')) > 0)
					{
						ext = name.substring(i + 1);
					}
					attList.addAttribute("", "ext", "ext", "CDATA", ext);
					contentHandler.startElement("", elemName, elemName, attList);
				}
				// Directory entries keep their full name, such as "META-INF/".
				contentHandler.characters(name.toCharArray(), 0, name.length());
				contentHandler.endElement("", elemName, elemName);
			}
		} catch (SAXException se)
		{
			// Only SAX errors are wrapped, with this object as locator. IOExceptions pass out
			// unchanged after the close.
			SAXParseException spe = new SAXParseException(se.getMessage(), this);
			errorHandler.fatalError(spe);
			throw spe;
		} finally
		{
			// Closing the jar stream also closes the stream it wraps, including one supplied in an
			// InputSource.
			jis.close();
		}
		contentHandler.endElement("", "JarContent", "JarContent");
		contentHandler.endDocument();
	}
}
