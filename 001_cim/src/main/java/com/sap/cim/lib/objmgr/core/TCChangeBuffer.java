package com.sap.cim.lib.objmgr.core;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.cluster.CIMClusterMessageType;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.factories.resources.IUniqueNumbers;
import com.sap.cim.lib.objmgr.providers.common.NormalizingPersistence;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassWriter;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMInstanceWriter;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceWriter;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMQualifierWriter;
import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.changelog.CLEntryType;
import com.sap.sld.api.changelog.CLEventType;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Change store of one transaction container. Every change is kept twice: in the order it was made
 * (the history, which also holds the change log entries), and as the current change per object,
 * which is chained to the earlier changes of the same object and so knows the overall change type.
 * <p>
 * Persistence and caches receive only the overall change of each object: first the namespace
 * creations, then per namespace the qualifier, class and instance creations and modifications, then
 * the instance, class and qualifier deletions and last the namespace deletions. The change log
 * receives the history: an entry for each high-level creation, modification and deletion of a
 * qualifier, class or instance, and every entry added explicitly. Low-level changes are those of
 * nested transactions whose request logs its own entry.
 */
final class TCChangeBuffer {

	private final CIMDomainContext domainContext;

	/**
	 * Null for nested transactions; they never store changes but hand them to the surrounding
	 * transaction.
	 */
	private final TCCacheNotifier notifier;

	private final int transactionID;

	/**
	 * Namespace of the latest qualifier, class, instance or change log change, <code>null</code>
	 * before the first one.
	 */
	CIMNamespace changeNamespace;

	/**
	 * Current change per namespace (key CIMNamespace).
	 */
	private final LinkedHashMap<Object, TCChange> namespaceChanges = new LinkedHashMap<Object, TCChange>();

	/**
	 * Current qualifier, class and instance changes per namespace.
	 */
	private final LinkedHashMap<CIMNamespace, NamespaceChanges> contentChanges = new LinkedHashMap<CIMNamespace, NamespaceChanges>();

	/**
	 * All changes and change log entries in the order they were added.
	 */
	private final ArrayList<Entry> history = new ArrayList<Entry>();

	/**
	 * Content sync information given to the changes added from now on; <code>null</code> means the
	 * namespace default of the rank cache.
	 */
	private CSMessageInfo contentSyncInfo;

	/**
	 * Namespaces for which content sync messages have been written to the change log.
	 */
	private final Set<CIMNamespace> contentSyncNamespaces = new HashSet<CIMNamespace>();

	TCChangeBuffer(CIMDomainContext domainContext, TCCacheNotifier notifier, int transactionID) {
		this.domainContext = domainContext;
		this.notifier = notifier;
		this.transactionID = transactionID;
	}

	////////////////////////////////////////////////////////////////
	// queries

	TCChange getNamespaceChange(CIMNamespace namespace) {
		return namespaceChanges.get(namespace);
	}

	boolean hasNamespaceChanges() {
		return !namespaceChanges.isEmpty();
	}

	/**
	 * True if anything has been added, including change log entries.
	 */
	boolean hasChanges() {
		return !history.isEmpty();
	}

	TCChange getQualifierChange(CIMNamespace namespace, ElementName qualifierName) {
		NamespaceChanges changes = contentChanges.get(namespace);
		return (changes == null) ? null : changes.qualifiers.get(new TCQName(qualifierName));
	}

	Iterable<TCChange> getQualifierChanges(CIMNamespace namespace) {
		NamespaceChanges changes = contentChanges.get(namespace);
		return (changes == null) ? Collections.<TCChange>emptyList() : changes.qualifiers.values();
	}

	boolean hasClassChanges(CIMNamespace namespace) {
		NamespaceChanges changes = contentChanges.get(namespace);
		return (changes != null) && !changes.classes.isEmpty();
	}

	TCChange getClassChange(CIMNamespace namespace, ElementName className) {
		NamespaceChanges changes = contentChanges.get(namespace);
		return (changes == null) ? null : changes.classes.get(className);
	}

	Iterable<TCChange> getClassChanges(CIMNamespace namespace) {
		NamespaceChanges changes = contentChanges.get(namespace);
		return (changes == null) ? Collections.<TCChange>emptyList() : changes.classes.values();
	}

	boolean hasInstanceChanges(CIMNamespace namespace) {
		NamespaceChanges changes = contentChanges.get(namespace);
		return (changes != null) && !changes.instances.isEmpty();
	}

	TCChange getInstanceChange(CIMReference instanceRef) {
		NamespaceChanges changes = contentChanges.get(instanceRef.getNamespace());
		return (changes == null) ? null : changes.instances.get(instanceRef);
	}

	Iterable<TCChange> getInstanceChanges(CIMNamespace namespace) {
		NamespaceChanges changes = contentChanges.get(namespace);
		return (changes == null) ? Collections.<TCChange>emptyList() : changes.instances.values();
	}

	////////////////////////////////////////////////////////////////
	// updates

	void addNamespaceChange(CIMNamespace namespace, TCChangeType changeType) throws CIMException {
		addChange(namespace, new TCChange(changeType, TCObjectType.NAMESPACE, namespace, namespace, null, false, transactionID));
	}

	void addQualifierChange(CIMNamespace namespace, ElementName qualifierName, CIMQualifierDeclaration qualifier,
			CIMQualifierDeclaration originalQualifier, TCChangeType changeType, boolean lowLevel) throws CIMException {
		addChange(namespace, new TCChange(changeType, TCObjectType.QUALIFIER, new TCQName(qualifierName), qualifier,
				originalQualifier, lowLevel, transactionID));
	}

	void addClassChange(CIMNamespace namespace, ElementName className, CIMClass cls, CIMClass originalClass,
			TCChangeType changeType, boolean lowLevel) throws CIMException {
		addChange(namespace, new TCChange(changeType, TCObjectType.CLASS, className, cls, originalClass, lowLevel,
				transactionID));
	}

	void addInstanceChange(CIMReference instanceRef, CIMObjectWithReference instance,
			CIMObjectWithReference originalInstance, TCChangeType changeType, boolean lowLevel) throws CIMException {
		addChange(instanceRef.getNamespace(), new TCChange(changeType, TCObjectType.INSTANCE, instanceRef, instance,
				originalInstance, lowLevel, transactionID));
	}

	/**
	 * The entry has no object name, so it is kept only in the history.
	 */
	void addChangeLogEntry(CIMNamespace namespace, CLEntry entry) throws CIMException {
		addChange(namespace, new TCChange(TCChangeType.CHANGELOG_ENTRY, TCObjectType.CL_ENTRY, null, entry, null,
				false, transactionID));
	}

	void setContentSyncInfo(CSMessageInfo contentSyncInfo) {
		this.contentSyncInfo = contentSyncInfo;
	}

	/**
	 * Chains the change to the current change of its object, numbers it and records it. A change
	 * coming from a nested buffer keeps its content sync information and is chained anew.
	 */
	private void addChange(CIMNamespace namespace, TCChange change) throws CIMException {
		Map<Object, TCChange> changes = getChangeMap(namespace, change.objectType);
		TCChange previous = (changes == null) ? null : changes.get(change.objectName);
		change.setPrevious(previous);
		if (change.getContentSyncInfo() == null) {
			change.setContentSyncInfo(contentSyncInfo);
		}
		change.changeNumber = history.size();
		history.add(new Entry(namespace, change));
		if (changes != null) {
			changes.put(change.objectName, change);
		}
		if (change.objectType != TCObjectType.NAMESPACE) {
			changeNamespace = namespace;
		}
	}

	/**
	 * Returns the map of current changes for the object type, <code>null</code> for change log
	 * entries.
	 */
	private Map<Object, TCChange> getChangeMap(CIMNamespace namespace, TCObjectType objectType) {
		if (objectType == TCObjectType.NAMESPACE) {
			return namespaceChanges;
		}
		if (objectType == TCObjectType.CL_ENTRY) {
			return null;
		}
		NamespaceChanges changes = contentChanges.get(namespace);
		if (changes == null) {
			changes = new NamespaceChanges();
			contentChanges.put(namespace, changes);
		}
		if (objectType == TCObjectType.QUALIFIER) {
			return changes.qualifiers;
		}
		return (objectType == TCObjectType.CLASS) ? changes.classes : changes.instances;
	}

	////////////////////////////////////////////////////////////////
	// storing

	/**
	 * With a persistence, writes the changes and (if the domain setting and the transaction settings
	 * ask for it) the change log to it. Without one, updates the caches of the registry, notifies the
	 * content sync listeners and sends the cluster notifications.
	 */
	void storeChanges(TransactionContext transactionContext, OMCacheRegistry cacheRegistry,
			NormalizingPersistence persistence, ICIMUser user) throws CIMException {
		if (persistence != null) {
			storeObjects(transactionContext, persistence, persistence, persistence, persistence);
			if (domainContext.getSettings().getValueBoolean(SettingsConstants.OM_WRITE_CHANGELOG)
					&& transactionContext.getSettings().isChangeLog()) {
				writeChangeLog(transactionContext, persistence, user);
			}
		} else {
			try {
				storeObjects(transactionContext, cacheRegistry.getNamespaceCache(), cacheRegistry.getQualifierCache(),
						cacheRegistry.getClassCache(), cacheRegistry.getInstanceCache());
				for (CIMNamespace namespace : contentSyncNamespaces) {
					domainContext.getListenerRegistry().notifyContentSyncNotificationListeners(namespace);
				}
				sendNotifications();
			} finally {
				if (notifier != null) {
					notifier.close();
				}
			}
		}
	}

	/**
	 * Hands all changes, in the order they were made, to the buffer of the surrounding transaction.
	 */
	void storeChangesToSurroundingTransaction(TCChangeBuffer surroundingBuffer) throws CIMException {
		for (Entry entry : history) {
			surroundingBuffer.addChange(entry.namespace, entry.change);
		}
	}

	/**
	 * @param instanceWriter <code>null</code> if there is no instance cache
	 */
	private void storeObjects(TransactionContext transactionContext, ICIMNamespaceWriter namespaceWriter,
			ICIMQualifierWriter qualifierWriter, ICIMClassWriter classWriter, ICIMInstanceWriter instanceWriter)
			throws CIMException {
		for (TCChange change : namespaceChanges.values()) {
			if (change.getOverallChangeType() == TCChangeType.CREATE) {
				namespaceWriter.createNamespace((CIMNamespace) change.objectName);
			}
		}
		for (Map.Entry<CIMNamespace, NamespaceChanges> entry : contentChanges.entrySet()) {
			CIMNamespace namespace = entry.getKey();
			NamespaceChanges changes = entry.getValue();
			for (TCChange change : changes.qualifiers.values()) {
				storeQualifier(transactionContext, qualifierWriter, namespace, change, false);
			}
			for (TCChange change : changes.classes.values()) {
				storeClass(transactionContext, classWriter, namespace, change, false);
			}
			if (instanceWriter != null) {
				for (TCChange change : changes.instances.values()) {
					storeInstance(transactionContext, instanceWriter, namespace, change, false);
				}
			}
		}
		for (Map.Entry<CIMNamespace, NamespaceChanges> entry : contentChanges.entrySet()) {
			CIMNamespace namespace = entry.getKey();
			NamespaceChanges changes = entry.getValue();
			if (instanceWriter != null) {
				for (TCChange change : changes.instances.values()) {
					storeInstance(transactionContext, instanceWriter, namespace, change, true);
				}
			}
			for (TCChange change : changes.classes.values()) {
				storeClass(transactionContext, classWriter, namespace, change, true);
			}
			for (TCChange change : changes.qualifiers.values()) {
				storeQualifier(transactionContext, qualifierWriter, namespace, change, true);
			}
		}
		for (TCChange change : namespaceChanges.values()) {
			if (change.getOverallChangeType() == TCChangeType.DELETE) {
				namespaceWriter.deleteNamespace((CIMNamespace) change.objectName);
			}
		}
	}

	/**
	 * Stores the overall change if it is a deletion and <code>deletions</code> is set, or if it is a
	 * creation or modification and <code>deletions</code> is not set.
	 */
	private void storeQualifier(TransactionContext transactionContext, ICIMQualifierWriter writer,
			CIMNamespace namespace, TCChange change, boolean deletions) throws CIMException {
		switch (change.getOverallChangeType()) {
		case CREATE:
			if (!deletions) {
				writer.createQualifier(namespace, (CIMQualifierDeclaration) change.object, transactionContext);
			}
			return;
		case MODIFY:
			if (!deletions) {
				writer.modifyQualifier(namespace, (CIMQualifierDeclaration) change.object, transactionContext);
			}
			return;
		case DELETE:
			if (deletions) {
				writer.deleteQualifier(namespace, ((TCQName) change.objectName).name, transactionContext);
			}
			return;
		case NOTHING:
			return;
		default:
			throw TCChangeType.newIllegalChangeTypeError(change);
		}
	}

	private void storeClass(TransactionContext transactionContext, ICIMClassWriter writer, CIMNamespace namespace,
			TCChange change, boolean deletions) throws CIMException {
		switch (change.getOverallChangeType()) {
		case CREATE:
			if (!deletions) {
				writer.createClass(namespace, (CIMClass) change.object, transactionContext);
			}
			return;
		case MODIFY:
			if (!deletions) {
				writer.modifyClass(namespace, (CIMClass) change.object, transactionContext);
			}
			return;
		case DELETE:
			if (deletions) {
				writer.deleteClass(namespace, (ElementName) change.objectName, transactionContext);
			}
			return;
		case NOTHING:
			return;
		default:
			throw TCChangeType.newIllegalChangeTypeError(change);
		}
	}

	/**
	 * A provider sync time change is stored as a modification.
	 */
	private void storeInstance(TransactionContext transactionContext, ICIMInstanceWriter writer,
			CIMNamespace namespace, TCChange change, boolean deletions) throws CIMException {
		TCChangeType changeType = change.getOverallChangeType();
		if ((changeType == TCChangeType.NOTHING) || ((changeType == TCChangeType.DELETE) != deletions)) {
			return;
		}
		CIMReference instanceRef = (CIMReference) change.objectName;
		CIMInstance instance = (CIMInstance) ((CIMObjectWithReference) change.object).getObject();
		CIMClass cls = getInstanceClass(transactionContext, namespace, instanceRef.getClassName());
		switch (changeType) {
		case CREATE:
			writer.createInstance(instanceRef, instance, cls, transactionContext);
			return;
		case MODIFY:
		case PROVIDERSYNCTIME:
			writer.modifyInstance(instanceRef, instance, cls, transactionContext);
			return;
		case DELETE:
			writer.deleteInstance(instanceRef, cls, transactionContext);
			return;
		default:
			throw TCChangeType.newIllegalChangeTypeError(change);
		}
	}

	/**
	 * The class as changed in this transaction (for a deleted class, the class before deletion),
	 * otherwise the class as read by the transaction.
	 */
	private CIMClass getInstanceClass(TransactionContext transactionContext, CIMNamespace namespace,
			ElementName className) throws CIMException {
		TCChange classChange = getClassChange(namespace, className);
		if (classChange != null) {
			return (CIMClass) classChange.object;
		}
		return transactionContext.getClassReader().getClass(namespace, className);
	}

	/**
	 * Writes the change log entries in the order of the changes, holding the change log lock if the
	 * domain setting asks for it, so that the numbers handed out between two fetches stay unique.
	 * Each entry is marked as a change and, if the content sync information of its change (or the
	 * namespace default) asks for it, as a content sync message.
	 */
	private void writeChangeLog(TransactionContext transactionContext, NormalizingPersistence persistence, ICIMUser user)
			throws CIMException {
		IUniqueNumbers uniqueNumbers = null;
		for (Entry entry : history) {
			CLEntry clEntry = toChangeLogEntry(entry.change, user);
			if (clEntry == null) {
				continue;
			}
			CSMessageInfo info = entry.change.getContentSyncInfo();
			if (info == null) {
				info = getDefaultContentSyncInfo(entry.namespace);
			}
			clEntry.setEntryType(CLEntryType.CHANGE, true);
			if (info.isContentSync()) {
				clEntry.setEntryType(CLEntryType.SYNC_MESSAGE, true);
				clEntry.setRank(info.getRank());
				if (info.getForeignOrigin() != null) {
					clEntry.setForeignOriginAndId(info.getForeignOrigin(), info.getForeignId());
				}
				contentSyncNamespaces.add(entry.namespace);
			}
			if (uniqueNumbers == null) {
				if (domainContext.getSettings().getValueBoolean(SettingsConstants.OM_LOCK_CHANGELOG_ON_WRITE)) {
					transactionContext.getLocking().lockChangeLog();
				}
				uniqueNumbers = new OptimizedUniqueNumbers(domainContext.createUniqueNumbers());
			}
			persistence.addNewChangeLogEntry(entry.namespace, clEntry, uniqueNumbers);
		}
	}

	/**
	 * Returns the explicitly added entry, or builds the entry of a high-level creation, modification
	 * or deletion of a qualifier, class or instance; <code>null</code> for all other changes.
	 */
	private CLEntry toChangeLogEntry(TCChange change, ICIMUser user) {
		if (change.objectType == TCObjectType.CL_ENTRY) {
			return (CLEntry) change.object;
		}
		if (change.lowLevel || (change.objectType == TCObjectType.NAMESPACE)) {
			return null;
		}
		CLEventType eventType;
		CIMElement originalElement = null;
		switch (change.getCurrentChangeType()) {
		case CREATE:
			eventType = CLEventType.CREATE;
			break;
		case MODIFY:
			eventType = CLEventType.MODIFY;
			originalElement = change.originalObject;
			break;
		case DELETE:
			eventType = CLEventType.DELETE;
			break;
		default:
			// provider sync time changes are not logged
			return null;
		}
		CIMElement element = (CIMElement) change.object;
		CLEntry entry = new CLEntry(0L, OMUtil.determineObjectType(element), eventType, element, originalElement);
		entry.setUserName(user.getName());
		return entry;
	}

	/**
	 * A namespace created in this transaction is not yet known to the rank cache; its rank is
	 * undefined.
	 */
	private CSMessageInfo getDefaultContentSyncInfo(CIMNamespace namespace) throws CIMException {
		TCChange namespaceChange = namespaceChanges.get(namespace);
		if ((namespaceChange != null) && (namespaceChange.getOverallChangeType() == TCChangeType.CREATE)) {
			return CSMessageInfo.undefinedRank();
		}
		return domainContext.getRankCache().getDefaultMessageInfo(namespace);
	}

	/**
	 * Sends the overall changes to the other cluster nodes: namespaces, qualifiers and classes one
	 * message each, instances collected by the notifier.
	 */
	private void sendNotifications() throws CIMException {
		if (notifier == null) {
			return;
		}
		for (TCChange change : namespaceChanges.values()) {
			switch (change.getOverallChangeType()) {
			case CREATE:
				notifier.send(CIMClusterMessageType.NAMESPACE_CREATE, (CIMNamespace) change.objectName, null);
				break;
			case DELETE:
				notifier.send(CIMClusterMessageType.NAMESPACE_DELETE, (CIMNamespace) change.objectName, null);
				break;
			default:
				break;
			}
		}
		for (Map.Entry<CIMNamespace, NamespaceChanges> entry : contentChanges.entrySet()) {
			CIMNamespace namespace = entry.getKey();
			NamespaceChanges changes = entry.getValue();
			send(namespace, changes.qualifiers.values(), CIMClusterMessageType.QUALIFIER_CREATE,
					CIMClusterMessageType.QUALIFIER_MODIFY, CIMClusterMessageType.QUALIFIER_DELETE);
			send(namespace, changes.classes.values(), CIMClusterMessageType.CLASS_CREATE,
					CIMClusterMessageType.CLASS_MODIFY, CIMClusterMessageType.CLASS_DELETE);
			for (TCChange change : changes.instances.values()) {
				if (change.getOverallChangeType() != TCChangeType.NOTHING) {
					notifier.addInstance((CIMReference) change.objectName);
				}
			}
		}
		notifier.sendInstances();
	}

	private void send(CIMNamespace namespace, Collection<TCChange> changes, CIMClusterMessageType createType,
			CIMClusterMessageType modifyType, CIMClusterMessageType deleteType) throws CIMException {
		for (TCChange change : changes) {
			CIMClusterMessageType messageType;
			switch (change.getOverallChangeType()) {
			case CREATE:
				messageType = createType;
				break;
			case MODIFY:
				messageType = modifyType;
				break;
			case DELETE:
				messageType = deleteType;
				break;
			default:
				continue;
			}
			Object objectName = change.objectName;
			ElementName name = (objectName instanceof TCQName) ? ((TCQName) objectName).name : (ElementName) objectName;
			notifier.send(messageType, namespace, name);
		}
	}

	/**
	 * A change together with its namespace.
	 */
	private static final class Entry {
		final CIMNamespace namespace;
		final TCChange change;

		Entry(CIMNamespace namespace, TCChange change) {
			this.namespace = namespace;
			this.change = change;
		}
	}

	/**
	 * Current changes of one namespace, in the order their objects were first changed.
	 */
	private static final class NamespaceChanges {
		final LinkedHashMap<Object, TCChange> qualifiers = new LinkedHashMap<Object, TCChange>();
		final LinkedHashMap<Object, TCChange> classes = new LinkedHashMap<Object, TCChange>();
		final LinkedHashMap<Object, TCChange> instances = new LinkedHashMap<Object, TCChange>();
	}
}
