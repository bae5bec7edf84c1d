package com.pritarix.java.io;

/**
 * This interface provides a generalised interface for logging information and
 * prompts (even though in an async GUI it won't easily be receiving any
 * responses)
 */
public interface Logger {
  /**
   * One message per call; nothing comes back to the caller.
   */
  void log(String message);
  void clear();
}
