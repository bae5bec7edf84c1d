/*
 * Command that does no work; execute always returns false.
 */
package com.pritarix.m21;

class M21CommandQuit extends M21Command {
  protected boolean execute(M21Processor process) {
    return false;
  }
}
