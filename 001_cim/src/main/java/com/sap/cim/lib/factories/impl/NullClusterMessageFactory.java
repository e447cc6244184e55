/*
 * Supplies cluster message senders through one package-private SINGLETON factory with a private
 * constructor, which returns NullClusterMessageSender.SINGLETON.
 */
package com.sap.cim.lib.factories.impl;

import com.sap.cim.api.factories.ClusterMessageFactory;
import com.sap.cim.lib.cluster.ClusterMessageHook;
import com.sap.cim.lib.core.CIMDomainContext;
import com.sap.cim.lib.factories.resources.IClusterMessageSender;
import com.sap.cim.lib.factories.resources.NullClusterMessageSender;

final class NullClusterMessageFactory extends ClusterMessageFactory
{
  static final NullClusterMessageFactory SINGLETON = new NullClusterMessageFactory();

  private NullClusterMessageFactory() {}

  /**
   * @see com.sap.cim.api.factories.ClusterMessageFactory#createClusterMessageSender(CIMDomainContext, ClusterMessageHook.Type)
   */
  protected IClusterMessageSender createClusterMessageSender(final CIMDomainContext domainContext,
    final ClusterMessageHook.Type hookType)
  {
    // Neither the domain context nor hookType affects the result, so every hook type in every
    // domain gets the same sender.
    return NullClusterMessageSender.SINGLETON;
  }
}
