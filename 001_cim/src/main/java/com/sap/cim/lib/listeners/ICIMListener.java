package com.sap.cim.lib.listeners;

public interface ICIMListener
  {
    /**
     * Notifies the listener that the listener registry is being terminated.
     */
    void terminate();
  }
