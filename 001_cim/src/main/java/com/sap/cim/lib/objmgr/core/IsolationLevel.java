package com.sap.cim.lib.objmgr.core;

/**
 * The isolation level, both for read and write.
 */
public enum IsolationLevel {

    /**
     * Reads and writes are performed and returned without delay or queuing, reads are potentially
     * but rarely inconsistent.
     */
    READ_UNCOMMITTED,

    /**
     * Reads and writes are performed and returned as a whole, interleave and are synchronized
     * properly so that bulk reads can be considered consistent.
     */
    READ_COMMITTED;

}
