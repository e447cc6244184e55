package com.sap.cim.lib.objmgr.providers.common;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.listeners.ICIMNamespaceListener;
import com.sap.cim.lib.objmgr.core.CIMObjectManager;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMClassProvider;
import com.sap.cim.lib.objmgr.providers.interfaces.ICIMNamespaceReader;
import com.sap.cim.lib.util.ReadOnlySet;
import com.sap.sld.api.log.Logger;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Abstract base of the class caches that provide classes together with
 * their subclass and association information.
 */
public abstract class AbstractClassCache implements ICIMClassProvider, ICIMNamespaceListener {

	/**
	 * Returns the class info of the requested class or throws the no-such-class error
	 * with the given error code if the class does not exist.
	 */
	private final CIMClassInfo getClassInfo(
		CIMNamespace namespace,
		ElementName className,
		int errorCode) 
		throws CIMException 
	{
		CIMClassInfo classInfo = getClassInfo(namespace, className);
		if (classInfo == null) {
			throw OMError.noSuchClass(domainContext, namespace, errorCode, className);
		}
		return classInfo;
	}
	
	/**
	 * See http://www.dmtf.org/standards/documents/WBEM/DSP0200.html#910 and 
	 * http://www.dmtf.org/standards/documents/WBEM/DSP0201.htm#utoc-10 for a desciption of the 
	 * exception cases to be handled of an association filter and result filters
	 * This method is used for associators and references
	 */
	private Map<ElementName, CIMClass> collectReferencesOrAssociators(
		CIMNamespace namespace,
		ElementName className,
		ElementName assocClass,
		ElementName associatorClass,
		ElementName role,
		ElementName associatorRole,
		boolean collectReferences,
		boolean directOnly,
		boolean checkModel) 
		throws CIMException 
	{

		// The filter classes are checked before the source class, so a bad association or result
		// class is reported even when className is missing. The association filter must name an
		// association (codes 1180 and 1181); the result class only has to exist (code 1182).
		if (assocClass != null) {
			CIMClass cls = getClass(namespace, assocClass);
			if (cls == null) {
				throw OMError.newException(domainContext, namespace, 1, 1180, "No such association class: {0}", assocClass );
			}
			if (!cls.isAssociation()) {
				throw OMError.newException(domainContext, namespace, 1, 1181, "Not an association class: {0}", assocClass );
			}
		}

		if ((associatorClass != null) && (!exists(namespace, associatorClass))) {
			throw OMError.newException(domainContext, namespace, 1, 1182, "No such result class: {0}", associatorClass);
		}
		
		CIMClassInfo classInfo = getClassInfo(namespace, className, 1);

		ReadOnlySet<ClassReferenceInfo> references = classInfo.getDirectReferences();
		// Unless directOnly is set, participations inherited along the whole superclass chain are
		// added. A missing superclass raises the no-such-class error with code 1.
		if (!directOnly) {
			ElementName superName = classInfo.getCIMClass().getSuperclassName();
			while (superName != null)	{
				CIMClassInfo superInfo = getClassInfo(namespace, superName, 1);
				ReadOnlySet<ClassReferenceInfo> superReferences = superInfo.getDirectReferences();
				// The set from getDirectReferences is marked read-only, so addAll and the removals
				// below work on its writable form.
				references = references.getWritable();
				references.addAll(superReferences); 
				superName = superInfo.getCIMClass().getSuperclassName();
			}
		}
		if ((assocClass != null) || (role != null)) {
			//Reduce the list of references by the given assoc- or source class
			references = references.getWritable();
			Iterator<ClassReferenceInfo> iter = references.iterator();
			while (iter.hasNext()) {
				ClassReferenceInfo refInfo = iter.next();
				if (!OMUtil.matchesFilter(this, namespace, assocClass, refInfo.assocClass.getElementName(), role, refInfo.role)) {
					iter.remove();
				}
			}
			// With checkModel, a filter that leaves no participation raises an error instead of
			// returning an empty result.
			if (checkModel && references.isEmpty()) {//Requesting by wrong assoc class -> no result but error
				throw OMError.newAssocFilterException(domainContext, namespace, className, assocClass, associatorClass, role, associatorRole);
			}
		}

		Map<ElementName, CIMClass> resultMap = new HashMap<ElementName, CIMClass>(); //Holding the classname and null or the result class if result filters applied
		
		// Without a result class or result role, every remaining participation is a hit. Keying by
		// association name folds an association that refers to this class under several roles into
		// one entry.
		if (collectReferences && (associatorClass == null) && (associatorRole == null)) {//CIMREFERENCE - shortcut
			Iterator<ClassReferenceInfo> iter = references.iterator();
			while (iter.hasNext()) {
				ClassReferenceInfo refInfo = iter.next();
				resultMap.put(refInfo.assocClass.getElementName(), refInfo.assocClass);//Reference - key = classname of association, value = association class
			}
		}
		else {//ASSOCIATORS or REFERENCE with any filter (excluding the shortcut above)
			Iterator<ClassReferenceInfo> iter = references.iterator();
			while (iter.hasNext()) {//Iterate over all associations which the processed object participates
				ClassReferenceInfo refInfo = iter.next();
				Iterator<?> iterator = refInfo.assocClass.iterateProperties(CIMBaseProperty.Kind.REFERENCE);
				while (iterator.hasNext()) {//Iterate associations property-wise
					CIMPropertyReference propRef = (CIMPropertyReference) iterator.next();
					ElementName propRefName = propRef.getElementName();
					// Each participation is stored with the role under which this class is
					// referenced, so that property is the near end and is skipped. An association
					// that refers to this class under two roles yields two entries, and each one
					// sees the other end.
					if (propRefName.equals(refInfo.role)) {//Don't consider the local side
						continue;
					}
					ElementName refClsName = propRef.getReferenceClass();
					boolean filterMatch=
						OMUtil.matchesFilter(this, namespace, associatorClass, refClsName, associatorRole, propRefName);
					// If the far-end class declared in the association does not match, a requested
					// result class that is a subclass of it still matches. For example, far end A
					// and result class B extends A give B and B's subclasses. The filter is rerun
					// with B as its own candidate, so only the role still decides.
					if (!filterMatch) {//No match with the class defined in the assoc class model - check against the filter
						//Test for instance of target class, not only of a class defined in the assoc class model for the remote side...
						if (associatorClass != null && hasSuperclass(namespace, associatorClass, refClsName)) {
							refClsName = associatorClass;//Set the class with the matching filter in the association class model
							filterMatch =
								OMUtil.matchesFilter(this, namespace, associatorClass, associatorClass, associatorRole, propRefName);
						}
					}
					if (filterMatch) {
						if (collectReferences) {//CIMREFERENCES-Case
							resultMap.put(refInfo.assocClass.getElementName(), refInfo.assocClass);
							// One matching reference property is enough to list the association;
							// the remaining properties could only put the same key again.
							break;
						}
						else {
							// Null marks the class for lookup in toFullyQualifiedObjects. Deep
							// subclasses are put with their class objects, so a far end A with
							// subclasses B and C gives the keys A, B and C.
							resultMap.put(refClsName, null);//Class is looked up from the cache later
							CIMElementList<CIMClass> subclasses = getSubclasses(namespace, refClsName, true);
							for (int i = 0; i < subclasses.size(); i++) {//If the model has a subclass of the remote class - provide that subclass as result-object
								CIMClass cls = (CIMClass) subclasses.get(i);
								resultMap.put(cls.getElementName(), cls);
							}
						}
					}
				}
			}
		}
		// Only a result class or result role filter raises here. An empty result without them is
		// returned as is, because the association and role filters were already checked above.
		if (checkModel && resultMap.isEmpty() && (associatorClass != null || associatorRole != null)) {//A result class or role filter causes no result
			throw OMError.newAssocFilterException(domainContext, namespace, className, assocClass, associatorClass, role, associatorRole);
		}
		return resultMap;
	}
	
	protected final CIMDomainContext domainContext;
	protected boolean isActive;

	/**
	 * Builds the fully qualified object paths of the given classes in the namespace.
	 */
	private CIMElementList<CIMReference> toFullyQualifiedNames(CIMNamespace namespace, Collection<ElementName> classNames) {
		CIMElementList<CIMReference> resultList = new CIMElementList<CIMReference>(classNames.size());

		for (ElementName nextName : classNames) {
			CIMReference objectPath = new CIMReference(
				domainContext.getObjectServer().getInternalName(),
				namespace,
				nextName);
			resultList.add(objectPath);
		}

		return resultList;
	}

	private CIMElementList<CIMObjectWithReference> toFullyQualifiedObjects(CIMNamespace namespace, Map<ElementName, CIMClass> map) throws CIMException {
		CIMElementList<CIMObjectWithReference> resultList = new CIMElementList<CIMObjectWithReference>(map.size());
		for (Map.Entry<ElementName,CIMClass> nextEntry : map.entrySet()) {
			ElementName nextName = nextEntry.getKey();
			CIMReference objectPath = new CIMReference(domainContext.getObjectServer().getInternalName(), namespace, nextName);
			CIMClass cls = nextEntry.getValue();
			if (cls == null) {//Class not yet resolved - look it up in the cache
				// A name that no longer resolves raises the no-such-class error with code 1.
				CIMClassInfo info = getClassInfo(namespace, nextName, 1);
				cls = info.getCIMClass();
			}
			resultList.add(new CIMObjectWithReference(objectPath, cls));
		}
		return resultList;
	}
	
	protected AbstractClassCache(CIMDomainContext domainContext) {
		this.domainContext = domainContext;
	}
	

	/**
	 * Loads the classes of all namespaces from the persistence, compacts them and
	 * initializes the cache namespace by namespace. Damaged namespaces are reported and skipped.
	 */
	protected void init(ICIMNamespaceReader namespaceReader, NormalizingPersistence persistence) throws CIMException {
		Logger logger = Logger.getLogger(CIMObjectManager.class.getName());
		CIMElementList<CIMNamespace> namespaces = namespaceReader.getNamespaces();
		// Index i of classLists stays aligned with namespaces. A namespace that fails to load gets
		// a null entry, and the last loop skips it by that null.
		List<CIMElementList<CIMClass>> classLists = new ArrayList<CIMElementList<CIMClass>>(namespaces.size());
		int classCount = 0;
		
		long time = System.currentTimeMillis(); //Timing
		//loading
		for(int i=0;i<namespaces.size(); i++) {
			CIMNamespace namespace = namespaces.get(i);
			CIMElementList<CIMClass> classes = null;
			try {
				classes = persistence.getClasses(namespace);
				classCount += classes.size();
			} catch (CIMException ex) {
				// A damaged namespace is reported and skipped, and its classes are not counted in
				// classCount.
				OMUtil.handleDamagedNamespace(logger, domainContext, namespace, ex);
			}
			classLists.add(classes);
		}
		time = System.currentTimeMillis() - time;
		logger.debug("{0} classes for {1} namespaces read from persistence in {2} ms", 
			new Object[]{Integer.valueOf(classCount), Integer.valueOf(namespaces.size()), Long.valueOf(time)});

		//compact
		time = System.currentTimeMillis(); //Timing
		// All namespaces go through the same pool, and compaction finishes before initNamespace is
		// called for any of them.
		CIMPool pool = new CIMPool();
		//populate
		for(CIMElementList<CIMClass> classes : classLists) {
			if(classes != null)
				pool.compactClasses(classes);
		}
		time = System.currentTimeMillis() - time;
		logger.debug("Classes compacted in {0} ms", 
			new Object[]{Long.valueOf(time)});
		pool = null; //Free the old class objects not needed any more

		//setup initialize cache
		time = System.currentTimeMillis(); //Timing
		for(int i=0;i<namespaces.size(); i++) {
			CIMNamespace namespace = namespaces.get(i);
			try {
				CIMElementList<CIMClass> classes = classLists.get(i);
				if (classes != null){
					initNamespace(namespace, classes);
				}
			} catch(CIMException ex) {
				// A namespace whose initialization fails is reported and skipped; the remaining
				// namespaces are still initialized.
				OMUtil.handleDamagedNamespace(logger, domainContext, namespace, ex);
			}
		}
		time = System.currentTimeMillis() - time;
		logger.debug("Class cache initialized in {0} ms", 
			new Object[]{Long.valueOf(time)});
	}

	/**
	 * Initializes the cache for one namespace with the given classes.
	 */
	protected abstract void initNamespace(CIMNamespace namespace, CIMElementList<CIMClass> classes) throws CIMException;
	
	/**
	 * Marks the provider as active.
	 */
	public void init(CIMObjectManager objmgr) {
		isActive = true;
	}

	/**
	 * Marks the provider as inactive.
	 */
	public void terminate() {
		isActive = false;
	}

	/**
	 * Returns the object paths of the classes associated with the given class, filtered
	 * by association class, result class, role and result role.
	 * 
	 * A ObjectPaths as keys are always unique for a namespace - there is no need to limit the result to a unique list.
	 */
	public final CIMElementList<CIMReference> associatorNames(
		CIMNamespace namespace,
		ElementName className,
		ElementName assocClass,
		ElementName resultClass,
		ElementName role,
		ElementName resultRole)
		throws CIMException 
	{
		Map<ElementName, CIMClass> associators = 
			collectReferencesOrAssociators(namespace, className, assocClass, resultClass, role, resultRole, false, false, true);
		return toFullyQualifiedNames(namespace, associators.keySet());
	}

	/**
	 * Returns the classes associated with the given class, filtered like associatorNames
	 * and reduced to the requested qualifiers, class origins and properties.
	 */
	public final CIMElementList<CIMObjectWithReference> associators(
		CIMNamespace namespace,
		ElementName className,
		ElementName assocClass,
		ElementName resultClass,
		ElementName role,
		ElementName resultRole,
		boolean includeQualifiers,
		boolean includeClassOrigin,
		Set<ElementName> propertyNames)
		throws CIMException {
		Map<ElementName, CIMClass> associators = 
			collectReferencesOrAssociators(namespace, className, assocClass, resultClass, role, resultRole, false, false, true);
		CIMElementList<CIMObjectWithReference> result = toFullyQualifiedObjects(namespace, associators);
		return OMUtil.filterObjectWithReferenceList(result, false, includeQualifiers, includeClassOrigin, propertyNames);
	}

	/**
	 * Returns the cached class or null if it does not exist.
	 */
	public final CIMClass getClass(CIMNamespace namespace, ElementName className)
		throws CIMException {
		CIMClassInfo classInfo = getClassInfo(namespace, className);
		return classInfo == null ? null : classInfo.getCIMClass();
	}
	
	/**
	 * Returns class information held in the cache
	 */
	public abstract CIMClassInfo getClassInfo(CIMNamespace namespace, ElementName className) throws CIMException ;

	/**
	 * Returns the direct subclasses of the requested class or, if deep, all of its subclasses
	 * in superclass-first order.
	 */
	public final CIMElementList<CIMClass> getSubclasses(CIMNamespace namespace, ElementName className, boolean deep)
		throws CIMException {
		// A missing class raises error code 5 here, unlike code 1 elsewhere in this class.
		CIMClassInfo classInfo = getClassInfo(namespace, className, 5);
		CIMElementList<CIMClass> result = classInfo.getDirectSubclasses();
		// The non-deep result is the info's own list, marked read-only.
		if (deep) {
			CIMElementList<CIMClass> direct = result;
			// Deep order is depth-first, with each class before its subclasses. A with subclasses
			// B (which has subclass C) and D gives B, C, D.
			result = new CIMElementList<CIMClass>();
			addDeep(namespace, result, direct);
		}
		return result;
	}

	/**
	 * The recursion depth equals the height of the hierarchy below the start class.
	 */
	private void addDeep(CIMNamespace namespace, CIMElementList<CIMClass> result, CIMElementList<CIMClass> direct) throws CIMException {
		for (CIMClass cls : direct) {
			CIMClassInfo classInfo = getClassInfo(namespace, cls.getElementName(), 5);
			CIMElementList<CIMClass> subDirect = classInfo.getDirectSubclasses();
			result.add(cls);
			addDeep(namespace, result, subDirect);
		}
	}

	/**
	 * Returns the names of the subclasses of the requested class.
	 */
	public final CIMElementList<ElementName> getSubclassNames(CIMNamespace namespace, ElementName className, boolean deep)
		throws CIMException {
		CIMElementList<CIMClass> classes = getSubclasses(namespace, className, deep);
		return toNames(classes);
	}
	
	/*
	 * Returns class chain ordered from base class down to parent
	 */
	public final CIMElementList<CIMClass> getSuperclasses(CIMNamespace namespace, ElementName className)
		throws CIMException {
		// The class itself is not included, so a root class gives an empty list.
		CIMElementList<CIMClass> superClasses = new CIMElementList<CIMClass>();
		CIMClassInfo info = getClassInfo(namespace, className, 1);
		ElementName superName = info.getCIMClass().getSuperclassName();
		while (superName != null) {
			info = getClassInfo(namespace, superName, 1);
			CIMClass superClass = info.getCIMClass();
			superClasses.add(superClass);
			superName = superClass.getSuperclassName();
		}
		// The chain is collected parent first; reversing it puts the root first. C extends B
		// extends A yields [A, B].
		Collections.reverse(superClasses);
		return superClasses;
	}

	public final CIMElementList<ElementName> getSuperclassNames(CIMNamespace namespace, ElementName className)
		throws CIMException {
		CIMElementList<CIMClass> classes = getSuperclasses(namespace, className);
		return toNames(classes);
	}
	
	private CIMElementList<ElementName> toNames(CIMElementList<CIMClass> classes) {
		CIMElementList<ElementName> classNames = new CIMElementList<ElementName>(classes.size());
		for (CIMClass cls : classes) {
			classNames.add(cls.getElementName());
		}
		return classNames;
	}
	
	/**
	 * True if superclassName appears anywhere in the ancestry, not only as the direct parent; the
	 * class itself does not count. An unknown className yields false instead of an error.
	 */
	public final boolean hasSuperclass(CIMNamespace namespace, ElementName className, ElementName superclassName)
		throws CIMException {
		CIMClassInfo classInfo = getClassInfo(namespace, className);
		return classInfo == null ?
		false : getSuperclassNames(namespace, className).contains(superclassName);
	}

	/**
	 * Returns the object paths of the association classes that refer to the given class.
	 * The result can be restricted by association class, role, associator class and
	 * associator role. Only the class's own references are considered if directOnly is set.
	 * 
	 * If checkModel, an exception is raised if the model has no association matching the filter settings.
	 * 
	 * A ObjectPaths as keys are always unique for a namespace - there is no need to limit the reult to a unique list.
	 */
	public final CIMElementList<CIMReference> referenceNames(
		CIMNamespace namespace,
		ElementName className,
		ElementName assocClass,
		ElementName associatorClass,
		ElementName role,
		ElementName associatorRole,
		boolean directOnly,
		boolean checkModel
		)
		throws CIMException {
		Map<ElementName, CIMClass> references =
			collectReferencesOrAssociators(namespace, className, assocClass, associatorClass, role, associatorRole, true, directOnly, checkModel);
		return toFullyQualifiedNames(namespace, references.keySet());
	}

	/**
	 * Returns the association classes that refer to the given class, filtered like
	 * referenceNames and reduced to the requested qualifiers, class origins and properties.
	 */
	public final CIMElementList<CIMObjectWithReference> references(
		CIMNamespace namespace,
		ElementName className,
		ElementName assocClass,
		ElementName associatorClass,
		ElementName role,
		ElementName associatorRole,
		boolean includeQualifiers,
		boolean includeClassOrigin,
		Set<ElementName> propertyNames,
		boolean directOnly,
		boolean checkModel) 
		throws CIMException 
	{
		Map<ElementName, CIMClass> references =
			collectReferencesOrAssociators(namespace, className, assocClass, associatorClass, role, associatorRole, true, directOnly, checkModel);
		CIMElementList<CIMObjectWithReference> result = toFullyQualifiedObjects(namespace, references);
		return OMUtil.filterObjectWithReferenceList(result, false, includeQualifiers, includeClassOrigin, propertyNames);
	}

	/**
	 * Maintains the class infos of a namespace, that is:
	 * <ul>
	 * <li>the direct subclasses of a class
	 * <li>the direct references of associations to the classes they refer to
	 * </ul>
	 */
	protected abstract static class AbstractClassInfoAssembler {
		
		protected final CIMDomainContext domainContext;
		protected final CIMNamespace namespace;
		/**
		 * When true, every info changed in place is put again through putClassInfo, without
		 * invalidation. When false, the in-place change alone has to suffice.
		 */
		private final boolean requiresPutOnChange;


		protected AbstractClassInfoAssembler(CIMDomainContext domainContext, CIMNamespace namespace, boolean requiresPutOnChange) {
			this.domainContext = domainContext;
			this.namespace = namespace;
			this.requiresPutOnChange = requiresPutOnChange;
		}
		
		protected abstract CIMClassInfo getClassInfo(ElementName className) throws CIMException;


		protected abstract CIMClassInfo removeClassInfo(ElementName className, boolean useInvalidation) throws CIMException;


		protected abstract void putClassInfo(CIMClassInfo classInfo, boolean sendInvalidation);
		
		private void reputClassInfo(CIMClassInfo classInfo, boolean sendInvalidation) {
			if (requiresPutOnChange) {
				putClassInfo(classInfo, sendInvalidation);
			}
		}

		
		public final CIMClassInfo create(CIMClass cls) throws CIMException {
			return createImpl(cls, true);
			
		}
		
		public final void delete(ElementName className) throws CIMException {
			deleteImpl(className, true);
		}
		
		private CIMClassInfo createImpl(CIMClass cls, boolean useInvalidation) throws CIMException {
			ElementName className = cls.getElementName();//Name of the class

			ElementName superClassName = cls.getSuperclassName();//Name of its superclass

			// For a class without a superclass this asks for the info of null, and top-level
			// classes are rejected unless the implementation supplies one. The check comes before
			// anything is put, so a missing superclass leaves the cache unchanged.
			CIMClassInfo infoOfSuperclass = getClassInfo(superClassName);//Get the CIMClassInfo for its super class

			if (infoOfSuperclass == null) {
				throw OMError.newException(domainContext, namespace, 1, 0, "Superclass {0} for {1} missing in cache", superClassName == null ? null : superClassName, className);
			}
			
			if (cls.isAssociation()) {//Referenced classes must exist before anything is put
				Iterator<?> checkIter = cls.iterateProperties(CIMBaseProperty.Kind.REFERENCE);
				while (checkIter.hasNext()) {
					ElementName checkName = ((CIMPropertyReference) checkIter.next()).getReferenceClass();
					if (!checkName.equals(className) && getClassInfo(checkName) == null) {
						throw OMError.newException(domainContext, namespace, 1, 0, "Class {0} referenced by {1} not found in cache", checkName, className);
					}
				}
			}

			CIMClassInfo classInfo = new CIMClassInfo(cls);//Process the new class

			// The new info is put with the given invalidation flag; the changed infos of
			// referenced classes are put without invalidation.
			putClassInfo(classInfo, useInvalidation);//Hold the classname with its CIMClassinfo in the cache

			infoOfSuperclass.addDirectSubclass(cls);//Extend the supercls-collection of subclasses
			reputClassInfo(infoOfSuperclass, false);

			if (cls.isAssociation()) {//If the new class is an association, refresh the referenced cls-s
				Iterator<?> iter = cls.iterateProperties(CIMBaseProperty.Kind.REFERENCE);
				while (iter.hasNext()) {
					CIMPropertyReference propRef = (CIMPropertyReference) iter.next();
					ElementName role = propRef.getElementName();	//Role of the referenced class in the association						
					ElementName refClassName = propRef.getReferenceClass();	//Name of the referenced class
					CIMClassInfo refClassInfo = getClassInfo(refClassName);//Get the info of the referenced class
					if (refClassInfo == null) {
						throw OMError.newException(domainContext, namespace, 1, 0, "Class {0} referenced by {1} not found in cache", refClassName, className);
					}
					// Each reference property adds one entry, keyed by association and role, to
					// the referenced class.
					refClassInfo.addDirectReference(cls, role);//Reference the role-cls- assoc.
					reputClassInfo(refClassInfo, false);//Put back into the classes collection
				}
			}
			return classInfo;
		}


		private void deleteImpl(ElementName className, boolean useInvalidation) throws CIMException{
			// Removal comes first; the superclass and every class referenced by the association
			// then drop their entries for this name.
			CIMClassInfo deleteInfo = removeClassInfo(className, useInvalidation);
			CIMClass cls2Delete = deleteInfo.getCIMClass();

			ElementName superClassName = cls2Delete.getSuperclassName();
			CIMClassInfo superInfo = getClassInfo(superClassName);
			superInfo.removeDirectSubclass(className);
			reputClassInfo(superInfo, false);
			if(cls2Delete.isAssociation())
			{
				Iterator<?> iter = cls2Delete.iterateProperties(CIMBaseProperty.Kind.REFERENCE);
				while (iter.hasNext()) {
					CIMPropertyReference propRef = (CIMPropertyReference) iter.next();
					ElementName refClassName = propRef.getReferenceClass();
					CIMClassInfo refClassInfo = getClassInfo(refClassName);
					// This removes all entries of the association, including those for further
					// roles on the same class.
					refClassInfo.removeDirectReference(className);
					reputClassInfo(refClassInfo, false);
				}
			}			
		}

		public final void modify(CIMClass modifiedClass) throws CIMException {
			ElementName className = modifiedClass.getElementName();
			// The original info is read before deletion because createImpl starts with empty
			// lists. Its subclasses and referencing associations are carried over so they survive
			// the change.
			CIMClassInfo originalClassInfo = getClassInfo(className);
			// Delete and re-create both run without invalidation.
			deleteImpl(className, false);
			CIMClassInfo modifiedClassInfo = createImpl(modifiedClass, false);
			// The lists are shared with the old info and marked read-only, so a later change on
			// either side first takes the writable form.
			modifiedClassInfo.setDirectReferences(originalClassInfo);
			modifiedClassInfo.setDirectSubclasses(originalClassInfo);
			reputClassInfo(modifiedClassInfo, false);
		}
		
		
	}
}
