/*
 * Carries the request, the checked class or instance and its superclass through a check, and turns
 * a message pattern into a CIMException whose text also names what was checked. The constructor
 * fixes every field once, and isClass is derived from the type of the checked object.
 * newExceptionWithState builds the message text for each case and then hands it to
 * OMError.newException together with the request.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMNamedElementWQ;
import com.sap.sld.api.wbem.cim.CIMObject;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.exception.CIMException;

import java.text.MessageFormat;

/**
 * Holds the state of a check of a class or an instance and creates exceptions that name the checked element.
 */
final class CheckState {

    final WBEM_WriteRequest<?> request;

    final CIMReference checkedInstanceRef;
    final CIMObject checkedObject;
    final CIMClass superClass;
    final boolean isClass;

    CheckState(WBEM_WriteRequest<?> request, CIMReference instanceRef, CIMObject object, CIMClass superClass) {
        this.request = request;
        this.checkedInstanceRef = instanceRef;
        this.checkedObject = object;
        this.superClass = superClass;
        // True only when the checked object is a CIMClass; newExceptionWithState then names the
        // class rather than the instance reference when it reports on the object as a whole.
        isClass = object instanceof CIMClass;
    }

    final CIMException newExceptionWithState(CIMNamedElementWQ checkedElem, boolean excludeCheckElem, int detailErrorCode, String errorPattern, Object... arguments) {
        // The pattern is formatted first and then embedded as {0} in an outer pattern; for example
        // "Bad value {0}" with argument 7 becomes "Bad value 7", and for a class named X this
        // gives "Bad value 7 (class: X)".
        String error = MessageFormat.format(errorPattern, arguments);

        // If the element is itself the checked object, or the caller excludes it, the message
        // names only the object and no element is qualified.
        if (excludeCheckElem || checkedElem instanceof CIMObject) {
            if (isClass) {
                return OMError.newException(request, 1, detailErrorCode, "{0} (class: {1})", error, checkedObject.getElementName());
            } else {
                return OMError.newException(request, 1, detailErrorCode, "{0}: {1}", error, checkedInstanceRef);
            }
        }

        // The choice depends on whether an instance reference exists, not on isClass: with a
        // reference, the element is qualified by the reference's class name and the reference is
        // appended.
        if (checkedInstanceRef != null) {
            return OMError.newException(request, 1, detailErrorCode, "{0} ({1}): {2}", error, OMUtil.getQualifiedName(checkedInstanceRef.getClassName(), checkedElem), checkedInstanceRef);
        } else {
            return OMError.newException(request, 1, detailErrorCode, "{0} ({1})", error, OMUtil.getQualifiedName(checkedObject.getElementName(), checkedElem));
        }
    }
}
