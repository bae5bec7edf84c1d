package com.pritarix.m21;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/** Responsible for generating a trace file when a trace is required.
 */
public class Tracer implements Version
{
    /** Write a message to the trace file.  The trace file is created
     * if necessary.
     * @param msg (String) Text message to be written to the trace file.
     */
    public void trace(String msg)
    {
        // open trace file if needed
        if (traceFile == null)
            traceFile = newTraceFile("_trace");
        // write the message
        traceFile.println(msg);

    }

    /** Used internally to hold open trace file */
    private PrintStream traceFile = null;

    /** Default trace file directory */
    private File directory = new File("").getAbsoluteFile();

    /** Set trace file directory.  If the setDirectory method is
     * never invoked, the trace file is written in the current working
     * directory
     * @param directory (File) The trace file is created in this directory
     */
    public void setDirectory(File directory)
    {
        // Affects only trace files created afterwards; a trace file already open stays where it
        // is.
        this.directory = directory;
    }

    /** Creates a full path name for a trace file with the specified name.
     * @param name Simple name (no directory or extension) of the trace file.
     * @return Full path name in the directory previously set
     * @see #setDirectory
     */
    public String newTraceFileName(String name)
    {
        // No extension is added: name "_trace" with directory dir gives dir/_trace as an absolute
        // path.
        return new File(directory, name).getAbsolutePath();
    }

    /** Creates a trace file with the specified name. If the call fails
     * the PrintStream is set to the system error stream.
     * @param name Simple name (no directory or extension) of the trace file.
     * @return A PrintStream either open on the trace file named or on
     * System.err
     * @see #setDirectory
     */
    public PrintStream newTraceFile(String name)
    {
        PrintStream ps = null;
        try {
            // Autoflush is on, so each println reaches the file even if the program exits without
            // closing it.
            ps = new PrintStream
                (new FileOutputStream(newTraceFileName(name)),true);
        } catch (IOException ex) {
            // On IO or security failure tracing falls back to System.err, so the caller still gets
            // a usable stream.
            ps = System.err;
            ps.println("Exception opening trace file: " + ex.toString());
        } catch (SecurityException ex) {
            ps = System.err;
            ps.println("Exception opening trace file: " + ex.toString());
        }
        // identify a trace file
        ps.println("Sock " + Sock_version
                                + " build " + Sock_build
                                + " on " + Sock_date);
        // The header names the build and, when licensed, the licence text, so each trace shows
        // what produced it.
        if (M21Processor.isLicensed())
        {
            ps.println(M21Processor.getLicenceText());
        }
        return ps;

    }
}
