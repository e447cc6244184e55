/*
 * Collects instance-change notifications per class and passes them in one batch to the transport
 * that a subclass implements. Subclasses also implement send for class-level messages, and close.
 * When suppression is set at construction, addInstance records nothing.
 */
package com.sap.cim.lib.objmgr.core;

import com.sap.cim.lib.cluster.CIMClusterMessageType;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.Collection;
import java.util.HashMap;

public abstract class TCCacheNotifier {

	private final boolean supressInstanceNotifications;

	private HashMap<CIMReference, CIMReference> instanceNotifications;

	protected TCCacheNotifier(boolean supressInstanceNotifications) {
		this.supressInstanceNotifications = supressInstanceNotifications;
	}

	void addInstance(CIMReference instanceRef) {
		if (supressInstanceNotifications) {
			return;
		}

		if (instanceNotifications == null) {
			instanceNotifications = new HashMap<CIMReference, CIMReference>();
		}

		// Entries are keyed by class reference, and the first instance of a class is kept as it
		// is. A later call for that class replaces a stored instance reference with the class
		// reference, collapsing many changes into one class-wide notice.
		CIMReference classRef = instanceRef.getClassReference();
		CIMReference previous = instanceNotifications
				.get(classRef);
		if (previous == null) {
			instanceNotifications.put(classRef, instanceRef);
		} else if (previous.isInstance()) {
			instanceNotifications.put(classRef, classRef);
		}
	}

	void sendInstances() throws CIMException {
		if (instanceNotifications == null) {
			return;
		}
		// The pending map is dropped in finally, so a failed send discards the batch rather than
		// keeping it for a retry.
		try {
			sendInstances(instanceNotifications.values());
		} finally {
			instanceNotifications = null;
		}
	}

	protected abstract void sendInstances(Collection<CIMReference> instanceRefs)
		throws CIMException;

	protected abstract void send(
		CIMClusterMessageType messageType,
		CIMNamespace namespace,
		ElementName className) throws CIMException;

	protected abstract void close();
}
