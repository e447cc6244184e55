package com.sap.cim.lib.pers.delta.importing;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * <em>Facade for a source that provides a zip file.</em> It abstracts from the way in which the zip file is
 * provided to enable uniform (streaming) processing of entries of the zip file.
 */
abstract class ZipSource
{
  /**
   * Returns the next zip entry or null if no entry is left.
   */
  abstract ZipEntry getNextEntry() throws IOException;

  /**
   * Returns an input stream to get access to the content of the current zip entry.
   */
  abstract InputStream getInputStream() throws IOException;
}
