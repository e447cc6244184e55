// Replacement written from this project's callers: a CIM instance of a class (its element name is the class name).
package com.sap.sld.api.wbem.cim;

import com.sap.sld.api.wbem.exception.CIMIllegalArgumentException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

public class CIMInstance extends CIMObject {

  public CIMInstance(ElementName className) {
    super(className);
  }

  /** An instance of an association: only associations have reference properties. */
  @Override
  public boolean isAssociation() {
    return super.isAssociation() || iterateProperties(CIMBaseProperty.Kind.REFERENCE).hasNext();
  }

  /**
   * Instance name built from the values of the key properties of the class (a singleton name if the class has no
   * keys).
   */
  public CIMReference buildFullyQualifiedInstanceReference(ElementName host, CIMNamespace namespace, CIMClass cls) {
    CIMReference ref = new CIMReference(host, namespace, cls.getElementName());
    ref.instance = true;
    for (CIMBaseProperty classProp : cls.properties.values()) {
      if (!CIM_Util.isQualifierTrue(SLDElementNames.Q_Key, classProp)) {
        continue;
      }
      ElementName keyName = classProp.getElementName();
      if (classProp instanceof CIMPropertyReference) {
        CIMReference value = getReference(keyName);
        if (value == null) {
          throw new CIMIllegalArgumentException("Key property {0} of instance of {1} has no value", keyName, name);
        }
        ref.setKey(new CIMReference.CIMKey(keyName, value));
      } else if (classProp instanceof CIMProperty) {
        String value = getValue(keyName);
        if (value == null) {
          throw new CIMIllegalArgumentException("Key property {0} of instance of {1} has no value", keyName, name);
        }
        ref.setKey(new CIMReference.CIMKey(keyName, ((CIMProperty) classProp).getType(), value));
      }
    }
    return ref;
  }

  /** Value of a reference property, null if absent. */
  public CIMReference getReference(ElementName propertyName) {
    CIMPropertyReference p = getPropertyReference(propertyName);
    return p == null ? null : p.getReference();
  }

  public void setReference(ElementName propertyName, CIMReference reference) {
    checkWritable();
    CIMPropertyReference p = getPropertyReference(propertyName);
    if (p == null) {
      throw new CIMIllegalArgumentException("No reference property {0} in {1}", propertyName, name);
    }
    writable(p).setReference(reference);
  }

  /** Value of an array property, null if absent. */
  public CIMValueArray getValueArray(ElementName propertyName) {
    CIMPropertyArray p = getPropertyArray(propertyName);
    return p == null ? null : p.getValueArray();
  }

  public void setValueArray(ElementName propertyName, CIMValueArray valueArray) {
    checkWritable();
    CIMPropertyArray p = getPropertyArray(propertyName);
    if (p == null) {
      throw new CIMIllegalArgumentException("No array property {0} in {1}", propertyName, name);
    }
    writable(p).setValueArray(valueArray);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    return obj instanceof CIMInstance && equalsObject((CIMInstance) obj);
  }

  @Override
  public int hashCode() {
    return hashObject();
  }
}
