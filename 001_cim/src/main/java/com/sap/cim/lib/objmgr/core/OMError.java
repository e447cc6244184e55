package com.sap.cim.lib.objmgr.core;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.requests.WBEM_Request;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.text.MessageFormat;

/**
 * Builds the exceptions of the object manager. Every message is formatted from a
 * {@link MessageFormat} pattern and its arguments and is prefixed with the domain and, if known,
 * the namespace, e.g. "(SLD, sld/active) Class Foo does not exist". The codes are the CIM status
 * codes (1 failed, 3 invalid namespace, 4 invalid parameter, 6 not found, ...) plus a detail code
 * (0 if there is none).
 */
public final class OMError {

	/**
	 * The message handed to CIMException is already complete, so it gets no format arguments.
	 */
	private static final Object[] NO_ARGUMENTS = new Object[0];

	private OMError() {
	}

	public static CIMException newException(CIMDomainContext domainContext, CIMNamespace namespace, int errorCode,
		int detailErrorCode, String pattern, Object... arguments) {
		return newException(domainContext, namespace, errorCode, detailErrorCode, (Throwable) null, pattern, arguments);
	}

	/**
	 * @param cause the causing exception, may be <code>null</code>
	 */
	public static CIMException newException(CIMDomainContext domainContext, CIMNamespace namespace, int errorCode,
		int detailErrorCode, Throwable cause, String pattern, Object... arguments) {
		String message = buildMessage(domainContext, namespace, pattern, arguments);
		return new CIMException(errorCode, detailErrorCode, cause, message, NO_ARGUMENTS);
	}

	/**
	 * Uses the domain context and the target namespace of the request.
	 */
	public static CIMException newException(WBEM_Request<?> request, int errorCode, int detailErrorCode,
		String pattern, Object... arguments) {
		return newException(request, errorCode, detailErrorCode, (Throwable) null, pattern, arguments);
	}

	public static CIMException newException(WBEM_Request<?> request, int errorCode, int detailErrorCode,
		Throwable cause, String pattern, Object... arguments) {
		return newException(request.getDomainContext(), request.getTargetNamespace(), errorCode, detailErrorCode,
			cause, pattern, arguments);
	}

	/**
	 * Error for a request to an object manager that is not active (terminated or never started).
	 */
	public static CIMException newOMStoppedException(CIMDomainContext domainContext, String pattern,
		Object... arguments) {
		return newException(domainContext, null, 1, 0, pattern + " The CIM object manager is stopped.", arguments);
	}

	public static CIMException noSuchNamespace(CIMDomainContext domainContext, CIMNamespace namespace, int errorCode) {
		return newException(domainContext, namespace, errorCode, 0, "Namespace {0} does not exist", namespace);
	}

	public static CIMException noSuchClass(CIMDomainContext domainContext, CIMNamespace namespace, int errorCode,
		ElementName className) {
		return newException(domainContext, namespace, errorCode, 0, "Class {0} does not exist", className);
	}

	public static CIMException noSuchQualifier(CIMDomainContext domainContext, CIMNamespace namespace, int errorCode,
		ElementName qualifierName) {
		return newException(domainContext, namespace, errorCode, 0, "Qualifier declaration {0} does not exist",
			qualifierName);
	}

	/**
	 * @param useErrNotFound <code>true</code> for code 6 (not found), used where the instance itself
	 *            is the target; <code>false</code> for code 4 (invalid parameter), used where the
	 *            instance is only the source of an association traversal
	 */
	public static CIMException noSuchInstance(CIMDomainContext domainContext, CIMReference instanceRef,
		boolean useErrNotFound) {
		CIMNamespace namespace = instanceRef.getNamespace();
		return newException(domainContext, namespace, useErrNotFound ? 6 : 4, 0, "Instance {0} does not exist",
			normalizeReferenceArgument(domainContext, namespace, instanceRef));
	}

	/**
	 * Error for an association filter that matches no association of the class in the model.
	 */
	public static CIMException newAssocFilterException(CIMDomainContext domainContext, CIMNamespace namespace,
		ElementName className, ElementName assocClass, ElementName associatorClass, ElementName role,
		ElementName associatorRole) {
		return newException(domainContext, namespace, 1, 0,
			"No association of class {0} matches the filter (association class {1}, role {2}, result class {3}, result role {4})",
			className, assocClass, role, associatorClass, associatorRole);
	}

	/**
	 * Formats the pattern with the arguments and prefixes it with the domain context and, if not
	 * <code>null</code>, the namespace.
	 */
	public static String buildMessage(CIMDomainContext domainContext, CIMNamespace namespace, String pattern,
		Object[] arguments) {
		StringBuilder sb = new StringBuilder();
		sb.append('(').append(domainContext);
		if (namespace != null) {
			sb.append(", ").append(namespace);
		}
		sb.append(") ").append(MessageFormat.format(pattern, arguments));
		return sb.toString();
	}

	/**
	 * Returns the message of the given (causing) exception without its error code, for use as an
	 * argument in the message of a wrapping exception.
	 */
	public static String getCausingMessage(CIMException ex) {
		return ex.getMessageWithoutErrorCode();
	}

	/**
	 * Normalizes a reference that is used as a message argument: parts that are local to the
	 * domain's object server and the given namespace are left out.
	 */
	public static CIMReference normalizeReferenceArgument(CIMDomainContext domainContext, CIMNamespace namespace,
		CIMReference reference) {
		return reference.getNormalized(domainContext.getObjectServer().getInternalName(), namespace, false, true, true);
	}
}
