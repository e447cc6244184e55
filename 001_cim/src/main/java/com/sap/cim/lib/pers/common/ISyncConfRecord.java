/*
 * Getters for one sync configuration record, holding the fields IPersistence.setSyncConfRecord
 * takes, from name and type to polling time and sync progress.
 */
package com.sap.cim.lib.pers.common;

import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;

public interface ISyncConfRecord {

    public int getType();

    public String getName();

    public long getChangeLogId();

    public int getState();

    public CIMReference getSourceNamespaceRef();

    public CIMNamespace getTargetNamespace();

    public String getDescription();

    public long getLastPolling();

    public int getFullSyncProgress();

}
