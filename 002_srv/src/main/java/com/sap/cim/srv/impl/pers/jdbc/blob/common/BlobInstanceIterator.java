/*
 * Produces complete, filtered CIM instances one at a time from a rows iterator that yields single
 * blob rows. Each call takes one row and has the assembler parse it into an instance with its
 * reference. The class's complete instance template is cloned and passed, along with the parsed
 * instance, to the persistence's applyTemplate. The result is then filtered by the local-only,
 * qualifier, class-origin and property-name options given at construction.
 */
package com.sap.cim.srv.impl.pers.jdbc.blob.common;

import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.objmgr.core.IRequestContext;
import com.sap.cim.lib.objmgr.core.OMUtil;
import com.sap.cim.lib.pers.common.PersElementConverter;
import com.sap.cim.srv.impl.pers.jdbc.blob.dbaccess.BlobInstTableRow;
import com.sap.cim.srv.impl.pers.jdbc.common.common.InstanceIterator;
import com.sap.cim.srv.impl.pers.jdbc.common.common.PersError;
import com.sap.sld.api.wbem.cim.CIMClass;
import com.sap.sld.api.wbem.cim.CIMInstance;
import com.sap.sld.api.wbem.cim.CIMNamespace;
import com.sap.sld.api.wbem.cim.CIMObjectWithReference;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.List;
import java.util.Set;

final class BlobInstanceIterator extends InstanceIterator
{
  /**
   * Persistence used to apply the full template to each instance.
   */
  private final JdbcPersistence pers;
  /**
   * Built here from the same domain context, so each iterator has its own assembler.
   */
  private final BlobInstanceAssembler instanceAssembler;

  /**
   * Created lazily on the first next call and then reused for every later row. This works because
   * cls stays fixed for the life of the iterator.
   */
  private CIMInstance instanceTemplate;

  BlobInstanceIterator(final BlobInstanceRowsIterator aBlobInstanceRowsIterator,
    final CIMDomainContext aDomainContext,
    final CIMNamespace aNamespace,
    final Integer aNamespaceKey,
    final CIMClass aCls,
    final boolean aLocalOnly,
    final boolean aIncludeQualifiers,
    final boolean aIncludeClassOrigin,
    final Set<ElementName> aPropertyNames,
    final PersElementConverter anElementConverter,
    final IRequestContext aRequestContext,
    final JdbcPersistence aPers)
  {
    super(aBlobInstanceRowsIterator, aDomainContext, aNamespace, aNamespaceKey, aCls, aLocalOnly,
      aIncludeQualifiers, aIncludeClassOrigin, aPropertyNames, anElementConverter, aRequestContext);
    pers = aPers;
    instanceAssembler = new BlobInstanceAssembler(aDomainContext);
  }

  /**
   * @see com.sap.cim.srv.impl.pers.jdbc.common.common.InstanceIterator#next()
   */
  @Override
  public CIMObjectWithReference next() throws CIMException
  {
    // Each rows-iterator step must carry exactly one row. An empty list or one with two rows
    // raises an error carrying the actual size.
    final List<BlobInstTableRow> tList = instanceRowsIterator.next();
    if (tList.size() != 1)
    {
      throw PersError.newException(pers, namespace, "Unexpected list size: {0}", new Integer(tList.size()));
    }
    CIMObjectWithReference tResult = instanceAssembler.constructInstanceWithReference( namespaceKey, tList.get(0), elementConverter );
    
    if(this.instanceTemplate == null)
    {
      this.instanceTemplate = cls.createInstanceTemplateComplete();
    }
    
    CIMReference tRef = tResult.getReference();
    // Each result gets its own clone, so the cached template object itself is never handed to
    // applyTemplate.
    CIMInstance tInst = (CIMInstance)this.instanceTemplate.clone();
    this.pers.applyTemplate( tResult.getInstance(), tInst );
    
    // The reference from the parsed row is kept unchanged. Filtering runs last, after the template
    // step, so it acts on the template-based instance.
    tResult = OMUtil.filterObjectWithReference( 
      new CIMObjectWithReference(tRef, tInst), 
      this.localOnly, this.includeQualifiers, this.includeClassOrigin, this.propertyNames );
    
    return tResult;
  }
}
