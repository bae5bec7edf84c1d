package com.pritarix.java.io;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

/**
 * converts any occurrence of characters in the fromSet with the toSet using
 * a simple one for one matching; characters of the fromSet without a
 * counterpart in the toSet are dropped
 */
public class TranslateFilter extends FilterReader {
  public TranslateFilter(Reader in, String fromSet, String toSet) {
    super(in);
    fromChars = fromSet.toCharArray();
    toChars = toSet.toCharArray();
  }

  /**
   * Returns the count of characters kept after translation, or -1 when input has ended and none
   * were kept.
   */
  public int read(char[] cbuf, int off, int len) throws IOException {
    int ptr = off,
      rdCount, saveChar, loopCnt, re, wp;
    if (eof) {
      return -1;
    }
    loopCnt = 0;
    // loop while not all characters replaced and not eof
    while (loopCnt < len && !eof) {
      rdCount = in.read(cbuf, ptr, len - (ptr - off));
      if (rdCount < 0) {
        eof = true;
        break;
      }
      while (true) {
        saveChar = cbuf[ptr];
        // The search runs backwards, so a repeated fromSet character uses its last position:
        // fromSet "aa", toSet "xy" maps 'a' to 'y'.
        for (re = fromChars.length; --re >= 0; ) {
          if (saveChar == fromChars[re])
            break;
        }
        if (re < 0) { // not in replace table
          --rdCount;
          ++ptr;
          ++loopCnt;
        }
        else if (re < toChars.length) {
          cbuf[ptr++] = toChars[re];
          --rdCount;
          ++loopCnt;
        }
        else { // toSet is shorter than fromSet
          --rdCount;
          ++ptr;
          break;
        }
        if (rdCount <= 0)  // finished buffer
          break;
      }
      // if a character was dropped, the rest is moved down over it
      wp = re >= toChars.length ? ptr - 1 : ptr;
      while (rdCount > 0) {
        saveChar = cbuf[ptr];
        for (re = fromChars.length; --re >= 0; ) {
          if (saveChar == fromChars[re])
            break;
        }
        if (re < 0) { // not in out table
          cbuf[wp++] = cbuf[ptr++];
          --rdCount;
          ++loopCnt;
        }
        else if (re < toChars.length) {
          cbuf[wp++] = toChars[re];
          --rdCount;
          ++ptr;
          ++loopCnt;
        }
        else {
          --rdCount;
          ++ptr;
        }
      }
      // the next read follows the characters kept
      ptr = wp;
    }
    return loopCnt > 0 ? loopCnt : -1;
  }

  /**
   * Once set, every later read returns -1 without touching the underlying reader.
   */
  private boolean eof = false;
  private char[]
    fromChars,
    toChars;
}
