// Replacement written from this project's callers: declaration of a qualifier type: data type, array character,
// default value, flavors and scopes.
package com.sap.sld.api.wbem.cim;

public class CIMQualifierDeclaration extends CIMQualifierBase {
  private Boolean isArray;
  private int arraySize = -1;
  private boolean globalScope;
  private boolean scopeClass;
  private boolean scopeAssociation;
  private boolean scopeIndication;
  private boolean scopeProperty;
  private boolean scopeReference;
  private boolean scopeMethod;
  private boolean scopeParameter;

  public CIMQualifierDeclaration(ElementName name, CIMType type) {
    super(name, type);
  }

  /** The ISARRAY attribute as given, null if not given. */
  public Boolean isArray() {
    return isArray;
  }

  public void setArray(Boolean isArray) {
    checkWritable();
    this.isArray = isArray;
  }

  /** Array character: ISARRAY if given, else whether the default is a value array. */
  public Boolean isArrayQualifier() {
    return isArray != null ? isArray : Boolean.valueOf(valueArray != null);
  }

  /** -1 = not given. */
  public int getArraySize() {
    return arraySize;
  }

  public void setArraySize(int arraySize) {
    checkWritable();
    this.arraySize = arraySize;
  }

  public void setValue(String value) {
    checkWritable();
    this.value = value;
  }

  public void setValueArray(CIMValueArray valueArray) {
    checkWritable();
    this.valueArray = valueArray;
  }

  /** Scope "any": all element kinds. */
  public boolean isGlobalScope() {
    return globalScope;
  }

  public void setGlobalScope(boolean globalScope) {
    checkWritable();
    this.globalScope = globalScope;
  }

  public boolean isScopeClass() {
    return globalScope || scopeClass;
  }

  public void setScopeClass(boolean scope) {
    checkWritable();
    this.scopeClass = scope;
  }

  public boolean isScopeAssociation() {
    return globalScope || scopeAssociation;
  }

  public void setScopeAssociation(boolean scope) {
    checkWritable();
    this.scopeAssociation = scope;
  }

  public boolean isScopeIndication() {
    return globalScope || scopeIndication;
  }

  public void setScopeIndication(boolean scope) {
    checkWritable();
    this.scopeIndication = scope;
  }

  public boolean isScopeProperty() {
    return globalScope || scopeProperty;
  }

  public void setScopeProperty(boolean scope) {
    checkWritable();
    this.scopeProperty = scope;
  }

  public boolean isScopeReference() {
    return globalScope || scopeReference;
  }

  public void setScopeReference(boolean scope) {
    checkWritable();
    this.scopeReference = scope;
  }

  public boolean isScopeMethod() {
    return globalScope || scopeMethod;
  }

  public void setScopeMethod(boolean scope) {
    checkWritable();
    this.scopeMethod = scope;
  }

  public boolean isScopeParameter() {
    return globalScope || scopeParameter;
  }

  public void setScopeParameter(boolean scope) {
    checkWritable();
    this.scopeParameter = scope;
  }

  /** A qualifier of this declaration with the declared default value and flavors. */
  public CIMQualifier newQualifier() {
    CIMQualifier q = Boolean.TRUE.equals(isArrayQualifier())
        ? new CIMQualifier(name, type, valueArray == null ? null : (CIMValueArray) valueArray.clone())
        : new CIMQualifier(name, type, value);
    q.setOverridable(isOverridable());
    q.setToSubclass(isToSubclass());
    q.setToInstance(isToInstance());
    q.setTranslatable(isTranslatable());
    return q;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof CIMQualifierDeclaration)) {
      return false;
    }
    CIMQualifierDeclaration o = (CIMQualifierDeclaration) obj;
    return equalsBase(o) && same(isArray, o.isArray) && arraySize == o.arraySize && globalScope == o.globalScope && scopeClass == o.scopeClass
        && scopeAssociation == o.scopeAssociation && scopeIndication == o.scopeIndication && scopeProperty == o.scopeProperty
        && scopeReference == o.scopeReference && scopeMethod == o.scopeMethod && scopeParameter == o.scopeParameter;
  }

  @Override
  public int hashCode() {
    return hashBase();
  }
}
