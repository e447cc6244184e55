package com.sap.cim.jobs;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.api.core.CIMStartup;
import com.sap.cim.api.core.ICIMDomainContext;
import com.sap.cim.api.core.ICIMDomainManager;
import com.sap.cim.api.core.WBEMLocalTransactionClient;
import com.sap.cim.api.security.AlmightyUser;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;
import org.junit.jupiter.api.function.Executable;

import java.util.HashMap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Shared setup of the 001_cim job tests: the standalone start as a caller does it (in memory, the default
 * persistence with the instance buffer), the qualifier declarations Key and Association, and a small model
 * of two classes (Part and its subclass SubPart, key Id) with an association class PartLink (refs A, B).
 */
final class CimTestDomain {
  static final ElementName KEY = new ElementName("Key");
  static final ElementName ASSOCIATION = new ElementName("Association");
  static final ElementName PART = new ElementName("Part");
  static final ElementName SUB_PART = new ElementName("SubPart");
  static final ElementName LINK = new ElementName("PartLink");
  static final ElementName ID = new ElementName("Id");
  static final ElementName TEXT = new ElementName("Text");
  static final ElementName A = new ElementName("A");
  static final ElementName B = new ElementName("B");

  final ICIMDomainManager dm;
  final ICIMDomainContext ctx;
  final WBEMLocalTransactionClient client;

  private CimTestDomain(ICIMDomainManager dm, ICIMDomainContext ctx, WBEMLocalTransactionClient client) {
    this.dm = dm;
    this.ctx = ctx;
    this.client = client;
  }

  /** Starts the SLD domain standalone (once per JVM) with no settings and opens a client. */
  static CimTestDomain start() throws CIMException {
    ICIMDomainManager dm = CIMStartup.createStandaloneDomainManager();
    ICIMDomainContext ctx = dm.initializeDomain(CIMDomain.SLD, new HashMap<String, String>());
    ctx.activateObjectManager();
    return new CimTestDomain(dm, ctx, ctx.createWBEMLocalClient(new AlmightyUser("tester")));
  }

  /** Creates the namespace as a caller does (a CIM_Namespace instance), makes it the client's target, returns its name. */
  CIMReference useNewNamespace(String name) throws CIMException {
    CIMReference ns = client.createInstance(namespaceInstance(name));
    client.setTargetNamespace(new CIMNamespace(name));
    return ns;
  }

  static CIMInstance namespaceInstance(String name) {
    CIMInstance ns = new CIMInstance(SLDElementNames.C_CIM_Namespace);
    ns.setBaseProperty(new CIMProperty(SLDElementNames.P_Name, CIMType.STRING, name));
    return ns;
  }

  /** Declares Key and Association, creates Part, SubPart and PartLink. */
  void createModel() throws CIMException {
    client.setQualifierDeclaration(booleanDecl(KEY, false));
    client.setQualifierDeclaration(booleanDecl(ASSOCIATION, true));
    client.createClass(partClass());
    CIMClass sub = new CIMClass(SUB_PART, PART);
    sub.setBaseProperty(new CIMProperty(new ElementName("Extra"), CIMType.STRING, null));
    client.createClass(sub);
    CIMClass link = new CIMClass(LINK, null);
    link.setQualifier(new CIMQualifier(ASSOCIATION, CIMType.BOOLEAN, "true"));
    link.setBaseProperty(keyed(new CIMPropertyReference(A, PART, null)));
    link.setBaseProperty(keyed(new CIMPropertyReference(B, PART, null)));
    client.createClass(link);
  }

  static CIMClass partClass() {
    CIMClass part = new CIMClass(PART, null);
    part.setBaseProperty(keyed(new CIMProperty(ID, CIMType.STRING, null)));
    part.setBaseProperty(new CIMProperty(TEXT, CIMType.STRING, null));
    return part;
  }

  /** A boolean qualifier declaration with default false, for properties and references, or for associations. */
  static CIMQualifierDeclaration booleanDecl(ElementName name, boolean forAssociation) {
    CIMQualifierDeclaration decl = new CIMQualifierDeclaration(name, CIMType.BOOLEAN);
    decl.setValue("false");
    decl.setOverridable(false);
    if (forAssociation) {
      decl.setScopeAssociation(true);
    } else {
      decl.setScopeProperty(true);
      decl.setScopeReference(true);
    }
    return decl;
  }

  static <P extends CIMBaseProperty> P keyed(P property) {
    property.setQualifier(new CIMQualifier(KEY, CIMType.BOOLEAN, "true"));
    return property;
  }

  /** An instance of Part (or a subclass) with the given Id and Text. */
  static CIMInstance part(ElementName className, String id, String text) {
    CIMInstance inst = new CIMInstance(className);
    inst.setBaseProperty(new CIMProperty(ID, CIMType.STRING, id));
    inst.setBaseProperty(new CIMProperty(TEXT, CIMType.STRING, text));
    return inst;
  }

  static CIMInstance link(CIMReference a, CIMReference b) {
    CIMInstance inst = new CIMInstance(LINK);
    inst.setBaseProperty(new CIMPropertyReference(A, PART, a));
    inst.setBaseProperty(new CIMPropertyReference(B, PART, b));
    return inst;
  }

  /** Runs the call, expects a CIMException and checks its CIM error code. */
  static CIMException assertCimError(int errorCode, Executable call) {
    CIMException ex = assertThrows(CIMException.class, call);
    assertEquals(errorCode, ex.getErrorCode(), ex.getMessage());
    return ex;
  }
}
