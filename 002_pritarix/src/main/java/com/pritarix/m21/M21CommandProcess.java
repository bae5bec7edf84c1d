/*
 * Command that runs the chosen steps on one spec file. Validation is optional; analysis runs
 * whenever generation or HTML output is requested, followed by generation into outDir and then
 * HTML output. It always returns true, even after a failure.
 */
package com.pritarix.m21;

import java.io.File;
import java.io.PrintStream;

class M21CommandProcess extends M21Command {
  protected boolean execute(M21Processor process) {
    try {
      if (validate && !process.validate(spec))
        return true;
      if (generate || html)
        process.analyse(spec);
      if (generate)
        process.process(spec, outDir);
      if (html)
        process.toHTML(spec);
    }
    catch (Throwable th) {
      // Any Throwable is reported three ways: on standard error, as a stack trace in the trace
      // file sock_problem.skd, and in the processor's log.
      System.err.println("Abnormal Termination:" + th.toString());
      PrintStream
        ps = M21Processor.newTraceFile("sock_problem.skd");
      ps.println("Exception: " + th.toString());
      th.printStackTrace(ps);
      ps.close();
      process.logMessage(th.toString());
    }
    return true;
  }

  public M21CommandProcess(File spec, File outDir,
                           boolean validate, boolean generate, boolean html) {
    this.spec = spec;
    this.outDir = outDir;
    this.validate = validate;
    this.generate = generate;
    this.html = html;
  }

  private File
    spec,
    outDir;
  private boolean
    validate,
    generate,
    html;
}
