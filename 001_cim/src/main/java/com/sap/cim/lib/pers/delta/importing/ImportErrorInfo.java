package com.sap.cim.lib.pers.delta.importing;

import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMObject;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;
import com.sap.sld.api.wbem.transform.CIMXmlParser;
import com.sap.sld.api.wbem.transform.ICIMParser;

/**
 * Wraps the error message and the failed CIM element of an import operation.
 */
public final class ImportErrorInfo {

    private static final Logger logger = Logger.getLogger(ImportErrorInfo.class.getName());

    /**
     * Builds a readable name by element type. Instances get an "Instance of" prefix, a line break,
     * and for the four export-record classes the embedded target and previous references. Objects
     * with a reference use the reference text, and qualifier declarations use their name.
     */
    public static String getObjectName(final CIMElement element) {
	String stringOrNull = null;
	if (element instanceof CIMObject) {
	    stringOrNull = ((CIMObject) element).getElementName().toString();
	    if (element instanceof CIMInstance) {
		StringBuilder buf = new StringBuilder();
		buf.append("Instance of ").append(stringOrNull).append(". ")
			.append(MiscUtil.NEWLINE);
		ElementName className = new ElementName(stringOrNull);
		if (className.equals(SLDElementNames.C_SAP_ExportInstCreation)
			|| className
				.equals(SLDElementNames.C_SAP_ExportInstDeletion)
			|| className
				.equals(SLDElementNames.C_SAP_ExportInstModification)
			|| className
				.equals(SLDElementNames.C_SAP_ExportInstRename)) {
		    buf.append(getEmbeddedInstanceInformation((CIMInstance) element));
		}
		stringOrNull = buf.toString();
	    }
	} else if (element instanceof CIMObjectWithReference) {
	    CIMObjectWithReference container = (CIMObjectWithReference) element;
	    CIMReference reference = container.getReference();
	    stringOrNull = reference.toString(false, false, true, true);
	} else if (element instanceof CIMQualifierDeclaration) {
	    CIMQualifierDeclaration qualDecl = (CIMQualifierDeclaration) element;
	    stringOrNull = qualDecl.getElementName().toString();
	}
	// String.valueOf turns an unmatched type into the text "null", so callers never receive a null
	// reference.
	return String.valueOf(stringOrNull);
    }

    /**
     * Any exception from parsing or formatting yields the fixed fallback text after logging. This
     * includes the case where the source property is absent and source is null.
     */
    private static String getEmbeddedInstanceInformation(final CIMInstance inst) {
	try {
	    ICIMParser parser = new CIMXmlParser();
	    CIMReference source = getEmbeddedReference(inst,
		    SLDElementNames.P_SourceInstance, parser);
	    CIMReference previous = getEmbeddedReference(inst,
		    SLDElementNames.P_PreviousInstance, parser);
	    StringBuffer buf = new StringBuffer();
	    buf.append("Embedded instance(s): ").append("Target instance = ")
		    .append(source.toString(false, false, true, true));
	    if (previous != null) {
		buf.append(" / Previous instance = ").append(
			previous.toString(false, false, true, true));
	    }
	    return buf.toString();
	} catch (Exception ex) {
	    logger.error("An unexpected exception has occured: {0}",
		    new Object[] { ex.getMessage() }, ex);
	    return "Failed to evaluate embedded instance information. See log for details.";
	}
    }

    /**
     * Returns null when the property has no value. A parsed element that is not a reference is
     * cast to CIMObjectWithReference, and that cast throws for any other element type.
     */
    private static CIMReference getEmbeddedReference(
	    final CIMInstance instance, final ElementName propName,
	    final ICIMParser parser) throws CIMException {
	String xml = instance.getValue(propName);
	if (xml != null) {
	    CIMElement element = parser.parse(xml);
	    if (element instanceof CIMReference) {
		return (CIMReference) element;
	    }
	    return ((CIMObjectWithReference) element).getReference();
	}
	return null;
    }

    /**
     * Falls back from the message to the localized message, then to toString. For example, a
     * NullPointerException without a message yields its class name.
     */
    private static String getExceptionMessage(final Exception exception) {
	String msg = exception.getMessage();
	if (msg == null || msg.length() == 0) {
	    msg = exception.getLocalizedMessage();
	}
	if (msg == null || msg.length() == 0) {
	    msg = exception.toString();
	}
	return msg;
    }

    ImportErrorInfo(final Exception ex, final CIMElement element) {
	this(getExceptionMessage(ex), element);
    }

    /**
     * The object name is appended only when the message does not already contain it, so
     * "Duplicate" with name "X" becomes "Duplicate: X". When element is not null, msg must not be
     * null, because msg.contains is called on it.
     */
    ImportErrorInfo(final String msg, final CIMElement element) {
	this.object = element;
	String objectName = element != null ? getObjectName(element) : null;
	if (objectName != null && !msg.contains(objectName)) {
	    this.message = msg + ": " + objectName;
	} else {
	    this.message = msg;
	}
    }

    public String toString() {
	return this.message;
    }

    CIMElement getElement() {
	return object;
    }

    /**
     * Drops the element reference so it can be reclaimed. The message text is kept, and getElement
     * returns null afterwards.
     */
    void releaseObject() {
	this.object = null;
    }

    private final String message;
    private CIMElement object;

}
