/*
 * Drives M21Processor and its commands without the window. Each test gets a new processor whose
 * logger appends each message as a line to log, and initialise compiles the stylesheets before the
 * test runs. Inputs are written in a temporary folder, and the tests check the validation
 * messages, the generated files, the problem file after a failure, the install directory and how
 * http hrefs are resolved.
 */
package com.pritarix.m21;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icl.saxon.resolvers.InternalURIResolver;
import com.pritarix.xml.PrintErrorLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import javax.xml.transform.Source;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules that the window's jobs rest on, through the processor and its commands. */
public class M21ProcessorTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private final StringBuilder log = new StringBuilder();
  private final M21Processor m21 = new M21Processor();

  @Before
  public void initialise() {
    // Set before initialise, which hands the current logger to the factory as its error listener,
    // so compile errors land in log too.
    m21.setLogger(new PrintErrorLogger() {
        public void log(String message) {
          log.append(message).append('\n');
        }
      });
    m21.initialise();
  }

  private File file(String name, String text) throws Exception {
    File file = new File(tmp.getRoot(), name);
    Files.writeString(file.toPath(), text);
    return file;
  }

  private String read(File folder, String name) throws Exception {
    return Files.readString(new File(folder, name).toPath());
  }

  @Test
  public void validationRules() throws Exception {
    // Each fragment breaks one rule, and validate returns false as soon as the stylesheet puts out
    // any text.
    assertFalse(m21.validate(file("bad.xml", "<specification>"
      + "<fragment file='a'><code/></fragment>"
      + "<fragment id='x' file='a'><code/></fragment>"
      + "<fragment id='x' file='a'><code/></fragment>"
      + "<fragment id='y'><code/></fragment>"
      + "<fragment id='z' file='a'/>"
      + "</specification>")));
    assertFalse(m21.validate(file("root.xml", "<spec/>")));
    assertTrue(m21.validate(file("hello.xml", M21UserInterfaceTest.HELLO)));
    // Messages from both failing validations build up in log; the valid HELLO adds none. Fragments
    // are numbered by position, and both holders of id x are reported.
    assertEquals("Fragment 1 has no id\n"
                 + "Fragment 2 (x) has an id that another fragment has\n"
                 + "Fragment 3 (x) has an id that another fragment has\n"
                 + "Fragment 4 (y) has no file\n"
                 + "Fragment 5 (z) has no code\n"
                 + "The root element is spec, not specification\n", log.toString());
  }

  @Test
  public void failedValidationStopsTheRun() throws Exception {
    File spec = file("bad.xml", "<specification><fragment file='a.txt'><code>a</code></fragment></specification>");
    // The fragment has no id, so validation fails. The command still returns true, which lets the
    // command thread keep taking commands, and no file is written.
    assertTrue(new M21CommandProcess(spec, null, true, true, true).run(m21));
    assertArrayEquals(new String[] {"bad.xml"}, tmp.getRoot().list());
  }

  @Test
  public void fragmentsOfOneFileAreJoinedInDocumentOrder() throws Exception {
    File spec = file("s.xml", "<specification>"
      + "<fragment id='a' file='one.txt'><code>1</code></fragment>"
      + "<fragment id='b' file='sub/two.txt'><code>2</code></fragment>"
      + "<fragment id='c' file='one.txt'><code>3</code></fragment></specification>");
    File out = tmp.newFolder("out");
    // Fragments a and c share one.txt, so their code is joined as "13"; the sub folder is created
    // for two.txt.
    new M21CommandProcess(spec, out, false, true, false).run(m21);
    assertEquals("13", read(out, "one.txt"));
    assertEquals("2", read(out, "sub/two.txt"));
    // without an output directory, beside the specification
    new M21CommandProcess(spec, null, false, true, false).run(m21);
    assertEquals("13", read(tmp.getRoot(), "one.txt"));
  }

  @Test
  public void aRunThatThrowsIsLoggedWithItsProblemFile() throws Exception {
    // The problem file is written to the trace directory, so it lands where the test can read it.
    m21.setTraceDirectory(tmp.getRoot());
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream console = System.err;
    System.setErr(new PrintStream(err, true));
    try {
      // Text that is not XML makes the transformation throw; the parser's message goes to the
      // logger and the abnormal termination report goes to standard error.
      new M21CommandProcess(file("broken.xml", "not xml"), null, false, true, true).run(m21);
    } finally {
      System.setErr(console);
    }
    assertTrue(err.toString(), err.toString().contains("Abnormal Termination:"));
    assertTrue(log.toString(), log.toString().contains("Content is not allowed in prolog"));
    String problem = read(tmp.getRoot(), "sock_problem.skd");
    assertTrue(problem, problem.startsWith("Sock 0.9.2 build 149 on 2002/03/16\nException: "));
  }

  /**
   * The classes folder or jar the class was loaded from.
   */
  private static URL location(Class<?> type) {
    return type.getProtectionDomain().getCodeSource().getLocation();
  }

  @Test
  public void installDirectoryOfAClassesFolderOrSockJar() throws Exception {
    // Loaded from a classes folder, the install directory is that folder itself.
    Path classes = Path.of(location(M21Resource.class).toURI());
    assertEquals(classes.toFile().toURI().toString(), M21Resource.instance().getInstDir());
    File jar = new File(tmp.getRoot(), "sock.jar");
    // Copies every compiled class into sock.jar, keeping paths relative to the classes folder as
    // entry names.
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
         Stream<Path> files = Files.walk(classes)) {
      for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        out.putNextEntry(new ZipEntry(classes.relativize(file).toString()));
        Files.copy(file, out);
      }
    }
    // The platform class loader is the parent, so M21Resource is loaded again from the jar and not
    // from the test class path.
    URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL(),
      location(InternalURIResolver.class), location(net.sf.saxon.Configuration.class)},
      ClassLoader.getPlatformClassLoader());
    Class<?> resource = loader.loadClass(M21Resource.class.getName());
    Method instance = resource.getDeclaredMethod("instance"), getInstDir = resource.getDeclaredMethod("getInstDir");
    instance.setAccessible(true);
    getInstDir.setAccessible(true);
    // Loaded from a jar, the install directory is the folder holding the jar.
    assertEquals(tmp.getRoot().toURI().toString(), getInstDir.invoke(instance.invoke(null)));
  }

  @Test
  public void httpHrefsMapOntoResourcePaths() throws Exception {
    Source source = new M21URIResolver().resolve("http://a.b.c/x", null);
    // The host's labels are reversed into folders, so a.b.c with path x ends in c/b/a/x.
    assertTrue(source.getSystemId(), source.getSystemId().endsWith("/c/b/a/x"));
  }
}
