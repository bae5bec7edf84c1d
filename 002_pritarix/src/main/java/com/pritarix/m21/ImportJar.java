/*
 * Command-line tool that parses the given spec file with JarParser as a SAX source. It transforms
 * the result with the m21analyseJar.xsl stylesheet, located through M21Resource, and writes the
 * output to standard output. main accepts exactly one argument that does not start with '-';
 * otherwise it prints usage and exits with status 1. Checked exceptions from process are rethrown
 * as Error.
 */
package com.pritarix.m21;

import com.pritarix.xml.JarParser;

import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

public class ImportJar {
  public static void main(String[] argv)
    throws TransformerException
  {
    int
      i = 0;
    String
      spec = "";
    boolean
      error = false;
    for (; i < argv.length; i++) {
      String
        arg = argv[i];
      if (arg.startsWith("-"))
        error = true;
      else if (i + 1 != argv.length) {
        System.err.println("Too many arguments");
        error = true;
        break;
      }
      else {
        spec = arg;
      }
    }
    if (error || spec.length() == 0) {
      System.err.println("Usage:");
      System.err.println("importJar [specFile]");
      System.exit(1);
    }

    ImportJar
      importJar = new ImportJar();
    try {
      importJar.process(spec);
    }
    catch (TransformerException te) {
      throw new Error("Unexpected TransformerException " + te.toString());
    }
    catch (IOException ioe) {
      throw new Error("IOException " + ioe.toString());
    }
  }

  public void process(String spec)
    throws TransformerException, TransformerConfigurationException, IOException
  {
    TransformerFactory
      factory = TransformerFactory.newInstance();
    Transformer
      trans = factory.newTransformer(
      finder.getFileAsSource("m21analyseJar.xsl"));
    try (FileInputStream in = new FileInputStream(spec)) {
      trans.transform(new SAXSource(
          new JarParser(), new InputSource(in)),
                      new StreamResult(System.out));
    }
  }

  M21Resource finder = M21Resource.instance();
}
