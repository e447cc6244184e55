package com.sap.cim.lib.cluster;

/**
 * Types of CIM cluster messages that are exchanged between cluster nodes. Each type of cluster message is handled by a processing method that carries out the appropriate cache
 * invalidations.
 */
public enum CIMClusterMessageType
{
	/**
	 * Sent by ordinal, so add constants only at the end and never reorder them.
	 */
	NAMESPACE_CREATE, NAMESPACE_DELETE, QUALIFIER_CREATE, QUALIFIER_DELETE, QUALIFIER_MODIFY, CLASS_CREATE, CLASS_DELETE, CLASS_MODIFY, INSTANCE_INVALIDATION, RANK
}
