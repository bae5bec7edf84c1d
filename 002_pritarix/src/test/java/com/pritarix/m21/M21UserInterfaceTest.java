package com.pritarix.m21;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritarix.java.io.TranslateFilter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of the M21 window, started as main starts it, behind the evaluation dialog. */
public class M21UserInterfaceTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  static final String HELLO =
    "<specification title='Greeting'>"
    + "<fragment id='class' file='src/Hello.java'><doc>The class.</doc><code>class Hello {\n</code></fragment>"
    + "<fragment id='main' file='src/Hello.java'><doc>Its main.</doc><code>}\n</code></fragment>"
    + "</specification>";

  private M21UserInterface ui;
  private String licencePage;

  /** Runs main, presses the dialog's Accept and waits until the window is initialised. */
  private void start(String... args) throws Exception {
    M21Processor.main(args);
    final AbstractButton accept = waitFor(() -> find(AbstractButton.class, "Accept"));
    licencePage = find(JEditorPane.class, null).getText();
    SwingUtilities.invokeAndWait(accept::doClick);
    ui = waitFor(() -> find(M21UserInterface.class, null));
    final JFrame frame = (JFrame) SwingUtilities.getRoot(ui);
    waitFor(() -> frame.getCursor().getType() == Cursor.DEFAULT_CURSOR ? frame : null);
  }

  @After
  public void closeWindows() {
    for (Window window : Window.getWindows())
      window.dispose();
  }

  static <T> T waitFor(Callable<T> found) throws Exception {
    for (int i = 0; i < 200; i++) {
      T value = found.call();
      if (value != null && !Boolean.FALSE.equals(value))
        return value;
      Thread.sleep(50);
    }
    throw new AssertionError("Timed out");
  }

  /** The first showing component of the type, with the text when it is a button. */
  static <T> T find(Class<T> type, String text) {
    List<Component> all = new ArrayList<>();
    for (Window window : Window.getWindows())
      if (window.isShowing())
        all.add(window);
    for (int i = 0; i < all.size(); i++) {
      Component c = all.get(i);
      if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
        return type.cast(c);
      if (c instanceof Container)
        for (Component child : ((Container) c).getComponents())
          all.add(child);
    }
    return null;
  }

  private void click(AbstractButton button) throws Exception {
    SwingUtilities.invokeAndWait(button::doClick);
  }

  private String log() throws Exception {
    SwingUtilities.invokeAndWait(() -> { });
    return find(JTextArea.class, null).getText();
  }

  private File hello() throws Exception {
    File spec = tmp.newFile("hello.xml");
    Files.writeString(spec.toPath(), HELLO);
    return spec;
  }

  private String title() {
    return ((JFrame) SwingUtilities.getRoot(ui)).getTitle();
  }

  @Test
  public void startsWithTheSpecificationAndOutputDirectoryGiven() throws Exception {
    File spec = hello();
    start(spec.getPath(), tmp.getRoot().getPath());
    assertTrue(licencePage, licencePage.contains("unlicensed evaluation copy"));
    assertEquals("Sock: hello.xml", title());
    assertTrue(ui.processButton.isEnabled());
    assertEquals("Output files relative to " + tmp.getRoot(), ui.dirLabel.getText());
  }

  @Test
  public void unreadableArgumentsAreLoggedAndLeaveRunDisabled() throws Exception {
    start(new File(tmp.getRoot(), "none.xml").getPath(), new File(tmp.getRoot(), "none").getPath());
    assertEquals("Sock", title());
    assertFalse(ui.processButton.isEnabled());
    assertTrue(log(), log().contains("none' is not a directory"));
  }

  @Test
  public void runValidatesGeneratesAndWritesHtml() throws Exception {
    File spec = hello(), out = tmp.newFolder("out");
    start(spec.getPath(), out.getPath());
    click(find(AbstractButton.class, "Validate"));
    click(ui.processButton);
    waitFor(ui.processButton::isEnabled);
    assertEquals("class Hello {\n}\n", Files.readString(new File(out, "src/Hello.java").toPath()));
    String page = Files.readString(new File(tmp.getRoot(), "hello.html").toPath());
    assertTrue(page, page.contains("<edit spec=&#34;" + spec.toURI() + "&#34; fragment=&#34;main&#34;/&gt;"));
    assertTrue(log(), log().contains("Generated " + new File(out, "src/Hello.java").toURI()));
    assertTrue(log(), log().contains("Wrote " + new File(tmp.getRoot(), "hello.html").toURI()));
  }

  @Test
  public void traceWritesTheTraceFileBesideTheSpecification() throws Exception {
    start(hello().getPath());
    click(ui.debugMenuEntry);
    click(ui.debugMenuEntry);
    String trace = Files.readString(new File(tmp.getRoot(), "_trace").toPath());
    assertTrue(trace, trace.matches("(?s)Sock 0\\.9\\.2.*Trace starts\\..*Trace ends\\.\\s*"));
  }

  /** The text of the page shown in the window with the title. */
  private String page(String title) {
    for (Window window : Window.getWindows())
      if (window.isShowing() && title.equals(((JFrame) window).getTitle()))
        return ((JEditorPane) ((Container) ((JFrame) window).getContentPane().getComponent(0))
                .getComponent(0)).getText();
    return null;
  }

  @Test
  public void aboutOpensItsPage() throws Exception {
    start();
    click(ui.aboutMenuEntry);
    waitFor(() -> page("About Sock").contains("Version 0.9.2, build 149"));
  }

  @Test
  public void licenseeOpensTheLicencePage() throws Exception {
    start();
    click(ui.licenseeMenuEntry);
    assertTrue(page("Licence Details").contains("unlicensed evaluation copy"));
  }

  @Test
  public void editDataIsTurnedIntoThePlaceToEdit() throws Exception {
    File spec = hello();
    start(spec.getPath());
    StringWriter place = new StringWriter();
    for (String fragment : new String[] {"main", "none"}) {
      String data = "<edit spec=\"" + spec.toURI() + "\" fragment=\"" + fragment + "\"/>";
      // with a NUL beside each character, as dropped data can come
      find(EditGoTo.class, "Edit").m21.doGoTo.newTransformer().transform(
        new StreamSource(new TranslateFilter(new StringReader(data.replace("", "\u0000")), "\u0000", "")),
        new StreamResult(place));
    }
    assertEquals("Edit fragment main of " + spec.toURI() + ", which goes to src/Hello.java"
                 + "Fragment none is not in " + spec.toURI(), place.toString());
  }

  @Test
  public void editDataThatIsNotXmlIsNotRecognised() throws Exception {
    start();
    EditGoTo edit = find(EditGoTo.class, "Edit");
    final DataFlavor text = new DataFlavor("text/plain; class=java.io.InputStream; charset=UTF-8");
    final Transferable dropped = new Transferable() {
        public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {text}; }
        public boolean isDataFlavorSupported(DataFlavor flavor) { return text.equals(flavor); }
        public Object getTransferData(DataFlavor flavor) { return new ByteArrayInputStream("a file name".getBytes()); }
      };
    edit.drop(new DropTargetDropEvent(edit.getDropTarget().getDropTargetContext(), new Point(),
                                      DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
        public Transferable getTransferable() { return dropped; }
      });
    assertTrue(log(), log().contains("Edit drop data not recognised\nDid you drag an edit icon?"));
  }
}
