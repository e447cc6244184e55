/*
 * Maps CIM operations on classes, qualifier declarations, namespaces, delta exports and
 * synchronization records onto database table rows, and leaves instance storage, counting and
 * batching to vendor-specific subclasses. Each CIM name is stored under its invariant hash plus a
 * small handle that tells apart different names with the same hash; the pair, together with the
 * domain id and a namespace key, addresses a row. Namespace keys and class handles are looked up
 * in the domain's persistence cache first and written back after a database hit. Every database
 * iterator opened here is registered and must be released with closeUnregisterIterator. SQL
 * failures leave public methods as CIMException.
 */
package com.sap.cim.srv.impl.pers.jdbc.common.common;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.lib.factories.resources.IUniqueNumbers;
import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.cim.lib.pers.common.ISyncConfRecord;
import com.sap.cim.lib.pers.common.ISyncId;
import com.sap.cim.lib.pers.common.PersElementConverter;
import com.sap.cim.lib.pers.delta.export.DeltaExportInfo;
import com.sap.cim.srv.impl.pers.jdbc.blob.common.SimpleChangeLogManager;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.AssinstTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.AssocTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.BC_SLD_SYNC_CONF;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.BC_SLD_SYNC_IDS;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.ChangelogTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.ClassTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.DeltaExportTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.Ext_BC_SLD_SYNC_CONF;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.Ext_BC_SLD_SYNC_IDS;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.IHashHandleMappedTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.InstTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.NamespaceTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.QualTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.RoleTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.dbaccess.SQLJIterator_IPersistenceEnumeration;
import com.sap.cim.srv.impl.pers.jdbc.common.hashhandle.ClassHashHandle;
import com.sap.cim.srv.impl.pers.jdbc.common.hashhandle.InstHashHandle;
import com.sap.cim.srv.impl.pers.jdbc.common.hashhandle.NamespaceHashKey;
import com.sap.cim.srv.impl.pers.jdbc.common.hashhandle.QualifierHashHandle;
import com.sap.cim.srv.impl.pers.jdbc.common.hashhandle.RoleHashHandle;
import com.sap.cim.srv.impl.pers.jdbc.generic.BasicPersistence;
import com.sap.cim.srv.impl.pers.jdbc.generic.ConnectionContainer;
import com.sap.cim.srv.impl.pers.jdbc.generic.DatabaseTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.PersCapabilities;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.cim.srv.impl.pers.jdbc.generic.SQLJIterator;
import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMQualifierDeclaration;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.cim.IInvariantHashProvider;
import com.sap.sld.api.wbem.cim.NamePool;
import com.sap.sld.api.wbem.client.WBEMListUtil;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sql.CardinalityViolationException;
import com.sap.sql.DuplicateKeyException;
import com.sap.sql.NoDataException;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import sqlj.runtime.ExecutionContext;

/**
 * Base class for JDBC persistences. It provides functionality which is independent of the database
 * vendor and implements the top-level CIM functions ("Create a CIM class in the namespace xyz" or
 * "Delete a CIM reference") on top of <code>BasicPersistence</code>.
 */
public abstract class AbstractJdbcPersistence extends BasicPersistence {
	
	/**
	 * Used for the debug message when a class row vanishes during a read and for the error logged
	 * on a corrupt synchronization configuration entry.
	 */
	private static final Logger logger = Logger.getLogger(AbstractJdbcPersistence.class.getName());

	/**
	 * Shared by every persistence instance because both members are static; the counter changes
	 * only inside synchronized blocks on this lock, in incrementOpenIteratorCount and
	 * decrementOpenIteratorCount.
	 */
	protected static Object OpenIteratorsLock = new Object();
	protected static int OpenIteratorsCounter = 0;
	/**
	 * Counts constructor runs across all instances; it is raised under PersistencesCreatedLock and
	 * set back to zero by resetPersistencesCreatedCount.
	 */
	private static int PersistencesCreatedCount = 0;
	private static Object PersistencesCreatedLock = new Object();

	protected final CIMDomainContext domainContext;
	/**
	 * The domain's persistent id, passed as the first key value of nearly every statement, so all
	 * rows read or written here belong to this one domain.
	 */
	protected final String domainId;
	/**
	 * Used only by areEqual, to parse instance names stored as text back into CIMReference objects
	 * for comparison.
	 */
	protected final NamePool namePool;

	/**
	 * super runs first, so the connection container and capabilities are in place before the
	 * batching switch below. That switch calls an abstract method before the subclass constructor
	 * body has run, so a subclass implementation can only rely on state set up by BasicPersistence
	 * and by the assignments above it.
	 */
	protected AbstractJdbcPersistence(CIMDomainContext domainContext, ConnectionContainer aCCC, PersCapabilities aCapabilitiesDesc) {
		super(aCCC, aCapabilitiesDesc);

		this.domainContext = domainContext;
		this.domainId = domainContext.getPersistentDomain().getPersistentId();
		this.namePool = new NamePool();

		boolean isBatchingRequired = aCapabilitiesDesc.isBatchingRequired();
		if (isBatchingRequired) {
			useChangelogInsertBatching();
		}

		synchronized (PersistencesCreatedLock) {
			++PersistencesCreatedCount;
		}
	}

	/**
	 * Reports whether the domain's transaction manager has an active transaction; BasicPersistence
	 * decides how to use the answer.
	 */
	@Override
	protected final boolean isTxActive()throws CIMException {
		return domainContext.getTxManager().isTxActive();
	}

	/**
	 * Each call builds a new SimpleChangeLogManager; this variant forwards true as the cleanup
	 * flag, while getInternalChangeLogManager forwards false.
	 */
	public AbstractJdbcChangeLogManager getExternalChangeLogManager(ICIMUser user) {
		return getChangeLogManager(true, user);
	}

	protected AbstractJdbcChangeLogManager getInternalChangeLogManager(ICIMUser user) {
		return getChangeLogManager(false, user);
	}

	/**
	 * No manager is cached, so state kept inside one manager does not carry over to the next call.
	 */
	private AbstractJdbcChangeLogManager getChangeLogManager(boolean persNeedsCleanup, ICIMUser user) {
		return new SimpleChangeLogManager(domainContext, this, persNeedsCleanup, user);
	}
	
	/**
	 * Subclasses supply vendor-specific row objects. The shown code uses them in two ways: their
	 * s_... methods run statements for the domain, and construct(...) builds a concrete row that
	 * can then be inserted or deleted.
	 */
	protected abstract AssinstTableRow getAssinstDummyRow();
	protected abstract AssocTableRow getAssocDummyRow();
	public abstract ChangelogTableRow getChangelogDummyRow();
	protected abstract ClassTableRow getClassDummyRow();
	protected abstract InstTableRow getInstDummyRow(CIMReference instanceName) throws CIMException;
	protected abstract DeltaExportTableRow getDeltaExportDummyRow();
	protected abstract NamespaceTableRow getNamespaceDummyRow(PersNamespaceType type);
	protected abstract QualTableRow getQualDummyRow();
	protected abstract RoleTableRow getRoleDummyRow();

	/**
	 * Default synchronization rows come from the generated table classes; a subclass may override
	 * these two factories.
	 */
	protected Ext_BC_SLD_SYNC_CONF getSyncConfDummyRow() {
		return BC_SLD_SYNC_CONF.getDummyRow();
	}

	protected Ext_BC_SLD_SYNC_IDS getSyncIdsDummyRow() {
		return BC_SLD_SYNC_IDS.getDummyRow();
	}

	public abstract String getChangelogTablename();
	/**
	 * createClassImpl reads these two maps and writes back to them, so each call must return the
	 * same mutable map for later class creations to see the last timestamp and counter of a
	 * namespace. Both are updated together, keyed by namespace key.
	 */
	protected abstract Hashtable<Integer, String> getNamespace2TimestampLastCreate();
	protected abstract Hashtable<Integer, Integer> getNamespace2CounterLastCreate();
	/**
	 * Every instance table the subclass uses; getBottomUpDeletableDummyRows puts all of them at
	 * the front of its list.
	 */
	protected abstract ArrayList<InstTableRow> getAllInstTableDummyRows();

	// BEGIN Methods for CIM classes

	// see IPersistence.countClasses for details
	public int countClasses(CIMNamespace namespace, IPersistence.CountMode countMode) throws CIMException {
		// An unknown namespace makes getNamespaceKey_throwExcpIfNull raise a no-such-namespace
		// error, so zero is never returned for a missing namespace.
		try {
			Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);
			int tResult;
			switch (countMode) {
				case ALL: {
					tResult = getClassDummyRow().s_get_APPL_NAKEY_Count(getContext(), domainId, tNa_key);
					break;
				}
				case OBJECTS:
				case ASSOCS: {
					// The class type column holds "C" for ordinary classes and "A" for
					// associations, the same values createClassImpl writes, so OBJECTS and ASSOCS
					// together add up to ALL.
					String classType = countMode == IPersistence.CountMode.OBJECTS ? "C" : "A";
					tResult = getClassDummyRow().s_get_APPL_NAKEY_CLTYPE_Count(getContext(), domainId, tNa_key, classType);
					break;
				}
				// Covers enum constants added later; the three values handled above never reach
				// it.
				default: {
					throw new IllegalArgumentException("Unknown count mode: " + countMode);
				}
			}
			return tResult;
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	/**
	 * Reads every class row of the namespace through an open cursor and parses each one.
	 */
	public CIMElementList<CIMClass> getClasses(CIMNamespace namespace) throws CIMException {
		SQLJIterator_IPersistenceEnumeration iter = getClassesImpl(namespace);

		CIMElementList<CIMClass> tResult = new CIMElementList<CIMClass>();
		try {
			while (iter.hasMoreElements()) {
				tResult.add((CIMClass) iter.nextElement());
			}
		}
		finally {
			// Closing in finally releases the cursor even when a row fails to parse; the
			// dependency sort runs only after the cursor is gone.
			closeUnregisterIterator(iter);
		}

		WBEMListUtil.sortClassesByDependencies(tResult, null);

		return tResult;
	}

	/**
	 * Null timestamp, counter and handle make createClassImpl generate all three.
	 */
	public void createClass(CIMNamespace namespace, CIMClass aClass, IRequestContext requestContext) throws CIMException {
		createClassImpl(namespace, aClass, null, null, null, requestContext);
	}

	/**
	 * Used by modifyClass to write a changed class back with the timestamp, counter and handle of
	 * the old row.
	 */
	protected void createClass(CIMNamespace namespace, CIMClass aClass, String anExternalTimestamp, Integer aCounter, Integer aHandle, IRequestContext aRequestContext) throws CIMException {
		createClassImpl(namespace, aClass, anExternalTimestamp, aCounter, aHandle, aRequestContext);
	}

	/**
	 * Serializes the class and inserts its class row; for an association it also inserts one
	 * association row per reference property, and a role row for each role name not seen before in
	 * the namespace. A superclass and every referenced class must already be stored, so classes
	 * have to be created parents first.
	 */
	protected void createClassImpl(CIMNamespace namespace, CIMClass aClass, String anExternalTimestamp, Integer anExternalCounter, Integer anExternalHandle, IRequestContext aRequestContext) throws CIMException {
		try {
			ElementName tCIMClassname = aClass.getElementName();
			Integer tClassHash = getInvariantHash(tCIMClassname);

			Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);

			ElementName tCIMSuperclassname = aClass.getSuperclassName();

			Integer tSuperclassHash;
			Integer tSuperclassHandle;

			// Root classes store zero as superclass hash and handle; stored handles themselves
			// start at 1.
			if (tCIMSuperclassname == null) {
				tSuperclassHash = JdbcPersistenceConstants.INTEGER_ZERO;
				tSuperclassHandle = JdbcPersistenceConstants.INTEGER_ZERO;
			}
			else {
				ClassHashHandle tSuperclassHashHandle = getClassHashHandle(namespace, tNa_key, tCIMSuperclassname);
				if (tSuperclassHashHandle == null) {
					// A superclass that is not in the database is an error, not a silent root
					// class.
					throw PersError.newException(this, namespace, "Hash/handle not found for superclass {0}", tCIMSuperclassname);
				}
				tSuperclassHash = tSuperclassHashHandle.getHash();
				tSuperclassHandle = tSuperclassHashHandle.getHandle();
			}

			boolean tIsAssociation = aClass.isAssociation();
			String tCltype = tIsAssociation ? "A" : "C";

			String tTimestampString;
			Integer tCounterInteger;

			// With no external timestamp, the timestamp is the current millis from the domain's
			// unique-number source and the counter orders classes created within the same
			// millisecond. Example: last create in this namespace at "1000" with counter 0, a new
			// one at "1000" gets counter 1, and one at "1001" gets counter 0 again.
			if (anExternalTimestamp == null) {
				// Read before the new millis value is taken, so the comparison is against the
				// previous creation in this namespace.
				String tHashedTimestampString = getNamespace2TimestampLastCreate().get(tNa_key);
				long tTimestamp = domainContext.createUniqueNumbers().getMillis();
				tTimestampString = String.valueOf(tTimestamp);
				if (tHashedTimestampString == null) {
					tCounterInteger = JdbcPersistenceConstants.INTEGER_ZERO;
				}
				else if (tHashedTimestampString.equals(tTimestampString)) {
					// The counter map is always written together with the timestamp map (see the
					// end of this method), so a stored timestamp here has a matching counter.
					tCounterInteger = getNamespace2CounterLastCreate().get(tNa_key);
					int tCounter = tCounterInteger;
					tCounter++;
					tCounterInteger = new Integer(tCounter);
				}
				else {
					tCounterInteger = JdbcPersistenceConstants.INTEGER_ZERO;
				}
			}
			else {
				// External values come from modifyClass and are stored unchanged.
				tTimestampString = anExternalTimestamp;
				tCounterInteger = anExternalCounter;
			}

			PersElementConverter tConverter = new PersElementConverter();
			// The storage format is chosen by the domain context, written with the row and used
			// again by the parser on reads.
			Integer tStorageFormat = tConverter.getStorageFormat(domainContext);
			byte[] tXml = tConverter.toBytes(aClass, tStorageFormat);

			Integer tClassHandle;

			// getUnusedHandle also throws when a class with the same name, compared
			// case-insensitively, is already stored, so duplicate class names are rejected here
			// before any insert.
			if (anExternalHandle == null) {
				tClassHandle = getUnusedHandle(namespace, tNa_key, tCIMClassname, getClassDummyRow());
			}
			else {
				tClassHandle = anExternalHandle;
			}

			ClassTableRow tClassTableRow = getClassDummyRow().construct(domainId, tNa_key, tClassHash, tClassHandle, tSuperclassHash, tSuperclassHandle, tCltype, tTimestampString, tCounterInteger, tCIMClassname.toString(), tStorageFormat, tXml);
			// The class row goes in before any association rows, so a failure while processing
			// reference properties leaves the class row already inserted in the current
			// transaction.
			tClassTableRow.insert(getContext());

			// Only associations have rows in the association table; each reference property links
			// the association class to the referenced class under a role.
			if (tIsAssociation) {
				Iterator<?> tIter = aClass.iterateProperties(CIMBaseProperty.Kind.REFERENCE);
				while (tIter.hasNext()) {
					CIMPropertyReference tCIMPropertyReference  = (CIMPropertyReference) tIter.next();

					ElementName tRefclassName = tCIMPropertyReference.getReferenceClass();
					if (tRefclassName == null) {
						throw PersError.newException(this, namespace, "No reference class in CIMPropertyReference");
					}
					else {
						// From here on tCIMClassname holds the reference class name, not the
						// created class; the created class's hash was computed above and is not
						// affected.
						tCIMClassname = tRefclassName;
					}
					ClassHashHandle tRefclassHashHandle = getClassHashHandle(namespace, tNa_key, tCIMClassname);
					if (tRefclassHashHandle == null) {
						throw PersError.newException(this, namespace, "Unknown reference class in CIMPropertyReference property: {0}", tCIMClassname);
					}
					Integer tRefclassHash = tRefclassHashHandle.getHash();
					Integer tRefclassHandle = tRefclassHashHandle.getHandle();

					// Get role hash + handle: if role does not exist = new role: get invariant hash of role name,
					// use it for role handle
					ElementName tRoleName = tCIMPropertyReference.getElementName();
					// Roles are shared across all associations of a namespace and looked up by
					// name; an existing role reuses its hash and handle.
					RoleHashHandle tRoleHashHandle = getRoleHashHandle(tNa_key, tRoleName);
					boolean tIsNewRole;
					Integer tRoleHash;
					Integer tRoleHandle;

					if (tRoleHashHandle == null) {
						tIsNewRole = true;
						tRoleHash = getInvariantHash(tRoleName);
						tRoleHandle = getUnusedHandle(namespace, tNa_key, tRoleName, getRoleDummyRow());
					}
					else {
						tIsNewRole = false;
						tRoleHash = tRoleHashHandle.getHash();
						tRoleHandle = tRoleHashHandle.getHandle();
					}

					// A new role row is inserted before the association row that points to it.
					if (tIsNewRole) {
						RoleTableRow tRoleTableRow = getRoleDummyRow().construct(domainId, tNa_key, tRoleHash, tRoleHandle, tRoleName.toString());
						tRoleTableRow.insert(getContext());
					}

					AssocTableRow tAssocTableRow = getAssocDummyRow().construct(domainId, tNa_key, tClassHash, tClassHandle, tRefclassHash, tRefclassHandle, tRoleHash, tRoleHandle);
					tAssocTableRow.insert(getContext());
				} // END while iterate over properties...
			} // END aClass.isAssociation()

			// Only generated timestamps update the per-namespace maps, and only after every insert
			// above succeeded, so a failed create does not move the counter forward.
			if (anExternalTimestamp == null) {
				getNamespace2TimestampLastCreate().put(tNa_key, tTimestampString);
				getNamespace2CounterLastCreate().put(tNa_key, tCounterInteger);
			}
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	/**
	 * Implemented as delete plus create; the old timestamp, counter and handle are read first and
	 * passed on, so the class keeps its key and its place in timestamp order. Association rows are
	 * rebuilt from the new definition, and role rows are left untouched.
	 */
	public void modifyClass(CIMNamespace namespace, CIMClass aClass, IRequestContext requestContext) throws CIMException {
		try {
			Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);
			ClassHashHandle tOldClassHashHandle = getClassHashHandle(namespace, tNa_key, aClass.getElementName());
			if (tOldClassHashHandle == null) {
				throw PersError.newException(this, namespace, "Failed to find class to modify: {0}", aClass.getElementName());
			}

			Integer tOldClassHash = tOldClassHashHandle.getHash();
			Integer tOldClassHandle = tOldClassHashHandle.getHandle();
			ClassTableRow tOldClass = getClassDummyRow().s_select_v_CLASSHANDLE_TSTAMP_COUNTER(getContext(), domainId, tNa_key, tOldClassHash, tOldClassHandle);
			String tOldTstamp = tOldClass.getTSTAMP();
			Integer tOldCounter = tOldClass.getCOUNTER();
			// Read from the row selected by tOldClassHandle, so it equals that handle; reusing it
			// keeps a class handle held in the persistence cache consistent with the recreated
			// row.
			Integer tOldHandle = tOldClass.getCLASS_HANDLE();
			deleteClass(namespace, aClass.getElementName(), requestContext);
			createClass(namespace, aClass, tOldTstamp, tOldCounter, tOldHandle, requestContext);
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	/**
	 * Deletes the class row, then every association-table row keyed by this class as association.
	 * For a non-association class the second delete simply matches nothing. Role rows and the
	 * persistence cache are not changed.
	 */
	public void deleteClass(CIMNamespace namespace, ElementName classname, IRequestContext requestContext) throws CIMException {
		try {
			Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);
			ClassHashHandle tClassHashHandle = getClassHashHandle(namespace, tNa_key, classname);
			if (tClassHashHandle == null) {
				throw PersError.newException(this, namespace, "Unknown class in delete operation: {0}", classname);
			}
			Integer tClassHash = tClassHashHandle.getHash();
			Integer tClassHandle = tClassHashHandle.getHandle();

			ClassTableRow tClassTableRow = getClassDummyRow().construct(domainId, tNa_key, tClassHash, tClassHandle);
			tClassTableRow.delete(getContext());

			getAssocDummyRow().s_delete_APPL_NAKEY_ASSOCHASH_ASSOCHANDLE(getContext(), domainId, tNa_key, tClassHash, tClassHandle);
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	/**
	 * get details about the specified class
	 */
	public CIMClass getClass(CIMNamespace namespace, ElementName classname) throws CIMException {
		// Returns null, not an error, when the class name is unknown in the namespace.
		try {
			Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);
			ClassHashHandle tClassHashHandle = getClassHashHandle(namespace, tNa_key, classname);

			CIMClass tResult;

			if (tClassHashHandle == null) {
				tResult = null;
			}
			else {
				Integer tClassHash = tClassHashHandle.getHash();
				Integer tClassHandle = tClassHashHandle.getHandle();
				tResult = getClassImpl(tNa_key, classname, tClassHash, tClassHandle);
			}

			return tResult;
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	/**
	 * Loads and parses the stored class; returns null if the row disappeared between the handle
	 * lookup and this select. SQL and parse failures are rethrown with the key text from
	 * getKeyInfo added to the message.
	 */
	private CIMClass getClassImpl(Integer aNamespaceKey, ElementName aClassName, Integer aClassHash, Integer aClassHandle) throws CIMException {
		CIMClass tResult;
		try {
			ClassTableRow tClassTableRow = getClassDummyRow().s_select_v_XMLFORMAT_XML(getContext(), domainId, aNamespaceKey, aClassHash, aClassHandle);
			PersElementConverter tConverter = new PersElementConverter();
			tResult = (CIMClass) tConverter.parse(tClassTableRow.getXML(), tClassTableRow.getXML_FORMAT());
			
		}
		catch (NoDataException e) {
			logger.debug("CIM class {0} does no longer exist ({1}/{2}/{3})", new Object[] { aClassName, aNamespaceKey, aClassHash, aClassHandle}, e);
			tResult = null;
		}
		catch (SQLException e2) {
			String tMsg = getKeyInfo(aNamespaceKey, aClassHash, aClassHandle);
			CIMException newExcp = PersError.wrapException(e2, tMsg);
			throw newExcp;
		}
		catch (CIMException e3) { // e.g. XML parser error
			String tMsg = getKeyInfo(aNamespaceKey, aClassHash, aClassHandle);
			CIMException newExcp = PersError.wrapException(e3, tMsg);
			throw newExcp;
		}
		return tResult;
	}

	/**
	 * Hands back an open, registered cursor over the namespace's class rows; the caller owns it
	 * and must close it with closeUnregisterIterator, as getClasses does.
	 */
	private SQLJIterator_IPersistenceEnumeration getClassesImpl(CIMNamespace namespace) throws CIMException {
		try {
			Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);

			SQLJIterator_IPersistenceEnumeration tResult = (SQLJIterator_IPersistenceEnumeration) getClassDummyRow().s_get_APPL_NAKEY_v_APPL_NAKEY_CLASSHASH_CLASSHANDLE_TSTAMP_XMLFORMAT_XML_s_TSTAMP_Iterator(getContext(), domainId, tNa_key, this);
			// the iterator stays open here; the caller closes it
			registerIterator(tResult);
			return tResult;
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	// END Methods for CIM classes

	// BEGIN Methods for CIM instances & associations

	protected abstract int countInstancesImpl(CIMNamespace namespace, IPersistence.CountMode countMode) throws CIMException;

	/**
	 * Only delegates; counting depends on the subclass's instance table layout.
	 */
	public int countInstances(CIMNamespace namespace, IPersistence.CountMode countMode) throws CIMException {
		return countInstancesImpl(namespace, countMode);
	}

	public abstract void createInstance(CIMNamespace namespace, CIMReference instanceName, CIMInstance instance, CIMClass cls, IRequestContext requestContext) throws CIMException;

	public abstract void deleteInstance(CIMNamespace namespace, CIMReference instanceName, CIMClass cls, IRequestContext requestContext) throws CIMException;

	public abstract void modifyInstance(CIMNamespace namespace, CIMReference instanceName, CIMInstance instance, CIMClass cls, IRequestContext requestContext) throws CIMException;

	public abstract CIMInstance getInstance(CIMNamespace namespace, CIMReference instanceName, boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, CIMClass cls, IRequestContext requestContext) throws CIMException;

	/**
	 * True when a handle exists for the instance name in the instance table the subclass selects
	 * for that name.
	 */
	public boolean exists(CIMNamespace namespace, CIMReference anInstName, CIMClass cls, IRequestContext requestContext) throws CIMException {
		try {
			Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);
			Integer tInstanceHandle = getHandle(tNa_key, anInstName, getInstDummyRow(anInstName));
			boolean tResult = tInstanceHandle != null;
			return tResult;
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	/**
	 * Drains the subclass iterator into a list; closeDatabaseIterator in finally releases the
	 * cursor even when reading fails.
	 */
	public final CIMElementList<CIMObjectWithReference> getInstances(CIMNamespace namespace, CIMClass cls, boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, IRequestContext requestContext) throws CIMException {
		InstanceIterator tInstanceIterator = getInstanceIterator(namespace, cls, localOnly, includeQualifiers, includeClassOrigin, propertyNames, requestContext);
		try {
			CIMElementList<CIMObjectWithReference> tResult = new CIMElementList<CIMObjectWithReference>();
			while (tInstanceIterator.hasNext()) {
				CIMObjectWithReference tObjectWithReference = (CIMObjectWithReference) tInstanceIterator.next();
				tResult.add(tObjectWithReference);
			}
			return tResult;
		}
		finally {
			tInstanceIterator.closeDatabaseIterator();
		}
	}

	/**
	 * Returns an open iterator; callers other than getInstances must call closeDatabaseIterator
	 * themselves.
	 */
	public final InstanceIterator getInstanceIterator(CIMNamespace namespace, CIMClass cls, boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, IRequestContext requestContext) throws CIMException {
		try {
			return getInstanceIteratorImpl(namespace, cls, localOnly, includeQualifiers, includeClassOrigin, propertyNames, requestContext);
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	protected abstract InstanceIterator getInstanceIteratorImpl(CIMNamespace namespace, CIMClass cls, boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, IRequestContext requestContext) throws CIMException, SQLException;

	/**
	 * Same pattern as getInstances, but collects only the instance names.
	 */
	public final CIMElementList<CIMReference> getInstanceNames(CIMNamespace namespace, CIMClass cls, IRequestContext requestContext) throws CIMException {
		InstanceNamesIterator tInstanceNamesIterator = getInstanceNamesIterator(namespace, cls, requestContext);
		try {
			CIMElementList<CIMReference> tResult = new CIMElementList<CIMReference>();
			while (tInstanceNamesIterator.hasNext()) {
				CIMReference tReference = (CIMReference) tInstanceNamesIterator.next();
				tResult.add(tReference);
			}
			return tResult;
		}
		finally {
			tInstanceNamesIterator.closeDatabaseIterator();
		}
	}

	public InstanceNamesIterator getInstanceNamesIterator(CIMNamespace namespace, CIMClass cls, IRequestContext requestContext) throws CIMException {
		try {
			return getInstanceNamesIteratorImpl(namespace, cls, requestContext);
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	protected abstract InstanceNamesIterator getInstanceNamesIteratorImpl(CIMNamespace namespace, CIMClass cls, IRequestContext requestContext) throws CIMException, SQLException;

	protected abstract int getInstanceCountImpl(Integer namespaceKey, Integer classHash, Integer classHandle, CIMClass cls) throws CIMException;

	/**
	 * Unlike getClass, an unknown class here is an error; the resolved hash and handle are passed
	 * on so the subclass can count without looking them up again.
	 */
	public int getInstanceCount(CIMNamespace namespace, CIMClass cls, IRequestContext requestContext) throws CIMException {
		try {
			Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);
			ClassHashHandle tClassHashHandle = getClassHashHandle(namespace, tNa_key, cls.getElementName());
			if (tClassHashHandle == null) {
				throw PersError.newException(this, namespace, "Class not found in database: {0}", cls.getElementName());
			}
			Integer tClassHash = tClassHashHandle.getHash();
			Integer tClassHandle = tClassHashHandle.getHandle();

			int tResult = getInstanceCountImpl(tNa_key, tClassHash, tClassHandle, cls);
			return tResult;
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	/**
	 * @param namesOnly true to collect only the instance names (referenceNames / associatorNames); false to collect the instances (references / associators)
	 */
	private <T> CIMElementList<T> collectReferencesOrAssociators(CIMNamespace namespace, CIMReference instanceName, ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole, IRequestContext requestContext, boolean collectReferences, boolean namesOnly) throws CIMException {
		// Shared engine of the four association queries below. The subclass first returns the set
		// of matching instance keys, which removes duplicates; the set is copied into a list in
		// its iteration order, and the subclass then loads either names or full instances for
		// those keys.
		try {
			Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);

			Set<InstHashHandle> hashHandleSet = getReferenceOrAssociatorHandles(namespace, tNa_key, instanceName, assocClass, associatorClass, role, associatorRole, collectReferences, requestContext);
			// Iterate over keys and compute result
			ArrayList<InstHashHandle> hashHandleList = new ArrayList<InstHashHandle>(hashHandleSet.size());
			hashHandleList.addAll(hashHandleSet);

			return getInstancesByDBKeys(namespace, tNa_key, hashHandleList, namesOnly, requestContext);
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	/**
	 * @param collectReferences If true, return set of hash-handle pairs for the references of instanceName; else hash-handle pairs for associators of instanceName
	 */
	protected abstract Set<InstHashHandle> getReferenceOrAssociatorHandles(CIMNamespace namespace, Integer namespaceKey, CIMReference instanceName, ElementName assocClass, ElementName associatorClass, ElementName role, ElementName associatorRole, boolean collectReferences, IRequestContext requestContext) throws CIMException, SQLException;
	
	protected abstract <T> CIMElementList<T> getInstancesByDBKeys(CIMNamespace namespace, Integer namespaceKey, List<InstHashHandle> hashHandleList, boolean namesOnly, IRequestContext requestContext) throws CIMException, SQLException;

	public abstract int referenceCount(CIMNamespace namespace, CIMReference instanceName, IRequestContext requestContext) throws CIMException;

	/**
	 * Associators with instances: collectReferences false, namesOnly false; the result is then
	 * filtered for qualifiers, class origin and property list with localOnly fixed to false.
	 */
	public CIMElementList<CIMObjectWithReference> associators(CIMNamespace namespace, CIMReference instanceName, ElementName assocClass, ElementName resultClass, ElementName role, ElementName resultRole, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, IRequestContext requestContext) throws CIMException {
		CIMElementList<CIMObjectWithReference> tResult = collectReferencesOrAssociators(namespace, instanceName, assocClass, resultClass, role, resultRole, requestContext, false, false);
		tResult = OMUtil.filterObjectWithReferenceList(tResult, false, includeQualifiers, includeClassOrigin, propertyNames);
		return tResult;
	}

	/**
	 * Same query as associators with namesOnly true, so no filtering step is needed.
	 */
	public CIMElementList<CIMReference> associatorNames(CIMNamespace namespace, CIMReference instanceName, ElementName assocClass, ElementName resultClass, ElementName role, ElementName resultRole, IRequestContext requestContext) throws CIMException {
		return collectReferencesOrAssociators(namespace, instanceName, assocClass, resultClass, role, resultRole, requestContext, false, true);
	}

	/**
	 * For references, resultClass fills the association-class slot and the associator-class and
	 * associator-role slots are null.
	 */
	public CIMElementList<CIMObjectWithReference> references(CIMNamespace namespace, CIMReference instanceName, ElementName resultClass, ElementName role, boolean includeQualifiers, boolean includeClassOrigin, Set<ElementName> propertyNames, IRequestContext requestContext) throws CIMException {
		CIMElementList<CIMObjectWithReference> tResult = collectReferencesOrAssociators(namespace, instanceName, resultClass, null, role, null, requestContext, true, false);
		tResult = OMUtil.filterObjectWithReferenceList(tResult, false, includeQualifiers, includeClassOrigin, propertyNames);
		return tResult;
	}

	/**
	 * References query with namesOnly true.
	 */
	public CIMElementList<CIMReference> referenceNames(CIMNamespace namespace, CIMReference instanceName, ElementName resultClass, ElementName role, IRequestContext requestContext) throws CIMException {
		return collectReferencesOrAssociators(namespace, instanceName, resultClass, null, role, null, requestContext, true, true);
	}

	// END Methods for CIM instances & associations

	// BEGIN Methods for CIM qualifier declarations

	public void createQualifier(CIMNamespace namespace, CIMQualifierDeclaration qualDecl, IRequestContext context) throws CIMException {
		// isModify false: a plain insert that fails when the qualifier name is already stored.
		store(namespace, qualDecl, context, false);
	}

	public void modifyQualifier(CIMNamespace namespace, CIMQualifierDeclaration qualDecl, IRequestContext context) throws CIMException {
		// isModify true: the old declaration is deleted first, so modifying an unknown qualifier
		// fails in deleteQualifier.
		store(namespace, qualDecl, context, true);
	}

	/**
	 * Counts the qualifier declarations in the given namespace.
	 * @return the number of qualifier declarations
	 */
	public int countQualifierDeclarations(CIMNamespace namespace) throws CIMException {
		try {
			Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);
			// Counts qualifier rows of the namespace; an unknown namespace raises an error instead
			// of returning zero.
			int tResult = getQualDummyRow().s_get_APPL_NAKEY_Count(getContext(), domainId, tNa_key);
			return tResult;
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	/**
	 * Inserts the serialized declaration under the name's hash and a free handle. If the insert
	 * hits a duplicate key, the next attempt asks for a handle above the one just tried. Example:
	 * handle 1 collides; getUnusedHandle now sees a row with this hash, rejects the call if that
	 * row has the same name, and otherwise probes from 2 upward.
	 */
	protected void store(CIMNamespace namespace, CIMQualifierDeclaration qualDecl, IRequestContext context, boolean isModify) throws CIMException {
		try {
			if (isModify) {
				// The delete happens before serialization and insert, so a failure after this
				// point leaves the old declaration deleted within the current transaction.
				deleteQualifier(namespace, qualDecl.getElementName(), context);
			}

			Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);
			ElementName tQualName = qualDecl.getElementName();
			Integer tQualHash = getInvariantHash(tQualName);

			PersElementConverter tConverter = new PersElementConverter();
			Integer tStorageFormat = tConverter.getStorageFormat(domainContext);
			byte[] tXml = tConverter.toBytes(qualDecl, tStorageFormat);

			boolean tAnotherTryNeeded = true;
			Integer tQualHandle = null;

			while (tAnotherTryNeeded) {
				tAnotherTryNeeded = false;
				tQualHandle = getUnusedHandle(namespace, tNa_key, tQualName, getQualDummyRow(), tQualHandle);

				try {
					QualTableRow tQualTableRow = getQualDummyRow().construct(domainId, tNa_key, tQualHash, tQualHandle, tQualName.toString(), tStorageFormat, tXml);
					tQualTableRow.insert(getContext());
				}
				catch (DuplicateKeyException dke) {
					tAnotherTryNeeded = true;
				}
			}
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	/**
	 * An unknown qualifier name is an error; otherwise the row is deleted by its full key.
	 */
	public void deleteQualifier(CIMNamespace namespace, ElementName qualName, IRequestContext context) throws CIMException {
		try {
			Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);

			QualifierHashHandle tQualHashHandle = getQualifierHashHandle(tNa_key, qualName);
			if (tQualHashHandle == null) {
				throw PersError.newException(this, namespace, "Old qualifier declaration not found: {0}", qualName);
			}

			Integer tQualHash = tQualHashHandle.getHash();
			Integer tQualHandle = tQualHashHandle.getHandle();
			QualTableRow tQualTableRow = getQualDummyRow().construct(domainId, tNa_key, tQualHash, tQualHandle);
			tQualTableRow.delete(getContext());
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	/**
	 * Returns null when the qualifier is unknown; a stored declaration that cannot be parsed
	 * raises an error naming its key.
	 */
	public CIMQualifierDeclaration getQualifierDeclaration(CIMNamespace namespace, ElementName qualifierName) throws CIMException {
		CIMQualifierDeclaration tQualDeclResult = null;

		try {
			QualTableRow tQualTableRow = null;
			Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);
			QualifierHashHandle tQualHashHandle = getQualifierHashHandle(tNa_key, qualifierName);

			if (tQualHashHandle != null) {
				tQualTableRow = getQualDummyRow().s_select(getContext(), domainId, tNa_key, tQualHashHandle.getHash(), tQualHashHandle.getHandle());
				try {
					PersElementConverter tConverter = new PersElementConverter();
					tQualDeclResult = (CIMQualifierDeclaration) tConverter.parse(tQualTableRow.getXML(), tQualTableRow.getXML_FORMAT());
				}
				catch (CIMException e) {
					String tMsg = getKeyInfo(tNa_key, tQualTableRow.getQUAL_HASH(), tQualTableRow.getQUAL_HANDLE());
					CIMException newExcp = PersError.wrapException(e, tMsg);
					throw newExcp;
				}
			}
			return tQualDeclResult;
		}
		catch (SQLException sqle) {
			throw new CIMException(sqle);
		}
	}

	/**
	 * A single unparsable declaration aborts the whole listing with an error that names its key;
	 * the cursor is closed in finally either way.
	 */
	public CIMElementList<CIMQualifierDeclaration> getQualifierDeclarations(CIMNamespace namespace) throws CIMException {
		CIMElementList<CIMQualifierDeclaration> tResult = new CIMElementList<CIMQualifierDeclaration>();
		try {
			Integer tNa_key = getNamespaceKey_throwExcpIfNull(namespace);
			PersElementConverter tConverter = new PersElementConverter();

			SQLJIterator tIter = getQualDummyRow().s_get_APPL_NAKEY_v_QUALHASH_QUALHANDLE_XMLFORMAT_XML_Iterator(getContext(), domainId, tNa_key, this);
			registerIterator(tIter);
			try {
			while (tIter.hasNext()) {
				QualTableRow tQualTableRow = (QualTableRow) tIter.next();
				CIMQualifierDeclaration tQualDecl;
				try {
					tQualDecl = (CIMQualifierDeclaration) tConverter.parse(tQualTableRow.getXML(), tQualTableRow.getXML_FORMAT());
				}
				catch (CIMException e) {
					String tMsg = getKeyInfo(tNa_key, tQualTableRow.getQUAL_HASH(), tQualTableRow.getQUAL_HANDLE());
					CIMException newExcp = PersError.wrapException(e, tMsg);
					throw newExcp;
				}
				tResult.add(tQualDecl);
			}
			}
			finally {
				closeUnregisterIterator(tIter);
			}
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}

		return tResult;
	}

	// END Methods for CIM qualifier declarations

	// BEGIN Methods for CIM namespaces

	public void createNamespace(CIMNamespace aNamespace) throws CIMException {
		// A local namespace is stored as a reference without host, with type PERSISTENCE.
		createNamespaceFromReference(new CIMReference(null, aNamespace), PersNamespaceType.PERSISTENCE);
	}

	/**
	 * Returns the key of a new namespace row. For PERSISTENCE an existing namespace is an error;
	 * for other types the existing key is returned, so repeated calls are harmless.
	 */
	protected Integer createNamespaceFromReference(CIMReference aNamespaceReference, PersNamespaceType type) throws CIMException {
		try {	
			ElementName tObjectServer = aNamespaceReference.getHost();
			// A reference naming the local object server is stored without host, so local and
			// host-qualified forms map to the same row. This clears the host on the caller's
			// reference object itself.
			if (domainContext.getObjectServer().getInternalName().equals(tObjectServer)) {
				aNamespaceReference.setHost(null);	// make namespace local
			}

			Integer tNamespaceKey = getNamespaceKey(null, aNamespaceReference, type);
			if (tNamespaceKey != null) {
				if (type == PersNamespaceType.PERSISTENCE) {
					throw PersError.newException(this, null, "Namespace already exists: {0}", aNamespaceReference);
				}
				else {
					return tNamespaceKey;
				}
			}

			Integer tNamespaceHash = getInvariantHash(aNamespaceReference);
			NamespaceTableRow tNewInstance;

			boolean tTryAnotherTime = true;
			while (tTryAnotherTime) {
				tTryAnotherTime = false;

				// tNamespaceKey is null on the first pass, so probing starts at key 1; after a
				// duplicate-key insert it restarts just above the key that failed.
				tNamespaceKey = getUnusedNamespaceKey(tNamespaceKey);
				tNewInstance = getNamespaceDummyRow(type).construct(domainId, tNamespaceHash, tNamespaceKey, aNamespaceReference);
				// Local namespaces get their change log start ID on creation
				if (type == PersNamespaceType.PERSISTENCE) {
					// Only local namespaces get a change-log start id, taken from the domain's
					// increasing unique numbers.
					tNewInstance.setCL_START_ID(domainContext.createUniqueNumbers().getUniqueIncreasingNumber());
				}

				try {
					tNewInstance.insert(getContext());
				}
				catch (DuplicateKeyException dke) {
					tTryAnotherTime = true;
				}
			}

			return tNamespaceKey;
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	/**
	 * Does not remove content: the namespace row is marked obsolete, which makes every key lookup
	 * skip it. Synchronization configuration that targets it, or has the same path as a
	 * content-sync source, is deleted, together with its last synchronized ids. Content rows are
	 * removed later through the bottom-up deletion methods below.
	 */
	public void deleteNamespace(CIMNamespace aNamespace) throws CIMException {
		try {
			SLDContext context = getContext();

			NamespaceHashKey tNamespaceHashKey = getNamespaceHashKey_throwExcpIfNull(aNamespace);
			Integer namespaceHash = tNamespaceHashKey.getHash();
			Integer persNamespaceKey = tNamespaceHashKey.getHandle();

			// CONTENT_SYNC_LOOKUP returns null instead of creating a row, so a namespace never
			// used as a sync source yields no key and no extra delete.
			Integer contentSyncNamespaceKey = getNamespaceKey(new CIMReference(null, aNamespace), PersNamespaceType.CONTENT_SYNC_LOOKUP);

			// Mark table entry invisible
			NamespaceTableRow tOriginalNamespace = getNamespaceDummyRow(PersNamespaceType.PERSISTENCE).s_select(context, domainId, namespaceHash, persNamespaceKey);
			// The obsolete state is written by updating the original row from a marked copy,
			// leaving the key columns unchanged.
			NamespaceTableRow tObsoleteNamespace = tOriginalNamespace.createCopy();
			tObsoleteNamespace.markObsolete();
			tOriginalNamespace.updateFromInstanceOfSameType(context, tObsoleteNamespace);
			
			// Delete synchronization configuration entries (domain + namespace)
			Ext_BC_SLD_SYNC_CONF syncConfDummyRow = getSyncConfDummyRow();
			syncConfDummyRow.s_delete_APPL_TARGETNAKEY(context, domainId, persNamespaceKey);
			if (contentSyncNamespaceKey != null) {
				syncConfDummyRow.s_delete_APPL_SOURCENAKEY(context, domainId, contentSyncNamespaceKey);
			}

			// Delete last synchronized IDs
			Ext_BC_SLD_SYNC_IDS syncIdsDummyRow = getSyncIdsDummyRow();
			syncIdsDummyRow.s_delete_APPL_NAKEY(context, domainId, persNamespaceKey);
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	/**
	 * Setting read-committed isolation applies to the shared connection, so it remains in effect
	 * for later statements on that connection. Every namespace row of the domain is read and only
	 * obsolete ones are kept.
	 */
	public List<NamespaceTableRow> getObsoleteNamespaces() throws CIMException {
		try {
			List<NamespaceTableRow> tResult = new ArrayList<NamespaceTableRow>();

			Connection tConnection = getContext().getConnection();
			tConnection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

			NamespaceTableRow tNamespaceTableRow = getNamespaceDummyRow(PersNamespaceType.PERSISTENCE);
			SQLJIterator tIter = tNamespaceTableRow.s_get_APPL_Iterator(getContext(), domainId, this);
			registerIterator(tIter);

			while (tIter.hasNext()) {
				tNamespaceTableRow = (NamespaceTableRow) tIter.next();
				if (tNamespaceTableRow.isObsoleteNamespace()) {
					tResult.add(tNamespaceTableRow);
				}
			}

			closeUnregisterIterator(tIter);
			return tResult;
		}
		catch (SQLException ex) {
			throw new CIMException(ex);
		}
	}

	/**
	 * Lists one dummy row per table that holds namespace content: all instance tables, then
	 * association instances, associations, classes, roles, qualifiers, delta exports, change-log
	 * tables and subclass-specific tables, in that order. The namespace table is not in the list;
	 * deleteObsoleteNamespaceRow removes its row.
	 */
	public List<DatabaseTableRow> getBottomUpDeletableDummyRows(ICIMUser user) {
		ArrayList<DatabaseTableRow> tBottomUpDeletableRows = new ArrayList<DatabaseTableRow>();

		// get all instance and assinst, assoc, class, role, qualifier and delta export table row objects
		tBottomUpDeletableRows.addAll(getAllInstTableDummyRows());
		tBottomUpDeletableRows.add(getAssinstDummyRow());
		tBottomUpDeletableRows.add(getAssocDummyRow());
		tBottomUpDeletableRows.add(getClassDummyRow());
		tBottomUpDeletableRows.add(getRoleDummyRow());
		tBottomUpDeletableRows.add(getQualDummyRow());
		tBottomUpDeletableRows.add(getDeltaExportDummyRow());

		// get changelog table row objects
		tBottomUpDeletableRows.addAll(getInternalChangeLogManager(user).getChangeLogDummyRows());

		// get subclass specific rows
		tBottomUpDeletableRows.addAll(getPersistenceSpecialRows());

		return tBottomUpDeletableRows;
	}
	
	/**
	 * @return the rows of the given table that have to be deleted with the obsolete namespace
	 */
	public ArrayList<DatabaseTableRow> getBottomUpDeleteRows(NamespaceTableRow obsoleteNamespace, DatabaseTableRow bottomUpDeletableDummyRow, int intervalSize, int maxIntervalCount) throws CIMException {
		checkObsolete(obsoleteNamespace);

		try {
			return bottomUpDeletableDummyRow.getNamespaceDeleteBottomUpList(domainId, obsoleteNamespace.getNA_KEY(), this, this, intervalSize, maxIntervalCount);
		}
		catch (SQLException ex) {
			throw new CIMException(ex);
		}
	}
	

	/**
	 * Deletes namespace-table rows with the obsolete namespace's key; checkObsolete keeps this
	 * from running on an active namespace.
	 */
	public void deleteObsoleteNamespaceRow(NamespaceTableRow obsoleteNamespace) throws CIMException {
		checkObsolete(obsoleteNamespace);
		try {
			getNamespaceDummyRow(PersNamespaceType.PERSISTENCE).s_delete_APPL_NAKEY(getContext(), domainId, obsoleteNamespace.getNA_KEY());
		}
		catch (SQLException ex) {
			throw new CIMException(ex);
		}
	}

	/**
	 * Guard used by both deletion entry points so that no data of an active namespace is removed
	 * through them.
	 */
	private void checkObsolete(NamespaceTableRow obsoleteNamespace) throws CIMException {
		if (!obsoleteNamespace.isObsoleteNamespace()) {
			throw PersError.newException(this, null, "Rejected deletion of namespace because it is not marked as obsolete (key = {0})", obsoleteNamespace.getNA_KEY());
		}
	}

	/**
	 * Only wraps the SQLException of the inherited deleteBottomUp.
	 */
	public void deleteBottomUp(DatabaseTableRow row, Integer persNamespaceKey) throws CIMException {
		try {
			super.deleteBottomUp(row);
		}
		catch (SQLException ex) {
			throw new CIMException(ex);
		}
	}

	/**
	 * Returns the table rows with persistence specific information.
	 */
	protected abstract ArrayList<DatabaseTableRow> getPersistenceSpecialRows();
	
	/**
	 * True only for a local namespace with a non-obsolete row, either cached or found in the
	 * database.
	 */
	public boolean namespaceExists(CIMNamespace namespace) throws CIMException {
		try {
			Integer tNa_key = getNamespaceKey(namespace);
			boolean tResult = tNa_key != null;
			return tResult;
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	// Returns the active local namespaces
	public CIMElementList<CIMNamespace> getNamespaces() throws CIMException {
		// Reads every namespace row of the domain and keeps only active local ones, so obsolete
		// namespaces and content-sync entries are skipped.
		try {
			SQLJIterator tIter = getNamespaceDummyRow(PersNamespaceType.PERSISTENCE).s_get_APPL_Iterator(getContext(), domainId, this);
			registerIterator(tIter);
			CIMElementList<CIMNamespace> tResult = new CIMElementList<CIMNamespace>();

			while (tIter.hasNext()) {
				NamespaceTableRow tNextNamespace = (NamespaceTableRow) tIter.next();
				if (tNextNamespace.isActiveLocalNamespace()) {
					tResult.add(new CIMNamespace(tNextNamespace.getNAMESPACE()));
				}
			}

			closeUnregisterIterator(tIter);
			return tResult;
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	// END Methods for CIM namespaces

	// BEGIN Methods related to the persistence change log

	public void addNewChangeLogEntry(CIMNamespace namespace, CLEntry entry, ICIMUser user, IUniqueNumbers uniqueNumbers) throws CIMException {
		// Goes through a new internal change-log manager on each call, passing true as its third
		// argument.
		getInternalChangeLogManager(user).addEntry(namespace, entry, true, uniqueNumbers);
	}

	// END Methods related to the persistence change log

	// Method for delta export support

	public DeltaExportInfo readDeltaExportInfo(DeltaExportInfo.Key aKey) throws CIMException {
		// A delta export row is addressed by export line, namespace key, version text and type
		// text, all derived from the key object.
		try {
			String tExportLine = aKey.exportLine;
			Integer tNA_Key = getNamespaceKey_throwExcpIfNull(aKey.exportNamespace.getNamespace());
			String tVersionString = aKey.exportVersion.toString();
			String tTypeString = String.valueOf(aKey.type);

			DeltaExportTableRow tExport = getDeltaExportDummyRow().s_select_v_EXPFORMAT_EXPDATA(getContext(), domainId, tExportLine, tNA_Key, tVersionString, tTypeString);
			DeltaExportInfo tResult = new DeltaExportInfo(aKey, tExport.getEXP_FORMAT(), tExport.getEXP_DATA());

			return tResult;
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	public void deleteDeltaExportInfo(DeltaExportInfo.Key aKey) throws CIMException {
		String tExportLine = aKey.exportLine;
		// The namespace lookup sits outside the try block; it raises its own CIMException for an
		// unknown namespace.
		Integer tNA_Key = getNamespaceKey_throwExcpIfNull(aKey.exportNamespace.getNamespace());
		String tVersionString = aKey.exportVersion.toString();
		String tTypeString = String.valueOf(aKey.type);

		try {
			getDeltaExportDummyRow().s_delete_APPL_EXPLINE_EXPNAKEY_EXPVERSION_EXPTYPE(getContext(), domainId, tExportLine, tNA_Key, tVersionString, tTypeString);
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	/**
	 * Converts the key into column values and leaves writing to the subclass; an IOException from
	 * the info object is wrapped like SQL errors.
	 */
	public void storeDeltaExportInfo(DeltaExportInfo anInfo) throws CIMException {
		try {
			DeltaExportInfo.Key tDeltaExportInfoKey = anInfo.getKey();
			String tExportLine = tDeltaExportInfoKey.exportLine;
			Integer tNA_Key = getNamespaceKey_throwExcpIfNull(tDeltaExportInfoKey.exportNamespace.getNamespace());
			String tVersionString = tDeltaExportInfoKey.exportVersion.toString();
			String tTypeString = String.valueOf(tDeltaExportInfoKey.type);
			Integer tFormatInt = new Integer(anInfo.getFormat());
			byte[] tByteArray = anInfo.getByteArray();

			storeDeltaExportInfoImpl(tExportLine, tNA_Key, tVersionString, tTypeString, tFormatInt, tByteArray);
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
		catch (IOException e) {
			throw new CIMException(e);
		}
	}

	protected abstract void storeDeltaExportInfoImpl(String exportLine, Integer naKey, String versionString, String typeString, Integer formatInt, byte[] byteArray) throws SQLException;

	// END Method for delta export support

	protected RoleHashHandle getRoleHashHandle(Integer aNamespaceKey, ElementName aRole) throws CIMException, SQLException {
		Integer tRoleHash = getInvariantHash(aRole);
		Integer tRoleHandle = getHandle(aNamespaceKey, tRoleHash, aRole, getRoleDummyRow());
		RoleHashHandle tResult = (tRoleHandle == null) ? null : new RoleHashHandle(tRoleHash, tRoleHandle);
		return tResult;
	}

	private QualifierHashHandle getQualifierHashHandle(Integer aNamespaceKey, ElementName aQualifierName) throws CIMException, SQLException {
		Integer tQualifierHash = getInvariantHash(aQualifierName);
		Integer tQualifierHandle = getHandle(aNamespaceKey, tQualifierHash, aQualifierName, getQualDummyRow());
		QualifierHashHandle tResult = (tQualifierHandle == null) ? null : new QualifierHashHandle(tQualifierHash, tQualifierHandle);
		return tResult;
	}

	/**
	 * The hash is always computed; the handle comes from the persistence cache when present,
	 * otherwise from the database. Only found handles are cached, so an unknown class is queried
	 * again on every call.
	 */
	public ClassHashHandle getClassHashHandle(CIMNamespace aNamespace, Integer aNamespaceKey, ElementName aCIMClassname) throws CIMException, SQLException {
		Integer tClassnameHash = getInvariantHash(aCIMClassname);
		JdbcPersistenceCache persistenceCache = (JdbcPersistenceCache) domainContext.getFactoryManager().getPersistenceCache();
		Integer tClassnameHandle = persistenceCache.getClassHandle(aNamespace, aCIMClassname);

		if (tClassnameHandle == null) {
			tClassnameHandle = getHandle(aNamespaceKey, tClassnameHash, aCIMClassname, getClassDummyRow());
			if (tClassnameHandle != null) {
				persistenceCache.setClassHandle(aNamespace, aCIMClassname, tClassnameHandle);
			}
		}

		ClassHashHandle tResult = (tClassnameHandle == null) ? null : new ClassHashHandle(tClassnameHash, tClassnameHandle);
		return tResult;
	}

	public ClassHashHandle getClassHashHandle_throwExcpIfNull(CIMNamespace aNamespace, Integer aNamespaceKey, ElementName aCIMClassname) throws SQLException, CIMException {
		ClassHashHandle tResult = getClassHashHandle(aNamespace, aNamespaceKey, aCIMClassname);

		if (tResult == null) {
			throw PersError.newException(this, aNamespace, "No class key found for class {0}", aCIMClassname);
		}

		return tResult;
	}
	
	/**
	 * Collects the key of the class and of each subclass name returned by the class reader; any of
	 * them missing in the database raises an error. The set removes duplicate keys.
	 */
	protected final Set<ClassHashHandle> getClassTreeHashHandles(CIMNamespace aNamespace, Integer aNamespaceKey, ElementName aClassname, IRequestContext aRequestContext) throws SQLException, CIMException {
		ClassHashHandle rootClassHashHandle = getClassHashHandle_throwExcpIfNull(aNamespace, aNamespaceKey, aClassname);
		if (rootClassHashHandle == null) {
			throw OMError.noSuchClass(domainContext, aNamespace, 1, aClassname);
		}
		
		Set<ClassHashHandle> classHashHandleSet = new HashSet<ClassHashHandle>();
		classHashHandleSet.add(rootClassHashHandle);
		List<ElementName> subclassNames = aRequestContext.getClassReader().getSubclassNames(aNamespace, aClassname, true);
		for (ElementName subclassName : subclassNames) {
			ClassHashHandle subclassHashHandle = getClassHashHandle_throwExcpIfNull(aNamespace, aNamespaceKey, subclassName);
			classHashHandleSet.add(subclassHashHandle);
		}
		
		return classHashHandleSet;
	}
	
	/**
	 * The instance table is chosen per instance name by the subclass, so hash and handle are
	 * resolved in that table.
	 */
	protected InstHashHandle getInstanceHashHandle(Integer aNamespaceKey, CIMReference aCIMInstancename) throws SQLException, CIMException {
		Integer tInstancenameHash = getInvariantHash(aCIMInstancename);
		Integer tInstancenameHandle = getHandle(aNamespaceKey, tInstancenameHash, aCIMInstancename, getInstDummyRow(aCIMInstancename));
		InstHashHandle tResult = (tInstancenameHandle == null) ? null : new InstHashHandle(tInstancenameHash, tInstancenameHandle);
		return tResult;
	}

	/**
	 * Looks up a local namespace only; returns null for unknown or obsolete namespaces and never
	 * creates a row.
	 */
	public Integer getNamespaceKey(CIMNamespace aNamespace) throws SQLException, CIMException {
		return getNamespaceKey(null, aNamespace);
	}

	/**
	 * The entry check used by most operations here: a missing namespace becomes the domain's
	 * no-such-namespace error.
	 */
	public Integer getNamespaceKey_throwExcpIfNull(CIMNamespace aNamespace) throws CIMException {
		try {
			Integer tResult = getNamespaceKey(null, aNamespace);

			if (tResult == null) {
				throw PersError.noSuchNamespace(domainContext, aNamespace);
			}

			return tResult;
		}
		catch (SQLException e) {
			throw new CIMException(e);
		}
	}

	/**
	 * Computes the hash once and passes it down, so the returned pair holds the same hash that was
	 * used for the lookup.
	 */
	protected NamespaceHashKey getNamespaceHashKey(CIMNamespace aNamespace) throws SQLException, CIMException {
		Integer tNamespaceHash = getInvariantHash(aNamespace);
		Integer tNamespaceKey = getNamespaceKey(tNamespaceHash, aNamespace);
		NamespaceHashKey tResult;
		
		if (tNamespaceKey == null) {
			tResult = null;
		}
		else {
			tResult = new NamespaceHashKey(tNamespaceHash, tNamespaceKey);
		}
		
		return tResult;
	}
	
	protected NamespaceHashKey getNamespaceHashKey_throwExcpIfNull(CIMNamespace aNamespace) throws SQLException, CIMException {
        NamespaceHashKey tResult = getNamespaceHashKey(aNamespace);
		if (tResult == null) {
			throw PersError.noSuchNamespace(domainContext, aNamespace);
		}
		return tResult;
	}
	
    /**
     * Probes namespace keys upward until the count for domain and key is zero, one query per key.
     * Example: keys 1 and 2 in use and no previous try gives 3; after a failed insert with 3 it
     * starts at 4.
     */
    protected Integer getUnusedNamespaceKey(Integer lastKeyAlreadyTried) throws SQLException {
		NamespaceTableRow tDummyRow = getNamespaceDummyRow(PersNamespaceType.PERSISTENCE);

		int tValueToStartWith;

		if (lastKeyAlreadyTried == null) {
			tValueToStartWith = 1;
		}
		else {
			tValueToStartWith = lastKeyAlreadyTried.intValue() + 1;
		}

		for (int i = tValueToStartWith; ; i++) {
			Integer tResult = new Integer(i);
			if (tDummyRow.s_get_APPL_NAKEY_Count(getContext(), domainId, tResult) == 0) {
				return tResult;
			}
		}
        // unreachable
    }

    /**
     * Wraps the namespace into a host-less reference and looks it up as PERSISTENCE, without
     * creating a row.
     */
    public Integer getNamespaceKey(Integer aNamespaceHash, CIMNamespace aNamespace) throws SQLException, CIMException {
		return getNamespaceKey(aNamespaceHash, new CIMReference(null,aNamespace), PersNamespaceType.PERSISTENCE);
	}
	
	/**
	 * Returns the namespace key associated with or to be associated with a given namespace.
	 * If the specified namespace is not known yet, it will be added to the namespace table with
	 * an 'invisible' entry, thus in fact creating an association of the namespace with its
	 * namespace key. This behavior is, of course, suppressed when the lookup shall be done for
	 * the local domain's namespaces, thus for namespace type {@link PersNamespaceType#PERSISTENCE}.
	 */
	public Integer getNamespaceKey(CIMReference aNamespaceReference, PersNamespaceType type) throws SQLException, CIMException {
		// Strip off the server name if it's the local one
		ElementName tObjectServer = aNamespaceReference.getHost();
		if (domainContext.getObjectServer().getInternalName().equals(tObjectServer)) {
			aNamespaceReference = (CIMReference) aNamespaceReference.getWritable();
			aNamespaceReference.setHost(null);
		}
		
		Integer tResult = getNamespaceKey(null, aNamespaceReference, type);
		
		if (tResult == null) {
			// What happens to a missing namespace depends on type: PERSISTENCE raises an error,
			// CONTENT_SYNC creates a new row and returns its key, CONTENT_SYNC_LOOKUP returns
			// null.
			switch (type) {
				case PERSISTENCE:
					throw PersError.newException(this, null, "Failed to compute key for local namespace {0}", aNamespaceReference);
				case CONTENT_SYNC:
					tResult = createNamespaceFromReference(aNamespaceReference, type);
					break;
				case CONTENT_SYNC_LOOKUP:
					break;
				default:
					throw new RuntimeException("Unsupported type: " + type);
			}
		}
		
		return tResult;
	}

	/**
	 * @param aNamespaceReference the local or remote namespace
	 * @return Null if specified namespace does not exist; existing namespace key of specified namespace if namespace exists
	 */
	public Integer getNamespaceKey(Integer aNamespaceHash, CIMReference aNamespaceReference, PersNamespaceType type) throws SQLException, CIMException {
		Integer tResult = null;

		if (aNamespaceHash == null) {
			aNamespaceHash = getInvariantHash(aNamespaceReference);
		}

		JdbcPersistenceCache persistenceCache = (JdbcPersistenceCache) domainContext.getFactoryManager().getPersistenceCache();
		tResult = persistenceCache.getNamespaceKey(aNamespaceReference, type);

		if (tResult != null) {
			return tResult;
		}

		boolean tUseIterator = true;

		try {
			NamespaceTableRow tNamespaceTableRow = getNamespaceDummyRow(type).s_selectsingle_APPL_NAHASH_TYP(getContext(), domainId, aNamespaceHash, type.toDBString());
			CIMReference tRef = tNamespaceTableRow.getNamespaceAsReference();

			if (tRef.equals(aNamespaceReference) && !tNamespaceTableRow.isObsoleteNamespace()) {
				tResult = tNamespaceTableRow.getNA_KEY();
				tUseIterator = false;
			}
		}
		catch (NoDataException nde) {
		}
		catch (CardinalityViolationException dke) { // Duplicate entry in database???
		}

		if (tUseIterator) {
			tResult = lookupNamespaceKeyUsingIterator(aNamespaceHash, aNamespaceReference, type);
		}

		if (tResult != null) {
			persistenceCache.setNamespaceKey(aNamespaceReference, type, tResult);
		}
		
		return tResult;
	}

	/**
	 * Returns the key of the first non-obsolete row whose stored reference equals the requested
	 * one, or null.
	 */
	private Integer lookupNamespaceKeyUsingIterator(Integer aNamespaceHash, CIMReference aNamespace, PersNamespaceType type) throws SQLException, CIMException {
		Integer tResult = null;

		SQLJIterator tIter = getNamespaceDummyRow(type).s_get_APPL_NAHASH_TYP_Iterator(getContext(), domainId, aNamespaceHash, type.toDBString(), this);
		registerIterator(tIter);

		while (tIter.hasNext()) {
			NamespaceTableRow tNamespaceTableRow = (NamespaceTableRow) tIter.next();
			CIMReference tRef = tNamespaceTableRow.getNamespaceAsReference();
			if (aNamespace.equals(tRef) && !tNamespaceTableRow.isObsoleteNamespace()) {
				tResult = tNamespaceTableRow.getNA_KEY();
				break;
			}
		}

		closeUnregisterIterator(tIter);
		return tResult;
	}

	/**
	 * Computes the invariant hash code of an object implementing the IInvariantHashProvider interface
	 */
	public Integer getInvariantHash(IInvariantHashProvider invariantHashProvider) {
		Integer tResult = new Integer(invariantHashProvider.invariantHashCode());
		return tResult;
	}
	
	protected Integer getUnusedHandle(CIMNamespace namespace, Integer aNamespaceKey, IInvariantHashProvider anInvariantHashProvider, IHashHandleMappedTableRow aHashHandleMappedTableRow) throws SQLException, CIMException {
		return getUnusedHandle(namespace, aNamespaceKey, anInvariantHashProvider, aHashHandleMappedTableRow, null);
	}

	/**
	 * Returns a handle that is free for the name's hash, after checking that the name itself is
	 * not stored yet. With no row for the hash the result is 1 and lastHandleTried is ignored.
	 * Otherwise handles are probed from 1, or from lastHandleTried + 1. Example: two other names
	 * with this hash use handles 1 and 2, so the result is 3.
	 */
	protected Integer getUnusedHandle(CIMNamespace namespace, Integer aNamespaceKey, IInvariantHashProvider anInvariantHashProvider, IHashHandleMappedTableRow aHashHandleMappedTableRow, Integer lastHandleTried) throws SQLException, CIMException {
		Integer tInvariantHash = getInvariantHash(anInvariantHashProvider);
		int tNrOfInstances = aHashHandleMappedTableRow.countEntriesWithHash(getContext(), domainId, aNamespaceKey, tInvariantHash);
		Integer tResult;

		if (tNrOfInstances >= 1) {
			SQLJIterator tIter = aHashHandleMappedTableRow.getNamesIteratorForEntriesWithHash(getContext(), domainId, aNamespaceKey, tInvariantHash, this);
			registerIterator(tIter);
			try {
			while (tIter.hasNext()) {
	 			IHashHandleMappedTableRow tHashHandleMappedTableRow = (IHashHandleMappedTableRow) tIter.next();
				// An equal name under the same hash means the entry exists, so creating it again
				// fails here instead of inserting a second row.
				if (areEqual(anInvariantHashProvider, tHashHandleMappedTableRow)) {
					throw PersError.newException(this, namespace, "Entry already existing in database: {0}", anInvariantHashProvider);
				}
			}
			}
			finally {
				closeUnregisterIterator(tIter);
			}

			int tHandleToStartWith;

			if (lastHandleTried == null) {
				tHandleToStartWith = 1;
			}
			else {
				tHandleToStartWith = lastHandleTried.intValue() + 1;
			}

			for (int i = tHandleToStartWith; ; i++) {
				tResult = new Integer(i);
				if (!aHashHandleMappedTableRow.existsEntryWithHashHandle(getContext(), domainId, aNamespaceKey, tInvariantHash, tResult)) {
					return tResult;
				}
			}
            // unreachable
		}

		tResult = JdbcPersistenceConstants.INTEGER_ONE;
		return tResult;
	}

	Integer getHandle(Integer aNamespaceKey, IInvariantHashProvider anInvariantHashProvider, IHashHandleMappedTableRow aHashHandleMappedTableRow) throws CIMException, SQLException {
		return getHandle(aNamespaceKey, null, anInvariantHashProvider, aHashHandleMappedTableRow);
	}

	/**
	 * Resolves a name to its handle. With exactly one row for the hash the name is compared and
	 * its handle returned on a match, else null; with no rows the result is null; with more than
	 * one row, a cursor is scanned and the first matching row wins. The hash argument may be given
	 * to skip recomputing it.
	 */
	protected Integer getHandle(Integer aNamespaceKey, Integer aHash, IInvariantHashProvider anInvariantHashProvider, IHashHandleMappedTableRow aHashHandleMappedTableRow) throws CIMException, SQLException {
		Integer tResult = null;
		Integer tHash = (aHash == null) ? getInvariantHash(anInvariantHashProvider) : aHash;
		boolean tUseIterator = true;
		IHashHandleMappedTableRow tHashHandleMappedTableRow;

		try {
			tHashHandleMappedTableRow = aHashHandleMappedTableRow.getHandleNameForSingleEntryWithHash(getContext(), domainId, aNamespaceKey, tHash);
			tUseIterator = false;

 			if (areEqual(anInvariantHashProvider, tHashHandleMappedTableRow)) {
				tResult = tHashHandleMappedTableRow.getHandle();
			}
		}
		catch (NoDataException nde) {
			tUseIterator = false;
		}
		catch (CardinalityViolationException cve) {
			// more than one entry for hash found: There are hash collisions -> hence use an iterator
		}

		if (tUseIterator) {
			SQLJIterator tIter = aHashHandleMappedTableRow.getHandleNameIteratorForEntriesWithHash(getContext(), domainId, aNamespaceKey, tHash, this);
			registerIterator(tIter);

			while (tIter.hasNext()) {
 				tHashHandleMappedTableRow = (IHashHandleMappedTableRow) tIter.next();
				if (areEqual(anInvariantHashProvider, tHashHandleMappedTableRow)) {
					tResult = tHashHandleMappedTableRow.getHandle();
					break;
				}
			}
			closeUnregisterIterator(tIter);
			return tResult;
		}

		return tResult;
	}

	/**
	 * Compares a name with the name stored in a table row: references are parsed and compared,
	 * other names are compared case-insensitively.
	 */
	private boolean areEqual(IInvariantHashProvider anInvariantHashProvider, IHashHandleMappedTableRow aHashHandleMappedTableRow) throws CIMException, SQLException {
		boolean tResult = false;
 		if (anInvariantHashProvider instanceof CIMReference) { // Instancename / objectpath
 			CIMReference tCIMReference = (CIMReference) anInvariantHashProvider;
 			// The stored name is parsed with the shared name pool so that two references are
 			// compared as objects, not as text.
 			CIMReference tParsedInstName = new CIMReference(aHashHandleMappedTableRow.getName(), namePool);
 			if (tCIMReference.equals(tParsedInstName)) {
 				tResult = true;
 			}
 		}
		else {
			if (MiscUtil.equalsIgnoreCase(((Object) anInvariantHashProvider).toString(), aHashHandleMappedTableRow.getName())) {
				tResult = true;
			}
		}
		return tResult;
	}

	// END Internal persistence methods

	// BEGIN DEBUG CODE

	@Override
	protected void decrementOpenIteratorCount() {
		synchronized (OpenIteratorsLock) {
			--OpenIteratorsCounter;
		}
	}

	@Override
	protected void incrementOpenIteratorCount() {
		synchronized (OpenIteratorsLock) {
			++OpenIteratorsCounter;
		}
	}

	public static void resetPersistencesCreatedCount() {
		synchronized (PersistencesCreatedLock) {
			PersistencesCreatedCount = 0;
		}
	}
	
	/**
	 * Reads the creation count without taking the lock.
	 */
	public static int getPersistencesCreatedCount() {
		return PersistencesCreatedCount;
	}
	// END DEBUG CODE
	
	public abstract void useInstanceInsertBatching();
	/**
	 * Called from the constructor when the capabilities require batching.
	 */
	public abstract void useChangelogInsertBatching();
	
	// ========================================================================
	// IPersistence functions for synchronization support
	// ========================================================================
	
	public void setSyncConfRecord(String name, Integer type, CIMReference sourceNamespace, CIMNamespace targetNamespace, Long changeLogId, Integer state, String description, long lastPolling, int fullSyncProgress) throws CIMException {
		try {
			Integer sourceNaKey = getNamespaceKey(sourceNamespace, PersNamespaceType.CONTENT_SYNC);
			Integer targetNaKey = null;
			if (targetNamespace != null) {
				targetNaKey = getNamespaceKey(new CIMReference(null, targetNamespace), PersNamespaceType.PERSISTENCE);
			}
		
			Ext_BC_SLD_SYNC_CONF record = new Ext_BC_SLD_SYNC_CONF(domainId, name, type, targetNaKey, sourceNaKey, changeLogId, state, description, Long.valueOf(lastPolling), Integer.valueOf(fullSyncProgress));
			SLDContext tCtx = getContext();
			ExecutionContext tExecCtx = tCtx.getExecutionContext();

			record.update(tCtx, tExecCtx, record);
			// Example: the first call for a name and type updates 0 rows and inserts; a second
			// call updates 1 row and skips the insert.
			if (tExecCtx.getUpdateCount() < 1) {
				record.insert(tCtx);
			}
		}
		catch (SQLException ex) {
			throw PersError.newException(this, null, "Failed to store synchronization configuration (name: {0}, type: {1})", new Object[] {name, type}, ex);
		}
	}

	/**
	 * Deletes by domain, name and type; the namespace keys of the record play no part.
	 */
	public void deleteSyncConfRecord(String name, Integer type) throws CIMException {
		try {
			Ext_BC_SLD_SYNC_CONF record = new Ext_BC_SLD_SYNC_CONF(domainId, name, type);
			record.delete(getContext());
		}
		catch (SQLException ex) {
			throw PersError.newException(this, null, "Failed to delete synchronization configuration (name: {0}, type: {1})", new Object[] {name, type}, ex);
		}
	}
	
	/**
	 * Unlike the list methods, the record is returned even when convertNamespaceKeys fails; its
	 * namespace fields are then not set by it.
	 */
	public Ext_BC_SLD_SYNC_CONF getSyncConfRecord(String name, Integer type) throws CIMException {
		try {
			Ext_BC_SLD_SYNC_CONF tResult = (Ext_BC_SLD_SYNC_CONF) BC_SLD_SYNC_CONF.DummyRow.s_select(getContext(), domainId, name, type);

			convertNamespaceKeys(tResult);

			return tResult;
		}
		catch (SQLException ex) {
			throw PersError.newException(this, null, "Failed to retrieve synchronization configuration (name: {0}, type: {1})", new Object[] {name, type}, ex);
		}
	}
	
	/**
	 * Entries whose namespace keys cannot be resolved are logged and left out, so one corrupt row
	 * does not block the rest.
	 */
	public List<ISyncConfRecord> getAllSyncConfRecords() throws CIMException {
		try {
			List<ISyncConfRecord> tResult = new ArrayList<ISyncConfRecord>();
			SQLJIterator tIter = BC_SLD_SYNC_CONF.DummyRow.s_get_APPL_Iterator(getContext(), domainId, this);
			registerIterator(tIter);

			while (tIter.hasNext()) {
				Ext_BC_SLD_SYNC_CONF tNext = (Ext_BC_SLD_SYNC_CONF)tIter.next();
				if (convertNamespaceKeys(tNext)) {
					tResult.add(tNext);
				}
			}

			closeUnregisterIterator(tIter);
			return tResult;
		}
		catch (SQLException ex) {
			throw PersError.newException(this, null, "Failed to enumerate synchronization configurations", null, ex);
		}
	}
	
	/**
	 * Same filtering as getAllSyncConfRecords, restricted to one type.
	 */
	public List<ISyncConfRecord> getAllSyncConfRecordsOfType(Integer aType) throws CIMException {
		try {
			List<ISyncConfRecord> tResult = new ArrayList<ISyncConfRecord>();
			SQLJIterator tIter = BC_SLD_SYNC_CONF.DummyRow.s_get_APPL_TYP_Iterator(getContext(), domainId, aType, this);
			registerIterator(tIter);

			while (tIter.hasNext()) {
				Ext_BC_SLD_SYNC_CONF tNext = (Ext_BC_SLD_SYNC_CONF)tIter.next();
				if (convertNamespaceKeys(tNext)) {
					tResult.add(tNext);
				}
			}

			closeUnregisterIterator(tIter);
			return tResult;
		}
		catch (SQLException ex) {
			throw PersError.newException(this, null, "Failed to enumerate synchronization configurations of type {0}", new Object[] {aType}, ex);
		}
	}
	
	/**
	 * Turns stored namespace keys into a source reference, not fully qualified, and a target
	 * namespace. Both setters run only after both lookups succeeded, so a record is updated
	 * completely or not at all; any CIMException, including a failed namespace select, makes the
	 * method return false.
	 */
	private boolean convertNamespaceKeys(Ext_BC_SLD_SYNC_CONF syncConf) {
		try {
			Integer sourceNaKey = syncConf.getSOURCE_NA_KEY();
			Integer targetNaKey = syncConf.getTARGET_NA_KEY();

			CIMReference sourceNamespaceRef = null;
			if (sourceNaKey != null) {
				sourceNamespaceRef = getNamespaceAsReference(sourceNaKey, PersNamespaceType.CONTENT_SYNC, false);
			}

			CIMNamespace targetNamespace = null;
			if (targetNaKey != null) {
				CIMReference targetNamespaceRef = getNamespaceAsReference(targetNaKey, PersNamespaceType.PERSISTENCE, false);
				targetNamespace = targetNamespaceRef.getNamespace();
			}

			syncConf.setSourceNamespaceRef(sourceNamespaceRef);
			syncConf.setTargetNamespace(targetNamespace);
			
			return true;
		}
		catch (CIMException ex) {
			logger.error("Corrupt content synchronization configuration entry detected (Table=BC_SLD_SYNC_CONF, APPL={0}, NAME={1}, TYP={2}). This entry will be ignored. To repair this problem the specified table entry needs to be deleted manually. If the corresponding content synchronization configuration is still required, please enter the necessary information in the SLD UI again.", new Object[] { syncConf.getAPPL(), syncConf.getNAME(), syncConf.getTYP() }, ex);
		}
	
		return false;
	}

	/**
	 * Same update-then-insert pattern keyed by local and foreign namespace keys; an unknown
	 * foreign origin gets a new content-sync namespace row.
	 */
	public void setSyncId(CIMNamespace namespace, CIMReference foreignOrigin, long foreignId) throws CIMException {
		try {
			Integer naKey = getNamespaceKey(namespace);
			Integer foreignNaKey = getNamespaceKey(foreignOrigin, PersNamespaceType.CONTENT_SYNC);
			Ext_BC_SLD_SYNC_IDS record = new Ext_BC_SLD_SYNC_IDS(domainId, naKey, foreignNaKey, Long.valueOf(foreignId));
			SLDContext tCtx = getContext();
			ExecutionContext tExecCtx = tCtx.getExecutionContext();

			record.update(tCtx, tExecCtx, record);
			if (tExecCtx.getUpdateCount() < 1) {
				record.insert(tCtx);
			}
		}
		catch (SQLException ex) {
			throw PersError.newException(this, namespace, "Failed to set synchronization ID for namespace {0} and foreign origin {1}", new Object[] { namespace, foreignOrigin }, ex);
		}
	}

	/**
	 * Foreign origins are returned fully qualified: one stored without host receives the local
	 * object server's internal name.
	 */
	public List<ISyncId> getSyncIds(CIMNamespace namespace) throws CIMException {
		try {
			Integer naKey = getNamespaceKey(namespace);
			SQLJIterator tIter = BC_SLD_SYNC_IDS.DummyRow.s_get_APPL_NAKEY_Iterator(getContext(), domainId, naKey, this);
			registerIterator(tIter);

			List<ISyncId> tResult = new ArrayList<ISyncId>();
			try {
			while (tIter.hasNext()) {
				Ext_BC_SLD_SYNC_IDS tNext = (Ext_BC_SLD_SYNC_IDS)tIter.next();
				Integer foreign_na_key = tNext.getFOREIGN_NA_KEY();
				CIMReference foreignOrigin = getNamespaceAsReference(foreign_na_key, PersNamespaceType.CONTENT_SYNC, true);
				tNext.setForeignOrigin(foreignOrigin);
				tResult.add(tNext);
			}
			}
			finally {
				closeUnregisterIterator(tIter);
			}
			return tResult;
		}
		catch (SQLException ex) {
			throw PersError.newException(this, namespace, "Failed to enumerate synchronization IDs for namespace {0}", new Object[] {namespace}, ex);
		}
	}

	/**
	 * Builds a row from the namespace's hash and key without reading it, then writes only the
	 * rank.
	 */
	public void setRank(CIMNamespace namespace, int rank) throws CIMException {
		try {
			NamespaceHashKey hashKey = getNamespaceHashKey_throwExcpIfNull(namespace);
			NamespaceTableRow row = getNamespaceDummyRow(PersNamespaceType.PERSISTENCE).construct(domainId, hashKey.getHash(), hashKey.getKey(), new CIMReference(null, namespace));
			row.setRANK(rank);
			row.updateRank(getContext());
		}
		catch (SQLException ex) {
			throw PersError.newException(this, namespace, "Failed to set rank of namespace {0}", new Object[] { namespace }, ex);
		}
	}

	/**
	 * Reads the local namespace row and returns its rank; an unknown namespace raises an error.
	 */
	public int getRank(CIMNamespace namespace) throws CIMException {
		try {
			NamespaceHashKey hashKey = getNamespaceHashKey_throwExcpIfNull(namespace);
			NamespaceTableRow dummyRow = getNamespaceDummyRow(PersNamespaceType.PERSISTENCE);
			NamespaceTableRow row = dummyRow.s_select(getContext(), domainId, hashKey.getHash(), hashKey.getKey());
			return row.getRANK();
		}
		catch (SQLException ex) {
			throw PersError.newException(this, namespace, "Failed to get rank of namespace {0}", new Object[] { namespace }, ex);
		}
	}

	/**
	 * Requires a fully qualified reference; a namespace not yet known gets a content-sync row
	 * before the rank is written.
	 */
	public void setRemoteRank(CIMReference namespaceRef, int rank) throws CIMException {
		checkFullyQualifiedNamespaceRef(namespaceRef);
		
		try {
			Integer naKey = getNamespaceKey(namespaceRef, PersNamespaceType.CONTENT_SYNC);
			Integer naHash = getInvariantHash(namespaceRef);
			NamespaceTableRow row =  getNamespaceDummyRow(PersNamespaceType.CONTENT_SYNC).construct(domainId, naHash, naKey, namespaceRef);
			row.setRANK(rank);
			row.updateRank(getContext());
		}
		catch (SQLException ex) {
			throw PersError.newException(this, null, "Failed to set remote rank of namespace {0}", new Object[] { namespaceRef }, ex);
		}
	}

	/**
	 * Uses the lookup type, so an unknown remote namespace returns -1 and no row is created.
	 */
	public int getRemoteRank(CIMReference namespaceRef) throws CIMException {
		checkFullyQualifiedNamespaceRef(namespaceRef);
		
		try {
			Integer naKey = getNamespaceKey(namespaceRef, PersNamespaceType.CONTENT_SYNC_LOOKUP);
			if (naKey == null) {
				return -1;
			}
			
			Integer naHash = getInvariantHash(namespaceRef);
			NamespaceTableRow dummyRow = getNamespaceDummyRow(PersNamespaceType.CONTENT_SYNC);
			NamespaceTableRow row = dummyRow.s_select(getContext(), domainId, naHash, naKey);
			return row.getRANK();
		}
		catch (SQLException ex) {
			throw PersError.newException(this, null, "Failed to get remote rank of namespace {0}", new Object[] { namespaceRef }, ex);
		}
	}

	private void checkFullyQualifiedNamespaceRef(CIMReference namespaceRef) throws CIMException {
		// Accepted only when the reference denotes a namespace and carries a full path; anything
		// else raises an error.
		if (namespaceRef.isNamespace() && namespaceRef.hasFullPath()) {
			return;
			// OK
		}
		
		throw new CIMException("Not a fully qualified namespace reference: {0}", new Object[] { namespaceRef });
	}

	/**
	 * Overwrites the start id that createNamespaceFromReference set from the domain's unique
	 * numbers.
	 */
	public void setChangelogStartId(CIMNamespace namespace, long changelogStartId) throws CIMException {
		try {
			NamespaceHashKey hashKey = getNamespaceHashKey_throwExcpIfNull(namespace);
			NamespaceTableRow row = getNamespaceDummyRow(PersNamespaceType.PERSISTENCE).construct(domainId, hashKey.getHash(), hashKey.getKey(), new CIMReference(null, namespace));
			row.setCL_START_ID(new Long(changelogStartId));
			row.updateChangelogStartId(getContext());
		}
		catch (SQLException ex) {
			throw PersError.newException(this, namespace, "Failed to set change log start ID of namespace {0}", new Object[] { namespace }, ex);
		}
	}

	public long getChangelogStartId(CIMNamespace namespace) throws CIMException {
		try {
			NamespaceHashKey hashKey = getNamespaceHashKey_throwExcpIfNull(namespace);
			NamespaceTableRow dummyRow = getNamespaceDummyRow(PersNamespaceType.PERSISTENCE);
			NamespaceTableRow row = dummyRow.s_select(getContext(), domainId, hashKey.getHash(), hashKey.getKey());
			return row.getCL_START_ID();
		}
		catch (SQLException ex) {
			throw PersError.newException(this, namespace, "Failed to get change log start ID of namespace {0}", new Object[] { namespace }, ex);
		}
	}

	/**
	 * With fullyQualified set, a row stored without host gets the local object server's internal
	 * name, reversing the host stripping done when keys are looked up.
	 */
	public CIMReference getNamespaceAsReference(Integer aNamespaceKey, PersNamespaceType type, boolean fullyQualified) throws CIMException {
		try {
			NamespaceTableRow tRow = getNamespaceDummyRow(type).s_selectsingle_APPL_NAKEY_TYP(getContext(), domainId, aNamespaceKey, type.toDBString());
			CIMReference namespaceRef = tRow.getNamespaceAsReference();
			
			if (fullyQualified && namespaceRef.getHost() == null) {
				namespaceRef.setHost(domainContext.getObjectServer().getInternalName());
			}
			return namespaceRef;
		}
		catch (SQLException ex) {
			throw new CIMException("Failed to determine namespace reference for namespace key {0}, type {1}", new Object[] { aNamespaceKey, type }, ex);
		}
	}

	// END IPersistence functions for synchronization support
	
	protected final CIMException noSuchInstance(CIMNamespace namespace, CIMReference instanceName, boolean useErrNotFound) {
		CIMReference fullyQualifiedName = (CIMReference) instanceName.clone();
		fullyQualifiedName.setNamespace(namespace);
		fullyQualifiedName.setHost(domainContext.getObjectServer().getInternalName());
		return OMError.noSuchInstance(domainContext, fullyQualifiedName, useErrNotFound);
	}
	
	/**
	 * Joins domain id, namespace key, hash and handle with slashes; for a domain id X and keys 3,
	 * 17 and 1 the text is X/3/17/1.
	 */
	protected String getKeyInfo(Integer naKey, Integer hash, Integer handle) {
		return domainId+'/'+naKey+'/'+hash+'/'+handle;
	}
}
