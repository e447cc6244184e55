/*
 * Pairs a model versioning class name with a version. A null class name defaults to the CIM schema
 * class. getType resolves the name to the ModelType whose versioning class matches, returning null
 * when none matches.
 */
package com.sap.cim.lib.pers.delta.importing;

import com.sap.sld.api.util.Version;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.ModelType;
import com.sap.sld.api.wbem.sap.SLDElementNames;

/**
 * CIMSAP model info structure: versioning class name and version.
 */
final class ImportModelInfo {

  private final ElementName versionClassName;
  private final Version version;
  
  ImportModelInfo(ElementName versionClassName, final Version version)
  {
    if (versionClassName == null) versionClassName = SLDElementNames.C_SAP_CIMSchema;
    this.versionClassName = versionClassName;
    this.version = version;
  }
  
  ElementName getVersionClassName()
  {
    return this.versionClassName;
  }
  
  Version getVersion()
  {
    return this.version;
  }
  
  ModelType getType()
  {
    // Linear search over every ModelType. The first type whose versioning class name equals this
    // one wins.
    for (ModelType type : ModelType.values())
    {
      if (type.getVersioningClassName().equals(this.versionClassName))
      {
        return type;
      }
    }
    return null;
  }
  
  @Override
  public String toString()
  {
    return new StringBuilder().append(this.versionClassName).append(' ').append(this.version).toString();
  }
}
