// Replacement written from this project's callers: a list of CIM elements (or other values) that can be made
// read-only; lists handed out read-only are changed through getShallowWritable()/getDeepWritable() copies.
package com.sap.sld.api.wbem.cim;

import com.sap.sld.api.wbem.exception.CIMIllegalStateException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

public class CIMElementList<E> extends ArrayList<E> {
  @SuppressWarnings("rawtypes")
  private static final CIMElementList EMPTY = new CIMElementList<Object>(0).setReadOnly();

  private boolean readOnly;

  public CIMElementList() {
  }

  public CIMElementList(int initialCapacity) {
    super(initialCapacity);
  }

  /** @param readOnly whether the new list is read-only (see setReadOnly) */
  public CIMElementList(Collection<? extends E> elements, boolean readOnly) {
    super(elements);
    if (readOnly) {
      setReadOnly();
    }
  }

  /** The shared empty read-only list. */
  @SuppressWarnings("unchecked")
  public static <T> CIMElementList<T> emptyList() {
    return EMPTY;
  }

  /** Makes this list and its CIM elements read-only. */
  public CIMElementList<E> setReadOnly() {
    if (!readOnly) {
      readOnly = true;
      for (E e : this) {
        if (e instanceof CIMElement) {
          ((CIMElement) e).setReadOnly();
        }
      }
    }
    return this;
  }

  /** This list if writable, else a writable copy sharing the elements. */
  public CIMElementList<E> getShallowWritable() {
    return readOnly ? new CIMElementList<E>(this, false) : this;
  }

  /** A writable copy holding writable copies of the CIM elements. */
  @SuppressWarnings("unchecked")
  public CIMElementList<E> getDeepWritable() {
    CIMElementList<E> copy = new CIMElementList<E>(size());
    for (E e : this) {
      copy.add(e instanceof CIMElement ? (E) ((CIMElement) e).clone() : e);
    }
    return copy;
  }

  /** Writable copy whose references are normalized (see CIMReference.getNormalized). */
  @SuppressWarnings("unchecked")
  public CIMElementList<E> normalizeReferences(ElementName host, CIMNamespace namespace, boolean toFullPath, boolean keyReferences,
      boolean toLocalPath) {
    CIMElementList<E> copy = new CIMElementList<E>(size());
    for (E e : this) {
      Object n = e;
      if (e instanceof CIMReference) {
        n = ((CIMReference) e).getNormalized(host, namespace, toFullPath, keyReferences, toLocalPath);
      } else if (e instanceof CIMObjectWithReference) {
        n = ((CIMObjectWithReference) e).normalizeReferences(host, namespace, toFullPath, keyReferences, toLocalPath);
      } else if (e instanceof CIMObject) {
        n = ((CIMObject) e).normalizeReferences(host, namespace, toFullPath, keyReferences, toLocalPath);
      }
      copy.add((E) n);
    }
    return copy;
  }

  private void checkWritable() {
    if (readOnly) {
      throw new CIMIllegalStateException("Read-only list can not be changed", (Object[]) null);
    }
  }

  @Override
  public boolean add(E e) {
    checkWritable();
    return super.add(e);
  }

  @Override
  public void add(int index, E element) {
    checkWritable();
    super.add(index, element);
  }

  @Override
  public boolean addAll(Collection<? extends E> c) {
    checkWritable();
    return super.addAll(c);
  }

  @Override
  public boolean addAll(int index, Collection<? extends E> c) {
    checkWritable();
    return super.addAll(index, c);
  }

  @Override
  public E remove(int index) {
    checkWritable();
    return super.remove(index);
  }

  @Override
  public boolean remove(Object o) {
    checkWritable();
    return super.remove(o);
  }

  @Override
  public E set(int index, E element) {
    checkWritable();
    return super.set(index, element);
  }

  @Override
  public void clear() {
    checkWritable();
    super.clear();
  }

  @Override
  public boolean removeAll(Collection<?> c) {
    checkWritable();
    return super.removeAll(c);
  }

  @Override
  public boolean retainAll(Collection<?> c) {
    checkWritable();
    return super.retainAll(c);
  }

  @Override
  public void sort(Comparator<? super E> c) {
    checkWritable();
    super.sort(c);
  }
}
