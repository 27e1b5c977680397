/*
 * Extracts each entry of a zip archive into a destination directory, creating that directory first
 * if needed. unzip walks the entries in archive order and streams each file's bytes through
 * writeStreamToFile. Any IOException is passed to rethrow and escapes unchecked, so the public
 * method declares no exceptions.
 */
package com.example.vsmart_student_app;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipExtractor {
  public static final ZipExtractor instance = new ZipExtractor();

  private ZipExtractor() {}

  private void writeStreamToFile(InputStream is, String path) throws IOException {
    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path))) {
      // Copies in 4096-byte chunks until read returns -1 at end of stream.
      byte[] bytesIn = new byte[4096];
      int read;
      while ((read = is.read(bytesIn)) != -1) {
        bos.write(bytesIn, 0, read);
      }
    }
  }

  public final void unzip(File zipFilePath, String destDirectory) {
    try {
      File destDir = new File(destDirectory);
      if (!destDir.exists()) {
        destDir.mkdirs();
      }
      // The trailing separator stops the prefix check from accepting a sibling such as "/out2"
      // when the destination is "/out".
      String destPath = destDir.getCanonicalPath() + File.separator;

      try (ZipFile zip = new ZipFile(zipFilePath)) {
        Enumeration<? extends ZipEntry> zipEntries = zip.entries();
        while (zipEntries.hasMoreElements()) {
          ZipEntry entry = zipEntries.nextElement();
          try (InputStream input = zip.getInputStream(entry)) {
            // Built from the raw destDirectory; only the check below canonicalises it.
            String filePath = destDirectory + File.separator + entry.getName();
            // Skip entries that would resolve outside the destination directory
            if (!new File(filePath).getCanonicalPath().startsWith(destPath)) {
              continue;
            }
            if (!entry.isDirectory()) {
              // Creates parent folders because an archive can list a file before, or without, its
              // directory entries.
              new File(filePath).getParentFile().mkdirs();
              writeStreamToFile(input, filePath);
            } else {
              File dir = new File(filePath);
              dir.mkdir();
            }
          }
        }
      }
    } catch (IOException e) {
      throw rethrow(e);
    }
  }

  // Rethrows a checked exception without declaring it in the caller's signature
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Generic erasure makes this cast unchecked, so the original exception is thrown unchanged;
    // the declared return type lets callers write "throw rethrow(e)".
    throw (T) thrown;
  }
}
