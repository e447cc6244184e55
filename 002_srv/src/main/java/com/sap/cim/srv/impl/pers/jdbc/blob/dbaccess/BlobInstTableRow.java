/*
 * Extends InstTableRow with abstract accessors for an XML payload held as bytes and its Integer
 * format value.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.InstTableRow;

public abstract class BlobInstTableRow extends InstTableRow
{
	public abstract Integer getXML_FORMAT();
	public abstract void setXML_FORMAT( Integer avarXML_FORMAT );
	
	public abstract byte[] getXML();	
	public abstract void setXML( byte[] avarXML );
}
