/*
 * Records one change to an object within a transaction: its name, new value, original element,
 * level and transaction ID. Changes to the same object form a chain through previous.
 * overallChangeType folds that chain into one net effect and is recomputed whenever the change
 * type or the predecessor is set.
 */
package com.sap.cim.lib.objmgr.core;

import com.sap.sld.api.wbem.cim.CIMElement;
import com.sap.sld.api.wbem.exception.CIMException;

final class TCChange {

	final TCObjectType   objectType;
	final Object         objectName;
	final Object         object;
	CIMElement   originalObject;
	final boolean        lowLevel;
	final int            transactionID;
	/**
	 * Stays -1 until a number is assigned; toString prints it as it is.
	 */
	int                  changeNumber = -1;

	private TCChangeType changeType;

	private TCChangeType overallChangeType;     // includes previous[ChangeType]

	private TCChange     previous;

	private CSMessageInfo      contentSyncInfo;

	TCChange(TCChangeType changeType, TCObjectType objectType, Object objectName,
		                                 Object object, CIMElement orgObject, boolean lowLevel,
		                                 int transactionID) {
		this.overallChangeType = changeType;
		this.changeType = changeType;
		this.objectType = objectType;
		this.objectName = objectName;
		this.object = object;
		this.originalObject = orgObject;
		this.lowLevel = lowLevel;
		this.transactionID = transactionID;
	}

	TCChangeType getOverallChangeType() {
		return overallChangeType;
	}

	TCChangeType getCurrentChangeType() {
		return changeType;
	}

	void setChangeType(TCChangeType changeType) throws CIMException {
		// Without a predecessor the overall type equals the new type, and with one it is
		// recomputed from the predecessor's overall type. Later changes to a predecessor do not
		// reach its successors.
		overallChangeType = changeType;
		this.changeType = changeType;

		if (previous != null) {
			overallChangeType = determineOverallChangeType();
		}
	}

	TCChange getPrevious() {
		return previous;
	}

	void setPrevious(TCChange previous) throws CIMException {
		this.previous = previous;
		if (previous == null) {
			overallChangeType = changeType;
		} else {
			overallChangeType = determineOverallChangeType();
		}
	}

	private TCChangeType determineOverallChangeType()
		throws CIMException {
		// Net effect rules: DELETE then CREATE gives MODIFY, CREATE then MODIFY stays CREATE, and
		// CREATE then DELETE gives NOTHING. PROVIDERSYNCTIME keeps the predecessor's overall type,
		// and any other change type raises the error built by TCChangeType.
		switch (changeType) {
		case CREATE:
			return (previous.overallChangeType == TCChangeType.DELETE) ? TCChangeType.MODIFY
			                                                           : TCChangeType.CREATE;
		case MODIFY:
			return (previous.overallChangeType == TCChangeType.CREATE) ? TCChangeType.CREATE
			                                                           : TCChangeType.MODIFY;
		case DELETE:
			return (previous.overallChangeType == TCChangeType.CREATE) ? TCChangeType.NOTHING
			                                                           : TCChangeType.DELETE;
		case PROVIDERSYNCTIME:
			return previous.overallChangeType;
		}
		throw TCChangeType.newIllegalChangeTypeError(this);
	}

	void setContentSyncInfo(CSMessageInfo contentSyncInfo) {
		this.contentSyncInfo = contentSyncInfo;
	}

	CSMessageInfo getContentSyncInfo() {
		return contentSyncInfo;
	}


	////////////////////////////////////////////////////////////////

	public String toString() {
		final StringBuffer buf = new StringBuffer();
		// A null objectName marks an indication. The change type is left out, and the object
		// itself is printed instead of the name.
		if (objectName == null) {
			buf.append("Indication, ");
		} else {
			buf.append(changeType).append(", ");
		}
		buf.append(lowLevel ? "low" : "high").append(" level, ").append(changeNumber);
		if(previous != null)
		{
			buf.append(", has predecessors (overall change = ").append(overallChangeType).append(')');
		}
		buf.append('\n');
		if(objectName == null)
		{
			buf.append(object);
		}
		else
		{
			buf.append(objectName);
		}
		return buf.toString();
	}
}
