/*
 * Holds shared constants for building and reading export archives. These are the file-format
 * versions, filter IDs, internal export types and special subtypes, zip entry names and prefixes,
 * file extensions, content formats and manifest keys. It also holds package-private element names
 * for delta instruction classes and their class-name property. DeltaAggregateBuilder uses
 * EXTENSION_ZIP for chunk names, and the first-version, last-version and SAP model version
 * manifest keys.
 */
package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.util.Version;
import com.sap.sld.api.wbem.cim.ElementName;

/**
 * Constants for export library.
 */
public final class ExportConstants
{
    /**
     * The private constructor keeps this a holder of constants only.
     */
    private ExportConstants() { }

    /**
     * File-format versions are kept as Version objects rather than strings.
     */
    public static final Version FILEFORMAT = new Version(1, 1);
    public static final Version FILEFORMAT20Experimental = new Version(2, 0);
    public static final String SAP_AG = "SAP AG";
    public static final String TargetOperatingSystem_NotApplicable = "66";

    /**
     * Filter identifiers for export lines.
     */
    public static final String FILTER_ALL = "ALL";
    public static final String FILTER_CR = "CR";
    public static final String FILTER_SAP_CR_EXTERNAL = "SAP_CR";
    public static final String FILTER_SAP_CR_INTERNAL = "SAP_CR_INTERNAL";
    public static final String FILTER_LD = "LD";
    public static final String FILTER_NR = "NR";

    /**
     * Export type names; the aggregate builder uses its own literals "Aggregate" and
     * "FullAggregate".
     */
    public static final String INTERNAL_EXPORTTYPE_INVERSE_FILTER = "InverseFilter";
    public static final String INTERNAL_EXPORTTYPE_FILTERLOG = "FilterLog";
    public static final String INTERNAL_EXPORTTYPE_TEMPFILE = "TempFile";
    /**
     * Short codes for special export subtypes.
     */
    public static final String EXPORTSUBTYPE_SPECIAL_TS = "TS";
    public static final String EXPORTSUBTYPE_SPECIAL_BS = "BS";
    public static final String EXPORTSUBTYPE_SPECIAL_SC = "SC";
    public static final String EXPORTSUBTYPE_SPECIAL_LS = "LS";
    public static final String EXPORTSUBTYPE_SPECIAL_GENERIC = "GEN";

    /**
     * Names of entries, or name prefixes, inside an export archive.
     */
    public static final String ZIP_ENTRY_CIMDATA = "cimdata";
    public static final String ZIP_ENTRY_MANIFEST = "manifest";
    public static final String ZIP_ENTRY_DEPENDENCIES = "dependencies";
    public static final String ZIP_ENTRY_PREFIX_CATALOG = "catalog";
    public static final String ZIP_ENTRY_PREFIX_EXPORT = "export";

    /**
     * Each extension includes the leading dot, so it is appended directly to a base name.
     */
    public static final String EXTENSION_CATALOG = ".ctlg";
    public static final String EXTENSION_XML = ".xml";
    public static final String EXTENSION_ZIP = ".zip";
    public static final String EXTENSION_MOF = ".mof";
    public static final String EXTENSION_BINARY = ".bin";

    public static final String CONTENTFORMAT_BINARY = "binary";
    public static final String CONTENTFORMAT_XML = "xml";

    /**
     * Keys under which values are stored in an export manifest. The aggregate builder writes
     * firstVersion, lastVersion and, when known, SAPModelVersion.
     */
    public static final String MANIFEST_CONTENTFORMAT = "contentFormat";
    public static final String MANIFEST_EXPORTLINE = "exportLine";
    public static final String MANIFEST_EXPORTNAMESPACE = "exportNamespace";
    public static final String MANIFEST_EXPORTTYPE = "type";
    public static final String MANIFEST_EXPORTVERSION = "exportVersion";
    public static final String MANIFEST_EXPORT_SUBTYPE = "subType";
    public static final String MANIFEST_FILEFORMAT = "fileFormat";
    public static final String MANIFEST_FILTERID = "filterID";
    public static final String MANIFEST_CLASSCOUNT = "classCount";
    public static final String MANIFEST_INSTANCECOUNT = "instanceCount";
    public static final String MANIFEST_CATALOG_INSTANCECOUNT = "catalogInstanceCount";
    public static final String MANIFEST_QUALIFIERCOUNT = "qualifierCount";
    public static final String MANIFEST_FIRSTVERSION = "firstVersion";
    public static final String MANIFEST_LASTVERSION = "lastVersion";
    public static final String MANIFEST_STARTTIME = "startTime";
    public static final String MANIFEST_ENDTIME = "endTime";
    public static final String MANIFEST_INCLUDED_CR = "includedCR";
    public static final String MANIFEST_SAP_MODEL_VERSION = "SAPModelVersion";
    public static final String MANIFEST_MODEL_VERSION = "ModelVersion";
    public static final String MANIFEST_MODEL_VERSION_CLASS = "ModelVersionClass";
    public static final String MANIFEST_HEADER = "SAP CIM export manifest";


    /**
     * Package-private class names for delta instructions that create, delete or ignore instances
     * of a class, or delete by filter.
     */
    static final ElementName C_INSTANCES_OF_CLASS_DELETE = new ElementName("DeltaExport_InstancesOfClassDelete");
    /**  Instance of this class indicates instances to be ignored during load. */
    static final ElementName C_INSTANCES_OF_CLASS_IGNORE = new ElementName("DeltaExport_InstancesOfClassIgnore");
    static final ElementName C_INSTANCES_OF_CLASS_CREATE = new ElementName("DeltaExport_InstancesOfClassCreate");
    static final ElementName C_DELETE_BY_FILTER = new ElementName("DeltaExport_DeleteByFilter");

    /**
     * Name of the property that carries a class name.
     */
    static final ElementName P_CLASSNAME = new ElementName("ClassName");
}
