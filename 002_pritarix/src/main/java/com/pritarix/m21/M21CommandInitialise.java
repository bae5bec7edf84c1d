/*
 * Command that asks the processor to initialise and always returns true.
 */
package com.pritarix.m21;

class M21CommandInitialise extends M21Command {
  protected boolean execute(M21Processor process) {
    process.initialise();
    return true;
  }
}
