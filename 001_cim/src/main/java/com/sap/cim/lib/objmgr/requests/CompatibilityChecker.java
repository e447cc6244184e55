/*
 * Decides whether a modified class can replace its original version, checking these things in
 * order: the superclass, the kind and type and array size of each shared property, the qualifiers
 * through QualifierChecker, and lastly any deleted property. Every finding goes through
 * reportIncompatibility, which overwrites the stored Incompatibility and returns true when it is
 * intolerable; checkCompatibility then stops at once and returns it. Tolerable findings let the
 * check go on, so the result is the last one reported, or null if there were none. A checker works
 * either for a modify-class request, which answers questions about the hierarchy, instances and
 * references, or against a newer model client, where it is always strict.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.WBEMLocalExtendedClient;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyArray;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.exception.CIMIllegalArgumentException;

import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Is able to compare a class (modified or new) with its original version and analyze this for
 * incompatibilities due to its modifications.
 *
 */
public final class CompatibilityChecker {

	/**
	 * Only set by {@link #newModifyClassChecker(boolean, WBEMModifyClass)}.
	 */
	private final WBEMModifyClass modifyClassRequest;

	/**
	 * Only set by {@link #newChecker(WBEMLocalExtendedClient)}.
	 */
    private final WBEMLocalExtendedClient newerModelClient;

	/**
	 * When true, every report is intolerable and the general error code is 1 instead of 9.
	 */
	private final boolean strict;
	/**
	 * Replaced on each report; checkCompatibility returns it.
	 */
	private Incompatibility incompatibility;

	static CompatibilityChecker newModifyClassChecker(boolean strict, WBEMModifyClass request) {
		return new CompatibilityChecker(strict, request, null);
	}

	/**
	 * Always strict, so the first incompatibility found ends the check.
	 */
	public static CompatibilityChecker newChecker(WBEMLocalExtendedClient newerModelClient) {
		return new CompatibilityChecker(true, null, newerModelClient);
	}

	private CompatibilityChecker(boolean strict, WBEMModifyClass modifyClassRequest, WBEMLocalExtendedClient newerModelClient) {
		this.strict = strict;
		this.modifyClassRequest = modifyClassRequest;
		this.newerModelClient = newerModelClient;
	}

	/**
	 * Checks whether the original version of a class ({@code originalClass}) is compatible with another
	 * version, the modified version ({@code modifiedClass}) of the same class.
	 *
	 * @param modifiedClass new version of a class
	 * @param originalClass old version of a class
	 * @return {@code null} if no incompatibility has been reported, else a description about the last reported incompatibility
	 * @throws CIMException if the two classes have different names or the class hierarchy can not be read
	 */
	public Incompatibility checkCompatibility(CIMClass modifiedClass, CIMClass originalClass) throws CIMException {
		if (!modifiedClass.getElementName().equals(originalClass.getElementName()))
			throw new CIMIllegalArgumentException("Compatibility check can not be performed for two different classes ({0} and {1}).", new Object[] { modifiedClass.getElementName(), originalClass.getElementName() });

		// Computed once up front, because counting instances of the class and its subclasses can
		// be costly and the answer is the same for every report.
		boolean effectOnInstancesIsIntolerable = effectOnInstancesIsIntolerable(originalClass);
		int errorCode = strict ? 1 : 9;

		ElementName orgSuperClsName = originalClass.getSuperclassName();
		ElementName modSuperClsName = modifiedClass.getSuperclassName();

		// A null superclass name means there is no superclass, so any difference also covers a
		// superclass being added or removed.
		if (!MiscUtil.equals(orgSuperClsName, modSuperClsName)) {
			int superClassErrorCode = strict ? 10 : 9;
			if (modSuperClsName == null) {
				if (reportIncompatibility(effectOnInstancesIsIntolerable, superClassErrorCode, 0, "Incompatible removal of superclass {0} in class {1}", orgSuperClsName, modifiedClass.getElementName()))
					return incompatibility;
			} else if (modifyClassRequest != null) {
				// The three checks that follow are always intolerable, with code 10; each one
				// would make the hierarchy cyclic or put a class under an association that refers
				// to it.
				if (modSuperClsName.equals(modifiedClass.getElementName()) && reportIncompatibility(true, 10, 0, "Invalid change of superclass of {0} from {1} to itself", modifiedClass.getElementName(), orgSuperClsName == null ? "none" : orgSuperClsName))
					return incompatibility;

				// If the new superclass already derives from this class, the change would create a
				// cycle.
				if (hasSuperclass(modSuperClsName, modifiedClass.getElementName()) && reportIncompatibility(true, 10, 0, "Invalid change of superclass of {0} from {1} to subclass {2}", modifiedClass.getElementName(), orgSuperClsName, modSuperClsName))
					return incompatibility;

				// Collects, through recursion, the associations that refer to the class, so a new
				// superclass cannot be one of them.
				Set<ElementName> allReferenceNames = getAllReferenceNames(originalClass.getElementName());
				if (allReferenceNames.contains(modSuperClsName) && reportIncompatibility(true, 10, 0, "Invalid change of superclass of {0} from {1} to referring association {2}", modifiedClass.getElementName(), orgSuperClsName, modSuperClsName))
					return incompatibility;

				// The new superclass must descend from the old one; for example, changing A to B
				// passes when A is among B's superclasses. Adding a superclass where none existed
				// is not reported here.
				if (orgSuperClsName != null && !hasSuperclass(modSuperClsName, orgSuperClsName) && reportIncompatibility(effectOnInstancesIsIntolerable, superClassErrorCode, 0, "Incompatible change of superclass of {0} from {1} to {2}", modifiedClass.getElementName(), orgSuperClsName, modSuperClsName))
					return incompatibility;
			}
		}

		// check types/kinds of properties and arrays
		for (Iterator<CIMBaseProperty> modPropIter = modifiedClass.iterateProperties(null); modPropIter.hasNext();) {
			CIMBaseProperty modProp = modPropIter.next();
			CIMBaseProperty orgProp = originalClass.getBaseProperty(modProp.getElementName());
			// A property found only in the modified class is new and tolerated; a property found
			// only in the original class is dealt with by the deletion loop at the end.
			if (orgProp == null)
				continue;

			if (!modProp.getKind().equals(orgProp.getKind())) {
				if (reportIncompatibility(effectOnInstancesIsIntolerable, errorCode, 1167, "Incompatible change of {0} {1}.{2} to a {3}", orgProp.getKind(), originalClass.getElementName(), orgProp.getElementName(), modProp.getKind()))
					return incompatibility;

				// The type checks are skipped after a kind change, because the casts in the switch
				// below assume both properties have the same kind.
				continue;
			}

            String modType;
            String orgType;
            boolean typeChangeCompatible;

			// kind ids: 1 = property, 2 = array, 3 = reference
			switch (modProp.getKind().getID()) {
				case 1: {
                    CIMType modPropType = ((CIMProperty) modProp).getType();
                    CIMType orgPropType = ((CIMProperty) orgProp).getType();

                    modType = modPropType.toString();
                    orgType = orgPropType.toString();
                    typeChangeCompatible = isCompatibleTypeChange(modPropType, orgPropType);
                    break;
				}
				case 2: {
                    CIMType modArrayType = ((CIMPropertyArray) modProp).getType();
                    CIMType orgArrayType = ((CIMPropertyArray) orgProp).getType();

                    modType = modArrayType.toString();
                    orgType = orgArrayType.toString();
                    typeChangeCompatible = isCompatibleTypeChange(modArrayType, orgArrayType);
                    break;
                }
				case 3: {
                    CIMPropertyReference modPropRef = (CIMPropertyReference) modProp;
                    CIMPropertyReference orgPropRef = (CIMPropertyReference) orgProp;

                    ElementName modRefClsName = modPropRef.getReferenceClass();
                    ElementName orgRefClsName = orgPropRef.getReferenceClass();

                    // A reference may widen to an ancestor of its target: a reference to B changed
                    // to A passes when A is a superclass of B; narrowing the reference does not
                    // pass.
                    typeChangeCompatible = modRefClsName.equals(orgRefClsName) || hasSuperclass(orgRefClsName, modRefClsName);
                    modType = modRefClsName.toString();
                    orgType = orgRefClsName.toString();
					break;
				}
				default:
					throw new RuntimeException("Unknown kind of property: " + modProp.getKind());
			}

			// A changed reference type is never treated as intolerable because of existing
			// instances; it stops the check only when the checker is strict.
			if (!typeChangeCompatible && reportIncompatibility(effectOnInstancesIsIntolerable && modProp.getKind().getID() != 3, errorCode, 1168, "Can not change type of {0} {1}.{2} from {3} to {4}", modProp.getKind(), originalClass.getElementName(), modProp.getElementName(), orgType, modType))
				return incompatibility;

            if (modProp instanceof CIMPropertyArray) {
                CIMPropertyArray modPropArray = (CIMPropertyArray) modProp;
                int modArraySize = modPropArray.getArraySize();
                if (modArraySize == -1) // array of unspecified size is always OK
                    continue;

                CIMPropertyArray orgPropArray = (CIMPropertyArray) orgProp;
                // Sizes must match exactly; for example a fixed size of 4 changed to 8 is
                // reported, while a size of -1 in the modified array is accepted whatever the
                // original size was.
                int orgArraySize = orgPropArray.getArraySize();

                if (orgArraySize != modArraySize && reportIncompatibility(effectOnInstancesIsIntolerable, errorCode, 1166, "Can not change array size of {0} {1}.{2} from {3} to {4}", modPropArray.getKind(), originalClass.getElementName(), modPropArray.getElementName(), new Integer(orgArraySize), new Integer(modArraySize)))
                    return incompatibility;
            }
		}

		// check qualifiers
		if (QualifierChecker.reportQualifierIncompatibility(this, modifiedClass, originalClass, errorCode, effectOnInstancesIsIntolerable))
			return incompatibility;

		// check deletion of properties, finally
		for (Iterator<CIMBaseProperty> orgPropIter = originalClass.iterateProperties(null); orgPropIter.hasNext();) {
			CIMBaseProperty orgProp = orgPropIter.next();
			ElementName propName = orgProp.getElementName();
			CIMBaseProperty modProp = modifiedClass.getBaseProperty(propName);
			// Deletions are checked after the qualifiers, so a qualifier incompatibility that is
			// intolerable is the one returned, even when properties were also deleted.
			if (modProp == null && reportIncompatibility(effectOnInstancesIsIntolerable, errorCode, 1169, "Can not delete {0} {1} in class {2}", orgProp.getKind(), propName, modifiedClass.getElementName()))
				return incompatibility;
		}

		return incompatibility;
	}

	/**
	 * Integer types are compatible when the modified range contains the original one: uint8
	 * (0..255) to sint16 (-32768..32767) passes, but sint8 to uint16 fails because -128 lies below
	 * 0. Apart from an unchanged type, the only other change allowed is real32 to real64.
	 */
	private boolean isCompatibleTypeChange(CIMType modType, CIMType orgType) {
	    if (modType.equals(orgType))
            return true;

	    if (orgType.isInteger()) {
	        if (!modType.isInteger())
	            return false;

	        BigInteger orgMin = CIM_Util.getMinValue(orgType);
	        BigInteger modMin = CIM_Util.getMinValue(modType);
	        if (orgMin.compareTo(modMin) < 0)
                return false;

	        BigInteger orgMax = CIM_Util.getMaxValue(orgType);
            BigInteger modMax = CIM_Util.getMaxValue(modType);
            if (orgMax.compareTo(modMax) > 0)
                return false;

            return true;
	    }

	    // new type is compatible if it is the wider one
	    if (orgType.equals(CIMType.REAL32)) {
	        return modType.equals(CIMType.REAL64);
	    }

	    return false;
	}

	private boolean hasSuperclass(ElementName className, ElementName superclassName) throws CIMException {
		// With a modify-class request the request answers the question; otherwise the newer model
		// client lists the superclass names of className.
		if (modifyClassRequest != null)
			return modifyClassRequest.hasSuperclass(className, superclassName);

		try {
			List<ElementName> superclassNames = newerModelClient.getSuperclassNames(className);
			return superclassNames.contains(superclassName);
		} catch(CIMException ex) {
			// A CIMException with error code 5 is answered as false; every other error is passed
			// on to the caller.
			if (ex.getErrorCode() == 5)
				return false;

			throw ex;
		}
	}

	/**
	 * Needs modifyClassRequest and is called only from the branch where that request is set.
	 */
	private Set<ElementName> getAllReferenceNames(ElementName className) throws CIMException {
		Set<ElementName> result = new HashSet<ElementName>();
		getAllReferenceNames(className, result);
		return result;
	}

	private void getAllReferenceNames(ElementName className, Set<ElementName> result) throws CIMException {
		CIMElementList<CIMReference> refNames = modifyClassRequest.context.getClassReader().referenceNames(modifyClassRequest.namespace, className, null, null, null, null, false, true);
		for (CIMReference ref: refNames) {
			ElementName next = ref.getClassName();
			// The set works both as the result and as a record of visited classes, so a cycle of
			// references ends the recursion.
			if (result.add(next))
				getAllReferenceNames(next, result);
		}
	}

    /**
     * Without a modify-class request it always returns true; otherwise it returns true as soon as
     * the class or one of the subclasses listed by getSubclasses has an instance.
     */
    private boolean effectOnInstancesIsIntolerable(CIMClass originalClass) throws CIMException {
        if(modifyClassRequest == null)
        	return true;

        if (modifyClassRequest.getInstanceCount(originalClass) > 0)
            return true;

        CIMElementList<CIMClass> subclasses = modifyClassRequest.getSubclasses(originalClass.getElementName(), true);
        for (int i = 0; i < subclasses.size(); i++) {
            CIMClass subclass = subclasses.get(i);
            if (modifyClassRequest.getInstanceCount(subclass) > 0)
                return true;
        }

        return false;
    }

	boolean reportIncompatibility(boolean intolerable, int errorCode, int detailErrorCode, String errorMessage, Object... errorArguments) {
		// Strictness overrides the caller's flag, so a strict checker treats every report as
		// intolerable.
		boolean isIntolerable = strict || intolerable;
		CIMDomainContext domainContext;
		CIMNamespace namespace;

		// A checker built on a newer model client has no namespace, so the exception is created
		// with a null namespace.
		if (modifyClassRequest == null) {
			domainContext = newerModelClient.getDomainContext();
			namespace = null;
		} else {
			domainContext = modifyClassRequest.context.getDomainContext();
			namespace = modifyClassRequest.namespace;
		}

		// only these error codes keep their detail error code
		switch (errorCode) {
		   case 1:
		   case 8:
		   case 9:
		   	break;

		   default:
		   	detailErrorCode = 0;
		}

		// A later report replaces an earlier one, even one that was intolerable.
		incompatibility = new Incompatibility(domainContext, namespace, isIntolerable, errorCode, detailErrorCode, errorMessage, errorArguments);

		// True tells the caller to stop checking and return the stored incompatibility.
		return isIntolerable;
	}

	boolean reportIncompatibility(int errorCode, int detailErrorCode, String errorMessage, Object... errorArguments) {
		return reportIncompatibility(false, errorCode, detailErrorCode, errorMessage, errorArguments);
	}

	/**
	 * Allocated and returned by {@link CompatibilityChecker#checkCompatibility(CIMClass, CIMClass)} if an incompatibility has been reported.
	 */
    public final static class Incompatibility {

        private final CIMDomainContext domainContext;
        private final CIMNamespace namespace;
        private final boolean intolerable;

        private final int errorCode;
        private final int detailErrorCode;
        private final String errorMessage;

        private final Object[] errorArguments;

        Incompatibility(CIMDomainContext domainContext, CIMNamespace namespace, boolean intolerable, int errorCode, int detailErrorCode, String errorMessage, Object[] errorArguments) {
        	this.domainContext = domainContext;
        	this.namespace = namespace;
        	this.intolerable = intolerable;
        	this.errorCode = errorCode;
        	this.detailErrorCode = detailErrorCode;
        	this.errorMessage = errorMessage;
        	this.errorArguments = errorArguments;
        }

        /**
         * @return {@code true} if this incompatibility can not be tolerated, i.e. the checker is strict
         * or the incompatibility was reported as intolerable
         */
        boolean isIntolerable() {
        	return intolerable;
        }

        /**
         * The exception is built from the context, codes and message stored at report time; the
         * live checker is not consulted.
         */
        CIMException newException() {
            return OMError.newException(domainContext, namespace, errorCode, detailErrorCode, errorMessage, errorArguments);
        }

        @Override
        public String toString() {
            // Formats the stored arguments into the message pattern without any error code or
            // namespace.
            return MessageFormat.format(errorMessage, errorArguments);
        }
    }
}
