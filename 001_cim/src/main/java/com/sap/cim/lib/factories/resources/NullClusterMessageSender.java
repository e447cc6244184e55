/*
 * Cluster message sender that does nothing: send drops each event whatever its type, text or
 * delivery flag, and close has no effect.
 */
package com.sap.cim.lib.factories.resources;

public final class NullClusterMessageSender implements IClusterMessageSender
  {
    public static final NullClusterMessageSender SINGLETON =
        new NullClusterMessageSender();

    private NullClusterMessageSender()
      {
      }

    public void close()
      {
      }

    public void send(Enum<?> i_eventType, String i_eventText,
        boolean i_guaranteedDelivery)
      {
        // nothing
      }

  }
