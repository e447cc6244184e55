// Replacement written from this project's callers: interning pool for names, shared between parsers and the
// reference parser, so that equal names are held once.
package com.sap.sld.api.wbem.cim;

import java.util.HashMap;

public class NamePool {
  private final HashMap<String, ElementName> names = new HashMap<String, ElementName>();

  /** The pooled name with exactly this spelling. */
  public synchronized ElementName getElementName(String name) {
    ElementName result = names.get(name);
    if (result == null) {
      result = new ElementName(name);
      names.put(name, result);
    }
    return result;
  }
}
