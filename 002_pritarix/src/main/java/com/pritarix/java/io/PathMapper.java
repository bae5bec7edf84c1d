/*
 * Converts file paths to and from paths relative to a base. Both directions use toPath to split a
 * path into an array of names from the root down. toRelativePath compares that array with the base
 * directory given to the constructor and caches each answer in map. The static toAbsolutePath
 * resolves a relative path against the directory holding a file: URL. main feeds each path through
 * both.
 */
package com.pritarix.java.io;

import java.io.File;
import java.util.HashMap;

public class PathMapper {
  private HashMap map = new HashMap();
  private String[]
    basePath;

  public PathMapper(File baseFile) {
    basePath = toPath(baseFile.getAbsoluteFile(), 0);
  }

  /**
   * index counts how far below the top the current file is, so the root call allocates the array
   * and each level fills slot length-(index+1). For /a/b this gives {"/", "a", "b"}; a root has an
   * empty name, so its toString is stored instead.
   */
  private static String[] toPath(File file, int index) {
    File parent = file.getParentFile();
    String[]
      path;
    if (parent == null) // top level
      path = new String[index + 1];
    else
      path = toPath(parent, index + 1);

    String name = file.getName();
    if (name.length() > 0)
      path[path.length - (index + 1)] = name;
    else
      path[path.length - (index + 1)] = file.toString();
    return path;
  }

  public String toRelativePath(String path) {
    if (map.containsKey(path))
      return (String) map.get(path);
    // first split into path elements
    String[]
      file = toPath(new File(path), 0),
      relPath;
    String
      result;
    int
      i;

    // Paths with different roots cannot be related and are returned unchanged. Example: base /a/b
    // and /a/c/d share two elements, so i is 2, giving one ".." and then c, d: ../c/d.
    if (file[0].equals(basePath[0])) {
      for (i = 1;
           i < file.length && i < basePath.length && file[i].equals(basePath[i]);
           ++i)
        ;
      // i points to the first element that differs
      relPath = new String[((basePath.length - i) + (file.length - i))];
      // build ..../.... entries for relative common path and then actual path
      int
        idx = 0;
      for (int j = i; j < basePath.length; ++j)
        relPath[idx++] = "..";
      for (int j = i; j < file.length; ++j)
        relPath[idx++] = file[j];

      // build string
      StringBuffer buf = new StringBuffer(250);
      // the base itself is "."
      buf.append(relPath.length > 0 ? relPath[0] : ".");
      for (int j = 1; j < relPath.length; ++j)
        buf.append(File.separatorChar).append(relPath[j]);
      result = buf.toString();
    }
    else
      result = path;

    map.put(path, result);
    return result;
  }

  public static String toAbsolutePath(String baseURL, String path) {
    // absolute paths need no mapping
    File baseFile = new File(path);
    if (baseFile.isAbsolute())
      return path;
    File parent = baseFile;
    while (parent.getParentFile() != null)
      parent = parent.getParentFile();
    if (parent.toString() != parent.getName())
      return path;

    String[]
      relPath = toPath(baseFile, 0);
    int i = 0;
    if (baseURL.startsWith("file://"))
      i = 7;
    StringBuffer buf = new StringBuffer(baseURL.substring(i));
    // check for %XX and replace them by characters
    for (i = 0; i < buf.length(); ++i) {
      if (buf.charAt(i) == '%') {
        buf.setCharAt(i,
                      (char) Integer.parseInt(buf.substring(i + 1, i + 3), 16));
        buf.delete(i + 1, i + 3);
      }
    }

    String[]
      basePath = toPath(new File(buf.toString()), 0);

    // first adjust basePath for any ".."
    int
      index = 0;
    int end = basePath.length - 1;
    // Each leading ".." in the relative path, but for its last element, drops one trailing element
    // from the base.
    while (index < relPath.length - 1 && relPath[index].equals("..")) {
      ++index;
      --end;
    }

    int fileIndex = 0;
    StringBuffer result = new StringBuffer(250);
    result.append(basePath[fileIndex]);
    for (fileIndex = 1; fileIndex < end; ++fileIndex) {
      result.append(basePath[fileIndex]).append(File.separatorChar);
    }
    result.append(relPath[index++]);
    for (fileIndex = index; fileIndex < relPath.length; ++fileIndex) {
      result.append(File.separatorChar).append(relPath[fileIndex]);
    }
    return result.toString();
  }

  // simple test program
  public static void main(String[] argv) {
    PathMapper mapper = new PathMapper(new File(argv[0]));
    System.err.println("Base=" + argv[0]);
    for (int i = 2; i < argv.length; ++i) {
      String rel = mapper.toRelativePath(argv[i]);
      System.err.println(argv[i] + "->" + rel + "->" + toAbsolutePath(argv[1], rel));
    }
  }
}
