/*
 * Stores CIM association instances as rows of BC_SLD_ASSINST2, one row for each ordered pair of
 * distinct reference roles of an association, and answers reference, associator and
 * reference-count queries from those rows. createAssociationInstance resolves every instance, role
 * and class to a hash/handle pair through inherited lookup methods and writes the rows in one
 * batch, while deleteAssociationInstance removes all rows of one association instance. Queries
 * pick one of four prebuilt statements according to which roles are given, then filter the
 * returned rows in memory by association class and associator class. The nested row and iterator
 * types serve bottom-up namespace deletion, where rows are listed by ascending INST_HASH and
 * removed up to each listed value.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.common;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.srv.impl.pers.jdbc.common.common.PersError;
import com.sap.cim.srv.impl.pers.jdbc.common.hashhandle.ClassHashHandle;
import com.sap.cim.srv.impl.pers.jdbc.common.hashhandle.InstHashHandle;
import com.sap.cim.srv.impl.pers.jdbc.common.hashhandle.RoleHashHandle;
import com.sap.cim.srv.impl.pers.jdbc.generic.ConnectionContainer;
import com.sap.cim.srv.impl.pers.jdbc.generic.DatabaseTableRow;
import com.sap.cim.srv.impl.pers.jdbc.generic.ISQLJIterator;
import com.sap.cim.srv.impl.pers.jdbc.generic.ObjectNeedingCleanup;
import com.sap.cim.srv.impl.pers.jdbc.generic.PersCapabilities;
import com.sap.cim.srv.impl.pers.jdbc.generic.SLDContext;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import sqlj.runtime.ExecutionContext;

/**
 * Version 2 of BlobPersistence.
 */
final class BlobPersistence2 extends JdbcPersistence {
    // -------------------------------------------------------------------------
    // Columns definition

    private static final String TABLE_NAME = "BC_SLD_ASSINST2";

    /**
     * Each row is scoped by APPL, which is bound to domainId, and by NA_KEY, the namespace key.
     * INST_* and ROLE_* describe the instance and its role on the near side of the association,
     * ASSINST_* the association instance itself, and the OTHER_* columns the far side. Every
     * entity is stored as a pair of hash and handle columns.
     */
    private static final String COLUMN_APPL            = "APPL";
    private static final String COLUMN_NA_KEY          = "NA_KEY";
    private static final String COLUMN_INST_HASH       = "INST_HASH";
    private static final String COLUMN_INST_HANDLE     = "INST_HANDLE";
    private static final String COLUMN_ROLE_HASH       = "ROLE_HASH";
    private static final String COLUMN_ROLE_HANDLE     = "ROLE_HANDLE";
    private static final String COLUMN_ASSINST_HASH    = "ASSINST_HASH";
    private static final String COLUMN_ASSINST_HANDLE  = "ASSINST_HANDLE";
    private static final String COLUMN_OTHER_ROLE_HASH     = "OTHER_ROLE_HASH";
    private static final String COLUMN_OTHER_ROLE_HANDLE   = "OTHER_ROLE_HANDLE";
    private static final String COLUMN_OTHER_INST_HASH     = "OTHER_INST_HASH";
    private static final String COLUMN_OTHER_INST_HANDLE   = "OTHER_INST_HANDLE";

    /**
     * Class pairs for the association class and for the far instance's class, read by ClassFilter
     * to narrow query results.
     */
    private static final String COLUMN_ASSOC_CLS_HASH      = "ASSOC_CLS_HASH";
    private static final String COLUMN_ASSOC_CLS_HANDLE    = "ASSOC_CLS_HANDLE";
    private static final String COLUMN_OTHER_CLS_HASH      = "OTHER_CLS_HASH";
    private static final String COLUMN_OTHER_CLS_HANDLE    = "OTHER_CLS_HANDLE";

    // -------------------------------------------------------------------------

    BlobPersistence2(final CIMDomainContext domainContext,
                     ConnectionContainer connectionContainer,
                     PersCapabilities capabilities) {
        super(domainContext, connectionContainer, capabilities);
    }

    @Override
    void deleteAssociationInstance(Integer namespaceKey,
                                   Integer assocInstHash,
                                   Integer assocInstHandle) throws SQLException {
        // Removes every row written for this association instance, whatever role pair the row
        // describes, because the match uses only domain, namespace and the association
        // hash/handle.
        PreparedStatement preparedStatement = this.connectionContainer.getConnection().prepareStatement(DELETE_STATEMENT);
        preparedStatement.setString(1, this.domainId);
        preparedStatement.setInt(2, namespaceKey);
        preparedStatement.setInt(3, assocInstHash);
        preparedStatement.setInt(4, assocInstHandle);
        preparedStatement.executeUpdate();
        preparedStatement.close();
    }

    @Override
    void createAssociationInstance(CIMNamespace namespace,
                                   Integer namespaceKey,
                                   CIMReference assocRef,
                                   Integer assocHash,
                                   Integer assocHandle,
                                   IRequestContext requestContext) throws SQLException, CIMException {
        // Parameters 1, 2, 7, 8, 13 and 14 are set once, before the loops. JDBC keeps a
        // parameter's value until it is set again, so every batched row reuses them and only the
        // per-pair positions change.
        PreparedStatement preparedStatement = this.connectionContainer.getConnection().prepareStatement(INSERT_STATEMENT);
        try {

        ClassHashHandle classHashHandle = getClassHashHandle_throwExcpIfNull(namespace, namespaceKey, assocRef.getClassName());

        // parameter positions follow the column order of INSERT_STATEMENT
        preparedStatement.setString(1, this.domainId);
        preparedStatement.setInt(2, namespaceKey);

        preparedStatement.setInt(7, assocHash);
        preparedStatement.setInt(8, assocHandle);

        // Columns 13 and 14 hold the association class. The later reassignment of classHashHandle
        // inside the inner loop does not affect them, because these two positions are never set
        // again.
        preparedStatement.setInt(13, classHashHandle.getHash());
        preparedStatement.setInt(14, classHashHandle.getHandle());

        // The outer loop picks the near side: each key whose value is a reference supplies the
        // instance and role for positions 3 to 6. Example: reference keys Antecedent and Dependent
        // yield two rows, one per direction. Three reference keys yield six rows, and a single
        // reference key yields none, leaving the batch empty.
        Iterator<CIMReference.CIMKey> iter = assocRef.iterateKeys();
        while (iter.hasNext()) {
            CIMReference.CIMKey key = iter.next();
            CIMReference instRef = key.getReference();
            if (instRef == null) {
                continue; // not a reference key
            }
            ElementName instRole = key.getElementName();

            // A referenced instance or role with no hash/handle pair aborts the creation with an
            // error before executeBatch, so this call writes no rows for the association.
            InstHashHandle instHashHandle = getInstanceHashHandle(namespaceKey, instRef);
            if (instHashHandle == null) {
                throw PersError.newRefInstNotFound(this, namespace, namespaceKey, assocRef, instRole);
            }
            RoleHashHandle roleHashHandle = getRoleHashHandle(namespaceKey, instRole);
            if (roleHashHandle == null) {
                throw PersError.newRoleNotFound(this, namespace, namespaceKey, instRole);
            }

            preparedStatement.setInt(3, instHashHandle.getHash());
            preparedStatement.setInt(4, instHashHandle.getHandle());

            preparedStatement.setInt(5, roleHashHandle.getHash());
            preparedStatement.setInt(6, roleHashHandle.getHandle());

            // The inner loop walks the same keys again to pick the far side. Comparing role names
            // skips the near key itself, and keys that are not references are skipped after that
            // comparison.
            Iterator<CIMReference.CIMKey> otherIter = assocRef.iterateKeys();
            while (otherIter.hasNext()) {
                CIMReference.CIMKey otherKey = otherIter.next();
                ElementName otherRole = otherKey.getElementName();
                if (otherRole.equals(instRole)) {
                    // instRole already handled: do not do it twice
                    continue;
                }
                CIMReference otherRef = otherKey.getReference();
                if (otherRef == null) {
                    continue; // not a reference key
                }

                instHashHandle = getInstanceHashHandle(namespaceKey, otherRef);
                if (instHashHandle == null) {
                    throw PersError.newRefInstNotFound(this, namespace, namespaceKey, assocRef, otherRole);
                }
                roleHashHandle = getRoleHashHandle(namespaceKey, otherRole);
                if (roleHashHandle == null) {
                    throw PersError.newRoleNotFound(this, namespace, namespaceKey, otherRole);
                }
                // The far instance's class is resolved from the class name carried in its
                // reference and fills positions 15 and 16.
                classHashHandle = getClassHashHandle_throwExcpIfNull(namespace, namespaceKey, otherRef.getClassName());

                preparedStatement.setInt(9, roleHashHandle.getHash());
                preparedStatement.setInt(10, roleHashHandle.getHandle());

                preparedStatement.setInt(11, instHashHandle.getHash());
                preparedStatement.setInt(12, instHashHandle.getHandle());

                preparedStatement.setInt(15, classHashHandle.getHash());
                preparedStatement.setInt(16, classHashHandle.getHandle());

                // Adds one batch entry for each ordered pair of near role and far role, using the
                // parameter values current at this point.
                preparedStatement.addBatch();
            }
        }
        // Sends all rows in one batch. The finally block closes the statement on both success and
        // failure.
        preparedStatement.executeBatch();
        } finally {
            preparedStatement.close();
        }
    }

    @Override
    protected Set<InstHashHandle> getReferenceOrAssociatorHandles(CIMNamespace namespace,
                                                                  Integer namespaceKey,
                                                                  CIMReference instanceRef,
                                                                  ElementName assocClass,
                                                                  ElementName associatorClass,
                                                                  ElementName role,
                                                                  ElementName associatorRole,
                                                                  boolean collectReferences,
                                                                  IRequestContext requestContext) throws CIMException, SQLException {
        RoleHashHandle roleHashHandle = null;
        RoleHashHandle otherRoleHashHandle = null;

        // An unknown instance ends the query with an exception rather than an empty result. The
        // same happens when a given role or associator role has no hash/handle pair, while a null
        // role or associatorRole leaves that side unrestricted.
        InstHashHandle instHashHandle = getInstanceHashHandle(namespaceKey, instanceRef);
        if (instHashHandle == null) {
            throw noSuchInstance(namespace, instanceRef, false);
        }

        if (role != null) {
            roleHashHandle = getRoleHashHandle(namespaceKey, role);
            if (roleHashHandle == null) {
                throw PersError.newRoleNotFound(this, namespace, namespaceKey, role);
            }
        }

        if (associatorRole != null) {
            otherRoleHashHandle = getRoleHashHandle(namespaceKey, associatorRole);
            if (otherRoleHashHandle == null) {
                throw PersError.newRoleNotFound(this, namespace, namespaceKey, associatorRole);
            }
        }

        // *** PREPARE SQL STATEMENT ***

        final AssocQueryStatement queryStatement;
        // The four variants differ only in which role conditions they append. Choosing by which
        // resolved handles are non-null keeps the placeholder count equal to the parameters bound
        // below, for example eight for BothRoles and four for NoRoles.
        if (roleHashHandle == null) {
            queryStatement = (otherRoleHashHandle == null ? AssocQueryStatement.NoRoles : AssocQueryStatement.AssociatorRoleOnly);
        }
        else {
            queryStatement = (otherRoleHashHandle == null ? AssocQueryStatement.RoleOnly : AssocQueryStatement.BothRoles);
        }
        PreparedStatement preparedStatement = this.connectionContainer.getConnection().prepareStatement(queryStatement.statement);
        try {

        // i counts positions in the order the WHERE clause is built: domain, namespace, instance
        // pair, then the near role pair and the far role pair when present. With only
        // associatorRole given, its pair lands at positions 5 and 6, matching the
        // AssociatorRoleOnly text.
        int i = 0;

        preparedStatement.setString(++i, this.domainId);
        preparedStatement.setInt(++i, namespaceKey);

        preparedStatement.setInt(++i, instHashHandle.getHash());
        preparedStatement.setInt(++i, instHashHandle.getHandle());

        if (roleHashHandle != null) {
            preparedStatement.setInt(++i, roleHashHandle.getHash());
            preparedStatement.setInt(++i, roleHashHandle.getHandle());
        }
        if (otherRoleHashHandle != null) {
            preparedStatement.setInt(++i, otherRoleHashHandle.getHash());
            preparedStatement.setInt(++i, otherRoleHashHandle.getHandle());
        }

        // *** EXECUTE THE SQL QUERY ***

        ResultSet resultSet = preparedStatement.executeQuery();

        // *** ANALYZE RESULTS ***
        Set<InstHashHandle> result = analyseAssocQueryResultSet(namespace, namespaceKey, assocClass, associatorClass,
                    collectReferences, resultSet, requestContext);

        // All rows are read before the finally block closes the statement, which under JDBC also
        // closes its result set.
        return result;
        } finally {
            preparedStatement.close();
        }
    }

    @Override
    public int referenceCount(CIMNamespace namespace,
                              CIMReference instanceName,
                              IRequestContext requestContext) throws CIMException {
        try {
    		// Counts only rows where the instance is on the near side, giving one row per
    		// association and far role. A binary association that refers to the instance adds one,
    		// and a ternary one adds two.
    		Integer namespaceKey = getNamespaceKey_throwExcpIfNull(namespace);
    		InstHashHandle instHashHandle = getInstanceHashHandle(namespaceKey, instanceName);
            if (instHashHandle == null) {
                throw noSuchInstance(namespace, instanceName, true);
            }

			PreparedStatement preparedStatement = this.connectionContainer.getConnection()
                                                                         .prepareStatement("SELECT COUNT(*) FROM "+TABLE_NAME
                                                                                           +" WHERE APPL=? AND NA_KEY=? AND INST_HASH=? AND INST_HANDLE=?");

			preparedStatement.setString(1, this.domainId);
			preparedStatement.setInt   (2, namespaceKey);
			preparedStatement.setInt(3, instHashHandle.getHash());
			preparedStatement.setInt(4, instHashHandle.getHandle());

			ResultSet resultSet = preparedStatement.executeQuery();

        	// COUNT(*) always returns exactly one row, so the result of next() is not checked.
        	resultSet.next();
        	int result = resultSet.getInt(1);
            preparedStatement.close();

			return result;
        }
        catch (SQLException ex) {
            // SQL errors are wrapped in CIMException, the only checked exception this method
            // declares.
            throw new CIMException(ex);
        }
    }

    @Override
	protected ArrayList<DatabaseTableRow> getPersistenceSpecialRows() {
        // Adds a blank BC_SLD_ASSINST2 with null domain and zero keys. Its
        // getNamespaceDeleteBottomUpIterator takes domain and namespace from its arguments, so
        // this blank instance can still open the listing for this table.
        ArrayList<DatabaseTableRow> result = super.getPersistenceSpecialRows();
        result.add(new BC_SLD_ASSINST2());
        return result;
    }

    // -------------------------------------------------------------------------
    // Private methods
    // -------------------------------------------------------------------------
    private Set<InstHashHandle> analyseAssocQueryResultSet(CIMNamespace namespace,
                                                           Integer namespaceKey,
                                                           ElementName assocClass,
                                                           ElementName associatorClass,
                                                           boolean collectReferences,
                                                           ResultSet resultSet,
                                                           IRequestContext requestContext) throws SQLException, CIMException {
        // The first next() both detects an empty result and moves to the first row. With no rows,
        // the class filters are never built, so no class-tree lookups run.
        if (!resultSet.next()) {
            return Collections.emptySet();
        }

        final int colResultHash;
        final int colResultHandle;
        // With collectReferences the association instances themselves are returned; otherwise the
        // far-side instances, which are the associators.
        if (collectReferences) {
            colResultHash = resultSet.findColumn(COLUMN_ASSINST_HASH);
            colResultHandle = resultSet.findColumn(COLUMN_ASSINST_HANDLE);
        }
        else {
            colResultHash = resultSet.findColumn(COLUMN_OTHER_INST_HASH);
            colResultHandle = resultSet.findColumn(COLUMN_OTHER_INST_HANDLE);
        }

        ClassFilter assocClassFilter = null;
        ClassFilter associatorClassFilter = null;

        // A null class name means no filter on that side. A row passes only if every filter that
        // was built matches it.
        if (assocClass != null) {
            assocClassFilter = buildClassFilter(namespace, namespaceKey, assocClass, false, resultSet, requestContext);
        }
        if (associatorClass != null) {
            associatorClassFilter = buildClassFilter(namespace, namespaceKey, associatorClass, true, resultSet, requestContext);
        }

        // Results go into a HashSet, so rows giving the same hash and handle appear once, provided
        // InstHashHandle compares by value. An example is the two rows a ternary association has
        // for one near instance when references are collected.
        Set<InstHashHandle> result = new HashSet<>();
        // A do-while loop is used because the cursor already stands on the first row from the
        // check above.
        do {
            boolean isMatch = (assocClassFilter == null || assocClassFilter.isMatch(resultSet))
                    && (associatorClassFilter == null || associatorClassFilter.isMatch(resultSet));
            if (isMatch){
                int hash = resultSet.getInt(colResultHash);
                int handle = resultSet.getInt(colResultHandle);
                result.add(new InstHashHandle(hash, handle));
            }
        } while (resultSet.next());

        return result;
    }

    /**
     * Uses the OTHER_CLS columns for the associator side and the ASSOC_CLS columns for the
     * association side, paired with the set getClassTreeHashHandles returns for className. Column
     * indexes are resolved once here and reused for every row.
     */
    private ClassFilter buildClassFilter(CIMNamespace namespace,
                                         Integer namespaceKey,
                                         ElementName className,
                                         boolean isAssociator,
                                         ResultSet resultSet,
                                         IRequestContext requestContext) throws SQLException, CIMException {
        final int colHash;
        final int colHandle;
        if (isAssociator) {
            colHash = resultSet.findColumn(COLUMN_OTHER_CLS_HASH);
            colHandle = resultSet.findColumn(COLUMN_OTHER_CLS_HANDLE);
        }
        else {
            colHash = resultSet.findColumn(COLUMN_ASSOC_CLS_HASH);
            colHandle = resultSet.findColumn(COLUMN_ASSOC_CLS_HANDLE);
        }

        Set<ClassHashHandle> set = getClassTreeHashHandles(namespace, namespaceKey, className, requestContext);

        return new ClassFilter(colHash, colHandle, set);
    }

	// -------------------------------------------------------------------------
    // Nested classes
    // -------------------------------------------------------------------------

    // This class is used to filter assoc or associator class on a ResultSet
    private static final class ClassFilter {
        /**
         * Result-set column indexes of the class hash and handle, valid for the result set the
         * filter was built on.
         */
        private final int colHash;
        private final int colHandle;
        private final Set<ClassHashHandle> hashHandleSet;

        ClassFilter(int colHash, int colHandle, Set<ClassHashHandle> hashHandleSet) {
            this.colHash = colHash;
            this.colHandle = colHandle;
            this.hashHandleSet = hashHandleSet;
        }

        /**
         * A row matches when its class pair is in the set. Because a new ClassHashHandle is built
         * for each row, this relies on ClassHashHandle comparing by hash and handle values.
         */
        boolean isMatch(ResultSet resultSet) throws SQLException {
            int hash = resultSet.getInt(colHash);
            int handle = resultSet.getInt(colHandle);
			return hashHandleSet.contains(new ClassHashHandle(hash, handle));
        }
    }

	// -------------------------------------------------------------------------
    // Private constants
    // -------------------------------------------------------------------------

	private static String allColumnNamesForInsert() {
        // This order defines parameter positions 1 to 16 of INSERT_STATEMENT, which
        // createAssociationInstance sets by number. Reordering the array without changing those
        // calls writes values into the wrong columns. The loop joins the names with commas and no
        // spaces, giving APPL,NA_KEY,INST_HASH and so on.
        String[] names = { COLUMN_APPL, COLUMN_NA_KEY,
                           COLUMN_INST_HASH, COLUMN_INST_HANDLE,
                           COLUMN_ROLE_HASH, COLUMN_ROLE_HANDLE,
                           COLUMN_ASSINST_HASH, COLUMN_ASSINST_HANDLE,
                           COLUMN_OTHER_ROLE_HASH, COLUMN_OTHER_ROLE_HANDLE,
                           COLUMN_OTHER_INST_HASH, COLUMN_OTHER_INST_HANDLE,
                           COLUMN_ASSOC_CLS_HASH, COLUMN_ASSOC_CLS_HANDLE,
                           COLUMN_OTHER_CLS_HASH, COLUMN_OTHER_CLS_HANDLE};
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(name);
		}
		return sb.toString();
	}

    // *** Statements ***

    private static final String INSERT_STATEMENT = MessageFormat.format(
        "INSERT INTO {0} ({1}) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
        TABLE_NAME,
        allColumnNamesForInsert());

    /**
     * Matches on domain, namespace, association hash and association handle, in that parameter
     * order.
     */
    private static final String DELETE_STATEMENT = MessageFormat.format(
            "DELETE FROM {0} WHERE {1} = ? AND {2} = ? AND {3} = ? AND {4} = ?",
            TABLE_NAME,
            COLUMN_APPL, COLUMN_NA_KEY,
            COLUMN_ASSINST_HASH, COLUMN_ASSINST_HANDLE);

    /**
     * Lists the INST_HASH of every row in one domain and namespace in ascending order, keeping
     * duplicates, for the bottom-up iterator.
     */
    private static final String SELECT_FOR_BOTTOM_UP_DELETE = MessageFormat.format(
            "SELECT {0} FROM {1} WHERE {2} = ? AND {3} = ? ORDER BY {0}",
            COLUMN_INST_HASH, TABLE_NAME,
            COLUMN_APPL, COLUMN_NA_KEY);

    /**
     * Removes every row of the namespace whose INST_HASH is at most the given value. If called
     * once per listed hash in ascending order, it deletes in growing slices: for hashes 3, 3, 7
     * the first call removes both rows with 3, the second finds nothing, and the third removes the
     * row with 7.
     */
    private static final String DELETE_BOTTOM_UP = MessageFormat.format(
            "DELETE FROM {0} WHERE {1} = ? AND {2} = ? AND {3} <= ?",
            TABLE_NAME,
            COLUMN_APPL, COLUMN_NA_KEY,
            COLUMN_INST_HASH);

    /**
     * Each constant builds its SELECT once, when the enum is initialized. The eight selected
     * columns are those that analyseAssocQueryResultSet and ClassFilter look up by name.
     * BothRoles, for example, ends with ROLE_HASH = ? AND ROLE_HANDLE = ? AND OTHER_ROLE_HASH = ?
     * AND OTHER_ROLE_HANDLE = ?.
     */
    private enum AssocQueryStatement {
		NoRoles        (false, false),
		RoleOnly       (true, false),
		AssociatorRoleOnly (false, true),
		BothRoles      (true, true);

		final String statement;

		AssocQueryStatement(boolean useInstRole, boolean useOtherRole) {
			StringBuilder sb = new StringBuilder();
			sb.append(MessageFormat.format("SELECT {0}, {1}, {2}, {3}, {4}, {5}, {6}, {7} FROM {8}",
									      COLUMN_ASSINST_HASH,
									      COLUMN_ASSINST_HANDLE,
									      COLUMN_OTHER_INST_HASH,
									      COLUMN_OTHER_INST_HANDLE,
                                                                              COLUMN_ASSOC_CLS_HASH,
									      COLUMN_ASSOC_CLS_HANDLE,
									      COLUMN_OTHER_CLS_HASH,
									      COLUMN_OTHER_CLS_HANDLE,
									      TABLE_NAME));
            
            sb.append(MessageFormat.format( " WHERE {0} = ? AND {1} = ? AND {2} = ? AND {3} = ?",
                                            COLUMN_APPL, COLUMN_NA_KEY, 
                                            COLUMN_INST_HASH, COLUMN_INST_HANDLE));

    		// The near-role condition must come before the far-role one, because
    		// getReferenceOrAssociatorHandles binds the near role pair first.
    		if (useInstRole) {
                appendRoleCondition(sb, COLUMN_ROLE_HASH, COLUMN_ROLE_HANDLE);
    		}
    		if (useOtherRole) {
                appendRoleCondition(sb, COLUMN_OTHER_ROLE_HASH, COLUMN_OTHER_ROLE_HANDLE);
    		}
    		statement = sb.toString();
		}

        private static void appendRoleCondition(StringBuilder sb, String columnRoleHash, String columnRoleHandle) {
            sb.append(MessageFormat.format( " AND {0} = ? AND {1} = ?",
                                            columnRoleHash, columnRoleHandle));
        }
    }

    // *** Mapping from/to database ***
    private static final class BC_SLD_ASSINST2 extends DatabaseTableRow {
        /**
         * The fields identify the slice to delete; the no-argument constructor leaves them null
         * and zero.
         */
        private final String appl;
        private final int namespaceKey;
        private final int instHash;

        BC_SLD_ASSINST2() {
            this(null, 0, 0);
        }
        BC_SLD_ASSINST2(String appl, int namespaceKey, int instHash) {
            this.appl = appl;
            this.namespaceKey = namespaceKey;
            this.instHash = instHash;
        }

        @Override
        protected void delete(SLDContext anSLDContext, ExecutionContext anExecutionContext) throws SQLException {
            // insert, delete and printOn are refused with UnsupportedOperationException. Rows are
            // inserted and deleted through the outer class's statements.
            throw new UnsupportedOperationException("delete() not supported");
        }

        @Override
        protected void insert(SLDContext anSLDContext, ExecutionContext anExecutionContext) throws SQLException {
            throw new UnsupportedOperationException("insert() not supported");
        }

        @Override
        protected void printOn(PrintStream out) {
            throw new UnsupportedOperationException("printOn() not supported");
        }

        @Override
        protected void deleteBottomUp(SLDContext context) throws SQLException, CIMException {
            // Binds this row's domain, namespace and INST_HASH to DELETE_BOTTOM_UP, so one call
            // removes every row of that namespace whose INST_HASH is at most this value.
            final Connection connection = context.getConnection();
            PreparedStatement preparedStatement = connection.prepareStatement(DELETE_BOTTOM_UP);
            preparedStatement.setString(1, this.appl);
            preparedStatement.setInt(2, this.namespaceKey);
            preparedStatement.setInt(3, this.instHash);
			preparedStatement.executeUpdate();
            preparedStatement.close();
        }

        @Override
        protected ISQLJIterator getNamespaceDeleteBottomUpIterator(SLDContext context, String appl, Integer namespaceKey,
                ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException, CIMException {
            // Uses the appl and namespaceKey arguments, not the fields, so the blank instance can
            // start the listing. The statement stays open with its result set until the iterator's
            // closeDatabaseIterator closes it.
            final Connection connection = context.getConnection();
            PreparedStatement preparedStatement = connection.prepareStatement(SELECT_FOR_BOTTOM_UP_DELETE);
            preparedStatement.setString(1, appl);
            preparedStatement.setInt(2, namespaceKey);
            ResultSet resultSet = preparedStatement.executeQuery();
            return new BC_SLD_ASSINST2_SQLJIterator(appl, namespaceKey, resultSet);
        }
    }

	/**
	 * Turns each row of the SELECT_FOR_BOTTOM_UP_DELETE result into a BC_SLD_ASSINST2 carrying the
	 * iterator's domain and namespace plus the row's INST_HASH.
	 */
	private static final class BC_SLD_ASSINST2_SQLJIterator implements ISQLJIterator {
		private final String appl;
		private final int namespaceKey;
		private final ResultSet resultSet;
		/**
		 * One-element lookahead: holds a row read by hasNext() until next() hands it out.
		 */
		private BC_SLD_ASSINST2 next;

		BC_SLD_ASSINST2_SQLJIterator(String appl, int namespaceKey, ResultSet resultSet) {
			this.appl = appl;
			this.namespaceKey = namespaceKey;
			this.resultSet = resultSet;
		}

		@Override
		public void closeDatabaseIterator() throws SQLException {
            // The statement is fetched first because a closed result set no longer supports
            // getStatement. Closing both releases the statement opened in
            // getNamespaceDeleteBottomUpIterator.
            Statement statement = this.resultSet.getStatement();
            this.resultSet.close();
            statement.close();
		}

		@Override
		public boolean hasNext() throws SQLException {
			// Reads a row only when nothing is buffered, so repeated hasNext() calls do not skip
			// rows. Column 1 is INST_HASH, the only selected column.
			if (this.next == null) {
				if (this.resultSet.next()) {
					int instHash = this.resultSet.getInt(1);
					this.next = new BC_SLD_ASSINST2(this.appl,
												 this.namespaceKey,
												 instHash);
				}
			}
			return (this.next != null);
		}

		@Override
		public Object next() throws SQLException {
			if (this.next == null) {
				hasNext();
			}
			// Once hasNext() has found no further row, next() reports exhaustion with an
			// SQLException.
			if (this.next == null) {
				throw new SQLException("No next element");
			}
			Object result = this.next;
			// Clearing the buffer makes the following hasNext() read a fresh row.
			this.next = null;
			return result;
		}
    }
}
