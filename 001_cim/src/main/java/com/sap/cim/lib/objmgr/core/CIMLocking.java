/*
 * Turns lock requests for the persistence, the change log, namespaces, classes, qualifiers and
 * instances into name/argument pairs for an ILocking provider. Each element argument is built as a
 * namespace part, a colon and an element part, and it is kept within the provider's maximum
 * argument length. Requests are skipped when the provider is inactive or when a lock taken earlier
 * already covers them: the persistence lock, a namespace locked with its content, or the class set
 * through setGenericallyLockedClass. An optional CIMLockingEscalation records the instance locks
 * taken per class and can replace an instance request with a lock on the whole class. Lock
 * collisions are rethrown with a message naming the element. releaseLocks resets the local state,
 * the provider and the escalation records.
 */
package com.sap.cim.lib.objmgr.core;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.core.CIMLockException;
import com.sap.cim.lib.core.SettingsConstants;
import com.sap.cim.lib.factories.resources.ILocking;
import com.sap.cim.lib.factories.resources.NullLocking;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.exception.CIMIllegalArgumentException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This class wraps a provider of the corresponding lock functionality. It
 * manages lock cumulation and lock escalation and provides lock API for the
 * different CIM elements and constructs for the ILocking API.
 */
public final class CIMLocking {

	/**
	 * Some simple caching of often used mode arrays.
	 */
	private static final ILocking.Mode[] DOUBLE_EXCLUSIVE_CUMULATIVE = { ILocking.Mode.EXCLUSIVE_CUMULATIVE,
		ILocking.Mode.EXCLUSIVE_CUMULATIVE };

	/**
	 * Shared by every CIMLocking object and handed straight to the provider, so these arrays must
	 * not be changed.
	 */
	private static final ILocking.Mode[] QUAD_EXCLUSIVE_CUMULATIVE = { ILocking.Mode.EXCLUSIVE_CUMULATIVE,
		ILocking.Mode.EXCLUSIVE_CUMULATIVE, ILocking.Mode.EXCLUSIVE_CUMULATIVE, ILocking.Mode.EXCLUSIVE_CUMULATIVE };

	/**
	 * Caps the namespace part of class, qualifier and instance arguments; buildNamespaceArgument
	 * passes no such cap.
	 */
	private static final int MAX_NAMESPACE_LEN = 36;

	private final CIMDomainContext domainContext;
	private final ILocking locking;
	private final CIMLockingEscalation escalation;
	/**
	 * Set only after lockNamespace has locked a namespace together with its content; every later
	 * request in that namespace then returns at once.
	 */
	private CIMNamespace lockedNamespace;
	private ElementName genericallyLockedClass;
	/**
	 * Makes repeated lockPersistence calls free until releaseLocks clears it.
	 */
	private boolean persistenceLockObtained;


	public static CIMLocking getNullLocking() {
		// Uses a null domain context and no escalation, so message building in
		// enhanceLockCollision gets a null context.
		return new CIMLocking(null, NullLocking.SINGLETON);
	}


	public static CIMLocking getLockingForTest(CIMDomainContext domainContext, ILocking locking) {
		return new CIMLocking(domainContext, locking);
	}


	public CIMLocking(CIMDomainContext domainContext, boolean transactional) throws CIMException {
		this.domainContext = domainContext;
		// A negative escalation limit in the settings disables escalation; any other value, zero
		// included, enables it.
		locking = domainContext.createLocking(transactional);
		int limit = domainContext.getSettings().getValueInteger(SettingsConstants.OM_LOCK_ESCALATION_LIMIT);
		escalation = (limit < 0) ? null : new CIMLockingEscalation(limit);
	}


	private CIMLocking(CIMDomainContext domainContext, ILocking locking) {
		this.domainContext = domainContext;
		this.locking = locking;
		escalation = null;
	}


	private boolean inactive() {
		// A negative maximum argument length means the provider does no locking, and every public
		// lock method then returns without doing anything.
		return locking.getMaximumArgumentLength() < 0;
	}


	private int getMaxInstClassNameLen() {
		// Reserves 74 characters of the argument; for a maximum length of 100 the class-name part
		// of an instance argument may use 26 characters.
		return locking.getMaximumArgumentLength() - 2 - 72;
	}


	private ILocking.Mode[] getModeArrayExclusiveCumulative(int count) {
		switch (count) {
			case 2:
				return DOUBLE_EXCLUSIVE_CUMULATIVE;
			case 4:
				return QUAD_EXCLUSIVE_CUMULATIVE;
			default:
				ILocking.Mode[] modes = new ILocking.Mode[count];
				for (int i = 0; i < modes.length; i++) {
					modes[i] = ILocking.Mode.EXCLUSIVE_CUMULATIVE;
				}
				return modes;
		}
	}


	private void lockExclusiveCumulative(String[] names, String[] arguments) throws CIMLockException {
		// Every name is locked with EXCLUSIVE_CUMULATIVE in one provider call; the mode array
		// length equals names.length.
		locking.lock(names, arguments, getModeArrayExclusiveCumulative(names.length));
	}


	private void lockMultipleExclusiveCumulative(String name, String[] arguments) throws CIMLockException {
		locking.lockMultipleArguments(name, arguments, ILocking.Mode.EXCLUSIVE_CUMULATIVE);
	}


	private StringBuilder prepareArgument(CIMNamespace namespace) {
		String namespacePart = locking.prepareLockArgument(namespace.toComparableString(), false, MAX_NAMESPACE_LEN);
		// Capacity is the provider maximum, since callers append to this builder up to that
		// length.
		StringBuilder sb = new StringBuilder(locking.getMaximumArgumentLength());
		sb.append(namespacePart);
		sb.append(':');
		return sb;
	}


	private String buildNamespaceArgument(CIMNamespace namespace) {
		return locking.prepareLockArgument(namespace.toComparableString(), false);
	}


	private String buildClassOrQualifierArgument(CIMNamespace namespace, ElementName name) {
		StringBuilder argument = prepareArgument(namespace);
		// The name part gets only the space left after the namespace and the colon.
		int free = locking.getMaximumArgumentLength() - argument.length();
		String namePart = locking.prepareLockArgument(name.toComparableString(), false, free);
		argument.append(namePart);
		return argument.toString();
	}


	private String buildInstanceArgument(CIMNamespace namespace, ElementName className, CIMReference instanceRef) {
		// A class reference is handled like a missing reference, so it produces the wildcard
		// argument for all instances of the class; this is how an escalated class lock from
		// CIMLockingEscalation is sent as an instance lock.
		if ((instanceRef != null) && instanceRef.isClass()) {
			instanceRef = null;
		}
		StringBuilder argument = prepareArgument(namespace);
		String comparableInstRefString;
		boolean isSingleton;
		//Without an instance reference all instances of the class are addressed by a wildcard.
		if (instanceRef == null) {
			comparableInstRefString = null;
			isSingleton = false;
		} else {
			//We normalize because we want to make sure locking is identical for equal instances.
			instanceRef = instanceRef.getNormalized(instanceRef.getHost(), instanceRef.getNamespace(), false, true, true);
			comparableInstRefString = instanceRef.toComparableString();
			isSingleton = instanceRef.isSingletonInstance();
		}
		int free = locking.getMaximumArgumentLength() - argument.length();
		if (isSingleton) {
			// A singleton reference is always written in full form and cut to the free space when
			// it is longer.
			String instNamePart = locking.prepareLockArgument(comparableInstRefString, comparableInstRefString.length() <= free, free);
			argument.append(instNamePart);
		} else {
			int cLen = getMaxInstClassNameLen();
			// Falls back to a bounded class part, a '.' and then either wildcards or the key part
			// when there is no reference, the reference string doesn't fit, or the class name
			// exceeds the class-name limit.
			if ((comparableInstRefString == null) || (comparableInstRefString.length() > free) || (className.length() > cLen)) {
				String classNamePart = locking.prepareLockArgument(className.toComparableString(), false, cLen);
				argument.append(classNamePart);
				argument.append('.');
				if (comparableInstRefString == null) {
					fillWithWildCard(argument);
				} else {
					free = locking.getMaximumArgumentLength() - argument.length();
					int point = comparableInstRefString.indexOf('.');
					// Takes everything after the first '.' of the normalized reference string as
					// the key part, bounded by the space left after the class part and the dot.
					String keyPart = locking.prepareLockArgument(comparableInstRefString.substring(point + 1), true, free);
					argument.append(keyPart);
				}
			} else {
				// The whole normalized reference fits, so it is used as it is.
				String instNamePart = locking.prepareLockArgument(comparableInstRefString, true);
				argument.append(instNamePart);
			}
		}
		return argument.toString();
	}


	private void fillWithWildCard(StringBuilder sb) {
		// Pads up to the maximum argument length; for a maximum of 100 and a builder holding 40
		// characters, 60 wildcard characters are added.
		int count = locking.getMaximumArgumentLength() - sb.length();
		char wildcard = locking.getSingleWildcardCharacter();
		for (int i = 0; i < count; i++) {
			sb.append(wildcard);
		}
	}


	private boolean namespaceLocked(CIMNamespace namespace) {
		// Stays false until a lock on this namespace with content has succeeded, because
		// lockedNamespace is null before that.
		return namespace.equals(lockedNamespace);
	}


	private CIMLockException enhanceLockCollision(CIMLockException ex, CIMNamespace namespace, String message, Object... arguments) {
		// Only a collision gets a new exception with a readable message and the same cause; any
		// other failure is rethrown unchanged.
		if (ex.isLockCollision()) {
			message = OMError.buildMessage(domainContext, namespace, message, arguments);
			return new CIMLockException(ex.getCause(), true, message);
		}
		return ex;
	}


	/**
	 * Locks the whole persistence.
	 * 
	 * @throws CIMLockException
	 */
	public void lockPersistence() throws CIMLockException {
		if (inactive() || persistenceLockObtained) {
			return;
		}
		try {
			// The flag is set only after the provider call succeeds, so a failed attempt is
			// retried on the next call.
			locking.lock("global", "persistence", ILocking.Mode.EXCLUSIVE_CUMULATIVE);
			persistenceLockObtained = true;
		} catch (CIMLockException ex) {
			throw enhanceLockCollision(ex, null, "Persistence currently locked");
		}
	}


	/**
	 * Locks the change log.
	 */
	public void lockChangeLog() throws CIMLockException {
		if (inactive()) {
			return;
		}
		try {
			// Uses the non-cumulative mode and keeps no flag, so every call goes to the provider.
			locking.lock("global", "ChangeLog", ILocking.Mode.EXCLUSIVE_NONCUMULATIVE);
		} catch (CIMLockException ex) {
			throw enhanceLockCollision(ex, null, "Change log currently locked");
		}
	}


	/**
	 * Lock a namespace
	 * 
	 * @param namespace
	 *            The name of the namespace.
	 * @param lockContent
	 *            If true, all contents of the namespace are locked as well.
	 * @throws CIMLockException
	 */
	public void lockNamespace(CIMNamespace namespace, boolean lockContent) throws CIMLockException {
		if (inactive() || namespaceLocked(namespace)) {
			return;
		}
		if (lockContent) {
			// The namespace part followed only by wildcards matches every qualifier, class and
			// instance argument in that namespace.
			StringBuilder sb = prepareArgument(namespace);
			fillWithWildCard(sb);
			String genericArgument = sb.toString();
			try {
				// Locks the namespace and all three content kinds in one call, so either all four
				// are held or the exception is thrown.
				lockExclusiveCumulative(new String[] { "namespace", "qualifier", "class", "instance" }, new String[] {
					buildNamespaceArgument(namespace), genericArgument, genericArgument, genericArgument });
				lockedNamespace = namespace;
			} catch (CIMLockException le) {
				throw enhanceLockCollision(le, namespace, "Namespace (or any of its contents) currently locked: {0}", namespace);
			}
		} else {
			try {
				// A lock without content doesn't set lockedNamespace, so later requests for
				// elements of this namespace are still sent to the provider.
				locking.lock("namespace", buildNamespaceArgument(namespace), ILocking.Mode.EXCLUSIVE_CUMULATIVE);
			} catch (CIMLockException le) {
				throw enhanceLockCollision(le, namespace, "Namespace currently locked: {0}", namespace);
			}
		}
	}


	public void lockClass(CIMNamespace namespace, ElementName className, boolean lockInstances) throws CIMLockException {
		if (inactive() || namespaceLocked(namespace) || className.equals(genericallyLockedClass)) {
			return;
		}
		if (lockInstances) {
			//Lock limit escalation triggered by multiple locks of single instances of same class
			//has already been taken into account by ignoring the class argument for instances
			//of genericallyLockedClass.
			try {
				lockExclusiveCumulative(new String[] { "class", "instance" }, new String[] {
					buildClassOrQualifierArgument(namespace, className), buildInstanceArgument(namespace, className, null) });
				if (escalation != null) {
					// Records the class-level lock in the escalation tracker only after the
					// provider call has succeeded.
					escalation.lockAcquired(new CIMReference(null, namespace, className));
				}
			} catch (CIMLockException le) {
				throw enhanceLockCollision(le, namespace, "Class (or any of its instances) currently locked: {0}", className);
			}
		} else {
			try {
				locking.lock("class", buildClassOrQualifierArgument(namespace, className), ILocking.Mode.EXCLUSIVE_CUMULATIVE);
			} catch (CIMLockException le) {
				throw enhanceLockCollision(le, namespace, "Class currently locked: {0}", className);
			}
		}
	}


	public void lockClasses(CIMNamespace namespace, Collection<ElementName> classNames, String errMsg, Object... errMsgArguments)
		throws CIMLockException {
		if (inactive() || (classNames.size() == 0) || namespaceLocked(namespace)) {
			return;
		}
		//Lock limit escalation triggered by multiple locks of single instances of same class
		//has already been taken into account by ignoring the class argument for instances
		//of genericallyLockedClass.
		List<ElementName> lockList = new ArrayList<ElementName>(classNames);
		Iterator<ElementName> iter = lockList.iterator();
		while (iter.hasNext()) {
			ElementName className = iter.next();
			if (className.equals(genericallyLockedClass)) {
				iter.remove();
			}
		}
		if (lockList.isEmpty()) {
			return;
		}
		String[] args = new String[lockList.size()];
		int i = 0;
		for (ElementName className : lockList) {
			args[i++] = buildClassOrQualifierArgument(namespace, className);
		}
		try {
			// All remaining classes are locked with one multi-argument provider call.
			lockMultipleExclusiveCumulative("class", args);
		} catch (CIMLockException le) {
			throw enhanceLockCollision(le, namespace, errMsg, errMsgArguments);
		}
	}


	public void lockInstance(CIMReference instanceRef) throws CIMLockException {
		CIMNamespace namespace = instanceRef.getNamespace();
		if (inactive() || namespaceLocked(namespace) || instanceRef.getClassName().equals(genericallyLockedClass)) {
			return;
		}
		// The escalation tracker may return the instance itself, the class reference when the
		// class already has limit or more instance locks, or null when the lock is already held.
		CIMReference lockRef = (escalation == null) ? instanceRef : escalation.applyLockEscalation(instanceRef);
		if (lockRef == null) {
			return;
		}
		try {
			String arg = buildInstanceArgument(namespace, lockRef.getClassName(), lockRef);
			// A class reference returned by escalation becomes the wildcard argument for all
			// instances of that class.
			locking.lock("instance", arg, ILocking.Mode.EXCLUSIVE_CUMULATIVE);
			if (escalation != null) {
				escalation.lockAcquired(lockRef);
			}
		} catch (CIMLockException ex) {
			throw enhanceLockCollision(ex, namespace, "Instance currently locked: {0}", instanceRef);
		}
	}


	public void lockInstances(List<CIMReference> instanceRefs, String errMsg, Object... errMsgArguments) throws CIMLockException {
		if (inactive() || (instanceRefs.size() == 0)) {
			return;
		}
		// The namespace of the first reference decides the early return; mixed namespaces are
		// rejected next.
		CIMNamespace namespace = instanceRefs.get(0).getNamespace();
		if (namespaceLocked(namespace)) {
			return;
		}
		for (CIMReference ref : instanceRefs) {
			if (!namespace.equals(ref.getNamespace())) {
				throw new CIMIllegalArgumentException("Can not lock instances belonging to different namespaces.", null);
			}
		}
		// With escalation, the list returned here replaces the request and may hold class
		// references in place of groups of instances.
		List<CIMReference> lockRefs = (escalation == null) ? instanceRefs : escalation.applyLockEscalation(instanceRefs);
		Iterator<CIMReference> iter = lockRefs.iterator();
		while (iter.hasNext()) {
			CIMReference ref = iter.next();
			if (ref.getClassName().equals(genericallyLockedClass)) {
				iter.remove();
			}
		}
		if (lockRefs.isEmpty()) {
			return;
		}
		//Lock limit escalation triggered by multiple locks of single instances of same class
		//has already been taken into account by ignoring classes of genericallyLockedClass.
		String[] args = new String[lockRefs.size()];
		for (int i = 0; i < lockRefs.size(); i++) {
			CIMReference lockRef = lockRefs.get(i);
			args[i] = buildInstanceArgument(namespace, lockRef.getClassName(), lockRef);
		}
		try {
			lockMultipleExclusiveCumulative("instance", args);
			if (escalation != null) {
				for (CIMReference ref : lockRefs) {
					// Each reference is registered only after the combined lock has succeeded.
					escalation.lockAcquired(ref);
				}
			}
		} catch (CIMLockException le) {
			throw enhanceLockCollision(le, namespace, errMsg, errMsgArguments);
		}
	}


	public void lockQualifier(CIMNamespace namespace, ElementName qualifierName) throws CIMLockException {
		if (inactive() || namespaceLocked(namespace)) {
			return;
		}
		try {
			locking.lock("qualifier", buildClassOrQualifierArgument(namespace, qualifierName), ILocking.Mode.EXCLUSIVE_CUMULATIVE);
		} catch (CIMLockException le) {
			throw enhanceLockCollision(le, namespace, "Qualifier currently locked: {0}", qualifierName);
		}
	}


	public void releaseLocks() {
		// Local flags are cleared before the provider releases its locks; genericallyLockedClass
		// is not touched here.
		lockedNamespace = null;
		persistenceLockObtained = false;
		locking.releaseLocks();
		if (escalation != null) {
			escalation.clear();
		}
	}


	public boolean usesUserSessionLocks() {
		// True when the provider was created as non-transactional.
		return !locking.isTransactional();
	}


	void setGenericallyLockedClass(ElementName genericallyLockedClass) {
		this.genericallyLockedClass = genericallyLockedClass;
	}

}
