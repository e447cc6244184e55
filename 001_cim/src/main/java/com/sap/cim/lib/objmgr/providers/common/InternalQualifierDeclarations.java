/*
 * Holds a fixed, read-only list of six internal qualifier declarations: five DATETIME time stamps
 * and one STRING for the last changer. A lookup answers whether a qualifier name is one of them.
 * Each declaration gets the same flavors and scopes from one helper; only the indication scope
 * differs.
 */
package com.sap.cim.lib.objmgr.providers.common;

import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMType;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.sap.SLDElementNames;

public final class InternalQualifierDeclarations {
	
	private InternalQualifierDeclarations() {
		// static class, must not be instantiated
	}
	
	/**
	 * Compares by element name only, with a linear scan over the six entries. A name absent from
	 * the list, null included, returns false.
	 */
	public static boolean isInternalQualifier (ElementName qualifierName) {
		for (int i = 0; i < LIST.size(); i++) {
			final CIMQualifierDeclaration next = LIST.get(i);
			if (next.getElementName().equals(qualifierName)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * The field initializer runs before the static block below because it comes first in the
	 * source, so the block can fill the list.
	 */
	public static final CIMElementList<CIMQualifierDeclaration> LIST = new CIMElementList<CIMQualifierDeclaration>(3);
	
	static {
		CIMQualifierDeclaration qualDecl;

		qualDecl = new CIMQualifierDeclaration(SLDElementNames.Q_SAP_CreationTime, CIMType.DATETIME);
		setScopesAndFlavors(qualDecl, true);
		LIST.add(qualDecl);

		qualDecl = new CIMQualifierDeclaration(SLDElementNames.Q_SAP_LastModificationTime, CIMType.DATETIME);
		setScopesAndFlavors(qualDecl, true);
		LIST.add(qualDecl);

		qualDecl = new CIMQualifierDeclaration(SLDElementNames.Q_SAP_OriginalCreationTime, CIMType.DATETIME);
		setScopesAndFlavors(qualDecl, true);
		LIST.add(qualDecl);

		qualDecl = new CIMQualifierDeclaration(SLDElementNames.Q_SAP_OriginalModificationTime, CIMType.DATETIME);
		setScopesAndFlavors(qualDecl, true);
		LIST.add(qualDecl);

		qualDecl = new CIMQualifierDeclaration(SLDElementNames.Q_SAP_ProviderSyncTime, CIMType.DATETIME);
		// This is the only declaration whose indication scope is false.
		setScopesAndFlavors (qualDecl, false);
		LIST.add(qualDecl);

		qualDecl = new CIMQualifierDeclaration(SLDElementNames.Q_SAP_LastChangedBy, CIMType.STRING);
		setScopesAndFlavors (qualDecl, true);
		LIST.add(qualDecl);

		// Locks the list after all six adds, so later callers only read it.
		LIST.setReadOnly();
	}
	
	//
	// helper method for LIST construction
	//
	private static void setScopesAndFlavors(CIMQualifierDeclaration qualDecl, boolean scopeIndication) {
		// Overridable, passed to instances but not to subclasses, and not translatable.
		qualDecl.setOverridable(true);
		qualDecl.setToSubclass(false);
		qualDecl.setToInstance(true);
		qualDecl.setTranslatable(false);
		//scopes....
		qualDecl.setGlobalScope(false);
		qualDecl.setScopeClass(true);
		qualDecl.setScopeAssociation(true);
		qualDecl.setScopeIndication(scopeIndication);
	}

}
