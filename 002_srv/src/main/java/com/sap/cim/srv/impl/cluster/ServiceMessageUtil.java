package com.sap.cim.srv.impl.cluster;

import com.sap.cim.lib.cluster.ClusterMessageHook;
import com.sap.cim.lib.core.CIMPersistentDomain;

/**
 * Utility methods for message pool, encoding the information required by a hook in one int value
 * 
 */
final class ServiceMessageUtil {

    private ServiceMessageUtil() {
        // helper class
    }

    static final byte[] EMPTY = new byte[0];

    /**
     * Example: persistent id "A" (0x41), hook ordinal 1, type ordinal 5 gives 0x410000 + 0x1000 +
     * 5 = 0x411005. Only the first character of the id is carried, so domains sharing it look the
     * same to receivers.
     */
    static int toMessageType(CIMPersistentDomain domain, Enum<?> type, ClusterMessageHook.Type hookType) {
        // We encode all necessary pieces here in one integer:
        // - the first High-Word (= 16 bit) contain the first character of the domain's persistent id
        // - bits 12 to 15 contain the hook type's ordinal
        // - the lowest 12 bits contain the enumeration type's ordinal

        int typeOrdinal = type.ordinal();
        // 12 bits allow type ordinals 0..4095.
        if (typeOrdinal > 0xFFF) {
            throw new IllegalArgumentException("Unsupported ordinal value for type: " + typeOrdinal);
        }

        int hookOrdinal = hookType.ordinal();
        // 4 bits allow hook ordinals 0..15.
        if (hookOrdinal > 0xF) {
            throw new IllegalArgumentException("Unsupported ordinal value for hook type: " + hookOrdinal);
        }

        char domainId = domain.getPersistentId().charAt(0);
        // A char above 0x7FFF makes the int negative. The decoder uses >>> so it still recovers
        // the char.
        int messageType = domainId << 16;
        messageType += hookOrdinal << 12;
        messageType += typeOrdinal;
        return messageType;
    }

    /**
     * Extracts the domain's persistent id character from the encoded message type.
     */
    static String extractDomainId(int messageType) {
        String domainId = Character.toString((char) (messageType >>> 16));
        return domainId;
    }

    static int extractEnumType(int messageType) {
        int result = messageType & 0xFFF;
        return result;
    }

    static ClusterMessageHook.Type extractHookType(int messageType) {
        int ordinal = (messageType & 0xF000) >>> 12;
        // Hook ordinals cross the wire, so Type must have the same constant order on every node.
        // An ordinal beyond values() throws ArrayIndexOutOfBoundsException.
        return ClusterMessageHook.Type.values()[ordinal];
    }

}
