/*
 * Copies or renames one CIM instance to a new name, and can carry its associations and weak
 * partners along, inside a nested transaction. execute requires exactly one of a target name or a
 * target instance and locks the source and the target. When the names are equal it only applies a
 * modification; otherwise it calls copyRenameInstanceImpl. That method recurses through
 * processTargetAssocs and adaptReferences, and they share one map from old to new references. The
 * map stops cycles, supplies rewritten reference values and ends up as the result list. In rename
 * mode the source and its associations are deleted before the target is written.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.AssociationTraversal;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.changelog.CLEventType;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.CIM_Util;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMListUtil;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;
import com.sap.sld.api.wbem.transform.CIMXmlCharacterValidator;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class WBEMCopyRenameInstance extends WBEM_WriteRequest<CIMElementList<CIMReference>> {

	private static final Logger logger = Logger.getLogger(WBEMCopyRenameInstance.class.getName());

	/**
	 * True copies and false renames; it selects the trace name, the low-level flag, whether
	 * associations are collected or deleted, and whether rename change log entries are written.
	 */
	private final boolean doCopy;
    /**
     * Reassigned in execute to the reference carried by the lock result, so every later equality
     * check compares against that form.
     */
    private CIMReference sourceRef;
	/**
	 * On entry exactly one of targetRef and targetInstance is non-null; execute builds targetRef
	 * from targetInstance when only the instance is given.
	 */
	private CIMReference targetRef;
	private CIMInstance targetInstance;
	/**
	 * When false, an already existing target, including a weak partner's target, raises error 11.
	 */
	private final boolean allowExistingTargets;
	/**
	 * When false, an existing target may hold only associations that correspond to associations of
	 * the source.
	 */
	private final boolean additionalReferences;
	/**
	 * When false, a weak association pointing at another instance makes the whole operation fail
	 * with 1134 instead of moving that partner along.
	 */
	private final boolean weakReferences;
	private final boolean merge;

	/**
	 * Created on first use by getWeakChecker and reused by every recursive adaptReferences call.
	 */
	private WeakChecker weakChecker;
	/**
	 * Set only in rename mode, by addRenameChangeLogEntry for the global source, so
	 * performCopyRename can refresh that entry after the final modification.
	 */
	private CLEntry globalSourceEntry;


	public WBEMCopyRenameInstance(
		boolean doCopy,
		CIMNamespace namespace,
		CIMReference sourceRef,
		CIMReference targetRef,
		CIMInstance targetInstance,
		boolean allowExistingTargets,
		boolean additionalReferences,
		boolean weakReferences,
		boolean merge,
		ICIMUser user
	) {
		super(doCopy ? "copyInstance()" : "renameInstance()", namespace, user);
		this.doCopy = doCopy;
		this.sourceRef = sourceRef;
		this.targetRef = targetRef;
		this.targetInstance = targetInstance;
		this.allowExistingTargets = allowExistingTargets;
		this.additionalReferences = additionalReferences;
		this.weakReferences = weakReferences;
		this.merge = merge;
	}


    @Override
    public void validateCharacters(CIMDomainContext domainContext) throws CIMException {
        CIMXmlCharacterValidator.validate(sourceRef);
        CIMXmlCharacterValidator.validate(targetRef);
        CIMXmlCharacterValidator.validate(targetInstance);
	}

	@Override
	protected void appendParameterTrace(StringBuilder sb) {
		appendParamTrace(sb, "SourceName", sourceRef, true);
		appendParamTrace(sb, "TargetName", targetRef, true);
		appendParamTrace(sb, "TargetInstance", targetInstance, true);
		appendParamTrace(sb, "AllowExistingTargets", allowExistingTargets, true);
		appendParamTrace(sb, "AdditionalReferences", additionalReferences, true);
		appendParamTrace(sb, "WeakReferences", weakReferences, true);
		appendParamTrace(sb, "Merge", merge, false);
	}


	/**
	 * Lazy creation means a request without weak associations never builds a WeakChecker.
	 */
	private WeakChecker getWeakChecker() {
		if (weakChecker == null) {
			weakChecker = new WeakChecker(context.getDomainContext(), namespace, context.getClassReader());
		}
		return weakChecker;
	}


	@Override
	public void checkPermission() {
		//$JL-STATIC_CHECK$
	}

	@Override
	public boolean requiresNestedTransaction() {
		return true;
	}

	/**
	 * Renames report their nested changes as low-level, copies do not.
	 */
	@Override
	public boolean areNestedChangesLowLevel() {
		return !doCopy;
	}


    @Override
    protected CIMElementList<CIMReference> execute() throws CIMException {
		// Rejects both the case where both targets are null and the case where both are set.
		if ((targetRef == null && targetInstance == null) || (targetRef != null && targetInstance != null)) {
			throw OMError.newException(this, 4, 0, "Either target name or target instance must be null");
		}
		// The target class comes from whichever target form was supplied, and it must equal the
		// source class, so the operation never changes an instance's class.
		ElementName targetClsName = targetRef == null ? targetInstance.getElementName() : targetRef.getClassName();
		if (!sourceRef.getClassName().equals(targetClsName)) {
		    throw OMError.newException(this, 4, 0, "Classes for source and target instance are different");
		}

		// The source is locked first, and from here on sourceRef is the reference taken from the
		// lock result.
		InstanceLockResult instanceLockResult = acquireInstanceLock(sourceRef);
		CIMClass cls = instanceLockResult.cls;
		sourceRef = instanceLockResult.instanceRef;


		if (targetRef == null) {
			// Trims the object returned by cloneWriterInput, then builds the full target name from
			// it using the source's host and namespace.
			targetInstance = (CIMInstance) cloneWriterInput(targetInstance);
		    trimValuesInInstance(targetInstance);
			targetRef = targetInstance.buildFullyQualifiedInstanceReference(sourceRef.getHost(), sourceRef.getNamespace(), cls);
		}
		else {
		    // A clone of the given name is trimmed and normalized against the class before it is
		    // compared with the source.
		    targetRef = (CIMReference) targetRef.clone();
		    trimValuesInReference(targetRef);
		    targetRef = getUniqueNormalizedReference(targetRef, cls, true, true);
		}
		// The comparison runs after normalization, so names that differ only before normalization
		// go to performModification; the target gets its own lock only when it differs, because
		// the source is already locked.
		boolean identicalNames = targetRef.equals(sourceRef);
		if (!identicalNames) {
			transactionContext.getLocking().lockInstance(targetRef);
		}
		// The full source instance is read only after both locks are held.
		CIMInstance sourceInstance = getInstanceComplete(sourceRef, cls, true);

		if (identicalNames) {
			return performModification(sourceInstance, cls);
		}
		else {
			return performCopyRename(sourceInstance, cls);
		}
    }


	private CIMElementList<CIMReference> performCopyRename(CIMInstance sourceInstance, CIMClass cls) throws CIMException {

		// One timestamp is shared by every modification the recursion makes.
		String copyRenameTime = OMUtil.currentCIMDateTimeOfVM();
		Map<CIMReference, CIMReference> finishedInstances = new HashMap<CIMReference, CIMReference>(); //<oldRef, newRef>

		// The top-level call passes isGlobalSource true and isWeakPartner false; the recursive
		// calls pass false for isGlobalSource.
		copyRenameInstanceImpl(sourceRef, sourceInstance, targetRef, cls, finishedInstances, copyRenameTime, true, false);

		// A caller-supplied target instance is applied after the copy or rename, as a merge or
		// modification of the newly written target.
		if (targetInstance != null) {
			boolean modified = modifyMergeInstanceImpl(targetRef, targetInstance, merge, getInstanceComplete(targetRef, cls), cls, false, false, user, copyRenameTime);
			// In rename mode the stored RENAME entry is pointed at the target's state after this
			// modification.
			if (modified && !doCopy) {
				globalSourceEntry.setElement(new CIMObjectWithReference(targetRef, getInstanceComplete(targetRef, cls)));
			}
		}

		// Each source is followed by its target. The pair order follows HashMap iteration, not the
		// order of processing; for example, 3 finished instances give a list of 6.
		CIMElementList<CIMReference> resultList = new CIMElementList<CIMReference>(finishedInstances.size()*2);
		for (Map.Entry<CIMReference, CIMReference> entry : finishedInstances.entrySet()) {
			CIMReference source = entry.getKey();
			CIMReference target = entry.getValue();
			resultList.add(source);
			resultList.add(target);
		}
		return resultList;
	}




	private CIMElementList<CIMReference> performModification(CIMInstance sourceInstance, CIMClass cls) throws CIMException {
		// Equal names and no target instance mean nothing changes, so the result is an empty list.
		if (targetInstance == null) {
		    logger.fine("nothing to do: source and target names are equal", null);
			return CIMElementList.emptyList();
		}

		logger.fine("executing modifyInstance() only, source and target names are equal", null);

		// The already loaded source instance serves as the existing state, and no copy or rename
		// time is passed.
		boolean modified = modifyMergeInstanceImpl(targetRef, targetInstance, merge, sourceInstance, cls, false, false, user, null);
		if (modified) {
		    // A MODIFY entry is logged only when modifyMergeInstanceImpl reports a change.
		    CLEntry entry = buildCLEntry(CLEventType.MODIFY, new CIMObjectWithReference(targetRef, getInstanceComplete(targetRef, cls)), new CIMObjectWithReference(sourceRef, sourceInstance));
		    transactionContainer.addChangeLogEntry(namespace, entry, user);
		}

		// Returns the pair (source, source), the same shape as one copy or rename pair.
		CIMElementList<CIMReference> resultList = new CIMElementList<CIMReference>(2);
		resultList.add(sourceRef);
		resultList.add(sourceRef);
		return resultList;
	}


	/**
	 * @return true if the target instance already existed (or equals the source), false otherwise or if the source was already processed
	 */
	private boolean copyRenameInstanceImpl(
		CIMReference sourceRef,
		CIMInstance sourceInstance,
		CIMReference targetRef,
		CIMClass cls,
		Map<CIMReference, CIMReference> finishedInstances,
		String copyRenameTime,
		boolean isGlobalSource,
		boolean isWeakPartner
	) throws CIMException {
		// A source already present in the map was handled earlier in this recursion, and returning
		// here ends cycles between associations and partners.
		if (finishedInstances.containsKey(sourceRef)) {
			//already copied
			return false;
		}
		// An unchanged name is recorded as mapping to itself, so reference rewriting can still
		// find it.
		if (sourceRef.equals(targetRef)) {
			//no change -> done (cyclic references end here; IMPL Note: we could also deep-compare instances of equal name as optimization)
			finishedInstances.put(sourceRef, targetRef);
			return true;
		}

		// The provider write check runs only for instances reached through recursion, not for the
		// top-level source.
		if (!isGlobalSource) {
			checkInstanceProviderWriteSupport(cls);
		}

		CIMInstance existingTargetInstance = getInstanceComplete(targetRef, cls);
		boolean targetExists = existingTargetInstance != null;
		if (targetExists && !allowExistingTargets) {
			throw newTargetAlreadyExistsError(targetRef, isWeakPartner);
		}

		// Associations are determined before the target is written; in rename mode this step also
		// deletes the source and its associations.
		CIMElementList<CIMObjectWithReference> assocsToProcess = determineAssocsToProcess(sourceRef, cls);

		// When the target exists and additional references are not allowed, every association of
		// the target must match one of the source's.
		if (targetExists && !additionalReferences) {
			checkTargetAssocs(sourceRef, targetRef, assocsToProcess);
		}

		// The target object is written before its associations, which then point at it.
		processTargetObject(sourceRef, sourceInstance, targetRef, existingTargetInstance, cls, finishedInstances, copyRenameTime);

		if (!doCopy) {
			addRenameChangeLogEntry(sourceRef, sourceInstance, targetRef, cls, targetExists, isGlobalSource, isWeakPartner);
		}

		// Null when renaming a source that no longer exists, so there is nothing to carry over.
		if (assocsToProcess != null) {
			processTargetAssocs(assocsToProcess, sourceRef, targetRef, cls, finishedInstances, copyRenameTime);
		}

		return targetExists;
	}


	private CIMException newTargetAlreadyExistsError(CIMReference targetRef, boolean isWeakPartner) {
		if (isWeakPartner) {
			return OMError.newException(this, 11, 0, "Can not {0} {1}. The following weak association partner already exists: {2}", doCopy ? "copy" : "rename", sourceRef, targetRef);
		}
		else {
			return OMError.newException(this, 11, 0, "Instance already exists: {0}", targetRef);
		}
	}


	private void processTargetObject(
		CIMReference sourceRef,
		CIMInstance sourceInstance,
		CIMReference targetRef,
		CIMInstance existingTargetInstance,
		CIMClass cls,
		Map<CIMReference, CIMReference> finishedInstances,
		String copyRenameTime
	) throws CIMException {
		CIMInstance targetInstance;
		// Both branches start from a clone of the source; with merge and an existing target, the
		// existing values are folded into that clone.
		if (existingTargetInstance != null && merge) {
			targetInstance = (CIMInstance) sourceInstance.clone();
			mergeWithoutChangeQualifiers(targetInstance, existingTargetInstance);
		}
		else {
			targetInstance = (CIMInstance) sourceInstance.clone();
		}
		// Adjusts the clone's key properties to targetRef before writing.
		CIM_Util.adaptInstanceToNewReference(targetInstance, targetRef);
		try {
			if (existingTargetInstance == null) {
				// A newly created target keeps the source's creation time qualifier.
				createInstanceImpl(targetRef, targetInstance, cls, user, sourceInstance.getQualifierValue(SLDElementNames.Q_SAP_CreationTime));
			}
			else {
				modifyMergeInstanceImpl(targetRef, targetInstance, merge, existingTargetInstance, cls, false, false, user, copyRenameTime);
			}
			// The mapping is recorded only after a successful write, so a failed write leaves the
			// map without this source.
			finishedInstances.put(sourceRef, targetRef);
		}
		catch (CIMException ex) {
			// Rethrows with the same error codes and appends the top-level source
			// (this.sourceRef), not the recursive parameter, to the message.
			String message = ex.getMessageWithoutErrorCode() + " (during rename of " + this.sourceRef + ')';
			throw OMError.newException(this, ex.getErrorCode(), ex.getDetailErrorCode(), ex, message);
		}
	}


	private void processTargetAssocs(
		CIMElementList<CIMObjectWithReference> assocsToProcess,
		CIMReference sourceRef,
		CIMReference targetRef,
		CIMClass cls,
		Map<CIMReference, CIMReference> finishedInstances,
		String copyRenameTime
	) throws CIMException {
		//process associations: weak first (because rule: cannot rename weak aggregator with referencing aggregated)
		for (int weakMode = 0; weakMode < 2; weakMode ++) {
			// Pass 0 handles associations in which the source is the weak end, and pass 1 handles
			// all others.
			boolean weakAssocs = weakMode == 0;
			for (int a = assocsToProcess.size() - 1; a >= 0; a --) { //downward, because sort order is reversed because of sorting for deletion
				CIMObjectWithReference assocWRef = assocsToProcess.get(a);
				CIMInstance assocInst = (CIMInstance) assocWRef.getObject();
				CIMReference assocRef = assocWRef.getReference();
				CIMClass assocCls = getClass(assocRef.getClassName());

				boolean sourceIsWeak = sourceIsWeak(sourceRef, assocInst, assocCls);
				if (sourceIsWeak == weakAssocs) {
					// Builds the association's new name from rewritten references, locks it, and
					// then copies or renames the association recursively as a non-global,
					// non-weak-partner item.
					CIMReference assocTargetRef = adaptReferences(sourceRef, targetRef, cls, assocRef, assocInst, assocCls, sourceIsWeak, finishedInstances, copyRenameTime);

					transactionContext.getLocking().lockInstance(assocTargetRef);

					copyRenameInstanceImpl(assocRef, assocInst, assocTargetRef, assocCls, finishedInstances, copyRenameTime, false, false);
				}
			}
		}
	}


	/**
	 * Only the first reference property whose class declaration carries a true Weak qualifier is
	 * examined, because the loop breaks there; the result is true only if that property points at
	 * the source.
	 */
	private boolean sourceIsWeak(CIMReference sourceRef, CIMInstance assocInst, CIMClass assocCls) {
		boolean sourceIsWeak = false;
		for (Iterator<?> iter = assocInst.iterateProperties(CIMBaseProperty.Kind.REFERENCE); iter.hasNext(); ) {
			CIMPropertyReference propRef = (CIMPropertyReference) iter.next();
			ElementName propRefName = propRef.getElementName();
			CIMPropertyReference classPropRef = assocCls.getPropertyReference(propRefName);
			if (CIM_Util.isQualifierTrue(SLDElementNames.Q_Weak, classPropRef)) {
				CIMReference refInstName = propRef.getReference();
				if (refInstName.equals(sourceRef)) {
					sourceIsWeak = true;
				}
				break;
			}
		}
		return sourceIsWeak;
	}


	private CIMReference adaptReferences(
		CIMReference sourceRef,
		CIMReference targetRef,
		CIMClass cls,
		CIMReference assocRef,
		CIMInstance assocInst,
		CIMClass assocCls,
		boolean sourceIsWeak,
		Map<CIMReference, CIMReference> finishedInstances,
		String copyRenameTime
	) throws CIMException {
		// Starts from the association's current name; each reference whose new value is known is
		// replaced in turn, so the name accumulates all rewrites.
		CIMReference assocTargetRef = assocRef;
		for (Iterator<?> iter = assocInst.iterateProperties(CIMBaseProperty.Kind.REFERENCE); iter.hasNext(); ) {
			CIMPropertyReference propRef = (CIMPropertyReference) iter.next();
			ElementName propRefName = propRef.getElementName();
			CIMPropertyReference classPropRef = assocCls.getPropertyReference(propRefName);
			CIMReference refInstName = propRef.getReference();
			boolean isRefToSource = refInstName.equals(sourceRef);
			boolean isWeak = CIM_Util.isQualifierTrue(SLDElementNames.Q_Weak, classPropRef);

			// When the source is weak, every other endpoint that is not yet processed must keep
			// its key values in the target. For each key, the matching propagated key in targetRef
			// must hold the same string. If that key is missing in targetRef, weakValue is null
			// and the check fails with 1/1003.
			if (sourceIsWeak && !isRefToSource && !finishedInstances.containsKey(refInstName)) {
				//propagated keys of a weak object must not change
				for (Iterator<CIMReference.CIMKey> iterator = refInstName.iterateKeys(); iterator.hasNext(); ) {
					CIMReference.CIMKey key = iterator.next();
					ElementName strongName = key.getElementName();
					String strongValue = key.getValue();
					ElementName weakName = getWeakChecker().findWeakName(assocRef.getClassName(), getClass(refInstName.getClassName()), strongName, cls);
					CIMReference.CIMKey weakKey = targetRef.getKey(weakName);
					String weakValue = weakKey == null ? null : weakKey.getValue();
					if (!strongValue.equals(weakValue)) {
						throw OMError.newException(getDomainContext(), getTargetNamespace(), 1, 1003, null, "Can not change propagated key property {0} for weak object {1}", new Object[] { weakName, sourceRef });
					}
				}
			}

			CIMReference weakTargetName = null;
			// A weak reference to some other instance marks a dependent partner; with
			// weakReferences it is moved recursively as a weak partner, otherwise the call fails.
			if (isWeak && !isRefToSource) {
				if (weakReferences) {
					CIMReference weakSourceName = refInstName;
					CIMClass weakClass = getClass(weakSourceName.getClassName());
					weakTargetName = getWeakChecker().buildRenamedWeakRef(assocRef.getClassName(), weakSourceName, weakClass, targetRef, cls);

					// Both the old and new names of the weak partner are locked before it is read
					// and moved.
					transactionContext.getLocking().lockInstances(Arrays.asList(new CIMReference[] { weakSourceName, weakTargetName }), "One or more weak associators currently locked: {0}", sourceRef);

					CIMInstance weakSourceInstance = getInstanceComplete(weakSourceName, weakClass);
					copyRenameInstanceImpl(weakSourceName, weakSourceInstance, weakTargetName, weakClass, finishedInstances, copyRenameTime, false, true);
				}
				else {
					throw OMError.newException(this, 1, 1134, "Can not {0} {1}. It is referenced by weak association {2}", doCopy ? "copy" : "rename", sourceRef, assocRef);
				}
			}

			// The new value is targetRef for the source, the weak partner's new name, or whatever
			// the map holds. A null value means the endpoint is unprocessed, and that reference
			// stays as it is.
			CIMReference refTargetInstName = null;
			if (isRefToSource) {
				refTargetInstName = targetRef;
			}
			else if (weakTargetName != null) {
				refTargetInstName = weakTargetName;
			}
			else {
				refTargetInstName = finishedInstances.get(refInstName);
			}
			if (refTargetInstName == null) {
				continue;
			}
			assocTargetRef = OMUtil.buildNewAssocRef(assocTargetRef, refInstName, refTargetInstName, false);
		}
		return assocTargetRef;
	}


	private void checkTargetAssocs(
		CIMReference sourceRef,
		CIMReference targetRef,
		CIMElementList<CIMObjectWithReference> assocsToProcess
	) throws CIMException {
		// Collects the names of all associations that reference the target.
		CIMElementList<CIMReference> targetAssocs = AssociationTraversal.collectReferenceNames(targetRef, null, null, null, null, context);
		int targetAssocSize = targetAssocs.size();
		for (int ta = 0; ta < targetAssocSize; ta ++) {
			CIMReference targetAssocName = targetAssocs.get(ta);
			// Maps each target association back to source terms by substituting sourceRef for
			// targetRef. With assocsToProcess null, any association on the target raises 1133.
			CIMReference sourceAssocName = OMUtil.buildNewAssocRef(targetAssocName, targetRef, sourceRef, false);
			if (assocsToProcess == null || WBEMListUtil.get(assocsToProcess, sourceAssocName) == null) {
				throw OMError.newException(this, 1, 1133, "Target instance {0} has additional references as compared to source instance {1} (e.g. {2})", targetRef, sourceRef, targetAssocName);
			}
		}
	}


	private CIMElementList<CIMObjectWithReference> determineAssocsToProcess(CIMReference sourceRef, CIMClass cls) throws CIMException {
		CIMElementList<CIMObjectWithReference> assocsToProcess = null;
		// For a copy, associations are read rather than deleted, then locked as a group, sorted by
		// dependency and reversed.
		if (doCopy) {
			assocsToProcess = AssociationTraversal.collectReferences(sourceRef, null, null, null, null, true, true, null, context);

			CIMElementList<CIMReference> lockNames = new CIMElementList<CIMReference>(assocsToProcess.size());
			for (int i = 0; i < assocsToProcess.size(); i ++) {
				CIMObjectWithReference objWRef = assocsToProcess.get(i);
				CIMReference reference = objWRef.getReference();
				lockNames.add(reference);
			}
			transactionContext.getLocking().lockInstances(lockNames, "One or more association instances currently locked: {0}", sourceRef);

			assocsToProcess = WBEMListUtil.sortInstancesByDependencies(assocsToProcess);
			Collections.reverse(assocsToProcess); //process dependents first (e.g. assoc, then weak partner)
		}
		else if (instanceExists(sourceRef, cls)) {
			assocsToProcess = deleteInstanceWithReferencesImpl(sourceRef, cls, user);

			for (int i = assocsToProcess.size() - 1; i >= 0; i --) { //back to front, because of source instance at the end
				CIMObjectWithReference objWRef = assocsToProcess.get(i);
				CIMReference assocRef = objWRef.getReference();
				if (assocRef.equals(sourceRef)) {
					assocsToProcess.remove(i);
					break;
				}
			}
		}
		// Null when renaming a source that does not exist.
		return assocsToProcess;
	}


	private void addRenameChangeLogEntry(
		CIMReference sourceRef,
		CIMInstance sourceInstance,
		CIMReference targetRef,
		CIMClass cls,
		boolean targetExists,
		boolean isGlobalSource,
		boolean isWeakPartner
	) throws CIMException {
		// Weak partners get RENAME_WEAK events and the global source gets RENAME events, each with
		// an overwrite variant when the target existed; recursively processed associations get no
		// entry.
		CLEventType eventType = null;
		if (isWeakPartner) {
			eventType = targetExists ? CLEventType.RENAME_WEAK_WITH_OVERWRITE : CLEventType.RENAME_WEAK;
		}
		else if (isGlobalSource) {
			eventType = targetExists ? CLEventType.RENAME_WITH_OVERWRITE : CLEventType.RENAME;
		}
		if (eventType != null) {
			CLEntry entry = buildCLEntry(eventType, new CIMObjectWithReference(targetRef, getInstanceComplete(targetRef, cls)), new CIMObjectWithReference(sourceRef, sourceInstance));
			transactionContainer.addChangeLogEntry(namespace, entry, user);
			// Only the global source's entry is kept for the later refresh in performCopyRename.
			if (isGlobalSource) {
				globalSourceEntry = entry;
			}
		}
	}


}
