/*
 * Holds the numeric codes and fixed names shared by the import package: file types, import types,
 * import statuses, model file paths and a temporary namespace. The import-type and status codes
 * each have a parallel array of display names indexed by the code value. The private constructor
 * means the class is never instantiated.
 */
package com.sap.cim.lib.pers.delta.importing;

import com.sap.sld.api.util.Version;
import com.sap.sld.api.wbem.cim.ElementName;

import java.io.File;

public final class ImportConstants {

    private ImportConstants() {
    }

    /**
     * File-type codes, with -1 meaning no type has been determined yet.
     */
    static final int FILETYPE_NOT_SET = -1;
    static final int FILETYPE_ZIP = 0;
    static final int FILETYPE_XML = 1;
    static final int FILETYPE_MOF = 2;

    /**
     * Import-type codes run from 0 to 9 without gaps, with -1 meaning unset, so each valid code is
     * also an index into IMPORTTYPE_STRING.
     */
    public static final int IMPORTTYPE_NOT_SET = -1;
    public static final int IMPORTTYPE_LEGACY = 0;
    public static final int IMPORTTYPE_FULL = 1;
    public static final int IMPORTTYPE_DELTA = 2;
    public static final int IMPORTTYPE_BACKUP = 3;
    public static final int IMPORTTYPE_MODEL = 4;
    public static final int IMPORTTYPE_AGGREGATE = 5;
    public static final int IMPORTTYPE_SPECIAL = 6;
    public static final int IMPORTTYPE_CHANGELOG = 7;
    public static final int IMPORTTYPE_MOF = 8;
    public static final int IMPORTTYPE_FULL_AGGREGATE = 9;

    /**
     * Indexed by import-type code: IMPORTTYPE_DELTA, value 2, maps to "incremental". The unset
     * value -1 has no entry and must not be used as an index.
     */
    static final String[] IMPORTTYPE_STRING = { "legacy", "full", "incremental", "backup", "model", "aggregate",
	    "special", "change log", "managed object format", "full aggregate" };

    /**
     * Status codes, with -1 meaning unset. Value 7 is skipped here, and values 15 and 16 are also
     * not declared.
     */
    public static final int STATUS_NOT_SET = -1;
    public static final int STATUS_READY = 0;
    public static final int STATUS_READY_FOR_REFRESH = 1;
    static final int STATUS_INCOMPATIBLE_FILE_FORMAT = 2;
    static final int STATUS_UNSUPPORTED_EXPORT_TYPE = 3;
    static final int STATUS_INAPPLICABLE_CATALOG = 4;
    static final int STATUS_NO_MODEL_LOADED = 5;
    static final int STATUS_INCOMPATIBLE_MODEL_VERSION = 6;

    static final int STATUS_INCOMPATIBLE_EXPORT_LINE = 8;
    static final int STATUS_WRONG_DATA_VERSION = 9;
    static final int STATUS_UNKNOWN_TARGET_STATE = 10;
    static final int STATUS_ALREADY_IMPORTED = 11;
    static final int STATUS_DELTA_INTERVAL_GAP = 12;
    static final int STATUS_INVALID_FULL_AGGREGATE = 13;
    static final int STATUS_NONVERSION_IMPORT_FOR_VERSION_TARGET = 14;
    static final int STATUS_CHANGELOG_IMPORT_SELECTED = 17;
    static final int STATUS_DIFFERENT_SOURCE_NAMESPACE = 18;
    static final int STATUS_UNSUPPORTED_FILE_EXTENSION = 19;
    static final int STATUS_LOWER_MODEL_VERSION = 20;
    static final int STATUS_IMPORT_IN_EXPORT_NAMESPACE = 21;
    static final int STATUS_SIMILAR_INTERNAL_EXPORT_LINE = 22;
    static final int STATUS_MISSING_DEPENDENCIES = 23;
    static final int STATUS_DIFFERENT_MODELS = 24;
    static final int STATUS_IMPLICIT_IMPORT_FOUND = 25;
    static final int STATUS_CR_CONTENT_MISMATCH = 26;

    /**
     * Indexed by status code, with 27 entries for 0 to 26. For example,
     * STATUS_CHANGELOG_IMPORT_SELECTED, value 17, yields "CHANGELOG_IMPORT_SELECTED". Indices 7,
     * 15 and 16 have names but no constant in this class, and they keep later codes aligned with
     * their names.
     */
    static final String[] STATUS_STRING = { "READY", "READY_FOR_REFRESH", "INCOMPATIBLE_FILE_FORMAT",
	    "UNSUPPORTED_EXPORT_TYPE", "INAPPLICABLE_CATALOG", "NO_MODEL_LOADED", "INCOMPATIBLE_MODEL_VERSION",
	    "WRONG_EXPORT_LINE", "INCOMPATIBLE_EXPORT_LINE", "WRONG_DATA_VERSION", "UNKNOWN_TARGET_STATE",
	    "ALREADY_IMPORTED", "DELTA_INTERVAL_GAP", "INVALID_FULL_AGGREGATE",
	    "NONVERSION_IMPORT_FOR_VERSION_TARGET", "UNKNOWN_EXPORT_LINE_IN_TARGET", "UNKNOWN_MODEL_VERSION",
	    "CHANGELOG_IMPORT_SELECTED", "DIFFERENT_SOURCE_NAMESPACE", "UNSUPPORTED_FILE_EXTENSION",
	    "LOWER_MODEL_VERSION", "IMPORT_IN_EXPORT_NAMESPACE", "STATUS_SIMILAR_INTERNAL_EXPORT_LINE",
	    "MISSING_DEPENDENCIES", "DIFFERENT_MODELS", "IMPLICIT_IMPORT_FOUND", "CR_CONTENT_MISMATCH"

    };

    static final Version IMPL_VERSION = new Version(1, 1);

    static final String DIRECTORYNAME_MODEL = "model";
    static final String FILENAME_CIMSAP = "cimsap.zip";
    static final String FILENAME_EXPORTCONFIG = "exportConfig.xml";

    /**
     * Relative path built with the platform separator, for example "model/cimsap.zip" where the
     * separator is a slash.
     */
    public static final String FILEPATH_CIMSAP = DIRECTORYNAME_MODEL + File.separator + FILENAME_CIMSAP;
    public static final String FILEPATH_EXPORTCONFIG = DIRECTORYNAME_MODEL + File.separator + FILENAME_EXPORTCONFIG;

    static final String LEGACY_STATISTICS_ENTRY = "statistics";

    static final int STATISTICS_NOT_SET = -1;
    public static final String TEMP_NAMESPACE = "sld/import/temp";
    static final String SUFFIX_INTERNAL = "INTERNAL";
    static final ElementName PC_UNKNOWN = new ElementName("@UNKNOWN");

}
