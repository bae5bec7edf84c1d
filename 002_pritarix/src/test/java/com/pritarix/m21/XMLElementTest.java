/*
 * Checks XMLElement on a string holding one licensee element: content returns the inner text as it
 * stands, replace swaps out the whole element, an empty element gives empty content, and an
 * unclosed one makes all three methods return null.
 */
package com.pritarix.m21;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class XMLElementTest {
  @Test
  public void contentHtmlAndReplace() {
    XMLElement licensee = new XMLElement("<licence><licensee>Ann<br/>Co</licensee></licence>", "licensee");
    assertEquals("Ann<br/>Co", licensee.content());
    // contentAsHTML writes the empty tag br/ as "br ".
    assertEquals("Ann<br >Co", licensee.contentAsHTML());
    assertEquals("<licence>X</licence>", licensee.replace("X"));
    XMLElement empty = new XMLElement("<p><licensee/></p>", "licensee");
    assertEquals("", empty.content());
    assertEquals("<p>X</p>", empty.replace("X"));
    XMLElement unclosed = new XMLElement("<p><licensee>Ann</p>", "licensee");
    assertNull(unclosed.content());
    assertNull(unclosed.contentAsHTML());
    assertNull(unclosed.replace("X"));
  }
}
