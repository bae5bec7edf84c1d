package com.pritarix.java.io;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.StringReader;

import org.junit.Test;

public class TranslateFilterTest {
  /** Reads the text through the filter, at most chunk characters a read, into a larger buffer. */
  private static String read(String text, String from, String to, int chunk) throws IOException {
    TranslateFilter filter = new TranslateFilter(new StringReader(text), from, to);
    StringBuilder read = new StringBuilder();
    char[] buf = new char[chunk + 10];
    for (int n; (n = filter.read(buf, 0, chunk)) >= 0; )
      read.append(buf, 0, n);
    return read.toString();
  }

  @Test
  public void mapsAndDropsCharactersInOneRead() throws IOException {
    assertEquals("hell0 w0rld", read("hello world", "o", "0", 100));
    assertEquals("hello world", read("h\u0000e\u0000llo\u0000 world\u0000", "\u0000", "", 100));
    assertEquals("Axc", read("abc", "ab", "Ax", 100));
  }

  @Test
  public void textLongerThanOneRead() throws IOException {
    assertEquals("hell0 w0rld, l0ng text", read("hello world, long text", "o", "0", 5));
    assertEquals("hello world", read("h\u0000e\u0000l\u0000l\u0000o\u0000 world", "\u0000", "", 4));
  }
}
