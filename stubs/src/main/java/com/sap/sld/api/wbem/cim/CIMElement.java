// Replacement written from this project's callers: root of the CIM element model. An element is writable until
// setReadOnly() is called; clone() gives a deep, writable copy.
package com.sap.sld.api.wbem.cim;

import com.sap.sld.api.wbem.exception.CIMIllegalStateException;

public abstract class CIMElement implements Cloneable {
  private boolean readOnly;

  @Override
  public Object clone() {
    try {
      CIMElement copy = (CIMElement) super.clone();
      copy.readOnly = false;
      copy.copyMembers();
      return copy;
    } catch (CloneNotSupportedException ex) {
      throw new InternalError(ex);
    }
  }

  /** Replaces the mutable members of a fresh shallow clone by copies. */
  abstract void copyMembers();

  /** Marks the contained elements read-only. */
  void setMembersReadOnly() {
  }

  public CIMElement getReadOnly() {
    return readOnly ? this : ((CIMElement) clone()).setReadOnly();
  }

  public CIMElement getWritable() {
    return readOnly ? (CIMElement) clone() : this;
  }

  public CIMElement setReadOnly() {
    if (!readOnly) {
      readOnly = true;
      setMembersReadOnly();
    }
    return this;
  }

  final boolean isReadOnly() {
    return readOnly;
  }

  final void checkWritable() {
    if (readOnly) {
      throw new CIMIllegalStateException("Read-only {0} can not be changed", getClass().getSimpleName());
    }
  }

  static boolean same(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  static int hash(Object o) {
    return o == null ? 0 : o.hashCode();
  }
}
