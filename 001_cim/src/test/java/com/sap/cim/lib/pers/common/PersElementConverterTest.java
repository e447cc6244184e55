package com.sap.cim.lib.pers.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyArray;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.CIMValueArray;
import com.sap.sld.api.wbem.cim.ElementName;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The stored form of classes, instances and qualifier declarations in each storage format. */
class PersElementConverterTest {

  @Test
  void elementsReadBackEqualInEachStorageFormat() throws Exception {
    ElementName key = new ElementName("Key");
    CIMQualifierDeclaration decl = new CIMQualifierDeclaration(key, CIMType.BOOLEAN);
    decl.setValue("false");
    decl.setScopeProperty(true);
    decl.setOverridable(false);

    CIMClass cls = new CIMClass(new ElementName("Part"), new ElementName("Base"));
    CIMProperty id = new CIMProperty(new ElementName("Id"), CIMType.STRING, null);
    id.setQualifier(new CIMQualifier(key, CIMType.BOOLEAN, "true"));
    cls.setBaseProperty(id);
    cls.setBaseProperty(new CIMPropertyArray(new ElementName("Tags"), CIMType.STRING, -1, null));
    cls.setBaseProperty(new CIMPropertyReference(new ElementName("Owner"), new ElementName("Part"), null));

    CIMReference owner = new CIMReference(new ElementName("host"), new CIMNamespace("active"), cls.getElementName());
    owner.setKey(new CIMReference.CIMKey(id.getElementName(), CIMType.STRING, "o <&> \"1\""));
    CIMInstance inst = cls.createInstanceTemplate(false, false, null);
    inst.setValue(id.getElementName(), "ä & <x>");
    inst.setValueArray(new ElementName("Tags"), new CIMValueArray("a", "b c"));
    inst.setReference(new ElementName("Owner"), owner);

    PersElementConverter converter = new PersElementConverter();
    for (int format = 0; format <= 3; format++) {
      for (CIMElement element : List.of(decl, cls, inst)) {
        assertEquals(element, converter.parse(converter.toBytes(element, format), format), "format " + format);
      }
    }
  }
}
