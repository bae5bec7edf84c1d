/*
 * Supplies jar, a helper that other tests use to build a jar in memory, and checks that JarParser,
 * read as a SAX source by an identity transformer, reports each entry of a jar as an XML element.
 */
package com.pritarix.xml;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Test;
import org.xml.sax.InputSource;

public class JarParserTest {
  /** A jar holding empty entries with the names given. */
  public static byte[] jar(String... names) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    JarOutputStream jar = new JarOutputStream(bytes);
    // Entries hold no data: each one is closed by the next putNextEntry or by close.
    for (String name : names)
      jar.putNextEntry(new ZipEntry(name));
    // Closing writes the zip directory, without which the bytes are not a complete jar.
    jar.close();
    return bytes.toByteArray();
  }

  @Test
  public void reportsEachEntryWithItsDirAndExt() throws Exception {
    StringWriter xml = new StringWriter();
    TransformerFactory.newInstance().newTransformer().transform(
      new SAXSource(new JarParser(), new InputSource(new ByteArrayInputStream(
        jar("lib/", "README", ".cvsignore", "lib/a.tar.gz", "com/a/B.class")))),
      new StreamResult(xml));
    // A directory entry becomes a Dir element. A file's dir attribute is its folder and appears
    // only when there is one. Its ext is the text after the last dot, so a.tar.gz gives gz, while
    // a leading dot as in .cvsignore gives an empty ext.
    assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><JarContent><Dir>lib/</Dir>"
                 + "<File ext=\"\">README</File><File ext=\"\">.cvsignore</File>"
                 + "<File dir=\"lib\" ext=\"gz\">a.tar.gz</File>"
                 + "<File dir=\"com/a\" ext=\"class\">B.class</File></JarContent>", xml.toString());
  }
}
