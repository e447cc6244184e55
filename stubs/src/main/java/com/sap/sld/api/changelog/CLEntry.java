// Replacement written from this project's callers: one change log entry (id, object and event type, new
// and old element, time, user, entry types and content-sync data). A new entry is a CHANGE entry.
package com.sap.sld.api.changelog;

import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.cim.CIMReference;

import java.io.Serializable;
import java.util.Date;
import java.util.EnumSet;

public class CLEntry implements Serializable {
  private long id;
  private final CLObjectType objectType;
  private final CLEventType eventType;
  private CIMElement element;
  private CIMElement oldElement;
  private Date time;
  private String userName;
  private final EnumSet<CLEntryType> entryTypes = EnumSet.of(CLEntryType.CHANGE);
  private int rank;
  private CIMReference foreignOrigin;
  private Long foreignId;

  public CLEntry(long id, CLObjectType objectType, CLEventType eventType, CIMElement element, CIMElement oldElement) {
    this.id = id;
    this.objectType = objectType;
    this.eventType = eventType;
    this.element = element;
    this.oldElement = oldElement;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public CLObjectType getObjectType() {
    return objectType;
  }

  public CLEventType getEventType() {
    return eventType;
  }

  public CIMElement getElement() {
    return element;
  }

  public void setElement(CIMElement element) {
    this.element = element;
  }

  public CIMElement getOldElement() {
    return oldElement;
  }

  public void setOldElement(CIMElement oldElement) {
    this.oldElement = oldElement;
  }

  public void setTime(Date time) {
    this.time = time;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public boolean isEntryType(CLEntryType type) {
    return entryTypes.contains(type);
  }

  public void setEntryType(CLEntryType type, boolean set) {
    if (set) {
      entryTypes.add(type);
    } else {
      entryTypes.remove(type);
    }
  }

  public int getRank() {
    return rank;
  }

  public void setRank(int rank) {
    this.rank = rank;
  }

  public CIMReference getForeignOrigin() {
    return foreignOrigin;
  }

  public Long getForeignId() {
    return foreignId;
  }

  public void setForeignOriginAndId(CIMReference foreignOrigin, long foreignId) {
    this.foreignOrigin = foreignOrigin;
    this.foreignId = foreignId;
  }
}
