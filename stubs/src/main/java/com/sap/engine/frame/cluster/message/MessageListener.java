// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.frame.cluster.message;

/** Receives the cluster messages other nodes send. */
public interface MessageListener {

    /** A message sent with send. */
    void receive(int clusterId, int messageType, byte[] body, int offset, int length);

    /** A message sent with sendAndWaitForAnswer; the answer goes back to the sender. */
    MessageAnswer receiveWait(int clusterId, int messageType, byte[] body, int offset, int length) throws Exception;
}
