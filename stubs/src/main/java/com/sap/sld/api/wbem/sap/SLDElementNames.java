// Replacement written from this project's callers: CIM names of the classes (C_), properties (P_), qualifiers (Q_)
// and roles (ROLE_) the project refers to; each value is the name the identifier spells after its prefix.
package com.sap.sld.api.wbem.sap;

import com.sap.sld.api.wbem.cim.ElementName;

public final class SLDElementNames {
  private SLDElementNames() {
  }

  public static final ElementName C_CIM_ManagedElement = new ElementName("CIM_ManagedElement");
  public static final ElementName C_CIM_Namespace = new ElementName("CIM_Namespace");
  public static final ElementName C_CIM_ObjectManager = new ElementName("CIM_ObjectManager");
  public static final ElementName C_CIM_System = new ElementName("CIM_System");
  public static final ElementName C_SAP_CIMData = new ElementName("SAP_CIMData");
  public static final ElementName C_SAP_CIMDataPrerequisite = new ElementName("SAP_CIMDataPrerequisite");
  public static final ElementName C_SAP_CIMExportIncompatibility = new ElementName("SAP_CIMExportIncompatibility");
  public static final ElementName C_SAP_CIMExportLine = new ElementName("SAP_CIMExportLine");
  public static final ElementName C_SAP_CIMSchema = new ElementName("SAP_CIMSchema");
  public static final ElementName C_SAP_ExportInstCreation = new ElementName("SAP_ExportInstCreation");
  public static final ElementName C_SAP_ExportInstDeletion = new ElementName("SAP_ExportInstDeletion");
  public static final ElementName C_SAP_ExportInstModification = new ElementName("SAP_ExportInstModification");
  public static final ElementName C_SAP_ExportInstRename = new ElementName("SAP_ExportInstRename");
  public static final ElementName C_SAP_GlobalUniqueID = new ElementName("SAP_GlobalUniqueID");
  public static final ElementName P_Caption = new ElementName("Caption");
  public static final ElementName P_ClassInfo = new ElementName("ClassInfo");
  public static final ElementName P_CreationClassName = new ElementName("CreationClassName");
  public static final ElementName P_ExportFileName = new ElementName("ExportFileName");
  public static final ElementName P_ExportLine = new ElementName("ExportLine");
  public static final ElementName P_FilterID = new ElementName("FilterID");
  public static final ElementName P_ModelVersion = new ElementName("ModelVersion");
  public static final ElementName P_Name = new ElementName("Name");
  public static final ElementName P_ObjectManagerCreationClassName = new ElementName("ObjectManagerCreationClassName");
  public static final ElementName P_ObjectManagerName = new ElementName("ObjectManagerName");
  public static final ElementName P_PreviousInstance = new ElementName("PreviousInstance");
  public static final ElementName P_SoftwareElementID = new ElementName("SoftwareElementID");
  public static final ElementName P_SoftwareElementState = new ElementName("SoftwareElementState");
  public static final ElementName P_SourceInstance = new ElementName("SourceInstance");
  public static final ElementName P_SystemCreationClassName = new ElementName("SystemCreationClassName");
  public static final ElementName P_SystemName = new ElementName("SystemName");
  public static final ElementName P_Version = new ElementName("Version");
  public static final ElementName Q_ASSOCIATION = new ElementName("ASSOCIATION");
  public static final ElementName Q_Abstract = new ElementName("Abstract");
  public static final ElementName Q_Aggregate = new ElementName("Aggregate");
  public static final ElementName Q_Aggregation = new ElementName("Aggregation");
  public static final ElementName Q_BitMap = new ElementName("BitMap");
  public static final ElementName Q_BitValues = new ElementName("BitValues");
  public static final ElementName Q_Composition = new ElementName("Composition");
  public static final ElementName Q_Counter = new ElementName("Counter");
  public static final ElementName Q_EmbeddedObject = new ElementName("EmbeddedObject");
  public static final ElementName Q_Exception = new ElementName("Exception");
  public static final ElementName Q_Gauge = new ElementName("Gauge");
  public static final ElementName Q_INDICATION = new ElementName("INDICATION");
  public static final ElementName Q_Key = new ElementName("Key");
  public static final ElementName Q_Max = new ElementName("Max");
  public static final ElementName Q_MaxLen = new ElementName("MaxLen");
  public static final ElementName Q_MaxValue = new ElementName("MaxValue");
  public static final ElementName Q_Min = new ElementName("Min");
  public static final ElementName Q_MinLen = new ElementName("MinLen");
  public static final ElementName Q_MinValue = new ElementName("MinValue");
  public static final ElementName Q_NullValue = new ElementName("NullValue");
  public static final ElementName Q_Override = new ElementName("Override");
  public static final ElementName Q_Propagated = new ElementName("Propagated");
  public static final ElementName Q_Required = new ElementName("Required");
  public static final ElementName Q_SAP_CreationTime = new ElementName("SAP_CreationTime");
  public static final ElementName Q_SAP_LastChangedBy = new ElementName("SAP_LastChangedBy");
  public static final ElementName Q_SAP_LastModificationTime = new ElementName("SAP_LastModificationTime");
  public static final ElementName Q_SAP_OriginalCreationTime = new ElementName("SAP_OriginalCreationTime");
  public static final ElementName Q_SAP_OriginalModificationTime = new ElementName("SAP_OriginalModificationTime");
  public static final ElementName Q_SAP_ProviderSyncTime = new ElementName("SAP_ProviderSyncTime");
  public static final ElementName Q_SAP_SchemaSubset = new ElementName("SAP_SchemaSubset");
  public static final ElementName Q_Static = new ElementName("Static");
  public static final ElementName Q_Terminal = new ElementName("Terminal");
  public static final ElementName Q_Units = new ElementName("Units");
  public static final ElementName Q_ValueMap = new ElementName("ValueMap");
  public static final ElementName Q_Values = new ElementName("Values");
  public static final ElementName Q_Version = new ElementName("Version");
  public static final ElementName Q_Weak = new ElementName("Weak");
  public static final ElementName ROLE_Antecedent = new ElementName("Antecedent");
  public static final ElementName ROLE_Dependent = new ElementName("Dependent");
}
