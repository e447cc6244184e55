/*
 * Lists the subclasses of a class, trimmed to the requested detail. execute may build a filter set
 * of property names from the base class, then fetches the subclasses. It returns that list
 * unchanged when qualifiers and class origins are both wanted and no filter applies. Otherwise
 * each class is cloned with those settings into a new list.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.sld.api.wbem.cim.CIMBaseProperty;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.HashSet;
import java.util.Iterator;

public final class WBEMEnumerateClasses extends WBEM_ReadRequest<CIMElementList<CIMClass>> {

	private final ElementName className;
	private final boolean deepInheritance;//scope
	private final boolean localOnly;//returned elements: true=do not list inherited elements
	private final boolean includeQualifiers;//element depth: true=keep qualifiers
	private final boolean includeClassOrigin;//element depth:  true=keep CLASSORIGIN attributes

	public WBEMEnumerateClasses(CIMNamespace namespace, ElementName className, boolean deepInheritance, boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin,
			ICIMUser user) {
		super("enumerateClasses()", namespace, user);
		this.className = className;
		this.deepInheritance = deepInheritance;
		this.localOnly = localOnly;
		this.includeQualifiers = includeQualifiers;
		this.includeClassOrigin = includeClassOrigin;
	}

	@Override
	protected void appendParameterTrace(StringBuilder sb) {
		appendParamTrace(sb, "ClassName", className, true);
		appendParamTrace(sb, "DeepInheritance", deepInheritance, true);
		appendParamTrace(sb, "LocalOnly", localOnly, true);
		appendParamTrace(sb, "IncludeQualifiers", includeQualifiers, true);
		appendParamTrace(sb, "IncludeClassOrigin", includeClassOrigin, false);
	}

	@Override
	protected CIMElementList<CIMClass> execute() throws CIMException {
		HashSet<ElementName> filterProperties = null;
		// localOnly filters only when a class name is given; with a null className no filter set
		// is built.
		if (localOnly && className != null) {
			CIMClass baseClass = getClass(className, 5);
			filterProperties = new HashSet<ElementName>();
			for (Iterator<CIMBaseProperty> iter = baseClass.iterateProperties(null); iter.hasNext(); ) {
				CIMBaseProperty prop = iter.next();
				// Only non-propagated properties enter the set; a base class with local p1 and
				// propagated p2 yields {p1}.
				if (!prop.isPropagated()) {
					filterProperties.add(prop.getElementName());
				}
			}
		}
		
		CIMElementList<CIMClass> list = getSubclasses(className, deepInheritance);
		
		// For example, includeQualifiers true with includeClassOrigin false forces a clone of
		// every class, even without a filter.
		boolean noClone = includeQualifiers && includeClassOrigin && filterProperties == null;
		if (noClone) {
			return list;
		}
		int size = list.size();
		CIMElementList<CIMClass> resultList = new CIMElementList<CIMClass>(size);
		for (int i = 0; i < size; i++) {
			CIMClass cls = list.get(i);
			// Each class is cloned with the qualifier, class-origin and property-filter settings,
			// and the clone goes into the new list.
			cls = (CIMClass) cls.clone(false, includeQualifiers, includeClassOrigin, filterProperties);
			resultList.add(cls);
		}
		return resultList;
	}
}
