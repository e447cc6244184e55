// Replacement written from this project's callers: kind of a change log entry. An entry may be both a
// change and a sync message; the stored ENTRY_TYPE is the sum of the bit masks (1, 2 or 3).
package com.sap.sld.api.changelog;

public enum CLEntryType {
  CHANGE(1),
  SYNC_MESSAGE(2);

  private final int bitMask;

  CLEntryType(int bitMask) {
    this.bitMask = bitMask;
  }

  public int toBitMask() {
    return bitMask;
  }
}
