/*
 * Answers an enumerate-instance-names request by resolving the named class and collecting the
 * references of its instances. When the subclass flag is set, it also collects the references of
 * each non-abstract subclass returned by getSubclasses. Names for each class come from the
 * instance reader that the request context supplies for that class. An unknown class is an error,
 * except for the C_CIM_Namespace class name in the domain's default namespace, which is answered
 * by building one reference per namespace known to the namespace reader.
 */
package com.sap.cim.lib.objmgr.requests;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.OMError;
import com.sap.cim.lib.objmgr.providers.common.NamespaceInstanceProvider;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMElementList;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;

/**
 * This class implements the functionality of WBEM.enumerateInstanceNames.
 */
public final class WBEMEnumerateInstanceNames extends WBEM_ReadRequest<CIMElementList<CIMReference>>
{
  private final ElementName className;
  private final boolean withSubclasses;

  public WBEMEnumerateInstanceNames(boolean withSubclasses, CIMNamespace namespace, ElementName className, ICIMUser user)
  {
    // The operation name passed to the base request differs by flag, so traces tell the two
    // variants apart.
    super((withSubclasses)? "enumerateInstanceNames()" : "enumerateInstanceNamesNoSubclasses()", namespace, user);
    this.className = className;
    this.withSubclasses = withSubclasses;
  }
  
  @Override
  protected void appendParameterTrace(StringBuilder sb)
  {
    appendParamTrace(sb, "ClassName", className, false);
  }
  
  @Override
  protected CIMElementList<CIMReference> execute()
    throws CIMException
  {
    // A null class here is either the namespace special case below or a no-such-class error.
    CIMClass cimClass = getClass(className);
    if(cimClass == null) {
      if( isNamespaceRequest() )
        return answerNamespaceRequestWithoutClass();
      else
        throw OMError.noSuchClass(context.getDomainContext(), namespace, 5, className);
    }
    // Indication and exception classes end the request with an empty list, even when subclasses
    // are requested.
    if (cimClass.isIndication() || cimClass.isException()) 
      return CIMElementList.emptyList();
    
    CIMElementList<CIMReference> resultList;
    // An abstract class contributes no names of its own, but the subclass loop below still runs
    // for it.
    if( cimClass.isAbstract() )
      resultList = CIMElementList.emptyList();
    else
      resultList = getInstanceNames(cimClass);
    
    if (withSubclasses) {
      CIMElementList<CIMClass> subClasses = getSubclasses(className, true);
      if (subClasses.size() > 0) {
        // The base list may come from emptyList() or from a reader, so a writable form is taken
        // before subclass names are added to it.
        resultList = resultList.getShallowWritable();
        for (int c=0; c<subClasses.size(); c++) {
          CIMClass subClass = (CIMClass) subClasses.get(c);
          if(subClass.isAbstract())
            continue;
          CIMElementList<CIMReference> subList = getInstanceNames(subClass);          
          resultList.addAll(subList);
        }
      }
    }
    return resultList;
  }
  
  private CIMElementList<CIMReference> getInstanceNames(CIMClass cimClass) throws CIMException
  {
    return context.getInstanceReader(namespace, cimClass.getElementName(), cimClass).getInstanceNames(namespace, cimClass, context);
  }

  private boolean isNamespaceRequest()
  {
    // Both conditions must hold: the class name equals C_CIM_Namespace and the request targets the
    // domain's default namespace.
    return SLDElementNames.C_CIM_Namespace.equals(className)
        && context.getDomainContext().getDefaultNamespace().equals(namespace);
  }
  
  private CIMElementList<CIMReference> answerNamespaceRequestWithoutClass() throws CIMException
  {
    // Each known namespace becomes one reference, built from the object server's internal name,
    // the default namespace and that namespace. The list is presized to the namespace count.
    CIMElementList<CIMNamespace> namespaces = context.getNamespaceReader().getNamespaces();
    CIMElementList<CIMReference> result = new CIMElementList<CIMReference>(namespaces.size());
    for(int i=0; i < namespaces.size(); i++)
    {
      CIMDomainContext domainContext = context.getDomainContext();
      CIMReference reference = NamespaceInstanceProvider.buildNamespaceInstanceRef(
          domainContext.getObjectServer().getInternalName(), 
          domainContext.getDefaultNamespace(),
          namespaces.get(i));
      result.add(reference);
    }
    return result;
  }
}
