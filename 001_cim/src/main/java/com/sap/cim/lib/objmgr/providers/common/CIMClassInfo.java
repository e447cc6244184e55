/*
 * Holds one cached class with the subclasses that directly extend it and the associations that
 * directly refer to it. Each mutator first switches its collection to the form returned by
 * getWritable or getShallowWritable, and each getter marks the collection read-only before handing
 * it out. Callers therefore get read-only collections, while later changes go through a writable
 * form.
 */
package com.sap.cim.lib.objmgr.providers.common;

import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassInfo;
import com.sap.cim.lib.util.ReadOnlySet;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMListUtil;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;

public final class CIMClassInfo implements Serializable, ICIMClassInfo
{
  private static final long serialVersionUID = -7502812595496330885L;

  private final CIMClass cls;
  private ReadOnlySet<ClassReferenceInfo> directReferences;
	private CIMElementList<CIMClass> directSubclasses;
  private Serializable persistenceData;

  /**
   * A null class is accepted; a non-null one is made read-only, so the cached class can no longer
   * be changed through this info.
   */
  public CIMClassInfo(CIMClass cls) {
  	this.cls = cls;
  	
  	// Make the class read only
		if (cls != null) cls.setReadOnly();
  	
  	directSubclasses = new CIMElementList<CIMClass>();
    directReferences = new ReadOnlySet<ClassReferenceInfo>(new HashSet<ClassReferenceInfo>());
  }	
	
	public CIMClass getCIMClass()					 					{ return cls; }
	
	public Serializable getPersistenceData() 				{ return persistenceData; }
	
	public void setPersistenceData(Serializable persistenceData) { this.persistenceData = persistenceData; }

  void addDirectSubclass(CIMClass subclass) {
  	directSubclasses = directSubclasses.getShallowWritable();
  	directSubclasses.add(subclass);
  }
  
  /**
   * Takes over the other info's list instead of rebuilding it, and marks it read-only so a later
   * add or remove here first obtains a writable form.
   */
  void setDirectSubclasses(CIMClassInfo other) {
  	this.directSubclasses = other.directSubclasses;
  	directSubclasses.setReadOnly();
  }
  
  void setDirectReferences(CIMClassInfo other) {
  	this.directReferences = other.directReferences;
  	directReferences.setReadOnly();  	
  }
  
    
  void removeDirectSubclass(ElementName subclassName) {
  	directSubclasses = directSubclasses.getShallowWritable();
  	WBEMListUtil.remove(directSubclasses, subclassName);
  }


  CIMElementList<CIMClass> getDirectSubclasses() {
  	directSubclasses.setReadOnly();
  	return directSubclasses;
  }

  void addDirectReference(CIMClass assocCls, ElementName role) {
  	ClassReferenceInfo assocInfo = new ClassReferenceInfo(assocCls, role);
  	directReferences = directReferences.getWritable();
  	directReferences.add(assocInfo);
  }
  
  /**
   * Removes every entry of the named association, whatever its role, because one association can
   * refer to this class through several roles.
   */
  void removeDirectReference(ElementName removedAssocName) {
  	directReferences = directReferences.getWritable();
  	Iterator<ClassReferenceInfo> iter = directReferences.iterator();
  	while (iter.hasNext()) {
  		ClassReferenceInfo info = iter.next();
  		if (removedAssocName.equals(info.assocClass.getElementName())) {
  			iter.remove();
  		}
  	}
  }
  
  ReadOnlySet<ClassReferenceInfo> getDirectReferences() {
  	return directReferences.setReadOnly();  	
  }
}
