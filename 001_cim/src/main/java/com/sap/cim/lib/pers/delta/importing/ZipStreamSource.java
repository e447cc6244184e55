package com.sap.cim.lib.pers.delta.importing;

import com.sap.sld.api.util.UncloseableInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip source for processing of {@link ZipInputStream}.
 */
final class ZipStreamSource extends ZipSource
{
  /** The processed zip input stream. */
  private final ZipInputStream zipIn;

  /** The entry that is processed currently. */
  private ZipEntry currentEntry;

  ZipStreamSource(ZipInputStream zipIn)
  {
    this.zipIn = zipIn;
  }

  @Override
  ZipEntry getNextEntry() throws IOException
  {
    // This advances the shared stream. Content of the previous entry must be read before calling
    // it.
    currentEntry = zipIn.getNextEntry();

    return currentEntry;
  }

  @Override
  InputStream getInputStream()
  {
    if (this.currentEntry == null) {
      throw new IllegalStateException("No ZIP entry available");
    }
    this.currentEntry = null;

    // The wrapper keeps a caller's close from closing the zip stream, so later entries stay
    // readable. Reads end at the current entry.
    return new UncloseableInputStream(zipIn);
  }

}
