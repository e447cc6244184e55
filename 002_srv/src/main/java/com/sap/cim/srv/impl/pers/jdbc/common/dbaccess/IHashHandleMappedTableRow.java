package com.sap.cim.srv.impl.pers.jdbc.common.dbaccess;

import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;

import java.sql.SQLException;

/**
 * Maps names to a hash plus a handle. Several names may share one hash, so the hash narrows the
 * search and the handle tells matching entries apart.
 */
public interface IHashHandleMappedTableRow
{
	/**
	 * Callers use this count to decide whether a single-entry lookup is enough or iteration is
	 * needed.
	 */
	public int countEntriesWithHash ( SLDContext aContext, String anAPPL, Integer aNA_KEY, Integer aHASH ) throws SQLException;
	public SQLJIterator getNamesIteratorForEntriesWithHash ( SLDContext aContext, String anAPPL, Integer aNA_KEY, Integer aHASH, ObjectNeedingCleanup anObjectNeedingCleanup ) throws SQLException;
	public String getName () throws SQLException;
	public Integer getHandle () throws SQLException;
	//for multiple entries with same hash - i.e. not unique keys.
	//returns true if exactly this entry exists
	public boolean existsEntryWithHashHandle( SLDContext aContext, String anAPPL, Integer aNA_KEY, Integer aHASH, Integer aHANDLE ) throws SQLException;
	//only if we know that there can be only one
	public IHashHandleMappedTableRow getHandleNameForSingleEntryWithHash ( SLDContext aContext, String anAPPL, Integer aNA_KEY, Integer aHASH ) throws SQLException;

	/**
	 * Use this when the hash may match several entries. Each result yields both a handle and a
	 * name.
	 */
	public SQLJIterator getHandleNameIteratorForEntriesWithHash ( SLDContext aContext, String anAPPL, Integer aNA_KEY, Integer aHASH, ObjectNeedingCleanup anObjectNeedingCleanup ) throws SQLException;
	
}
