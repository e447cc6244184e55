package com.sap.cim.lib.util;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Set that can be marked read-only. Once marked, it refuses every change, and callers that want to
 * change it work on the copy returned by {@link #getWritable()} (copy-on-write). A set that is
 * not marked is changed in place.
 */
public final class ReadOnlySet<E> extends AbstractSet<E> implements Serializable
{
  private static final long serialVersionUID = 2481937061290127742L;

  private final Set<E> set;

  /**
   * Volatile so that a set marked by one thread is seen as read-only by the others.
   */
  private volatile boolean readOnly;

  public ReadOnlySet(Set<E> set)
  {
    this.set = set;
  }

  /**
   * Marks this set read-only and returns it.
   */
  public ReadOnlySet<E> setReadOnly()
  {
    readOnly = true;
    return this;
  }

  /**
   * Returns this set while it is writable, otherwise a new writable copy of it.
   */
  public ReadOnlySet<E> getWritable()
  {
    if (readOnly)
    {
      return new ReadOnlySet<E>(new HashSet<E>(set));
    }
    return this;
  }

  @Override
  public boolean add(E element)
  {
    checkWritable();
    return set.add(element);
  }

  @Override
  public boolean remove(Object element)
  {
    checkWritable();
    return set.remove(element);
  }

  @Override
  public Iterator<E> iterator()
  {
    final Iterator<E> iterator = set.iterator();
    return new Iterator<E>()
    {
      public boolean hasNext()
      {
        return iterator.hasNext();
      }

      public E next()
      {
        return iterator.next();
      }

      public void remove()
      {
        checkWritable();
        iterator.remove();
      }
    };
  }

  @Override
  public int size()
  {
    return set.size();
  }

  private void checkWritable()
  {
    if (readOnly)
    {
      throw new UnsupportedOperationException("Set is read-only, use getWritable() to change it");
    }
  }
}
