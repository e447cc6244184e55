// Replacement written from this project's callers: a stack on an array list.
package com.sap.sld.api.util;

import java.util.ArrayList;
import java.util.EmptyStackException;

/**
 * Last-in first-out stack backed by an ArrayList; not synchronized.
 */
public class ArrayStack<E> {

    private final ArrayList<E> elements = new ArrayList<E>();

    public boolean isEmpty() {
        return elements.isEmpty();
    }

    /** Pushes the element and returns it. */
    public E push(E element) {
        elements.add(element);
        return element;
    }

    /** Returns the top element without removing it. */
    public E peek() {
        if (elements.isEmpty()) {
            throw new EmptyStackException();
        }
        return elements.get(elements.size() - 1);
    }

    /** Removes and returns the top element. */
    public E pop() {
        if (elements.isEmpty()) {
            throw new EmptyStackException();
        }
        return elements.remove(elements.size() - 1);
    }
}
