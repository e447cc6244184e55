/*
 * Element filter whose every hook answers true exactly when the element reports itself as
 * propagated, for methods, properties, property arrays, property references and qualifiers. Hooks
 * not overridden here keep the base Filter behaviour.
 */
package com.sap.cim.lib.pers.delta.export;

import com.sap.sld.api.wbem.cim.CIMMethod;
import com.sap.sld.api.wbem.cim.CIMProperty;
import com.sap.sld.api.wbem.cim.CIMPropertyArray;
import com.sap.sld.api.wbem.cim.CIMPropertyReference;
import com.sap.sld.api.wbem.cim.CIMQualifier;
import com.sap.sld.api.wbem.cim.CIMSimpleElementVisitor;
import com.sap.sld.api.wbem.exception.CIMException;

/**
 * Disables export of propagated methods, properties and qualifiers.
 */
public final class PropagatedFilter extends CIMSimpleElementVisitor.Filter
{
  @Override
  protected boolean filterMethod(final CIMMethod method) throws CIMException
  {
    return method.isPropagated();
  }

  @Override
  protected boolean filterProperty(final CIMProperty property) throws CIMException
  {
    return property.isPropagated();
  }

  @Override
  protected boolean filterPropertyArray(final CIMPropertyArray propArray) throws CIMException
  {
    return propArray.isPropagated();
  }

  @Override
  protected boolean filterPropertyReference(final CIMPropertyReference propRef) throws CIMException
  {
    return propRef.isPropagated();
  }

  /**
   * A qualifier is tested by its own propagated flag, not by that of the element carrying it.
   */
  @Override
  protected boolean filterQualifier(final CIMQualifier qualifier) throws CIMException
  {
    return qualifier.isPropagated();
  }
}
