package com.sap.cim.lib.pers.delta.importing;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip source for processing of {@link ZipFile}.
 */
final class ZipFileSource extends ZipSource
{
  /** The processed zip file. */
  private final ZipFile zipFile;

  /** Enumerator for the entries of the file. */
  private Enumeration<? extends ZipEntry> entries;

  /** The entry that is processed currently. */
  private ZipEntry currentEntry;

  ZipFileSource(ZipFile zipFile)
  {
    this.zipFile = zipFile;
    this.entries = zipFile.entries();
  }

  @Override
  ZipEntry getNextEntry()
  {
    // Once the entries are exhausted, every further call returns null.
    if (entries != null && entries.hasMoreElements()) {
      this.currentEntry = entries.nextElement();
    } else {
      this.currentEntry = null;
    }

    return currentEntry;
  }

  @Override
  InputStream getInputStream() throws IOException
  {
    if (this.currentEntry == null) {
      throw new IllegalStateException("No ZIP entry available");
    }

    // Get an input stream for the entry and reset the current entry.
    InputStream in = zipFile.getInputStream(currentEntry);
    // Cleared so each entry's stream can be obtained only once. Another stream needs a new
    // getNextEntry call.
    this.currentEntry = null;

    return in;
  }

}
