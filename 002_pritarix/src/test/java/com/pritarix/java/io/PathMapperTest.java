/*
 * Checks PathMapper both ways: toRelativePath makes paths relative to the base folder, and
 * toAbsolutePath resolves them against the folder of a file URL.
 */
package com.pritarix.java.io;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class PathMapperTest {
  @Test
  public void mapsPathsToRelativeOnesAndBack() {
    PathMapper mapper = new PathMapper(new File("/base/docs"));
    String baseURL = "file:///base/docs/index.html";
    // Expected relative forms use File.separator, while the absolute ones use '/'.
    String[][] cases = {
      {"/base/docs/a/b.txt", "a" + File.separator + "b.txt"},
      {"/base/other/c.txt", ".." + File.separator + "other" + File.separator + "c.txt"},
      {"/elsewhere/d.txt", ".." + File.separator + ".." + File.separator + "elsewhere" + File.separator + "d.txt"},
    };
    for (String[] c : cases) {
      assertEquals(c[1], mapper.toRelativePath(c[0]));
      // The URL's file name index.html is dropped, so relative paths resolve against /base/docs.
      assertEquals(c[0], PathMapper.toAbsolutePath(baseURL, c[1]));
    }
    // the base itself, and a folder above it
    assertEquals(".", mapper.toRelativePath("/base/docs"));
    // Dot segments are appended as they stand, not normalised.
    assertEquals("/base/docs/.", PathMapper.toAbsolutePath(baseURL, "."));
    assertEquals("/base/docs/..", PathMapper.toAbsolutePath(baseURL, ".."));
    assertEquals("/abs/e.txt", PathMapper.toAbsolutePath(baseURL, "/abs/e.txt"));
    // The %20 in the base URL comes back as a space.
    assertEquals("/base/my docs/f.txt", PathMapper.toAbsolutePath("file:///base/my%20docs/x.html", "f.txt"));
  }
}
