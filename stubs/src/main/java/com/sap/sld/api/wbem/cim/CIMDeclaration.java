// Replacement written from this project's callers: a declaration document: groups of objects, each group bound to a
// namespace reference.
package com.sap.sld.api.wbem.cim;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class CIMDeclaration extends CIMElement {

  /** Objects (CIMObjectWithReference, CIMObject, CIMQualifierDeclaration) of one namespace. */
  public static class CIMGroup {
    private CIMReference namespaceReference;
    private final ArrayList<CIMElement> objects = new ArrayList<CIMElement>();

    public CIMReference getNamespaceReference() {
      return namespaceReference;
    }

    public void setNamespaceReference(CIMReference namespaceReference) {
      this.namespaceReference = namespaceReference;
    }

    public void add(CIMObject object) {
      objects.add(object);
    }

    public void add(CIMObjectWithReference object) {
      objects.add(object);
    }

    public void add(CIMQualifierDeclaration declaration) {
      objects.add(declaration);
    }

    public Iterator<?> iterateObjects() {
      return Collections.unmodifiableList(objects).iterator();
    }
  }

  private ArrayList<CIMGroup> groups = new ArrayList<CIMGroup>();

  public void add(CIMGroup group) {
    checkWritable();
    groups.add(group);
  }

  public Iterator<CIMGroup> iterateGroups() {
    return Collections.unmodifiableList(groups).iterator();
  }

  @Override
  void copyMembers() {
    groups = new ArrayList<CIMGroup>(groups);
  }
}
