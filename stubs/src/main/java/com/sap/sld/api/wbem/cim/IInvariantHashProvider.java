// Replacement written from this project's callers: a hash code that is the same in every JVM (stored in the database).
package com.sap.sld.api.wbem.cim;

public interface IInvariantHashProvider {
  int invariantHashCode();
}
