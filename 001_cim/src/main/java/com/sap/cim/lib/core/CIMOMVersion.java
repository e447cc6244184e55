package com.sap.cim.lib.core;

import com.sap.sld.api.util.Version;

/**
 * Holds version constants only. The private constructor prevents instances.
 */
public final class CIMOMVersion
  {
  public static final Version VERSION = new Version(7, 30, 242);
  public static final int PATCH_COUNTER = 0;

  private CIMOMVersion()
    {
    // this class must not be instantiated
    }
  }
