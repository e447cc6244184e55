/*
 * Gives one transaction a buffered view of the CIM repository: every create, modify and delete of
 * a namespace, qualifier, class or instance is recorded in a change buffer, and every read first
 * checks that buffer and otherwise falls through to the surrounding request context's readers.
 * Single-object reads map the buffered change type to a direct answer, while enumerations fetch
 * the surrounding result and then replay the buffered changes over a writable copy of it.
 * Association and reference queries merge surrounding and buffered results in a map keyed by
 * reference, so an entry is replaced or dropped instead of appearing twice. Nested transactions
 * share transaction numbering with the outermost container. The buffer is finally written to
 * persistence and caches, to the cache alone, or into an enclosing transaction's buffer.
 */
package com.sap.cim.lib.objmgr.core;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.providers.common.NormalizingPersistence;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMAssociationReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassInfo;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMQualifierReader;
import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.util.Generics;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObject;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMListUtil;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.exception.CIMIllegalStateException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Acts as the namespace, qualifier, class, instance and association reader for code inside the
 * transaction, so reads issued through it see the transaction's own uncommitted writes.
 */
public final class TransactionContainer implements ICIMNamespaceReader, ICIMQualifierReader, ICIMClassReader,
		ICIMInstanceReader, ICIMAssociationReader {
	/**
	 * Supplies the object server name used in class association references and the context passed
	 * to error factories.
	 */
	private final CIMDomainContext domainContext;
	/**
	 * May be null, in which case the change buffer gets no cache notifier; it is also handed to
	 * the buffer when changes are stored.
	 */
	private final OMCacheRegistry cacheRegistry;
	/**
	 * The layer every read falls through to when the buffer holds nothing for the requested
	 * object; it may itself be another transaction.
	 */
	private final IRequestContext surroundingContext;
	/**
	 * Passed unchanged with every buffered qualifier, class and instance change.
	 */
	private final boolean lowLevel;
	/**
	 * Holds all pending changes of this container; each query and write method consults or extends
	 * it.
	 */
	private final TCChangeBuffer changeBuffer;

	/**
	 * Starts at -1 so the first pre-increment in getNextTransactionID yields 0; only advanced on
	 * the outermost container.
	 */
	private int transactionID = -1;

	TransactionContainer(CIMDomainContext domainContext, OMCacheRegistry cacheRegistry,
			IRequestContext surroundingContext, boolean lowLevel) {
		this.domainContext = domainContext;
		this.cacheRegistry = cacheRegistry;
		this.surroundingContext = surroundingContext;
		this.lowLevel = lowLevel;
		// The notifier is created before the buffer because the buffer receives it at
		// construction; no registry means no notifier.
		TCCacheNotifier notifier = cacheRegistry == null ? null : cacheRegistry.createNotifier();
		// The field initializer has already set transactionID to -1 here, so a top-level
		// container's buffer gets ID 0, while a nested one draws the next number from its
		// enclosing container.
		this.changeBuffer = new TCChangeBuffer(domainContext, notifier, getNextTransactionID());
	}

	/**
	 * Recurses through enclosing TransactionContexts until it reaches the container whose
	 * surrounding context is not a transaction, and increments that one's counter, so IDs are
	 * unique across the whole nesting.
	 */
	private int getNextTransactionID() {
		if (surroundingContext instanceof TransactionContext) {
			final TransactionContext taCtx = (TransactionContext) surroundingContext;
			return taCtx.getTransactionContainer().getNextTransactionID();
		} else {
			return ++transactionID;
		}
	}

	/**
	 * Walks up the same way as getNextTransactionID; the outermost surrounding context must be a
	 * ReaderContext, since any other type fails the cast.
	 */
	void enableNamespaceTransaction() {
		if (surroundingContext instanceof TransactionContext) {
			final TransactionContext taCtx = (TransactionContext) surroundingContext;
			taCtx.getTransactionContainer().enableNamespaceTransaction();
		} else {
			final ReaderContext readerContext = (ReaderContext) surroundingContext;
			readerContext.enableNamespaceTransaction();
		}
	}

	IRequestContext getSurroundingContext() {
		return surroundingContext;
	}

	/**
	 * Uses the current change type of the buffered namespace change rather than the overall one:
	 * the namespace exists only if the latest buffered action is a CREATE; with no change, the
	 * surrounding reader answers.
	 */
	public boolean namespaceExists(CIMNamespace namespace) throws CIMException {
		final TCChange change = changeBuffer.getNamespaceChange(namespace);
		if (change == null) {
			return surroundingContext.getNamespaceReader().namespaceExists(namespace);
		} else {
			return change.getCurrentChangeType() == TCChangeType.CREATE;
		}
	}

	/**
	 * Refuses enumeration while any namespace change is pending, since the surrounding list would
	 * not reflect it.
	 */
	public CIMElementList<CIMNamespace> getNamespaces() throws CIMException {
		if (changeBuffer.hasNamespaceChanges()) {
			throw new UnsupportedOperationException(
					"Namespace enumeration with pending namespace changes is not supported");
		}
		return surroundingContext.getNamespaceReader().getNamespaces();
	}

	/**
	 * A missing change maps to NOTHING, which routes the lookup to the surrounding reader; CREATE
	 * and MODIFY return the buffered declaration itself, DELETE hides it.
	 */
	public CIMQualifierDeclaration getQualifier(CIMNamespace namespace, ElementName qualifierName) throws CIMException {
		final TCChange change = changeBuffer.getQualifierChange(namespace, qualifierName);
		final TCChangeType changeType = toOverallChangeType(change);
		switch (changeType) {
		case CREATE:
		case MODIFY:
			return (CIMQualifierDeclaration) change.object;
		case DELETE:
			return null;
		case NOTHING:
			return surroundingContext.getQualifierReader().getQualifier(namespace, qualifierName);

		default:
			throw TCChangeType.newIllegalChangeTypeError(change);
		}
	}

	/**
	 * Starts from the surrounding list and applies each buffered qualifier change of the namespace
	 * in turn: created declarations are appended, modified ones replace the entry found by name,
	 * deleted ones are removed by name.
	 */
	public CIMElementList<CIMQualifierDeclaration> enumerateQualifiers(CIMNamespace namespace) throws CIMException {
		CIMElementList<CIMQualifierDeclaration> result = surroundingContext.getQualifierReader().enumerateQualifiers(
				namespace);
		for (TCChange change : changeBuffer.getQualifierChanges(namespace)) {
			final TCChangeType type = change.getOverallChangeType();
			// The surrounding list is turned into a writable shallow list before an entry is
			// added, replaced or removed.
			result = result.getShallowWritable();
			switch (type) {
			case CREATE:
				result.add((CIMQualifierDeclaration) change.object);
				continue;
			case MODIFY:
				// The change's object name is a TCQName whose name field identifies the
				// declaration within the list.
				int idx = WBEMListUtil.indexOf(result, ((TCQName) change.objectName).name);
				result.set(idx, (CIMQualifierDeclaration) change.object);
				continue;
			case DELETE:
				WBEMListUtil.remove(result, ((TCQName) change.objectName).name);
				continue;
			case NOTHING:
				continue;
			default:
				throw TCChangeType.newIllegalChangeTypeError(change);
			}
		}
		return result;
	}

	/**
	 * Class-level associator lookups are only delegated; with pending class changes in the
	 * namespace the merged answer is not computed and the call is rejected.
	 */
	public CIMElementList<CIMReference> associatorNames(CIMNamespace namespace, ElementName className,
			ElementName assocClass, ElementName resultClass, ElementName role, ElementName resultRole)
			throws CIMException {
		if (changeBuffer.hasClassChanges(namespace)) {
			throw new UnsupportedOperationException(
					"associatorNames() for classes with pending class changes is not supported");
		}
		return surroundingContext.getClassReader().associatorNames(namespace, className, assocClass, resultClass, role,
				resultRole);
	}

	public CIMElementList<CIMObjectWithReference> associators(CIMNamespace namespace, ElementName className,
			ElementName assocClass, ElementName resultClass, ElementName role, ElementName resultRole,
			boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames) throws CIMException {
		if (changeBuffer.hasClassChanges(namespace)) {
			throw new UnsupportedOperationException(
					"associators() for classes with pending class changes is not supported");
		}
		return surroundingContext.getClassReader().associators(namespace, className, assocClass, resultClass, role,
				resultRole, includeQualifiers, includeClassOrigin, propertyNames);
	}

	/**
	 * CREATE and MODIFY mean the class exists in this transaction, DELETE means it does not; only
	 * unchanged classes are checked in the surrounding layer.
	 */
	public boolean exists(CIMNamespace namespace, ElementName className) throws CIMException {
		final TCChange change = changeBuffer.getClassChange(namespace, className);
		final TCChangeType changeType = toOverallChangeType(change);
		switch (changeType) {
		case CREATE:
		case MODIFY:
			return true;
		case DELETE:
			return false;
		case NOTHING:
			return surroundingContext.getClassReader().exists(namespace, className);
		default:
			throw TCChangeType.newIllegalChangeTypeError(change);
		}
	}

	/**
	 * Returns the buffered class object for created or modified classes, null for a class deleted
	 * in this transaction, else the surrounding class.
	 */
	public CIMClass getClass(CIMNamespace namespace, ElementName className) throws CIMException {
		final TCChange change = changeBuffer.getClassChange(namespace, className);
		final TCChangeType changeType = toOverallChangeType(change);
		switch (changeType) {
		case CREATE:
		case MODIFY:
			return (CIMClass) change.object;
		case DELETE:
			return null;
		case NOTHING:
			return surroundingContext.getClassReader().getClass(namespace, className);
		default:
			throw TCChangeType.newIllegalChangeTypeError(change);
		}
	}

	/**
	 * For buffered classes a TCClassInfo wraps the class so callers get class info without a
	 * persistence entry.
	 */
	public ICIMClassInfo getClassInfo(CIMNamespace namespace, ElementName className) throws CIMException {
		final TCChange change = changeBuffer.getClassChange(namespace, className);
		final TCChangeType changeType = toOverallChangeType(change);
		switch (changeType) {
		case CREATE:
		case MODIFY:
			CIMClass cls = (CIMClass) change.object;
			// uncommitted classes carry no persistence data
			return new TCClassInfo(cls);
		case DELETE:
			return null;
		case NOTHING:
			return surroundingContext.getClassReader().getClassInfo(namespace, className);

		default:
			throw TCChangeType.newIllegalChangeTypeError(change);
		}
	}

	/**
	 * The four sub- and superclass entry points differ only in the namesOnly flag passed to the
	 * shared implementation: true yields ElementNames, false yields CIMClass objects.
	 */
	public CIMElementList<CIMClass> getSubclasses(CIMNamespace namespace, ElementName className, boolean deep)
			throws CIMException {
		return getSubclassesImpl(namespace, className, deep, false);
	}

	public CIMElementList<ElementName> getSubclassNames(CIMNamespace namespace, ElementName className, boolean deep)
			throws CIMException {
		return getSubclassesImpl(namespace, className, deep, true);
	}

	public CIMElementList<CIMClass> getSuperclasses(CIMNamespace namespace, ElementName className) throws CIMException {
		return getSuperclassesImpl(namespace, className, false);
	}

	public CIMElementList<ElementName> getSuperclassNames(CIMNamespace namespace, ElementName className)
			throws CIMException {
		return getSuperclassesImpl(namespace, className, true);
	}

	/**
	 * Any CIMException, for example for an unknown class, is reported as "no such superclass"
	 * rather than propagated.
	 */
	public boolean hasSuperclass(CIMNamespace namespace, ElementName className, ElementName superclassName) {
		try {
			final CIMElementList<ElementName> superClsNames = getSuperclassNames(namespace, className);
			return superClsNames.contains(superclassName);
		} catch (CIMException ex) {
			return false;
		}
	}

	/**
	 * The trailing flags of referencesImpl are directOnly, namesOnly and checkModel; here
	 * namesOnly is true, so the result holds CIMReference keys.
	 */
	public CIMElementList<CIMReference> referenceNames(CIMNamespace namespace, ElementName className,
			ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole,
			boolean directOnly, boolean checkModel) throws CIMException {
		return referencesImpl(namespace, className, assocClass, associatorClass, role, associatorRole, false, false,
				null, directOnly, true, checkModel);
	}

	public CIMElementList<CIMObjectWithReference> references(CIMNamespace namespace, ElementName className,
			ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole,
			boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, boolean directOnly,
			boolean checkModel) throws CIMException {
		return referencesImpl(namespace, className, assocClass, associatorClass, role, associatorRole,
				includeQualifiers, includeClassOrigin, propertyNames, directOnly, false, checkModel);
	}

	/**
	 * Merges class-level association references from the surrounding layer, from buffered
	 * association class changes and, unless directOnly, from every superclass, keyed by
	 * association class reference so later sources replace or remove earlier entries.
	 */
	@SuppressWarnings("unchecked")
	private <T> CIMElementList<T> referencesImpl(CIMNamespace namespace, ElementName className, ElementName assocClass,
			ElementName associatorClass, ElementName role, ElementName associatorRole, boolean includeQualifiers,
			boolean includeClassOrigin, Set<ElementName> propertyNames, boolean directOnly, boolean namesOnly,
			boolean checkModel) throws CIMException {
		if (!changeBuffer.hasClassChanges(namespace)) {
			// no pending class changes: delegate directly
			if (namesOnly) {
				return (CIMElementList<T>) Generics.cast(surroundingContext.getClassReader().referenceNames(namespace,
						className, assocClass, associatorClass, role, associatorRole, directOnly, checkModel));
			} else {
				return (CIMElementList<T>) Generics.cast(surroundingContext.getClassReader().references(namespace,
						className, assocClass, associatorClass, role, associatorRole, includeQualifiers,
						includeClassOrigin, propertyNames, directOnly, checkModel));
			}
		} else {
			// merge the surrounding result with the pending class changes
			final boolean noFilter = assocClass == null && associatorClass == null && role == null
					&& associatorRole == null;
			// Keyed by association reference; values are the objects with reference, or null in
			// names-only mode where only the key set is returned.
			HashMap<CIMReference, CIMObjectWithReference> found = new HashMap<CIMReference, CIMObjectWithReference>();

			final TCChange change = changeBuffer.getClassChange(namespace, className);
			final TCChangeType changeType = toOverallChangeType(change);
			// A class deleted in this transaction is treated as absent, so querying its references
			// fails just like for an unknown class.
			if (changeType == TCChangeType.DELETE) {
				// called on a non-existing class
				throw OMError.noSuchClass(domainContext, namespace, 1, className);
			}
			// A class created in this transaction has no references stored in the surrounding
			// layer, so only buffered association classes are examined. Otherwise the surrounding
			// layer is asked for all direct references with no filters and no model check, and the
			// filters are applied locally below.
			if (changeType != TCChangeType.CREATE) {
				CIMElementList<CIMObjectWithReference> surroundingList = surroundingContext.getClassReader().references(
						namespace, className, null, null, null, null, includeQualifiers, includeClassOrigin,
						propertyNames, true, false);
				// The local filter uses the same isDirectClassReference test as buffered classes,
				// so both sources are filtered identically.
				for (CIMObjectWithReference objWRef : surroundingList) {
					if (noFilter
							|| isDirectClassReference(namespace, (CIMClass) objWRef.getObject(), className, assocClass,
									associatorClass, role, associatorRole)) {
						found.put(objWRef.getReference(), objWRef);
					}
				}
			}

			// Only association classes matter; any other buffered class change in the namespace is
			// skipped.
			for (TCChange assocChange : changeBuffer.getClassChanges(namespace)) {
				CIMClass changedAssocClass = (CIMClass) assocChange.object;
				if (!changedAssocClass.isAssociation()) {
					continue;
				}
				final TCChangeType assocChangeType = assocChange.getOverallChangeType();
				switch (assocChangeType) {
				case CREATE:
				case MODIFY:
					if (isDirectClassReference(namespace, changedAssocClass, className, assocClass, associatorClass,
							role, associatorRole)) {
						// The key built here matches the references used by the surrounding
						// results, so a buffered association class replaces or removes the
						// surrounding entry for the same class.
						final CIMReference ref = new CIMReference(domainContext.getObjectServer().getInternalName(),
								namespace, changedAssocClass.getElementName());
						final CIMObjectWithReference objWRef;
						if (namesOnly) {
							objWRef = null;
						} else {
							changedAssocClass = OMUtil.filterObject(changedAssocClass, false, includeQualifiers,
									includeClassOrigin, propertyNames);
							objWRef = new CIMObjectWithReference(ref, changedAssocClass);
						}
						found.put(ref, objWRef);
					} else {
						// A modified association class that no longer references the queried class
						// under the filters is removed from the results; a created one that does
						// not match was never there.
						if (assocChangeType == TCChangeType.MODIFY) {
							final CIMReference ref = new CIMReference(domainContext.getObjectServer().getInternalName(),
									namespace, changedAssocClass.getElementName());
							found.remove(ref);
						}
					}
					continue;

				// A deleted association class is removed regardless of filters.
				case DELETE:
					final CIMReference ref = new CIMReference(domainContext.getObjectServer().getInternalName(),
							namespace, changedAssocClass.getElementName());
					found.remove(ref);
					continue;

				case NOTHING:
					continue;

				default:
					throw TCChangeType.newIllegalChangeTypeError(assocChange);
				}
			}
			// Each superclass is queried with directOnly true and checkModel false, and the loop
			// climbs via getClass, so buffered superclass changes are honoured. Example: for C
			// extends B extends A, the references of B and then of A are added to those of C.
			if (!directOnly) {
				// add the class references of all superclasses
				ElementName superName = getClass(namespace, className).getSuperclassName();
				while (superName != null) {
					@SuppressWarnings({ "rawtypes" })
					final CIMElementList<T> superRefs = (CIMElementList) referencesImpl(namespace, superName,
							assocClass, associatorClass, role, associatorRole, includeQualifiers, includeClassOrigin,
							propertyNames, true, namesOnly, false);
					for (Object next : superRefs) {
						final CIMReference ref;
						final CIMObjectWithReference objWRef;
						if (namesOnly) {
							ref = (CIMReference) next;
							objWRef = null;
						} else {
							objWRef = (CIMObjectWithReference) next;
							ref = objWRef.getReference();
						}
						found.put(ref, objWRef);
					}
					// getClass is read through this container, so a superclass deleted in the
					// transaction yields null here.
					superName = getClass(namespace, superName).getSuperclassName();
				}
			}
			// With a model check and at least one filter, an empty merged result is reported as a
			// filter error instead of an empty list.
			if (checkModel && !noFilter) {
				if (found.isEmpty()) {
					throw OMError.newAssocFilterException(domainContext, namespace, className, assocClass,
							associatorClass, role, associatorRole);
				}
			}
			// Names-only callers get the map keys, object callers the values; the list is built
			// from whichever collection applies.
			final Collection<?> usedCollection = namesOnly ? found.keySet() : found.values();
			return (CIMElementList<T>) Generics.cast(new CIMElementList<T>((Collection) usedCollection, true));
		}
	}

	/**
	 * The instance reader for unchanged instances is chosen by the surrounding context from the
	 * instance's namespace and class.
	 */
	public boolean instanceExists(CIMReference instanceRef, CIMClass cls, IRequestContext requestContext)
			throws CIMException {
		final TCChange change = changeBuffer.getInstanceChange(instanceRef);
		final TCChangeType changeType = toOverallChangeType(change);
		switch (changeType) {
		case CREATE:
		case MODIFY:
			return true;
		case DELETE:
			return false;
		case NOTHING:
			final ICIMInstanceReader instanceReader = surroundingContext.getInstanceReader(instanceRef.getNamespace(),
					cls.getElementName(), cls);
			return instanceReader.instanceExists(instanceRef, cls, requestContext);
		default:
			throw TCChangeType.newIllegalChangeTypeError(change);
		}
	}

	/**
	 * Buffered instances are stored as CIMObjectWithReference; the instance inside is filtered by
	 * the localOnly, qualifier, class origin and property list flags before it is returned.
	 */
	public CIMInstance getInstance(CIMReference instanceRef, boolean localOnly, boolean includeQualifiers,
			boolean includeClassOrigin, Set<ElementName> propertyNames, CIMClass cls, IRequestContext requestContext)
			throws CIMException {
		final TCChange change = changeBuffer.getInstanceChange(instanceRef);
		final TCChangeType changeType = toOverallChangeType(change);
		switch (changeType) {
		case CREATE:
		case MODIFY:
			final CIMObjectWithReference objWRef = (CIMObjectWithReference) change.object;
			final CIMInstance uncommittedInstance = (CIMInstance) objWRef.getObject();
			return OMUtil.filterObject(uncommittedInstance, localOnly, includeQualifiers, includeClassOrigin,
					propertyNames);
		case DELETE:
			return null;
		case NOTHING:
			final ICIMInstanceReader instanceReader = surroundingContext.getInstanceReader(instanceRef.getNamespace(),
					cls.getElementName(), cls);
			return instanceReader.getInstance(instanceRef, localOnly, includeQualifiers, includeClassOrigin,
					propertyNames, cls, requestContext);
		default:
			throw TCChangeType.newIllegalChangeTypeError(change);
		}
	}

	/**
	 * Starts from the surrounding count, or 0 when the class was created or deleted in this
	 * transaction, then adds one for each buffered instance created and subtracts one for each
	 * deleted. Example: 10 stored instances, 2 creates and 1 delete give 11.
	 */
	public int getInstanceCount(CIMNamespace namespace, CIMClass cls, IRequestContext requestContext)
			throws CIMException {
		final TCChange clsChange = changeBuffer.getClassChange(namespace, cls.getElementName());
		int instanceCount;
		final TCChangeType clsChangeType = toOverallChangeType(clsChange);
		switch (clsChangeType) {
		case CREATE:
		case DELETE:
			instanceCount = 0;
			break;

		default:
			instanceCount = surroundingContext.getInstanceReader(namespace, cls.getElementName(), cls)
					.getInstanceCount(namespace, cls, requestContext);
			break;
		}
		// Instance changes are only counted when the queried namespace is the buffer's change
		// namespace.
		if (namespace.equals(changeBuffer.changeNamespace)) {
			for (TCChange change : changeBuffer.getInstanceChanges(namespace)) {
				CIMReference instanceName = (CIMReference) change.objectName;
				// Only instances whose class is exactly the queried class count; subclass
				// instances are not included.
				if (cls.getElementName().equals(instanceName.getClassName())) {
					switch (change.getOverallChangeType()) {
					// After incrementing, CREATE falls through into the MODIFY and NOTHING branch,
					// which just moves to the next change.
					case CREATE:
						instanceCount++;
					case MODIFY:
					case NOTHING:
						continue;
					case DELETE:
						instanceCount--;
						continue;
					default:
						throw TCChangeType.newIllegalChangeTypeError(change);
					}
				}
			}
		}
		return instanceCount;
	}

	public CIMElementList<CIMReference> getInstanceNames(CIMNamespace namespace, CIMClass cls,
			IRequestContext requestContext) throws CIMException {
		return getInstancesImpl(namespace, cls, false, false, false, null, requestContext, true);
	}

	public CIMElementList<CIMObjectWithReference> getInstances(CIMNamespace namespace, CIMClass cls,
			boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames,
			IRequestContext requestContext) throws CIMException {
		return getInstancesImpl(namespace, cls, localOnly, includeQualifiers, includeClassOrigin, propertyNames,
				requestContext, false);
	}

	/**
	 * Shared by getInstanceNames and getInstances: loads the surrounding list, or starts empty
	 * when the class itself was created or deleted in this transaction, then replays buffered
	 * changes of instances of exactly this class.
	 */
	private <T> CIMElementList<T> getInstancesImpl(CIMNamespace namespace, CIMClass cls, boolean localOnly,
			boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames,
			IRequestContext requestContext, boolean namesOnly) throws CIMException {
		final TCChange clsChange = changeBuffer.getClassChange(namespace, cls.getElementName());
		final CIMElementList<T> resultList;
		final TCChangeType clsChangeType = toOverallChangeType(clsChange);
		// CREATE and DELETE give an empty starting list; every other class change type reads the
		// surrounding instances.
		switch (clsChangeType) {
		case CREATE:
		case DELETE:
			resultList = CIMElementList.emptyList();
			break;

		default:
			final CIMElementList<?> tmpList;
			if (namesOnly) {
				tmpList = surroundingContext.getInstanceReader(namespace, cls.getElementName(), cls)
						.getInstanceNames(namespace, cls, requestContext);
			} else {
				tmpList = surroundingContext.getInstanceReader(namespace, cls.getElementName(), cls).getInstances(
						namespace, cls, localOnly, includeQualifiers, includeClassOrigin, propertyNames, requestContext);
			}
			@SuppressWarnings("unchecked")
			final CIMElementList<T> castedList = (CIMElementList<T>) Generics.cast(tmpList);
			resultList = castedList;
			break;
		}
		// The list from the surrounding reader is made writable before buffered instance changes
		// are applied.
		final CIMElementList<T> mergedList = resultList.getShallowWritable();
		for (TCChange change : changeBuffer.getInstanceChanges(namespace)) {
			CIMReference instanceName = (CIMReference) change.objectName;
			// Instance changes for other classes in the same namespace are ignored.
			if (!cls.getElementName().equals(instanceName.getClassName())) {
				continue;
			}
			final TCChangeType type = change.getOverallChangeType();
			switch (type) {
			case CREATE:
				if (namesOnly) {
					Generics.add(mergedList, instanceName);
				} else {
					CIMObjectWithReference objWRef = (CIMObjectWithReference) change.object;
					objWRef = OMUtil.filterObjectWithReference(objWRef, localOnly, includeQualifiers, includeClassOrigin,
							propertyNames);
					Generics.add(mergedList, objWRef);
				}
				continue;

			// A modification keeps the instance name, so the names list needs no update; the
			// object list gets the filtered new version at the position of the old one.
			case MODIFY:
				if (!namesOnly) {
					CIMObjectWithReference objWRef = (CIMObjectWithReference) change.object;
					int idx = WBEMListUtil.indexOf(mergedList, objWRef.getReference());
					objWRef = OMUtil.filterObjectWithReference(objWRef, localOnly, includeQualifiers, includeClassOrigin,
							propertyNames);
					Generics.set(mergedList, idx, objWRef);
				}
				continue;

			case DELETE:
				WBEMListUtil.remove(mergedList, instanceName);
				continue;

			case NOTHING:
				continue;

			default:
				throw TCChangeType.newIllegalChangeTypeError(change);
			}
		}
		return mergedList;
	}

	/**
	 * Derives associator names from the association references of the instance: for each
	 * association reference it collects the other reference keys that pass the result class and
	 * result role filters, deduplicated through a set.
	 */
	public CIMElementList<CIMReference> associatorNames(CIMReference instanceRef, ElementName assocClass,
			ElementName resultClass, ElementName role, ElementName resultRole, IRequestContext requestContext)
			throws CIMException {
		final CIMElementList<CIMReference> referenceNames = referenceNames(instanceRef, assocClass, resultClass, role,
				resultRole, requestContext);
		final HashSet<CIMReference> associatorNames = new HashSet<CIMReference>();
		for (int i = 0; i < referenceNames.size(); i++) {
			final CIMReference assocRef = referenceNames.get(i);
			// Without role filters, the first key that points back at the source instance is
			// skipped once, so in a self-association where both ends are the same instance the
			// other end still yields the instance as its associator.
			boolean sourceInstanceIgnored = role != null || resultRole != null;
			final Iterator<CIMReference.CIMKey> keyIter = assocRef.iterateKeys();
			while (keyIter.hasNext()) {
				final CIMReference.CIMKey key = keyIter.next();
				final CIMReference keyRef = key.getReference();
				// Non-reference keys are skipped, as is the key named by the role filter, because
				// that end is the source side.
				if (keyRef == null || role != null && role.equals(key.getElementName())) {
					continue;
				}
				if (resultRole != null && !resultRole.equals(key.getElementName())) {
					continue;
				}
				// Only reached when no role filter is given; marks the source end as consumed.
				if (!sourceInstanceIgnored && keyRef.equals(instanceRef)) {
					sourceInstanceIgnored = true;
					continue;
				}
				if (OMUtil.matchesFilter(this, instanceRef.getNamespace(), resultClass, keyRef.getClassName(),
						resultRole, key.getElementName())) {
					associatorNames.add(keyRef);
				}
			}
		}
		// The result order follows the HashSet and is therefore unspecified.
		final CIMElementList<CIMReference> result = new CIMElementList<CIMReference>(associatorNames.size());
		result.addAll(associatorNames);
		return result;
	}

	/**
	 * Associators of an instance are only read through the buffer when the instance's namespace
	 * has pending instance changes; otherwise the surrounding context answers via
	 * AssociationTraversal.
	 */
	public CIMElementList<CIMObjectWithReference> associators(CIMReference instanceRef, ElementName assocClass,
			ElementName resultClass, ElementName role, ElementName resultRole, boolean includeQualifiers,
			boolean includeClassOrigin, Set<ElementName> propertyNames, IRequestContext requestContext)
			throws CIMException {
		// with pending instance changes, resolve the associator names first and
		// then read each associated instance
		if (changeBuffer.hasInstanceChanges(instanceRef.getNamespace())) {
			final CIMElementList<CIMReference> associatorNames = associatorNames(instanceRef, assocClass, resultClass,
					role, resultRole, requestContext);
			final CIMElementList<CIMObjectWithReference> result = new CIMElementList<CIMObjectWithReference>(
					associatorNames.size());
			for (CIMReference associatorName : associatorNames) {
				final CIMInstance associatorInstance = getInstance(associatorName, false, includeQualifiers,
						includeClassOrigin, propertyNames,
						getClass(associatorName.getNamespace(), associatorName.getClassName()), requestContext);
				result.add(new CIMObjectWithReference(associatorName, associatorInstance));
			}
			return result;
		} else {
			return AssociationTraversal.collectAssociators(instanceRef, assocClass, resultClass, role, resultRole,
					includeQualifiers, includeClassOrigin, propertyNames, surroundingContext);
		}
	}

	/**
	 * Counts names only, with no filters, and passes useErrNotFound as true for the case of an
	 * instance deleted in this transaction.
	 */
	public int referenceCount(CIMReference instanceRef, IRequestContext requestContext) throws CIMException {
		final CIMElementList<?> referenceNames = referencesImpl(instanceRef, null, null, null, null, false, false, null,
				requestContext, true, true);
		return referenceNames.size();
	}

	public CIMElementList<CIMReference> referenceNames(CIMReference instanceRef, ElementName assocClass,
			ElementName associatorClass, ElementName role, ElementName associatorRole, IRequestContext requestContext)
			throws CIMException {
		return referencesImpl(instanceRef, assocClass, associatorClass, role, associatorRole, false, false, null,
				requestContext, true, false);
	}

	public CIMElementList<CIMObjectWithReference> references(CIMReference instanceRef, ElementName assocClass,
			ElementName associatorClass, ElementName role, ElementName associatorRole, boolean includeQualifiers,
			boolean includeClassOrigin, Set<ElementName> propertyNames, IRequestContext requestContext)
			throws CIMException {
		return referencesImpl(instanceRef, assocClass, associatorClass, role, associatorRole, includeQualifiers,
				includeClassOrigin, propertyNames, requestContext, false, false);
	}

	/**
	 * Builds the instance-level reference set from the surrounding traversal, unless the instance
	 * was created in this transaction, then overlays buffered association instances of the same
	 * namespace.
	 */
	@SuppressWarnings("unchecked")
	private <T> CIMElementList<T> referencesImpl(CIMReference instanceRef, ElementName assocClass,
			ElementName associatorClass, ElementName role, ElementName associatorRole, boolean includeQualifiers,
			boolean includeClassOrigin, Set<ElementName> propertyNames, IRequestContext requestContext,
			boolean namesOnly, boolean useErrNotFound) throws CIMException {
		final HashMap<CIMReference, CIMObjectWithReference> found = new HashMap<CIMReference, CIMObjectWithReference>();
		final TCChange change = changeBuffer.getInstanceChange(instanceRef);
		final TCChangeType changeType = toOverallChangeType(change);
		// An instance deleted in this transaction is reported missing; useErrNotFound is forwarded
		// to the error factory.
		if (changeType == TCChangeType.DELETE) {
			// applied to an instance deleted within this transaction
			throw OMError.noSuchInstance(domainContext, instanceRef, useErrNotFound);
		}
		CIMElementList<CIMObjectWithReference> surroundingList;
		// Names-only traversal stores null values because only the key set is returned.
		if (changeType != TCChangeType.CREATE) {
			if (namesOnly) {
				final CIMElementList<CIMReference> surroundingList2 = AssociationTraversal.collectReferenceNames(
						instanceRef, assocClass, associatorClass, role, associatorRole, surroundingContext);
				for (CIMReference ref : surroundingList2) {
					found.put(ref, null);
				}
			} else {
				surroundingList = AssociationTraversal.collectReferences(instanceRef, assocClass, associatorClass, role,
						associatorRole, includeQualifiers, includeClassOrigin, propertyNames, surroundingContext);
				for (CIMObjectWithReference objWRef : surroundingList) {
					found.put(objWRef.getReference(), objWRef);
				}
			}
		}
		// Each buffered change is examined by its reference; changes to non-association instances
		// are skipped.
		for (TCChange assocChange : changeBuffer.getInstanceChanges(instanceRef.getNamespace())) {
			final CIMReference changedAssocRef = (CIMReference) assocChange.objectName;
			if (!changedAssocRef.isAssociationInstance()) {
				continue;
			}
			boolean add = false;
			final TCChangeType assocChangeType = assocChange.getOverallChangeType();
			switch (assocChangeType) {
			case CREATE:
				add = isInstanceReference(changedAssocRef, instanceRef, assocClass, associatorClass, role,
						associatorRole);
				break;
			// A modified association keeps its reference, so in names mode its name is either
			// already present from the surrounding traversal or not relevant; in object mode the
			// matching new version replaces the stored one.
			case MODIFY:
				add = !namesOnly
						&& isInstanceReference(changedAssocRef, instanceRef, assocClass, associatorClass, role,
								associatorRole);
				break;
			case DELETE:
				found.remove(changedAssocRef);
				break;
			case NOTHING:
				break;
			default:
				throw new CIMIllegalStateException(
						"Unsupported change type during reference enumeration: {0}", new Object[] { assocChangeType });
			}
			if (add) {
				final CIMObjectWithReference objWRef;
				if (namesOnly) {
					objWRef = null;
				} else {
					objWRef = OMUtil.filterObjectWithReference((CIMObjectWithReference) assocChange.object, false,
							includeQualifiers, includeClassOrigin, propertyNames);
				}
				found.put(changedAssocRef, objWRef);
			}
		}
		// Uses the same key set or value collection selection as the class-level variant.
		final Collection<?> usedCollection = namesOnly ? found.keySet() : found.values();
		return (CIMElementList<T>) Generics.cast(new CIMElementList<T>((Collection) usedCollection, true));
	}

	/**
	 * Stamps the user's name on the entry before buffering it, so the user must be non-null.
	 */
	public void addChangeLogEntry(CIMNamespace namespace, CLEntry entry, ICIMUser user) throws CIMException {
		entry.setUserName(user.getName());
		changeBuffer.addChangeLogEntry(namespace, entry);
	}

	/**
	 * Hands the sync info to the change buffer unchanged.
	 */
	public void setContentSyncInfo(CSMessageInfo contentSyncInfo) {
		changeBuffer.setContentSyncInfo(contentSyncInfo);
	}

	/**
	 * Stores the buffered changes with both persistence and user; updateCache uses the same buffer
	 * call with both set to null.
	 */
	void updatePersistence(TransactionContext transactionContext, NormalizingPersistence persistence, ICIMUser user)
			throws CIMException {
		changeBuffer.storeChanges(transactionContext, cacheRegistry, persistence, user);
	}

	void updateCache(TransactionContext transactionContext) throws CIMException {
		changeBuffer.storeChanges(transactionContext, cacheRegistry, null, null);
	}

	/**
	 * Moves this container's pending changes into the given container's buffer instead of storing
	 * them.
	 */
	void updateSurroundingTransaction(TransactionContainer transactionContainer) throws CIMException {
		changeBuffer.storeChangesToSurroundingTransaction(transactionContainer.changeBuffer);
	}

	/**
	 * Each write method only records a change with its object, the original where one is given,
	 * the change type and the lowLevel flag; nothing reaches the surrounding context until the
	 * buffer is stored.
	 */
	public void deleteQualifier(CIMNamespace namespace, CIMQualifierDeclaration qualifier2Delete) throws CIMException {
		changeBuffer.addQualifierChange(namespace, qualifier2Delete.getElementName(), qualifier2Delete, null,
				TCChangeType.DELETE, lowLevel);
	}

	public void createQualifier(CIMNamespace namespace, CIMQualifierDeclaration qualifierDeclaration)
			throws CIMException {
		changeBuffer.addQualifierChange(namespace, qualifierDeclaration.getElementName(), qualifierDeclaration, null,
				TCChangeType.CREATE, lowLevel);
	}

	public void modifyQualifier(CIMNamespace namespace, CIMQualifierDeclaration modifiedQualifierDeclaration,
			CIMQualifierDeclaration originalQualifierDeclaration) throws CIMException {
		changeBuffer.addQualifierChange(namespace, modifiedQualifierDeclaration.getElementName(),
				modifiedQualifierDeclaration, originalQualifierDeclaration, TCChangeType.MODIFY, lowLevel);
	}

	/**
	 * The class is buffered under its element name, the key that class lookups use.
	 */
	public void createClass(CIMNamespace namespace, CIMClass cls) throws CIMException {
		changeBuffer.addClassChange(namespace, cls.getElementName(), cls, null, TCChangeType.CREATE, lowLevel);
	}

	public void deleteClass(CIMNamespace namespace, CIMClass class2Delete) throws CIMException {
		changeBuffer.addClassChange(namespace, class2Delete.getElementName(), class2Delete, null, TCChangeType.DELETE,
				lowLevel);
	}

	public void modifyClass(CIMNamespace namespace, CIMClass modifiedClass, CIMClass originalClass,
			String modificationTime) throws CIMException {
		changeBuffer.addClassChange(namespace, modifiedClass.getElementName(), modifiedClass, originalClass,
				TCChangeType.MODIFY, lowLevel);
	}

	/**
	 * Sets LastChangedBy and the time qualifiers on the given instance before buffering it, so the
	 * buffered object already carries them.
	 */
	public void createInstance(CIMReference instanceRef, CIMInstance instance, String creationTime, ICIMUser user)
			throws CIMException {
		setTimeQualifiers(instanceRef.getNamespace(), instance, creationTime, null, user);
		changeBuffer.addInstanceChange(instanceRef, new CIMObjectWithReference(instanceRef, instance), null,
				TCChangeType.CREATE, lowLevel);
	}

	public void deleteInstance(CIMReference instanceRef, CIMInstance instance2Delete) throws CIMException {
		changeBuffer.addInstanceChange(instanceRef, new CIMObjectWithReference(instanceRef, instance2Delete), null,
				TCChangeType.DELETE, lowLevel);
	}

	/**
	 * The original's creation time is passed on, so a modified instance lacking that qualifier
	 * inherits it. For PROVIDERSYNCTIME changes the user is withheld, which leaves LastChangedBy
	 * untouched.
	 */
	public void modifyInstance(CIMReference instanceRef, CIMInstance modifiedInstance, CIMInstance originalInstance,
			String modificationTime, TCChangeType changeType, ICIMUser user) throws CIMException {
		setTimeQualifiers(instanceRef.getNamespace(), modifiedInstance,
				originalInstance.getQualifierValue(SLDElementNames.Q_SAP_CreationTime), modificationTime,
				changeType == TCChangeType.PROVIDERSYNCTIME ? null : user);
		changeBuffer.addInstanceChange(instanceRef, new CIMObjectWithReference(instanceRef, modifiedInstance),
				new CIMObjectWithReference(instanceRef, originalInstance), changeType, lowLevel);
	}

	/**
	 * Provider lookup is answered by the surrounding context only.
	 */
	int getInstanceProviderID(ElementName className, CIMClass cls) {
		return surroundingContext.getInstanceProviderID(className, cls);
	}

	/**
	 * Namespace changes carry only the namespace and type.
	 */
	public void createNamespace(CIMNamespace namespace) throws CIMException {
		changeBuffer.addNamespaceChange(namespace, TCChangeType.CREATE);
	}

	/**
	 * Deleting a namespace is rejected while the buffer holds any change.
	 */
	public void deleteNamespace(CIMNamespace namespace) throws CIMException {
		if (changeBuffer.hasChanges()) {
			throw new UnsupportedOperationException("deleteNamespace() with pending changes is not supported");
		}
		changeBuffer.addNamespaceChange(namespace, TCChangeType.DELETE);
	}

	/**
	 * True when some reference key of the association instance points at the given instance, the
	 * association class and that key's role pass the filter, and the remaining ends pass the
	 * associator filter.
	 */
	private boolean isInstanceReference(CIMReference assocInstRef, CIMReference refInstanceRef, ElementName assocClass,
			ElementName associatorClass, ElementName role, ElementName associatorRole) throws CIMException {
		Iterator<CIMReference.CIMKey> iter = assocInstRef.iterateKeys();
		while (iter.hasNext()) {
			final CIMReference.CIMKey key = iter.next();
			if (refInstanceRef.equals(key.getReference())
					&& OMUtil.matchesFilter(this, refInstanceRef.getNamespace(), assocClass,
							assocInstRef.getClassName(), role, key.getElementName())
					&& matchesAssociatorFilter(assocInstRef, key.getElementName(), associatorClass, associatorRole)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tests whether an association class directly references the given class: the association
	 * class must pass the class filter, and some reference property that passes the role filter
	 * must have a reference class equal to the given class, with the other properties passing the
	 * associator filter.
	 */
	private boolean isDirectClassReference(CIMNamespace namespace, CIMClass cls, ElementName className,
			ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole)
			throws CIMException {

		// we do a quick check if the association class matches
		if (!OMUtil.matchesFilter(this, namespace, assocClass, cls.getElementName(), null, null)) {
			return false;
		}

		// then we filter out all references which are removed by the role
		// filter
		final Iterator<?> iterator = cls.iterateProperties(CIMBaseProperty.Kind.REFERENCE);
		while (iterator.hasNext()) {
			final CIMPropertyReference propRef = (CIMPropertyReference) iterator.next();
			// Called without a context, namespace or class names, so only the role filter against
			// the property name is tested.
			if (OMUtil.matchesFilter(null, null, null, null, role, propRef.getElementName())) {
				// the referenced class shall be equal to the required class
				ElementName propRefClass = propRef.getReferenceClass();
				// The reference class must equal the queried class exactly; references to a
				// superclass are collected by the superclass loop in referencesImpl.
				if (propRefClass.equals(className)
						&& matchesAssociatorFilter(namespace, cls, propRef.getElementName(), associatorClass,
								associatorRole)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Checks the other ends of an association instance: the key named ignoredRole is the source
	 * end and is skipped, and the filter passes if any remaining reference key matches the
	 * associator class and role.
	 */
	private boolean matchesAssociatorFilter(CIMReference assocRef, ElementName ignoredRole, ElementName associatorClass,
			ElementName associatorRole) throws CIMException {
		if (associatorClass == null && associatorRole == null) {
			// it is a trivial filter which does always match
			return true;
		}
		final Iterator<CIMReference.CIMKey> iter = assocRef.iterateKeys();
		while (iter.hasNext()) {
			final CIMReference.CIMKey key = iter.next();
			final CIMReference keyRef = key.getReference();
			// Keys without a reference value are plain keys, not association ends.
			if (keyRef == null || key.getElementName().equals(ignoredRole)) {
				continue;
			}
			if (OMUtil.matchesFilter(this, assocRef.getNamespace(), associatorClass, keyRef.getClassName(),
					associatorRole, key.getElementName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Class-level counterpart working on reference properties instead of keys; the property named
	 * ignoredRole is the end that points at the queried class.
	 */
	private boolean matchesAssociatorFilter(CIMNamespace namespace, CIMClass cls, ElementName ignoredRole,
			ElementName associatorClass, ElementName associatorRole) throws CIMException {
		if (associatorClass == null && associatorRole == null) {
			// it is a trivial filter which does always match
			return true;
		}
		final Iterator<?> iterator = cls.iterateProperties(CIMBaseProperty.Kind.REFERENCE);
		while (iterator.hasNext()) {
			final CIMPropertyReference propRef = (CIMPropertyReference) iterator.next();
			if (propRef.getElementName().equals(ignoredRole)) {
				continue;
			}
			if (OMUtil.matchesFilter(this, namespace, associatorClass, propRef.getReferenceClass(), associatorRole,
					propRef.getElementName(), true)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * LastChangedBy is set only when a user is given. Creation and modification times are set only
	 * if the instance lacks them, and missing arguments are replaced by one current VM time, so
	 * both then share the same value. Example: a create passing creation time T and no
	 * modification time sets creation to T and modification to now.
	 */
	private void setTimeQualifiers(CIMNamespace namespace, CIMInstance instance, String creationTime,
			String modificationTime, ICIMUser user) throws CIMException {
		if (user != null) {
			setQualifierValue(namespace, instance, SLDElementNames.Q_SAP_LastChangedBy, user.getName());
		}
		final boolean setCreationTime = instance.getQualifierValue(SLDElementNames.Q_SAP_CreationTime) == null;
		final boolean setModificationTime = instance.getQualifierValue(SLDElementNames.Q_SAP_LastModificationTime) == null;
		// The current time is only read when at least one qualifier is missing and at least one
		// value was not supplied.
		if (setCreationTime || setModificationTime) {
			if (creationTime == null || modificationTime == null) {
				// use the current date and time where no time value has been
				// passed in
				final String currentTime = OMUtil.currentCIMDateTimeOfVM();
				if (creationTime == null) {
					creationTime = currentTime;
				}
				if (modificationTime == null) {
					modificationTime = currentTime;
				}
			}
			if (setCreationTime) {
				setQualifierValue(namespace, instance, SLDElementNames.Q_SAP_CreationTime, creationTime);
			}
			if (setModificationTime) {
				setQualifierValue(namespace, instance, SLDElementNames.Q_SAP_LastModificationTime, modificationTime);
			}
		}
	}

	/**
	 * Overwrites an existing qualifier; otherwise creates one from the declaration looked up
	 * through this container, so a qualifier declaration created in the same transaction can be
	 * used.
	 */
	private void setQualifierValue(CIMNamespace namespace, CIMObject object, ElementName qualifierName, String value)
			throws CIMException {
		final CIMQualifier qualifier = object.getQualifier(qualifierName);
		if (qualifier == null) {
			final CIMQualifierDeclaration qualDecl = getQualifier(namespace, qualifierName);
			final CIMQualifier newQual = qualDecl.newQualifier();
			newQual.setValue(value);
			object.setQualifier(newQual);
		} else {
			qualifier.setValue(value);
		}
	}

	/**
	 * Builds subclasses from the surrounding layer, or an empty list when the root class was
	 * created here, then replays buffered changes of every other class in the namespace, adding,
	 * replacing or removing entries according to matchesSubclassFilter.
	 */
	@SuppressWarnings("unchecked")
	private <T> CIMElementList<T> getSubclassesImpl(CIMNamespace namespace, ElementName classname, boolean deep,
			boolean namesOnly) throws CIMException {
		final TCChange rootChange = changeBuffer.getClassChange(namespace, classname);
		final TCChangeType rootChangeType = toOverallChangeType(rootChange);
		final CIMElementList<T> resultList;
		if (rootChangeType == TCChangeType.DELETE) {
			throw OMError.noSuchClass(domainContext, namespace, 5, classname);
		} else if (rootChangeType == TCChangeType.CREATE) {
			// a newly created root class has no subclasses in the surrounding
			// layer
			resultList = new CIMElementList<T>();
		} else {
			final ICIMClassReader classReader = surroundingContext.getClassReader();
			if (namesOnly) {
				resultList = (CIMElementList<T>) Generics.cast(classReader.getSubclassNames(namespace, classname, deep));
			} else {
				resultList = (CIMElementList<T>) Generics.cast(classReader.getSubclasses(namespace, classname, deep));
			}
		}
		final CIMElementList<T> mergedList = resultList.getShallowWritable();
		// Every buffered class change in the namespace is tested, since a created or modified
		// class can enter the hierarchy below the root.
		for (TCChange change : changeBuffer.getClassChanges(namespace)) {
			final CIMClass changeClass = (CIMClass) change.object;
			if (changeClass.getElementName().equals(classname)) {
				// changes of the requested root class have already been handled
				continue;
			}
			switch (change.getOverallChangeType()) {
			case CREATE:
				if (matchesSubclassFilter(namespace, changeClass, classname, deep)) {
					if (namesOnly) {
						Generics.add(mergedList, changeClass.getElementName());
					} else {
						Generics.add(mergedList, changeClass);
					}
				}
				continue;

			// A modified class may have changed its superclass, so it is added if it now matches
			// and is missing, replaced if it matches and is present, and removed if it is present
			// but no longer matches.
			case MODIFY:
				final int idx = WBEMListUtil.indexOf(mergedList, changeClass.getElementName());
				if (idx == -1) {
					// the modified class is not yet part of the result list
					if (matchesSubclassFilter(namespace, changeClass, classname, deep)) {
						if (namesOnly) {
							Generics.add(mergedList, changeClass.getElementName());
						} else {
							Generics.add(mergedList, changeClass);
						}
					}
					continue;
				}
				// In names mode a present, still matching entry already holds the right name, so
				// only object lists are updated.
				if (matchesSubclassFilter(namespace, changeClass, classname, deep)) {
					if (!namesOnly) {
						Generics.set(mergedList, idx, changeClass);
					}
				} else {
					mergedList.remove(idx);
				}
				continue;

			case DELETE:
				WBEMListUtil.remove(mergedList, changeClass.getElementName());
				continue;

			case NOTHING:
				continue;

			default:
				throw new CIMIllegalStateException("Unsupported change type during subclass enumeration: {0}",
						new Object[] { change.getOverallChangeType() });
			}
		}
		return mergedList;
	}

	/**
	 * Decides membership in the subclass result: any class when deep and the root is null, a
	 * direct child by comparing superclass names, or for deep queries by checking whether the root
	 * is among the superclasses of the class's superclass.
	 */
	private boolean matchesSubclassFilter(CIMNamespace namespace, CIMClass cls, ElementName superName, boolean deep)
			throws CIMException {
		if (deep && superName == null) {
			// any class is a subclass of null, if it is direct or deep
			return true;
		}
		// MiscUtil.equals also matches a null root against a class with no superclass, which
		// selects top-level classes in a non-deep query.
		if (MiscUtil.equals(superName, cls.getSuperclassName())) {
			// it is a direct subclass
			return true;
		}
		// Example: for C extends B extends A with root A and deep set, B differs from A, so the
		// superclass names of B, which contain A, are consulted and C matches.
		if (deep && cls.getSuperclassName() != null) {
			// reversed retrieval to find out if it matches
			final CIMElementList<ElementName> otherSuperClassNames = getSuperclassNames(namespace,
					cls.getSuperclassName());
			return otherSuperClassNames.contains(superName);
		}
		return false;
	}

	/**
	 * With pending class changes, walks the superclass chain through getClass so buffered classes
	 * are used, collecting names or classes from the nearest superclass upward; without such
	 * changes the surrounding reader answers.
	 */
	@SuppressWarnings("unchecked")
	private <T> CIMElementList<T> getSuperclassesImpl(CIMNamespace namespace, ElementName className, boolean namesOnly)
			throws CIMException {
		if (changeBuffer.hasClassChanges(namespace)) {
			// walk the hierarchy through this container so pending class
			// changes are taken into account
			CIMClass cls = getClass(namespace, className);
			if (cls == null) {
				throw OMError.noSuchClass(domainContext, namespace, 1, className);
			}
			/*
			 * We construct the list of superclasses starting from the target
			 * class and moving up to the root
			 */
			final CIMElementList<T> result = new CIMElementList<T>();
			ElementName superName = cls.getSuperclassName();
			while (superName != null) {
				cls = getClass(namespace, superName);
				// Collected nearest first: for C extends B extends A the list is B, A before
				// reversal and A, B after it.
				Generics.add(result, namesOnly ? superName : cls);
				superName = cls.getSuperclassName();
			}
			/*
			 * The list has to start from the root: It is simple to reverse it
			 */
			Collections.reverse(result);
			return result;
		}
		final ICIMClassReader classReader = surroundingContext.getClassReader();
		final CIMElementList<?> result;
		if (namesOnly) {
			result = classReader.getSuperclassNames(namespace, className);
		} else {
			result = classReader.getSuperclasses(namespace, className);
		}
		return (CIMElementList<T>) Generics.cast(result);
	}

	/**
	 * Maps an absent buffered change to NOTHING so callers can switch on one value and fall
	 * through to the surrounding layer.
	 */
	private TCChangeType toOverallChangeType(TCChange change) {
		return change == null ? TCChangeType.NOTHING : change.getOverallChangeType();
	}

	/**
	 * Class info for changed classes not yet committed to the surrounding
	 * context. It carries no persistence data.
	 */
	private static final class TCClassInfo implements ICIMClassInfo {
		private final CIMClass cls;

		TCClassInfo(CIMClass cls) {
			this.cls = cls;
		}

		public CIMClass getCIMClass() {
			return cls;
		}

		public Serializable getPersistenceData() {
			return null;
		}

		/**
		 * Discards the value, so getPersistenceData keeps returning null.
		 */
		public void setPersistenceData(Serializable persistenceData) {
		}
	}
}
