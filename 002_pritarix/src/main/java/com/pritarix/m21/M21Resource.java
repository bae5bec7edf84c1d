/*
 * Locates program resources for the rest of the package through one shared instance. getFile
 * searches in order: a file relative to the working directory when localFirst is set, then the
 * installation directory, then the class path next to this class. The other getters wrap its URL
 * as a stream or a SAX source and return null when nothing is found. The installation directory is
 * derived once from where m21core.xsl was loaded and is cached in a static field.
 */
package com.pritarix.m21;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

/**
 * This class looks for files locally, in the installation directory or on
 * the class path
 */
public class M21Resource {
  private M21Resource() {
  }

  static M21Resource instance() {
    if (sharedInstance == null)
      sharedInstance = new M21Resource();
    return sharedInstance;
  }

  private static M21Resource
    sharedInstance = null;

  InputStream getResourceAsStream(String fileName) {
    return getClass().getResourceAsStream(fileName);
  }

  /**
   * Returns null both when the file is not found and when opening it fails; the IOException is
   * only traced.
   */
  InputStream getFileAsStream(String fileName, boolean local) {
    try {
      URL
        url = getFile(fileName, local);
      if (url == null)
        return null;
      return url.openStream();
    }
    catch (IOException ioe) {
      M21Processor.trace("getFileAsStream: " + ioe.toString());
      return null;
    }
  }

  URL getFile(String fileName, boolean localFirst) {
    if (localFirst) {
      try {
        M21Processor.trace("getResource getFile " + fileName);
        File
          file = new File(fileName);
        M21Processor.trace("getResource getFile File= " + file.getAbsolutePath());
        if (file.isFile() && file.canRead())
          return file.toURL();
      }
      catch (MalformedURLException mue) {
        throw new Error("getResource unexpected exception " + mue.toString());
      }
    }

    // The installation copy is probed by opening and closing a stream; only a
    // FileNotFoundException falls through to the class path, and any other failure becomes an
    // Error.
    try {
      URL
        url = new URL(getInstDir() + fileName);
      url.openStream().close();
      return url;
    }
    catch (FileNotFoundException fnfe) {
      M21Processor.trace("getResource " + fnfe.toString());
    }
    catch (Exception ex) {
      throw new Error("getResource unexpected exception " + ex.toString());
    }
    return getResource(fileName);
  }

  URL getResource(String fileName) {
    URL
      url = getClass().getResource(fileName);
    M21Processor.trace("getResource ='" + (url == null ? "null" : url.toString()) + "'");
    return url;
  }

  Source getFileAsSource(String fileName)
    throws IOException
  {
    return getFileAsSource(fileName, false);
  }

  Source getFileAsSource(String fileName, boolean local)
    throws IOException
  {
    URL
      fileURL = getFile(fileName, local);

    if (fileURL == null)
      return null;
    SAXSource
      src = new SAXSource();
    // Setting the system id as well lets the transformer resolve relative references inside the
    // file against its own location.
    src.setInputSource(new InputSource(fileURL.toString()));
    src.setSystemId(fileURL.toString());
    return src;
  }

  /**
   * Output names are resolved under the installation directory only, with no local or class path
   * lookup.
   */
  Result getFileAsResult(String fileName) {
    return new StreamResult(getInstDir() + fileName);
  }

  /**
   * Derived once from the location of m21core.xsl and cached.
   * "jar:file:/opt/sock/sock.jar!/com/pritarix/m21/m21core.xsl" and
   * "file:/opt/sock/com/pritarix/m21/m21core.xsl" both give "file:/opt/sock/". The trailing slash
   * lets file names be appended directly.
   */
  String getInstDir() {
    if (instDir != null)
      return instDir;
    URL
      url = getResource("m21core.xsl");
    if (url == null)
      throw new Error("M21 installation problem 'm21core.xsl' not found");
    String
      loc = url.toString();
    // Only these two layouts are recognised; any other location of m21core.xsl raises an Error
    // below.
    if (loc.startsWith("jar:") &&
        loc.endsWith("/sock.jar!/com/pritarix/m21/m21core.xsl")) {
      instDir = loc.substring("jar:".length(),
                              loc.length() -
                              "/sock.jar!/com/pritarix/m21/m21core.xsl".length() +
                              1);
    }
    else if (loc.startsWith("file:") &&
             loc.endsWith("/com/pritarix/m21/m21core.xsl")) {
      instDir = loc.substring(0, loc.length() -
                              "/com/pritarix/m21/m21core.xsl".length() + 1);
    }
    if (instDir == null)
      throw new Error("Sock installation problem url=\'" + loc + "\'");
    M21Processor.trace("dir=\'" + instDir + "\'");
    return instDir;
  }

  private static String
    instDir = null;
}
