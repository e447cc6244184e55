package com.sap.cim.api.core;

import com.sap.sld.api.wbem.client.WBEMAbstractClient;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * <code>WBEMLocalTransactionClient</code> offers the functionality of a <code>WBEMClient</code> to transfer
 * WBEM objects between different <code>ICIMDomainContext</code>s. A Client is bound to one exact
 * <code>ICIMDomainContext</code>.
 * 
 * <p>This client offers the ability that the current traced version to remain consistent, no matter to which <code>ICIMDomainContext</code>
 * it sends traced objects within one transaction. It offers the ability to do this consistently
 * across multiple domains, too. If required, this has to be enabled on the <code>ICIMDomainContext</code>s,
 * between which rules from the <code>startTransaction()</code> hold.</p>
 * 
 * <p>To ensure version consistency in every WBEM local transaction, implementations of this class
 * must guarantee that <code>getWBEMObject()</code> returns the default version for the 
 * <code>ICIMDomainContext</code> the client is bound to during an active transaction.</p>
 *
 */

public abstract class WBEMLocalTransactionClient extends WBEMAbstractClient {
	/**
	 * Constructor for implementations that behave like normal direct persistence clients, e.g.
	 * <code>WBEMClient</code>.
	 */
	protected WBEMLocalTransactionClient() {}
	
	/**
	 * Use this constructor if your client is used for caching, or namespace / instance pairs are not
	 * always unambiguous (instead of namespace / instance / version triples).<br>
	 * Attention: Use of this method for direct persistence clients (e.g. WBEMClient) works but is
	 * inconsistent, because the persistence always chooses the default version. Since the public case is to
	 * assume the operations are performed on non-versioned instances, which are by default versioned, calling
	 * operations that use the default version can be confusing and may lead to unexpected results.
	 * 
	 * @param allowNamespaceInstanceManipulation If set to <code>true</code>, no default version for namespace
	 *       / instance lookup exists and clients are allowed to perform these lookups. Otherwise the client
	 *       behaves like normal direct persistence clients
	 */
	protected WBEMLocalTransactionClient(boolean allowNamespaceInstanceManipulation) {
		// The flag goes to WBEMAbstractClient unchanged and this class keeps no copy, so any
		// lookup rules are enforced there. Per the comment above, true suits caching clients that
		// need namespace/instance lookups without a default version. Direct persistence clients
		// should use the no-argument constructor instead.
		super(allowNamespaceInstanceManipulation);
	}

	/**
	 * Returns the <code>ICIMDomainContext</code> this client is working on.
	 * 
	 * @return <code>ICIMDomainContext</code> this client is associated to.
	 * 
	 */
	public abstract ICIMDomainContext getDomainContext();
	
	/**
	 * <p>Starts a new WBEM local transaction.</p>
	 * <p>A client can only be in exactly one transaction
	 * and can even be inside transactions of multiple contexts. E.g.<br>
	 * <code>SLD.startTransaction();</code><br>
	 * <code>Connectivity.startTransaction();</code><br>
	 * <code>SLD.commitTransaction();</code><br>
	 * <code>Connectivity.commitTransaction();</code><br>
	 * is allowed. But to use nested transactions even for one context, e.g.:<br>
	 * <code>SLD.startTransaction();</code><br>
	 * <code>SLD.startTransaction();</code><br>
	 * <code>SLD.commitTransaction();</code><br>
	 * <code>SLD.commitTransaction();</code><br>
	 * is not allowed. <code>startTransaction()</code> will throw a <code>IllegalStateException</code>
	 * if started on a context, the client does not support.
	 * </p>
	 * <p>
	 * When a transaction is started on a <code>ICIMDomainContext</code>, transactions of previous
	 * started contexts for this client will enter the state "finished", no matter if they were
	 * committed or not (<code>finishTransaction()</code> will throw <code>IllegalStateException</code>
	 * when called there).
	 * They can be evicted from memory whenever necessary.
	 * </p>
	 * <p>If <code>lockData</code> is <code>true</code>, all access to model data is locked so that
	 * there can never be more than one transaction in progress at a time for one <code>ICIMDomainContext</code>.
	 * For data changing operations this includes but might not be limited to update and create operations.
	 * Multiple read-only operations inside a non-read-only local transaction, however, must be
	 * avoided in any case to avoid degrading the application performance.</p>
	 * <p>If a transaction is not locked and a local transaction is opened, the client will return only
	 * committed instances for <code>getNext()</code> style calls, independently from which transaction
	 * was used to create/modify/delete instances.<br>
	 * For <code>ICIMCache</code>-like getters, instance versions belonging to the latest local transaction are returned
	 * (if no <code>UniqueNumber</code>s are used, the highest int above 0 is considered the latest transaction).</p>
	 * <p>In case of distributed <code>UniqueNumber</code> resources are used which provide a time
	 * component, results for committed instances are correct even for <code>UniqueNumber</code>s that
	 * are newer than the last insert - if the application code ensures complete request-response sanity
	 * for all requests across all calls (e.g. by keeping track of all "latest version" queries and
	 * requests).<br>
	 * Note: If using non-privileged users, several restrictions/considerations apply.
	 * See {@link ICIMDomainContext#createWBEMLocalClient(ICIMUser) createWBEMLocalClient}.
	 *
	 * @param lockData Set this to <code>true</code> if client should be locked for whole transaction duration.
	 * Useful for model transactions, not good for instance change transactions.
	 * @throws CIMException in case of any errors reported.
	 */
	public abstract void startTransaction(boolean lockData) throws CIMException;
	 
	/**
	 * Commits the WBEM local transaction.
	 * If there is no transaction in progress, a <code>IllegalStateException</code> will be thrown.
	 * <br>When the commit fails, the transaction state is undefined. Always call
	 * <code>finishTransaction()</code> then to bring the transaction into a defined state again.
	 * 
	 * @throws CIMException in case of any errors reported.
	 */
	public abstract void commitTransaction() throws CIMException;
	
	/**
	 * Finishes a WBEM local transactional client, even if the transaction is failed.
	 * If there is no transaction in progress, a <code>RuntimeException</code> will be thrown.
	 *
	 * @throws CIMException in case of any errors reported.
	 */
	public abstract void finishTransaction() throws CIMException;
}
