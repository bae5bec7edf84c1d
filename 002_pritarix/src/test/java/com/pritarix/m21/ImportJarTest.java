/*
 * Writes a jar made by JarParserTest.jar to a temporary file, runs ImportJar.main on it with
 * standard output captured, and compares the whole listing.
 */
package com.pritarix.m21;

import static org.junit.Assert.assertEquals;

import com.pritarix.xml.JarParserTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImportJarTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void listsPackagesWithTheirClassesThenOtherFiles() throws Exception {
    File jar = tmp.newFile("some.jar");
    // Entries are given out of order, with a directory entry and classes split by another file.
    Files.write(jar.toPath(), JarParserTest.jar("doc/", "com/a/B.class", "README", "com/a/C.class", "doc/d.txt"));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream console = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      ImportJar.main(new String[] {jar.getPath()});
    } finally {
      System.setOut(console);
    }
    // Classes are grouped under their package without the .class ending; other files follow, and
    // the directory entry is left out.
    assertEquals("package com.a\n  B\n  C\nother files\n  README\n  doc/d.txt\n", out.toString());
  }
}
