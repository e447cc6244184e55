package com.sap.cim.lib.pers.delta.export;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The export target. If not null <code>file</code> specifies the output file to be used. Otherwise, the
 * embedded <code>ByteArrayOutputStream</code> is used to keep the export content in memory. The class
 * provides basic access methods to the file / byte array.
 */
final class ExportTarget {

  /**
   * Creates an export target based on a file.
   */
  static ExportTarget newFileTarget(File file) throws FileNotFoundException
  {
    // The name is only the last element of the path. A null file throws a NullPointerException
    // here.
    ExportTarget target = new ExportTarget(file, file.getName());
    // Opening the stream creates or truncates the file at once, and throws FileNotFoundException
    // if it cannot be opened.
    target.out = new FileOutputStream(file);
    return target;
  }

  /**
   * Creates an export target based on a byte array. The <code>name</code> is the file name only used for the export result.
   */
  static ExportTarget newByteArrayTarget(String name)
  {
    ExportTarget target = new ExportTarget(null, name);
    // In-memory targets write straight into byteOut.
    target.out = target.byteOut;
    return target;
  }

  private final File file;
  private final String name;
  private ByteArrayOutputStream byteOut;
  private OutputStream out;
  private byte[] bytes;

  /**
   * Creates instance with either file or byte array.
   */
  private ExportTarget(File file, String name)
  {
    this.file = file;
    // byteOut exists only when there is no file.
    this.byteOut = (file == null ? new ByteArrayOutputStream() : null);
    this.name = name;
  }

  /**
   * Gets up-to-date output stream.
   */
  OutputStream getOutputStream()
  {
    return out;
  }

  /**
   * Gets up-to-date input stream (must be closed).
   */
  InputStream getInputStream() throws FileNotFoundException
  {
    // For an in-memory target this goes through getBytes and so freezes the content.
    if (this.file != null)
      return new BufferedInputStream(new FileInputStream(file));
    else
      return new ByteArrayInputStream(getBytes());
  }

  /**
   * Gets the name of the target.
   */
  String getName()
  {
    return name;
  }

  /**
   * Gets up-to-date byte array. The underlying <code>ByteArrayOutputStream</code> will be
   * nulled after this method returns.
   */
  byte[] getBytes()
  {
    if (this.byteOut != null) {
      // Only the first call takes a snapshot. Later calls return that same array, so writes made
      // afterwards are not included. A file target always returns null.
      this.bytes = this.byteOut.toByteArray();
      this.byteOut = null; // enable GC
    }
    return bytes;
  }

  /**
   * Returns the file.
   */
  File getFile()
  {
    return file;
  }

}
