package com.sap.cim.lib.objmgr.providers.jdk;

import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;

/**
 * Class storing the information contained in a reference element.
 * The information stored is:
 *  <ul> 
 *    <li>The associated instance path</li>
 *    <li>The role used for the association</li>
 *    <li>The association instance, kept as CIMInstance if read completely</li>
 *  </ul>
 *  <code>assocInstance</code> can hold one of two things:
 *  <ul> 
 *    <li><code>null</code> if only names are cached</li>
 *    <li>The association instance</li>
 *  </ul>       
 */
final class InstRefInfo{
  /** The instance name of the association */
  private final CIMReference assocInstName;
  /** The role used for the association */
  private final ElementName  role;
  /** The association instance, or <code>null</code> if only the name is cached */
  private CIMInstance        assocInstance;
  /** Precomputed hashcode */
  private final int          hashCode;
  
  /**
   * Create a reference info object from the specified arguments.
   * 
   * @param role role used in this association 
   * @param assocInstName name of the associated instance
   * @param assocInstance associated instance object
   */
  InstRefInfo(ElementName role, CIMReference assocInstName, CIMInstance assocInstance){
    this.role = role;
    this.assocInstance = assocInstance;
    this.assocInstName = assocInstName;
    // The association instance is not part of the hash or of equality, so the role and name alone
    // identify an entry. Both must be non-null.
    hashCode = 31 * role.hashCode() + assocInstName.hashCode();
  }
  
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof InstRefInfo) {
      InstRefInfo other = (InstRefInfo)obj;
      // Equal objects always have equal cached hashes, so a mismatch rejects quickly before the
      // field comparisons.
      if (hashCode() != other.hashCode()){
        return false;
      }
      return role.equals(other.role) && assocInstName.equals(other.assocInstName);
    } else {
      return false;
    }
  }
  
  public int hashCode(){
    return hashCode;
  }
  
  /**
   * @return the assocInstName
   */
  public CIMReference getAssocInstName() {
    return assocInstName;
  }

  /**
   * @return the role
   */
  public ElementName getRole() {
    return role;
  }

  /**
   * @return the assocInstance
   */
  public CIMInstance getAssocInstance() {
    return assocInstance;
  }
  
  /**
   * Set the association instance, making it read-only.
   * @param assocInstance The assocInstance to set
   */
  public void setAssocInstance(CIMInstance assocInstance) {
    // The argument must be non-null. The object returned by setReadOnly is what gets stored.
    this.assocInstance = (CIMInstance)assocInstance.setReadOnly();
  }
}
