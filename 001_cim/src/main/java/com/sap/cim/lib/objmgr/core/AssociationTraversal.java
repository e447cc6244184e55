/*
 * Answers CIM association queries for one instance (associators, associator names, references,
 * reference names and reference count). It first asks the class reader which association classes
 * touch the instance's class, then visits each concrete one through an association reader and
 * merges what each returns. Each public method packs its arguments into a ParamsAndResult, hands
 * it to a shared collector and reads back the list or count. Collector.execute holds the common
 * walk; the subclasses differ only in which reader call supplies the next result. When no
 * association class matches, only the instance's existence is checked.
 */
package com.sap.cim.lib.objmgr.core;

import com.sap.cim.lib.objmgr.providers.interfaces.ICIMAssociationReader;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassReader;
import com.sap.sld.api.log.Level;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class AssociationTraversal {
	
	/**
	 * Collectors keep no per-call state, only their operation name and count flag, so one static
	 * instance of each serves every call; all request data travels in the ParamsAndResult.
	 */
	private static final AssociatorsCollector AssociatorsCollector = new AssociatorsCollector();
	private static final AssociatorNamesCollector AssociatorNamesCollector = new AssociatorNamesCollector();

	private static final ReferencesCollector ReferencesCollector = new ReferencesCollector();
	private static final ReferenceNamesCollector ReferenceNamesCollector = new ReferenceNamesCollector();
	private static final ReferenceCountCollector ReferenceCountCollector = new ReferenceCountCollector();

	private AssociationTraversal() {
	}
	
	/**
	 * All filters are null, so every association class referencing the instance's class is
	 * considered; the result is the sum of referenceCount over each distinct concrete association
	 * reader, or 0 when none is visited.
	 */
	public static int collectReferenceCount(CIMReference instanceRef, IRequestContext context) throws CIMException {
		ParamsAndResult<Object> paramsAndResult = new ParamsAndResult<>(instanceRef, null, null, null, null, false, false, null, context);
		ReferenceCountCollector.execute(paramsAndResult);
		return paramsAndResult.getResultCount();
	}

	/**
	 * getResultList gives an empty list rather than null when no reader returned anything.
	 */
	public static CIMElementList<CIMReference> collectReferenceNames(CIMReference instanceRef, ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole, IRequestContext context) throws CIMException {
		ParamsAndResult<CIMReference> paramsAndResult = new ParamsAndResult<>(instanceRef, assocClass, associatorClass, role, associatorRole, false, false, null, context);
		ReferenceNamesCollector.execute(paramsAndResult);
		return paramsAndResult.getResultList();
	}
	
	public static CIMElementList<CIMObjectWithReference> collectReferences(CIMReference instanceRef, ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, IRequestContext context) throws CIMException {
		ParamsAndResult<CIMObjectWithReference> paramsAndResult = new ParamsAndResult<>(instanceRef, assocClass, associatorClass, role, associatorRole, includeQualifiers, includeClassOrigin, propertyNames, context);
		ReferencesCollector.execute(paramsAndResult);
		return paramsAndResult.getResultList();
	}
	
	public static CIMElementList<CIMReference> collectAssociatorNames(CIMReference instanceRef, ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole, IRequestContext context) throws CIMException {
		ParamsAndResult<CIMReference> paramsAndResult = new ParamsAndResult<>(instanceRef, assocClass, associatorClass, role, associatorRole, false, false, null, context);
		AssociatorNamesCollector.execute(paramsAndResult);
		return paramsAndResult.getResultList();
	}

	public static CIMElementList<CIMObjectWithReference> collectAssociators(CIMReference instanceRef, ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, IRequestContext context) throws CIMException {
		ParamsAndResult<CIMObjectWithReference> paramsAndResult = new ParamsAndResult<>(instanceRef, assocClass, associatorClass, role, associatorRole, includeQualifiers, includeClassOrigin, propertyNames, context);
		AssociatorsCollector.execute(paramsAndResult);
		return paramsAndResult.getResultList();
	}
	
	/**
	 * Per-call carrier of filters and accumulated output; role and associatorRole are not final
	 * because enhanceRoleFilter may fill them in before the readers are asked.
	 */
	private static final class ParamsAndResult<T> {
		final CIMReference instanceRef;
		final ElementName assocClass;
		final ElementName associatorClass;
		ElementName role;
		ElementName associatorRole;
		final boolean includeQualifiers;
		final boolean includeClassOrigin;
		final Set<ElementName> propertyNames;
		final IRequestContext context;
		
		private CIMElementList<T> resultList;
		private int resultCount;
		
		ParamsAndResult(CIMReference instanceRef, ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, IRequestContext context) {
			this.instanceRef = instanceRef;
			this.assocClass = assocClass;
			this.associatorClass = associatorClass;
			this.role = role;
			this.associatorRole = associatorRole;
			this.includeQualifiers = includeQualifiers;
			this.includeClassOrigin = includeClassOrigin;
			this.propertyNames = propertyNames;
			this.context = context;
		}
		
		final CIMElementList<T> getResultList() {
			if (resultList == null) {
				return CIMElementList.emptyList();
			} else {
				return resultList;
			}
		}
		
		final int getResultCount() {
			return resultCount;
		}
		
		/**
		 * The first list is adopted as is; for each later one the current list is first made
		 * writable through getShallowWritable and the new entries appended. Results thus follow
		 * the order in which association classes were processed, and duplicates are kept.
		 */
		final void addToResult(CIMElementList<T> list) {
			if (resultList == null) {
				resultList = list;
			} else {
				resultList = resultList.getShallowWritable();
				resultList.addAll(list);
			}
		}
		
		final void addToResultCount(int count) {
			resultCount += count;
		}
	}
	
	/**
	 * Shared traversal: find association classes, resolve each concrete one to a reader, call each
	 * distinct reader once and merge its answer into the parameters object.
	 */
	private abstract static class Collector<T> {
		private static final Logger logger = Logger.getLogger(Collector.class.getName());
		
		private final String operationName;
		private final boolean isReferenceCount;
		
		Collector(String operationName, boolean isReferenceCount) {
			this.operationName = operationName;
			this.isReferenceCount = isReferenceCount;
		}
		
		final void execute(ParamsAndResult<T> parameters) throws CIMException {
			// Class-level lookup of association classes that reference the instance's class,
			// narrowed by the caller's association class, associator class and role filters.
			CIMElementList<CIMObjectWithReference> classReferences = parameters.context.getClassReader().references(parameters.instanceRef.getNamespace(), parameters.instanceRef.getClassName(), parameters.assocClass, parameters.associatorClass, parameters.role, parameters.associatorRole, true, true, null, false, true);
			if (classReferences.isEmpty()) {
				// No association class can link this instance, so the result stays empty (or zero)
				// and only the instance's existence is checked; isReferenceCount is passed along
				// to that check.
				OMUtil.checkInstanceExists(parameters.instanceRef, isReferenceCount, parameters.context);
			} else {
				boolean isFineLogging = Collector.logger.isLogging(Level.FINE);
				// Reference count skips role enhancement because its reader call takes only the
				// instance and context, never the role filters.
				if (!isReferenceCount) {
					enhanceRoleFilter(parameters);
				}
				// Several association classes can resolve to the same reader object; readers
				// already processed are recorded here and compared by identity (==). Example: if
				// classes A and B both map to reader R, R is called while handling A, and B is
				// skipped, so R's results are not merged twice.
				ArrayList<ICIMAssociationReader> finishedAssocReaders = new ArrayList<>(classReferences.size());
				loop: for (int r = 0; r < classReferences.size(); r++) {
					CIMObjectWithReference clsWRef = (CIMObjectWithReference) classReferences.get(r);
					CIMClass assocClass = (CIMClass) clsWRef.getObject();
					if (!assocClass.isAbstract()) {
						ICIMAssociationReader associationReader = parameters.context.getAssociationReader(parameters.instanceRef.getNamespace(), parameters.instanceRef, assocClass.getElementName(), assocClass);
						for (int i = 0; i < finishedAssocReaders.size(); i++) {
							Object finished = finishedAssocReaders.get(i);
							if (finished == associationReader) {
								if (isFineLogging) {
									Collector.logger.fine("{0} already finished for association class {1}", new Object[]{operationName, assocClass.getElementName()});
								}
								// Continues the outer loop, moving on to the next association
								// class.
								continue loop;
							}
						}
						if (isFineLogging) {
							Collector.logger.fine("Processing {0} for association class {1}", new Object[]{operationName, assocClass.getElementName()});
						}
						process(associationReader, parameters);
						finishedAssocReaders.add(associationReader);
					} else {
						if (isFineLogging) {
							Collector.logger.fine("{0} ignored for abstract association class {1}", new Object[]{operationName, assocClass.getElementName()});
						}
					}
				}
			}
		}
		
		/**
		 * Works only when one association class is given and at least one role is open. Each
		 * reference property of that class whose reference class is the instance's class, or one
		 * for which hasSuperclass holds, is a candidate role; every other is a candidate
		 * associator role. Example: properties Antecedent->X and Dependent->Y with the instance of
		 * a subclass of X give role Antecedent and associatorRole Dependent.
		 */
		private void enhanceRoleFilter(ParamsAndResult<?> parameters) throws CIMException {
			if (parameters.assocClass == null) {
				return;  // ...............  nothing to do
			}
			if (parameters.role != null && parameters.associatorRole != null) {
				return;  // ...............  nothing to do
			}
			ICIMClassReader classReader = parameters.context.getClassReader();
			CIMNamespace namespace = parameters.instanceRef.getNamespace();
			ElementName instClass = parameters.instanceRef.getClassName();
			ElementName foundRole = null;
			ElementName foundAssociatorRole = null;
			boolean foundUniqueRole = true;
			boolean foundUniqueAssociatorRole = true;
			CIMClass assocCls = classReader.getClass(namespace, parameters.assocClass);
			Iterator<?> prIter = assocCls.iterateProperties(CIMBaseProperty.Kind.REFERENCE);
			while (prIter.hasNext()) {
				CIMPropertyReference propRef = (CIMPropertyReference) prIter.next();
				ElementName refClass = propRef.getReferenceClass();
				if (refClass.equals(instClass) || classReader.hasSuperclass(namespace, instClass, refClass)) {
					// A second property matching the instance's class means either end could be
					// the instance, so neither role can be fixed and scanning stops.
					if (foundRole != null) {
						foundUniqueRole = false;
						foundUniqueAssociatorRole = false;
						break;
					}
					foundRole = propRef.getElementName();
				} else {
					if (foundAssociatorRole == null) {
						foundAssociatorRole = propRef.getElementName();
					} else {
						// More than one non-matching property leaves the associator role
						// ambiguous, so it is not set.
						foundUniqueAssociatorRole = false;
					}
				}
			}
			// Only null filters are filled, so roles given by the caller are kept; if no property
			// matched, foundRole is null and the filter stays open.
			if (parameters.role == null && foundUniqueRole) {
				parameters.role = foundRole;
			}
			if (parameters.associatorRole == null && foundUniqueAssociatorRole) {
				parameters.associatorRole = foundAssociatorRole;
			}
		}
		
		/**
		 * A null list, as the count collector returns, adds nothing to the result list.
		 */
		private void process(ICIMAssociationReader associationReader, ParamsAndResult<T> parameters) throws CIMException {
			CIMElementList<T> nextList = getNextResult(associationReader, parameters);
			if (nextList != null) {
				parameters.addToResult(nextList);
			}
		}
		
		/**
		 * Returns the reader's answer for this association, or null when the subclass stores its
		 * result elsewhere.
		 */
		abstract CIMElementList<T> getNextResult(ICIMAssociationReader associationReader, ParamsAndResult<T> parameters) throws CIMException;
	}
	
	private static final class AssociatorsCollector extends Collector<CIMObjectWithReference> {
		
		AssociatorsCollector() {
			super("associators()", false);
		}
		
		@Override
		CIMElementList<CIMObjectWithReference> getNextResult(ICIMAssociationReader associationReader, ParamsAndResult<CIMObjectWithReference> parameters) throws CIMException {
			// Passes the possibly enhanced role filters along with the qualifier, class-origin and
			// property-list options.
			return associationReader.associators(parameters.instanceRef, parameters.assocClass, parameters.associatorClass, parameters.role, parameters.associatorRole, parameters.includeQualifiers, parameters.includeClassOrigin, parameters.propertyNames, parameters.context);
		}
	}
	
	private static final class AssociatorNamesCollector extends Collector<CIMReference> {
		
		AssociatorNamesCollector() {
			super("associatorNames()", false);
		}
		
		@Override
		CIMElementList<CIMReference> getNextResult(ICIMAssociationReader associationReader, ParamsAndResult<CIMReference> parameters) throws CIMException {
			// Names only, so the qualifier and property options are not passed.
			return associationReader.associatorNames(parameters.instanceRef, parameters.assocClass, parameters.associatorClass, parameters.role, parameters.associatorRole, parameters.context);
		}
	}
	
	private static final class ReferencesCollector extends Collector<CIMObjectWithReference> {
		
		ReferencesCollector() {
			super("references()", false);
		}
		
		@Override
		CIMElementList<CIMObjectWithReference> getNextResult(ICIMAssociationReader associationReader, ParamsAndResult<CIMObjectWithReference> parameters) throws CIMException {
			return associationReader.references(parameters.instanceRef, parameters.assocClass, parameters.associatorClass, parameters.role, parameters.associatorRole, parameters.includeQualifiers, parameters.includeClassOrigin, parameters.propertyNames, parameters.context);
		}
	}
	
	private static final class ReferenceNamesCollector extends Collector<CIMReference> {
		
		ReferenceNamesCollector() {
			super("referenceNames()", false);
		}
		
		@Override
		CIMElementList<CIMReference> getNextResult(ICIMAssociationReader associationReader, ParamsAndResult<CIMReference> parameters) throws CIMException {
			// Same filters as referenceNames on the class reader, applied here at instance level.
			return associationReader.referenceNames(parameters.instanceRef, parameters.assocClass, parameters.associatorClass, parameters.role, parameters.associatorRole, parameters.context);
		}
	}
	
	private static final class ReferenceCountCollector extends Collector<Object> {
		
		ReferenceCountCollector() {
			super("referenceCount()", true);
		}
		
		@Override
		CIMElementList<Object> getNextResult(ICIMAssociationReader associationReader, ParamsAndResult<Object> parameters) throws CIMException {
			// The count is accumulated directly into resultCount; returning null keeps the result
			// list empty for this operation.
			int count = associationReader.referenceCount(parameters.instanceRef, parameters.context);
			parameters.addToResultCount(count);
			return null;
		}
	}
}
