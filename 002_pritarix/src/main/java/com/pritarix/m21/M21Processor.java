package com.pritarix.m21;

import com.icl.saxon.TransformerFactoryImpl;
import com.pritarix.xml.ErrorLogger;
import com.pritarix.xml.PrintErrorLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;
import javax.xml.transform.Templates;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * The M21 program's start and its processor: runs the commands of the window on a thread of its
 * own, with the XSLT stylesheets that turn a specification into generated files and HTML.
 */
public class M21Processor {
  /**
   * Arguments: [specification [outputDirectory]].
   */
  public static void main(String[] argv) {
    final M21Processor
      m21 = new M21Processor();
    final File
      spec = argv.length > 0 ? new File(argv[0]) : null,
      dir = argv.length > 1 ? new File(argv[1]) : null;
    SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          new M21UserInterface(m21, spec, dir);
        }
      });
  }

  /**
   * The command runs on the processor's own thread, then response on the Swing thread. After a
   * command that returns false the thread takes no more commands.
   */
  public void doCommand(final M21Command command, final Runnable response) {
    commandThread.execute(new Runnable() {
        public void run() {
          if (!command.run(M21Processor.this))
            commandThread.shutdown();
          SwingUtilities.invokeLater(response);
        }
      });
  }

  private final ExecutorService
    commandThread = Executors.newSingleThreadExecutor();

  // tracing, declared before the licence, which is read while the class is initialised
  private static final Tracer
    tracer = new Tracer();
  private static boolean
    tracing = false;

  public static boolean trace() {
    return tracing;
  }

  public static void trace(String message) {
    if (tracing)
      tracer.trace(message);
  }

  public void setTrace(boolean onOff) {
    tracing = onOff;
  }

  public void setTraceDirectory(File directory) {
    tracer.setDirectory(directory);
  }

  public static PrintStream newTraceFile(String name) {
    return tracer.newTraceFile(name);
  }

  // logging
  private ErrorLogger
    logger = new PrintErrorLogger();

  public void setLogger(ErrorLogger logger) {
    this.logger = logger;
  }

  public void logMessage(String message) {
    logger.log(message);
  }

  public void logReset() {
    logger.clear();
  }

  // licence: read once, so that writing a trace file never reads it again
  private static final String
    licence = read("licence.xml");

  private static String read(String fileName) {
    try (InputStream in = M21Resource.instance().getFileAsStream(fileName, false)) {
      return in == null ? null : new String(in.readAllBytes(), "UTF-8");
    }
    catch (IOException ioe) {
      trace("read " + fileName + ": " + ioe.toString());
      return null;
    }
  }

  public static boolean isLicensed() {
    return getLicenceText() != null;
  }

  /**
   * The licensee's text, or null without a licence.
   */
  public static String getLicenceText() {
    return licence == null ? null : new XMLElement(licence, "licensee").content();
  }

  /**
   * The licence page, with its licensee element replaced by the licensee's details.
   */
  public static String getLicenceDisplay() {
    String
      licensee = isLicensed()
        ? new XMLElement(licence, "licensee").contentAsHTML()
        : "<p>This copy is an unlicensed evaluation copy.</p>";
    return new XMLElement(read("doc/Licence.html"), "licensee").replace(licensee);
  }

  // stylesheets
  private Templates
    doValidate,
    doAnalyse,
    doGenerate,
    doHTML;
  Templates
    doGoTo;

  public void initialise() {
    TransformerFactory
      factory = TransformerFactory.newInstance();
    M21URIResolver
      resolver = new M21URIResolver();
    // the analysis is held in memory for the stylesheets that read it
    resolver.putResult("analysis");
    factory.setURIResolver(resolver);
    ((TransformerFactoryImpl) factory).setOutputURIResolver(resolver);
    factory.setErrorListener(logger);
    doValidate = compile(factory, "m21validate.xsl");
    doAnalyse = compile(factory, "m21analyse.xsl");
    doGenerate = compile(factory, "m21generate.xsl");
    doHTML = compile(factory, "m21html.xsl");
    doGoTo = compile(factory, "m21goto.xsl");
  }

  private Templates compile(TransformerFactory factory, String fileName) {
    try {
      return factory.newTemplates(M21Resource.instance().getFileAsSource(fileName));
    }
    catch (TransformerException te) {
      throw new Error("Cannot compile " + fileName + " " + te.toString());
    }
    catch (IOException ioe) {
      throw new Error("Cannot open " + fileName + " " + ioe.toString());
    }
  }

  /**
   * Returns true when the specification has no problem.
   */
  public boolean validate(File spec) throws TransformerException {
    return run(doValidate, spec, null);
  }

  public void analyse(File spec) throws TransformerException {
    run(doAnalyse, spec, null);
  }

  /**
   * Without an output directory the files are written beside the specification.
   */
  public void process(File spec, File outDir) throws TransformerException {
    run(doGenerate, spec, outDir);
  }

  public void toHTML(File spec) throws TransformerException {
    run(doHTML, spec, null);
  }

  /**
   * Runs the stylesheet on the specification and logs what it puts out, line by line; returns
   * true when it puts out nothing.
   */
  private boolean run(Templates templates, File spec, File outDir) throws TransformerException {
    Transformer
      transformer = templates.newTransformer();
    transformer.setErrorListener(logger);
    if (outDir != null)
      transformer.setParameter("outputDirectory", outDir.toURI().toString());
    StringWriter
      out = new StringWriter();
    transformer.transform(new StreamSource(spec), new StreamResult(out));
    String
      text = out.toString();
    String[]
      lines = text.split("\n");
    for (int i = 0; i < lines.length; i++)
      if (lines[i].length() > 0)
        logMessage(lines[i]);
    return text.trim().length() == 0;
  }
}
