/*
 * Stand-in for the StandardErrorListener of the Saxon 6 build that the sources were written for,
 * which no registry serves. It is Saxon-HE's listener with setErrorOutput(PrintStream) added.
 */
package com.icl.saxon;

import java.io.PrintStream;

import net.sf.saxon.lib.Logger;

public class StandardErrorListener extends net.sf.saxon.lib.StandardErrorListener {

    /** Each message reaches the stream as one println(String) call. */
    public void setErrorOutput(final PrintStream out) {
        setLogger(new Logger() {
            public void println(String message, int severity) {
                out.println(message);
            }
        });
    }
}
