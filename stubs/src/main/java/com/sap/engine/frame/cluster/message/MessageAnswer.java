// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.frame.cluster.message;

/** The answer a receiving node gives to a message sent with sendAndWaitForAnswer. */
public class MessageAnswer {

    private final byte[] message;

    public MessageAnswer(byte[] message) {
        this.message = message;
    }
}
