package com.sap.cim.srv.impl.pers.jdbc.generic;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.SettingsConstants;

/**
 * Fixed set of instances indicating the capabilities required from the
 * persistence: single request, multi request or batching.
 * <p>
 * CIM operations often run in "multi-request mode". In this case a CIM operation
 * often uses more than one database request to do its job on the database.
 * Batching of database requests can reduce the network roundtrips to the database;
 * it is used in multi-request mode if enabled in the settings.
 */
public final class PersCapabilities {
	public static final int ID_SINGLE_REQUEST = 1;
	public static final int ID_MULTI_REQUEST = 2;
	public static final int ID_BATCHING = 3;

	/**
	 * The constructor is private, so these three are the only instances and == comparison is
	 * valid.
	 */
	public static final PersCapabilities SINGLE_REQUEST = new PersCapabilities(
			ID_SINGLE_REQUEST);
	public static final PersCapabilities MULTI_REQUEST = new PersCapabilities(
			ID_MULTI_REQUEST);
	public static final PersCapabilities BATCHING = new PersCapabilities(
			ID_BATCHING);

	private final int capability;

	private PersCapabilities(int capabilityConst) {
		this.capability = capabilityConst;
	}

	/**
	 * True for both MULTI_REQUEST and BATCHING.
	 */
	public boolean isMultiRequestRequired() {
		return capability != ID_SINGLE_REQUEST;
	}

	public boolean isBatchingRequired() {
		return capability == ID_BATCHING;
	}

	@Override
	public String toString() {
		final StringBuffer tBuffer = new StringBuffer(20);
		tBuffer.append(this.getClass().getName());
		switch (capability) {
		case (ID_MULTI_REQUEST):
			tBuffer.append("(multirequest)");
			break;
		case (ID_BATCHING):
			tBuffer.append("(batching)");
			break;
		// Covers SINGLE_REQUEST.
		default:
			tBuffer.append("(singlerequest)");
		}
		return tBuffer.toString();
	}
	
  /**
   * Get the Persistence Capability
   * @param domainContext the domain context providing the settings
   * @param multiRequestMode whether the operation runs in multi-request mode
   * @return the capability
   */
  public static PersCapabilities get(CIMDomainContext domainContext, boolean multiRequestMode) 
  {
    
    if ( multiRequestMode ) {    
      // The batching setting is read only in multi-request mode; single-request operations never
      // batch.
      boolean useBatching = domainContext.getSettings().getValueBoolean(SettingsConstants.PERS_USE_BATCHING);
      return useBatching ? PersCapabilities.BATCHING : PersCapabilities.MULTI_REQUEST;
    } else {
      return PersCapabilities.SINGLE_REQUEST;      
    }
  } 

}
