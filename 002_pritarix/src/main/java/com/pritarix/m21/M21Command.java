/*
 * Base for commands: run traces the command before and after execute and returns execute's result
 * unchanged.
 */
package com.pritarix.m21;

public abstract class M21Command {
  public boolean run(M21Processor process) {
    M21Processor.trace("Run command " + toString());
    boolean
      retval = execute(process);
    M21Processor.trace("Completed command " + toString());
    return retval;
  }

  protected abstract boolean execute(M21Processor process);
}
