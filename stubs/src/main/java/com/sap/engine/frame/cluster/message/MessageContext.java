// Plain stand-in for the host application server, written from this project's callers.
package com.sap.engine.frame.cluster.message;

import com.sap.engine.frame.cluster.ClusterException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Message access of one server node. All nodes of this JVM that have a listener registered form
 * the cluster. A node receives its messages one after another on its own thread, never on the
 * sender's thread (which may be inside a transaction of the sending node).
 */
public class MessageContext {

    /** Nodes of this JVM with a registered listener. */
    private static final List<MessageContext> nodes = new CopyOnWriteArrayList<MessageContext>();

    private final int clusterId;
    private MessageListener listener;
    private ExecutorService inbox;

    public MessageContext(int clusterId) {
        this.clusterId = clusterId;
    }

    public synchronized void registerListener(MessageListener listener) throws ListenerAlreadyRegisteredException {
        if (this.listener != null) {
            throw new ListenerAlreadyRegisteredException("Node " + clusterId + " already has a message listener");
        }
        this.listener = listener;
        this.inbox = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "cluster messages of node " + clusterId);
            thread.setDaemon(true);
            return thread;
        });
        nodes.add(this);
    }

    public synchronized void unregisterListener() {
        nodes.remove(this);
        if (inbox != null) {
            inbox.shutdown();
        }
        listener = null;
        inbox = null;
    }

    /** Sends to node targetClusterId, or to all other nodes for -1, without waiting. */
    public void send(int targetClusterId, byte flag, int messageType, byte[] body, int offset, int length)
            throws ClusterException {
        byte[] copy = Arrays.copyOfRange(body, offset, offset + length);
        for (MessageContext node : receivers(targetClusterId)) {
            node.deliver(listener -> {
                try {
                    listener.receive(clusterId, messageType, copy, 0, copy.length);
                } catch (RuntimeException ex) {
                    Thread thread = Thread.currentThread();
                    thread.getUncaughtExceptionHandler().uncaughtException(thread, ex);
                }
                return null;
            });
        }
    }

    /**
     * Sends to node targetClusterId, or to all other nodes for -1, and waits until every receiver
     * has answered; timeoutMs 0 waits without limit.
     */
    public MessageAnswer[] sendAndWaitForAnswer(int targetClusterId, byte flag, int messageType, byte[] body, int offset,
            int length, int timeoutMs) throws ClusterException {
        byte[] copy = Arrays.copyOfRange(body, offset, offset + length);
        List<MessageContext> receivers = receivers(targetClusterId);
        List<Future<MessageAnswer>> answers = new ArrayList<Future<MessageAnswer>>();
        for (MessageContext node : receivers) {
            answers.add(node.deliver(listener -> listener.receiveWait(clusterId, messageType, copy, 0, copy.length)));
        }
        long deadline = System.currentTimeMillis() + timeoutMs;
        List<MessageAnswer> result = new ArrayList<MessageAnswer>();
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i) == null) {
                continue; // the node left the cluster meanwhile
            }
            int receiver = receivers.get(i).clusterId;
            try {
                result.add(timeoutMs == 0 ? answers.get(i).get()
                        : answers.get(i).get(Math.max(0, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS));
            } catch (TimeoutException ex) {
                throw new ClusterException("Node " + receiver + " did not answer within " + timeoutMs + " ms", ex);
            } catch (ExecutionException ex) {
                throw new ClusterException("Node " + receiver + " failed to process the message", ex.getCause());
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                throw new ClusterException("Interrupted while waiting for node " + receiver, ex);
            }
        }
        return result.toArray(new MessageAnswer[result.size()]);
    }

    private List<MessageContext> receivers(int targetClusterId) {
        List<MessageContext> receivers = new ArrayList<MessageContext>();
        for (MessageContext node : nodes) {
            if (node != this && (targetClusterId == -1 || node.clusterId == targetClusterId)) {
                receivers.add(node);
            }
        }
        return receivers;
    }

    private interface Delivery<T> {
        T to(MessageListener listener) throws Exception;
    }

    /** Queues the delivery on this node's thread; null when this node has no listener any more. */
    private synchronized <T> Future<T> deliver(Delivery<T> delivery) {
        MessageListener receiver = listener;
        return inbox == null ? null : inbox.submit(() -> delivery.to(receiver));
    }
}
