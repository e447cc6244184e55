/*
 * Stateless static helpers shared by the object manager core. They render readable names for CIM
 * elements and associations, rewrite association references when one referenced object is
 * replaced, and decide whether a class and role pass an association filter. They also compare
 * element name sets, map elements to change-log object types, and check that an instance exists
 * through the request context's readers. The filterObject family is gated by cloneRequired: when
 * the full object is requested the input comes back unchanged, otherwise the object is cloned with
 * the requested localOnly, qualifier, class-origin and property settings.
 */
package com.sap.cim.lib.objmgr.core;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceReader;
import com.sap.cim.lib.objmgr.requests.WBEM_Request;
import com.sap.sld.api.changelog.CLObjectType;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.CIMBaseParameter;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMMethod;
import com.sap.sld.api.wbem.cim.CIMNamedElement;
import com.sap.sld.api.wbem.cim.CIMNamedElementWQ;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObject;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIMReference.CIMKey;
import com.sap.sld.api.wbem.cim.CIM_Comparators;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final public class OMUtil {

	/**
	 * Only static members; the private constructor prevents instances.
	 */
	private OMUtil() {};

	/**
	 * Qualifier names that ignoreToSubitem reports: the creation, modification and provider-sync
	 * time stamps, their original variants, last-changed-by and version. Membership is decided by
	 * ElementName equality and hashing.
	 */
	private static final HashSet<ElementName> IGNORED_TOSUBITEM_QUALIFIERS =
		new HashSet<ElementName>(
			Arrays.asList(SLDElementNames.Q_SAP_CreationTime,
			              SLDElementNames.Q_SAP_LastModificationTime,
			              SLDElementNames.Q_SAP_ProviderSyncTime,
			              SLDElementNames.Q_SAP_OriginalCreationTime,
			              SLDElementNames.Q_SAP_OriginalModificationTime,
			              SLDElementNames.Q_SAP_LastChangedBy,
			              SLDElementNames.Q_Version
			              )
			);


	public static boolean ignoreToSubitem(ElementName qualifierName)
	{
		return IGNORED_TOSUBITEM_QUALIFIERS.contains(qualifierName);
	}

	///////////////////////////////////////////////////////////////////////////////////////////

	public static String getQualifiedName(ElementName className, CIMNamedElementWQ obj)
	{
		// The prefix is computed first, so an unsupported element type fails with
		// IllegalArgumentException before any formatting. For a CIMObject the class name argument
		// is dropped from the pattern, e.g. a class named X gives "class X"; a member N of class C
		// gives its kind text followed by " C.N".
		String prefix = getPrefixForQualifiedName(obj);
		String name = obj.getElementName().toString();
		return MessageFormat.format(obj instanceof CIMObject ? "{0} {2}" : "{0} {1}.{2}", prefix,
		                                                       className, name);
	}


	private static String getPrefixForQualifiedName(CIMNamedElementWQ obj)
	{
		// Checks run in this order. Property and parameter prefixes come from the toString of
		// their kind, and the other prefixes are fixed words.
		if (obj instanceof CIMBaseProperty) {
			CIMBaseProperty baseProperty = (CIMBaseProperty) obj;
			return baseProperty.getKind().toString();
		} else if (obj instanceof CIMClass) {
			return "class";
		} else if (obj instanceof CIMInstance) {
			return "instance";
		} else if (obj instanceof CIMBaseParameter) {
			CIMBaseParameter baseParameter = (CIMBaseParameter) obj;
			return baseParameter.getKind().toString();
		} else if (obj instanceof CIMMethod) {
			return "method";
		}

		throw new IllegalArgumentException("Unsupported CIM element: " + obj.getClass().getName());
	}

	///////////////////////////////////////////////////////////////////////////////////////////

	public static String getDescriptionOfAssociation(
		WBEM_Request<?> request,
		CIMReference assocRef)
	{
		// The request's domain context and target namespace are used to normalize the referenced
		// objects.
		return getDescriptionOfAssociation(request.getDomainContext(), request.getTargetNamespace(),
		                                       assocRef);
	}


	public static String getDescriptionOfAssociation(
		CIMDomainContext domainContext,
		CIMNamespace namespace,
		CIMReference assocRef)
	{
		final StringBuilder sb = new StringBuilder();
		sb.append("Association class: ").append(assocRef.getClassName()); //$NON-NLS-1$
		// Only keys that hold a reference are listed, each after a comma and a line break as
		// "name: reference", and plain value keys are left out. Each reference is normalized
		// against the given namespace via OMError before it is appended.
		for(final Iterator<CIMKey> iter = assocRef.iterateKeys(); iter.hasNext();)
		{
			final CIMKey key = iter.next();
			final CIMReference keyRef = key.getReference();
			if(keyRef != null)
			{
				final CIMReference normalizedRef =
					OMError.normalizeReferenceArgument(domainContext, namespace, keyRef);
				sb.append(',').append(MiscUtil.NEWLINE).append(key.getElementName()).append(": ") //$NON-NLS-1$
				  .append(normalizedRef);
			}
		}
		return sb.toString();
	}


	public static String currentCIMDateTimeOfVM()
	{
		// Time stamp from this JVM's clock, converted to CIM datetime text by CIM_Util.
		return CIM_Util.toCIMDateTime(new Date());
	}


	public static CIMReference buildNewAssocRef(
		CIMReference assocRef,
		CIMReference oldRef,
		CIMReference newRef,
		boolean      recursive)
	{
		// Builds a new reference with the same host, namespace and class as assocRef, whose keys
		// are read but not changed. Keys are copied in iteration order, and a key whose reference
		// equals oldRef gets newRef. For example, keys Antecedent=A and Dependent=B with oldRef=A
		// give Antecedent=newRef and Dependent=B.
		final CIMReference result =
			new CIMReference(assocRef.getHost(), assocRef.getNamespace(), assocRef.getClassName());
		for(final Iterator<CIMKey> iter = assocRef.iterateKeys(); iter.hasNext();)
		{
			final CIMKey key = iter.next();
			final CIMReference reference;
			if((reference = key.getReference()) != null)
			{
				if(oldRef.equals(reference))
				{
					result.setKey(new CIMKey(key.getElementName(), newRef));
					continue;
				}
				else if(recursive && reference.isAssociationInstance())
				{
					// With recursive set, a key that points to another association instance is
					// rebuilt by the same rules, so oldRef is replaced at any nesting depth.
					// Without recursive set, nested associations are copied unchanged.
					final CIMReference newReference = buildNewAssocRef(reference, oldRef, newRef, true);
					result.setKey(new CIMKey(key.getElementName(), newReference));
					continue;
				}
			}
			// Value keys, and references not handled above, are copied as they are.
			result.setKey(key);
		}
		return result;
	}


	///////////////////////////////////////////////////////////////////////////////////////////

	public static boolean matchesFilter(
		ICIMClassReader classReader,
		CIMNamespace namespace,
		ElementName filterClsName,
		ElementName clsName,
		ElementName filterRole,
		ElementName role)
	throws CIMException
	{
		// Delegates with extended false, so the reverse superclass test is never made.
		return matchesFilter(classReader, namespace, filterClsName, clsName, filterRole,
		                                           role, false);
	}


	public static boolean matchesFilter(
		ICIMClassReader classReader,
		CIMNamespace namespace,
		ElementName   filterClsName,
		ElementName   clsName,
		ElementName   filterRole,
		ElementName   role,
		boolean       extended)
	throws CIMException
	{
		// A null filter role or filter class matches anything. The role must be equal; no
		// hierarchy is consulted for roles.
		if(filterRole != null && !filterRole.equals(role))
		{
			return false;
		}
		if(filterClsName != null)
		{
			if(filterClsName.equals(clsName)) return true;
			// Precedence makes this "clsName has filterClsName as superclass" OR (extended AND the
			// reverse). For example, with filter CIM_A and clsName CIM_B derived from CIM_A, the
			// match holds. If CIM_A is instead derived from CIM_B, it holds only when extended is
			// set. Lookups go through classReader and may throw CIMException.
			return classReader.hasSuperclass(namespace, clsName, filterClsName) ||
			       extended && classReader.hasSuperclass(namespace, filterClsName, clsName);
		}
		return true;
	}


	///////////////////////////////////////////////////////////////////////////////////////////

	public static boolean equalsNames(
		List<? extends CIMNamedElement> list1,
		List<? extends CIMNamedElement> list2)
	{
		// Lists of different sizes fail at once. Both lists are sorted in place by
		// CIMNamedElementComparator, so they must be modifiable and callers see the new order.
		// Element names are then compared pairwise at each index.
		if(list1.size() != list2.size()) return false;
		Collections.sort(list1, CIM_Comparators.CIMNamedElementComparator);
		Collections.sort(list2, CIM_Comparators.CIMNamedElementComparator);
		for(int i = 0; i < list1.size(); i++)
		{
			CIMNamedElement element1 = list1.get(i);
			CIMNamedElement element2 = list2.get(i);
			if(!element1.getElementName().equals(element2.getElementName())) return false;
		}
		return true;
	}


	public static boolean equalsNames(
		Iterator<? extends CIMNamedElement> iterator1,
		Iterator<? extends CIMNamedElement> iterator2)
	{
		// Each iterator is drained into a new ArrayList, so the in-place sort touches only these
		// lists. Both iterators end up exhausted.
		return equalsNames(iterateToList(iterator1), iterateToList(iterator2));
	}


	private static <T> List<T> iterateToList(Iterator<T> iterator)
	{
		final ArrayList<T> list = new ArrayList<T>();
		while(iterator.hasNext()) list.add(iterator.next());
		return list;
	}

	///////////////////////////////////////////////////////////////////////////////////////////

	public static CLObjectType determineObjectType(CIMElement element)
	{
		// Elements with a reference are classified by that reference, as association instance or
		// plain instance. Anything that is neither such an element nor a qualifier declaration is
		// cast to CIMClass, so other element types raise ClassCastException.
		if(element instanceof CIMObjectWithReference)
		{
			final CIMObjectWithReference objWRef = (CIMObjectWithReference) element;
			return objWRef.getReference().isAssociationInstance() ? CLObjectType.ASSOC_INSTANCE :
			                                                                                          CLObjectType.INSTANCE;
		}
		else if(element instanceof CIMQualifierDeclaration)
		{
			return CLObjectType.QUALIFIER_DECLARATION;
		}
		final CIMClass cls = (CIMClass) element;
		return cls.isAssociation() ? CLObjectType.ASSOC_CLASS : CLObjectType.CLASS;
	}

	///////////////////////////////////////////////////////////////////////////////////////////

	public static void checkInstanceExists(CIMReference instanceRef,
		                                     boolean useErrNotFound,
		                                     IRequestContext requestContext)
	throws CIMException
	{
		final CIMNamespace namespace = instanceRef.getNamespace();
		final ElementName className = instanceRef.getClassName();
		// The class definition comes from the class reader. It is passed both to the choice of
		// instance reader and to the existence check.
		final CIMClass cls = requestContext.getClassReader().getClass(namespace, className);
		final ICIMInstanceReader instanceReader =
			requestContext.getInstanceReader(namespace, className, cls);
		if (!instanceReader.instanceExists(instanceRef, cls, requestContext))
		{
			// useErrNotFound is handed on to OMError, which builds the thrown exception.
			throw OMError.noSuchInstance(requestContext.getDomainContext(),
			                                                          instanceRef, useErrNotFound);
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////

	public static void handleDamagedNamespace(
		Logger logger,
		CIMDomainContext domainContext,
		CIMNamespace namespace,
		CIMException ex)
	throws CIMException
	{
		// Damage in the default namespace rethrows the exception to the caller. For any other
		// namespace the problem is only logged as fatal, and the method returns normally so the
		// caller can go on.
		if(namespace.equals(domainContext.getDefaultNamespace())) throw ex;
		logger.fatal(
			"Content of namespace {0} is damaged. This namespace can not be initialized " + //$NON-NLS-1$
			"properly. Please check your database for errors and try to correct the problem.", //$NON-NLS-1$
			new Object[]{namespace}, ex);
	}

	///////////////////////////////////////////////////////////////////////////////////////////

	public static boolean cloneRequired(
		boolean localOnly,
		boolean includeQualifiers,
		boolean includeClassOrigin,
		Set<ElementName> propertyList)
	{
		// The full object fits only when localOnly is false, qualifiers and class origin are both
		// included, and no property list is given. An empty but non-null property set still
		// requires a clone.
		return
			localOnly || !includeQualifiers || !includeClassOrigin
			|| propertyList != null;
	}

	//////////////////////////////////////////////////////////////////////////////////////////

	public static <T extends CIMObject> T filterObject(
		T completeObject,
		boolean localOnly,
		boolean includeQualifiers,
		boolean includeClassOrigin,
		Set<ElementName> propertyNames)
	{
		// When no trimming is requested the same instance is returned, so changes to the result
		// also change the input object.
		if (!cloneRequired(localOnly, includeQualifiers, includeClassOrigin,
				                              propertyNames)) {
			return completeObject;
		}

		return (T) completeObject.clone(localOnly, includeQualifiers, includeClassOrigin,
			                                  propertyNames);
	}

	//////////////////////////////////////////////////////////////////////////////////////////

	public static CIMObjectWithReference filterObjectWithReference(CIMObjectWithReference completeObject,
		                                                                                      boolean localOnly,
		                                                                                      boolean includeQualifiers,
		                                                                                      boolean includeClassOrigin,
		                                                                                      Set<ElementName> propertyNames)
	{
		if (!cloneRequired(localOnly, includeQualifiers, includeClassOrigin, propertyNames)) {
			return completeObject;
		}

		// Only the wrapped object is cloned; the reference is reused in the new wrapper.
		final CIMObject object = (CIMObject) completeObject.getObject().clone(localOnly, includeQualifiers,
			                                                                                                    includeClassOrigin,
			                                                                                                    propertyNames);

		return new CIMObjectWithReference(completeObject.getReference(), object);
	}

	//////////////////////////////////////////////////////////////////////////////////////////

	public static CIMElementList<CIMObjectWithReference> filterObjectWithReferenceList(CIMElementList<CIMObjectWithReference> list,
		                                                                                                            boolean localOnly,
		                                                                                                            boolean includeQualifiers,
		                                                                                                            boolean includeClassOrigin,
		                                                                                                            Set<ElementName> propertyNames)
	{
		// Without requested trimming, the list passed in is returned. Otherwise each entry of the
		// list obtained from getShallowWritable is replaced by index with a wrapper holding the
		// same reference and a trimmed clone, and that list is returned.
		if (cloneRequired(localOnly, includeQualifiers, includeClassOrigin, propertyNames)) {
		    list = list.getShallowWritable();
		    for (int i = 0; i < list.size(); ++i) {
		        final CIMObjectWithReference objWRef = list.get(i);
		        CIMObject object = objWRef.getObject();
		        object = (CIMObject) object.clone(localOnly, includeQualifiers, includeClassOrigin,
			                                                 propertyNames);
		        list.set(i, new CIMObjectWithReference(objWRef.getReference(), object));
		    }
		}

		return list;
	}
}
