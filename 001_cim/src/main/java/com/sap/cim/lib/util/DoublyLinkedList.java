package com.sap.cim.lib.util;

import com.sap.sld.api.util.MiscUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A doubly-linked list.<br>
 * This implementation is not synchronized.
 */
public final class DoublyLinkedList<E> implements Iterable<E>
{
	/**
	 *  The root node.
	 * @complexity 1
	 */
	private Node<E> first;
	/**
	 *  The tail node.
	 * @complexity 1
	 */
	private Node<E> last;
	/**
	 * The number of objects in the list.
	 * @complexity 1
	 */
	private int count;
	/**
	 * A node instance in a doubly-linked list.
	 * 
	 *
	 * @param <O>
	 */
	public final static class Node<O>
	{
		/**
		 * The next node or null.
		 * @complexity 1
		 */
		private Node<O> next;
		/**
		 * The previous node or null.
		 * @complexity 1
		 */
		private Node<O> prev;
		/**
		 * The payload object.
		 * @complexity 1
		 */
		private O obj;
		/**
		 * The parent list.
		 * @complexity 1
		 */
		private DoublyLinkedList<O> parentList;
		/**
		 * Constructor.
		 * 
		 * @param obj
		 * @param parentDll
		 */
		private Node(O obj, DoublyLinkedList<O> parentDll)
		{
			// The node starts unlinked. insertImpl never sets parentList, so it must be set here
			// or by the caller before linking.
			this.obj = obj;
			this.parentList = parentDll;
		}
		/**
		 * Get the payload object.
		 * 
		 * @return O
		 * @complexity 1
		 */
		public O getObject()
		{
			return obj;
		}
		/**
		 * Replace the payload object in this node.
		 * 
		 * @param newObject
		 * @complexity 1
		 */
		public void setObject(O newObject)
		{
			this.obj = newObject;
		}
		/**
		 * Swaps the objects of two nodes within the same list.
		 * 
		 * @param node
		 */
		public void swapObject(Node<O> node)
		{
			// Only the payloads change places, and all links stay intact. Nodes from different
			// lists are rejected, but two detached nodes (both without a parent) pass.
			if (this.parentList != node.parentList)
				throw new IllegalArgumentException();
			O tmp = this.obj;
			this.obj = node.obj;
			node.obj = tmp;
		}
		/**
		 * Get the next node in the list, or null.
		 * 
		 * @return Node<O>
		 * @complexity 1
		 */
		public Node<O> getNext()
		{
			return this.next;
		}
		/**
		 * Get the previous node in the list, or null.
		 * 
		 * @return Node<O>
		 * @complexity 1
		 */
		public Node<O> getPrevious()
		{
			return this.prev;
		}
		/**
		 * Remove this node from it's parent list.
		 * 
		 * @return O The payload object.
		 * @complexity 1
		 */
		public O remove()
		{
			if (this.parentList == null)
				throw new IllegalStateException("Node does not belong to a list");

			// This branch fixes the forward link or the head, and the branch below fixes the
			// backward link or the tail. Removing the only node leaves first and last null.
			if (this.prev != null)
			{
				this.prev.next = this.next;
				if (this.next == null)
					this.parentList.last = this.prev;
			}
			else
			{
				this.parentList.first = this.next;
			}
			if (this.next != null)
			{
				this.next.prev = this.prev;
				if (this.prev == null)
					this.parentList.first = this.next;
			}
			else
			{
				this.parentList.last = this.prev;
			}
			this.parentList.count--;
			// A detached node has no parent, so a later remove or insert on it throws
			// IllegalStateException.
			this.parentList = null;

			this.prev = null;
			this.next = null;
			// The payload stays in the detached node.
			return this.obj;
		}
		/**
		 * Insert a new node with the given payload object before or after this
		 * node.
		 * 
		 * @param obj
		 * @param after
		 * @return Node<O>
		 * @complexity 1
		 */
		public Node<O> insert(O obj, boolean after)
		{
			if (this.parentList == null)
				throw new IllegalStateException("Node does not belong to a list");
			return this.parentList.insert(obj, this, after);
		}
		/**
		 * Move this node before or after another node from the same list.
		 * 
		 * @param anchor
		 * @param after
		 * @complexity 1
		 */
		public void move(Node<O> anchor, boolean after)
		{
			DoublyLinkedList<O> parentList = this.parentList;
			// The anchor is checked before unlinking, so a foreign anchor leaves the list
			// unchanged. A null anchor moves the node to the head or the tail.
			parentList.checkMembership(anchor);
			remove();
			// remove() cleared the parent, and insertImpl does not restore it.
			this.parentList = parentList;
			parentList.insertImpl(this, anchor, after);
		}
		/**
		 * Get the parent list that this node belongs to, or null.
		 * 
		 * @return DoublyLinkedList<O>
		 * @complexity 1
		 */
		public DoublyLinkedList<O> getList()
		{
			return this.parentList;
		}
		/**
		 * The string representation of this node. The payload object's
		 * toString() method is used.
		 */
		public String toString()
		{
			return this.obj.toString();
		}
	}
	/**
	 * An iterator for a doubly-linked list.
	 * 
	 *
	 * @param <T>
	 */
	private final static class DLLIterator<T> implements Iterator<T>
	{
		/**
		 * The next node in the list.
		 */
		private Node<? extends T> next;
		/**
		 * Constructor.
		 * 
		 * @param list
		 */
		DLLIterator(DoublyLinkedList<? extends T> list)
		{
			// Only the head is captured here. Later nodes are read lazily through their next
			// links.
			this.next = list.first;
		}
		/**
		 * Is there another node after this one in the list?
		 * 
		 * @return boolean
		 */
		public boolean hasNext()
		{
			return this.next != null;
		}
		/**
		 * Get the next object within the list.
		 */
		public T next()
		{
			if (this.next == null)
				throw new NoSuchElementException();
			T result = this.next.getObject();
			this.next = this.next.getNext();
			return result;
		}
		/**
		 * Remove the object at the current position. This operation is not
		 * supported by this iterator.
		 */
		public void remove()
		{
			throw new UnsupportedOperationException("remove() not supported");
		}
	}
	
	/**
	 * Insert the given node after or before an anchor node.
	 * 
	 * @param node
	 * @param anchor
	 * @param after
	 * @complexity 1
	 */
	private void insertImpl(Node<E> node, Node<E> anchor, boolean after)
	{
		// A null anchor means head or tail. On a non-empty list the call recurses with last
		// (after) or first (before).
		if (anchor == null)
		{
			// No anchor given: use the tail or head, or start an empty list.
			if (this.first != null)
			{
				this.insertImpl(node, (after) ? this.last : this.first, after);
				return;
			}
			// The new node becomes both ends, and its own links stay null.
			this.last = this.first = node;
		}
		else if (after)
		{
			// The new node becomes the successor of the anchor node.
			node.prev = anchor;
			node.next = anchor.next;
			// hook in...
			anchor.next = node;
			if (node.next != null)
				node.next.prev = node;
			else
				this.last = node;
		}
		else
		{
			// The new node becomes the predecessor of the anchor node.
			node.next = anchor;
			node.prev = anchor.prev;
			// hook in...
			anchor.prev = node;
			if (node.prev != null)
				node.prev.next = node;
			else
				this.first = node;
		}
		// The recursive call above returns early, so each node is counted exactly once.
		this.count++;
	}
	/**
	 * Check if the given node belongs to this list. If not, throw a
	 * RuntimeException.
	 * 
	 * @param node
	 * @complexity 1
	 */
	private void checkMembership(Node<? extends E> node)
	{
		// Null is accepted because insertImpl treats a null anchor as head or tail.
		if ((node != null) && (node.parentList != this))
			throw new IllegalArgumentException("The specified node does not belong to this list.");
	}
	/**
	 * Add all objetcs in this list to the supplied collection.
	 * 
	 * @param collection
	 * @complexity O(n)
	 * @model.method signature="addTo(Collection<? super E>)"
	 * @model.param signature="collection" variable="Collection" effect="changed"
	 */
	public void addTo(Collection<? super E> collection)
	{
		for (Node<E> node = this.first; node != null; node = node.getNext())
		{
			collection.add(node.getObject());
		}
	}
	/**
	 * Adds all elements of the given collection to this list.
	 * 
	 * @param collection
	 * @param atEnd
	 * @complexity O(n)
	 * @model.method signature="addAll(Collection<? extends E>, boolean)"
	 * @model.param signature="collection" variable="Collection input" effect="read"
	 * @model.param signature="atEnd" constant="input"
	 * @model.param signature="this collection" variable="Collection addedObjects" effect="changed"
	 */
	public void addAll(Collection<? extends E> collection, boolean atEnd)
	{
		// An empty source leaves this list unchanged.
		if (collection.size() == 0)
			return;
		addAll(collection.iterator(), atEnd);
	}
	/**
	 * Adds all elements of the given list to this list.
	 * 
	 * @param dll
	 * @param atEnd
	 * @complexity O(n)
	 */
	public void addAll(DoublyLinkedList<? extends E> dll, boolean atEnd)
	{
		if (dll.first == null)
			return;
		addAll(new DLLIterator<E>(dll), atEnd);
	}
	private void addAll(Iterator<? extends E> iterator, boolean atEnd)
	{
		Node<E> anchor;
		// An empty list has no head to insert before, so it falls back to appending.
		if (atEnd || this.first == null)
		{
			// Each new node is appended after the current tail.
			atEnd = true;
			while (iterator.hasNext())
			{
				Node<E> newNode = new Node<E>(iterator.next(), this);
				insertImpl(newNode, this.last, atEnd);
			}
		}
		else
		{
			// The anchor stays the original head, and each new node goes right before it, which
			// keeps the input order. Example: [x] plus a, b gives [a, b, x].
			anchor = this.first;
			atEnd = false;
			while (iterator.hasNext())
			{
				Node<E> newNode = new Node<E>(iterator.next(), this);
				insertImpl(newNode, anchor, atEnd);
			}
		}
	}
	
	/**
	 * Adds all elements from the given list to this list. The supplied list is
	 * consolidated and given to this list.
	 * 
	 * @param dll
	 * @param atEnd
	 * @complexity O(n)
	 * @model.method signature="moveAll(DoublyLinkedList<E>, boolean)"
	 * @model.param signature="dll" variable="DoublyLinkedList input" effect="read"
	 * @model.param signature="atEnd" constant="input"
	 * @model.param signature="dll" variable="DoublyLinkedList input" effect="changed"
	 * @model.param signature="this list" variable="DoublyLinkedList addedObjects" effect="changed"
	 */
	public void moveAll(DoublyLinkedList<E> dll, boolean atEnd)
	{
		if (dll.first == null)
			return;
		// This list adopts the references directly. Parent updates still happen in the loop below.
		if (this.first == null)
		{
			/* 
			 * We are currently empty. So we can simply adopt the internal
			 * references from the given list.
			 */
			this.first = dll.first;
			this.last = dll.last;
			this.count = dll.count;
		}
		else
		{
			{
				/*
				 * Both lists contain items. We need to stitch them together...
				 */
				this.count += dll.count;
				// count grows by the source size before linking, whichever end is used.
				if (atEnd)
				{
					/* We link the list behind the last node of this list */
					this.last.next = dll.first;
					dll.first.prev = this.last;
					this.last = dll.last;
					/*
					 * Fall through to update the parentList attribute of all
					 * moved nodes...
					 */
				}
				else
				{
					/* We link the list in front of the first node of this list */
					this.first.prev = dll.last;
					dll.last.next = this.first;
					this.first = dll.first;
					/*
					 * Fall through to update the parentList attribute of all
					 * moved nodes...
					 */
				}
			}
		}
		/* Update the parentList attribute of all moved nodes */
		for (Node<E> node = dll.first; node != null; node = node.getNext())
		{
			// In the front case dll.last now links on into this list's old nodes, so the walk
			// visits them too. Re-setting their parent to this changes nothing.
			node.parentList = this;
		}
		/* Clean up the previous list */
		dll.count = 0;
		// The source is emptied so that it no longer shares nodes with this list.
		dll.last = dll.first = null;
	}
	/**
	 * Add the given object to the beginning of this list.
	 * 
	 * @param obj
	 * @return Node<E>
	 * @complexity 1
	 */
	public Node<E> addFirst(E obj)
	{
		Node<E> result = new Node<E>(obj, this);
		// When the list is empty, first is null and the null-anchor path creates a single-node
		// list.
		insertImpl(result, this.first, false);
		return result;
	}
	/**
	 * Add the given object to the end of this list.
	 * 
	 * @param obj
	 * @return Node<E>
	 * @complexity 1
	 */
	public Node<E> addLast(E obj)
	{
		Node<E> result = new Node<E>(obj, this);
		insertImpl(result, this.last, true);
		return result;
	}
	/**
	 * Get the first node of this list.
	 * 
	 * @return Node<E>
	 * @complexity 1
	 */
	public Node<E> getFirst()
	{
		return this.first;
	}
	/**
	 * Get the last node of this list.
	 * 
	 * @return Node<E>
	 * @complexity 1
	 */
	public Node<E> getLast()
	{
		return this.last;
	}
	/**
	 * Insert a new node that contains the given object, before or after the
	 * given anchor node. If the new node should be placed at the head or the
	 * tail of this list, use addFirst or addLast.
	 * 
	 * @param obj
	 * @param anchor
	 * @param after
	 * @return Node<E>
	 * @complexity 1
	 */
	public Node<E> insert(E obj, Node<E> anchor, boolean after)
	{
		// A null anchor inserts at the tail (after) or the head (before).
		checkMembership(anchor);
		Node<E> newNode = new Node<E>(obj, this);
		insertImpl(newNode, anchor, after);
		return newNode;
	}
	
	public Iterator<E> iterator()
	{
		// This iterator supports remove(), unlike DLLIterator, which addAll uses.
		return new NodeIterator<E>(this.first);
	}
	/**
	 * Returns true if this collection contains no elements.
	 * 
	 * @return boolean
	 * @complexity 1
	 */
	public boolean isEmpty()
	{
		return this.first == null;
	}
	/**
	 * Get the number of objects in this list.
	 * 
	 * @return int
	 * @complexity 1
	 */
	public int size()
	{
		return this.count;
	}
	/**
	 * Clear this list.
	 * 
	 * @complexity O(n)
	 */
	public void clear()
	{
		// The nodes become detached, so node-level remove or insert on them throws. Their links
		// are left as they were.
		for (Node<E> node = this.first; node != null; node = node.next)
			node.parentList = null;
		this.first = this.last = null;
		this.count = 0;
	}
	/**
	 * Generate a string representation of this list, including the string
	 * representations of all payload objects.
	 */
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append('[');
		for (Node<E> node = this.first; node != null; node = node.next)
			sb.append(node).append(MiscUtil.NEWLINE);
		sb.append(']');
		return sb.toString();
	}
	/**
	 * An iterator for a doubly-linked list.
	 * 
	 * @param <V>
	 */
	private final static class NodeIterator<V> implements Iterator<V>
	{
		/**
		 * The current node.
		 */
		private Node<V> current;
		/**
		 * The next node or null, if this is the last node.
		 */
		private Node<V> next;
		/**
		 * Create an iterator that starts at the supplied node.
		 * 
		 * @param startNode
		 */
		NodeIterator(Node<V> startNode)
		{
			this.next = startNode;
		}
		/**
		 * Checks if the iterator has more elements.
		 */
		public boolean hasNext()
		{
			return this.next != null;
		}
		/**
		 * Get the next object in the list.
		 */
		public V next()
		{
			if (this.next == null)
				throw new NoSuchElementException();
			// The next node is read before returning, so removing the current node does not break
			// iteration.
			this.current = this.next;
			this.next = this.next.getNext();
			return this.current.getObject();
		}
		/**
		 * Remove the current node from the linked list.
		 */
		public void remove()
		{
			// remove() is allowed once per next() call, because current is cleared afterwards.
			if (this.current == null)
				throw new IllegalStateException("next() has not been called before remove()");
			this.current.remove();
			this.current = null;
		}
	}
}
