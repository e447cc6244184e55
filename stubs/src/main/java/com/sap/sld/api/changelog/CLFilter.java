// Replacement written from this project's callers: selects change log entries of one namespace. A caller
// sets the bounds, sets and names it wants; a null bound, set or name list means "no restriction".
// Instance name and associators are protected here and made public by the local filter subclass.
package com.sap.sld.api.changelog;

import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;
import java.util.Set;

public class CLFilter implements Serializable {
  private final CIMNamespace namespace;
  private Long startId;
  private Long endId;
  private Date startTime;
  private Date endTime;
  private Set<CLEntryType> entryTypes;
  private Set<CLEventType> eventTypes;
  private Set<CLObjectType> objectTypes;
  private ElementName[] names;
  private boolean subclasses;
  private String user;
  private boolean ascending = true;
  private boolean startFilterCheck = true;
  private CIMReference instanceName;
  private boolean associators;

  public CLFilter(CIMNamespace namespace) {
    this.namespace = namespace;
  }

  public CIMNamespace getNamespace() {
    return namespace;
  }

  public Long getStartId() {
    return startId;
  }

  public void setStartId(Long startId) {
    this.startId = startId;
  }

  public Long getEndId() {
    return endId;
  }

  public void setEndId(Long endId) {
    this.endId = endId;
  }

  public Date getStartTime() {
    return startTime;
  }

  public void setStartTime(Date startTime) {
    this.startTime = startTime;
  }

  public Date getEndTime() {
    return endTime;
  }

  public void setEndTime(Date endTime) {
    this.endTime = endTime;
  }

  public Set<CLEntryType> getEntryTypes() {
    return entryTypes;
  }

  public void setEntryTypes(Set<CLEntryType> entryTypes) {
    this.entryTypes = entryTypes;
  }

  public Set<CLEventType> getEventTypes() {
    return eventTypes;
  }

  public void setEventTypes(Set<CLEventType> eventTypes) {
    this.eventTypes = eventTypes;
  }

  public Set<CLObjectType> getObjectTypes() {
    return objectTypes;
  }

  public void setObjectTypes(Set<CLObjectType> objectTypes) {
    this.objectTypes = objectTypes;
  }

  public ElementName[] getNames() {
    return names;
  }

  public void setNames(ElementName[] names) {
    this.names = names;
  }

  public boolean isSubclasses() {
    return subclasses;
  }

  public void setSubclasses(boolean subclasses) {
    this.subclasses = subclasses;
  }

  public String getUser() {
    return user;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public boolean isAscending() {
    return ascending;
  }

  public void setAscending(boolean ascending) {
    this.ascending = ascending;
  }

  public boolean isStartFilterCheck() {
    return startFilterCheck;
  }

  public void setStartFilterCheck(boolean startFilterCheck) {
    this.startFilterCheck = startFilterCheck;
  }

  protected CIMReference getInstanceName() {
    return instanceName;
  }

  protected void setInstanceName(CIMReference instanceName) {
    this.instanceName = instanceName;
  }

  protected boolean isAssociators() {
    return associators;
  }

  protected void setAssociators(boolean associators) {
    this.associators = associators;
  }

  /** Equal in everything but the start and end id. */
  public boolean equalsIgnoringIds(CLFilter other) {
    return other != null && Objects.equals(namespace, other.namespace) && Objects.equals(startTime, other.startTime)
        && Objects.equals(endTime, other.endTime) && Objects.equals(entryTypes, other.entryTypes)
        && Objects.equals(eventTypes, other.eventTypes) && Objects.equals(objectTypes, other.objectTypes)
        && Arrays.equals(names, other.names) && subclasses == other.subclasses && Objects.equals(user, other.user)
        && ascending == other.ascending && startFilterCheck == other.startFilterCheck
        && Objects.equals(instanceName, other.instanceName) && associators == other.associators;
  }
}
