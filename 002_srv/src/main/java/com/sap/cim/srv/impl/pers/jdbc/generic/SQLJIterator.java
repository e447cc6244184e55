package com.sap.cim.srv.impl.pers.jdbc.generic;

import java.sql.SQLException;
import java.util.NoSuchElementException;

import sqlj.runtime.NamedIterator;

/**
 * Generic adapter base class for Query iterators
 */
public abstract class SQLJIterator implements ISQLJIterator {

	/**
	 * One-item lookahead: hasNext advances the cursor and builds the item, and next hands it out.
	 */
	Object nextItem = null;
	boolean nextItemReady = false;
	int itemsDelivered;
	ObjectNeedingCleanup objectNeedingCleanup;
	/**
	 * Set only through setCount; iterating does not change it.
	 */
	protected int itemsContained; // -1 for still unknown

	/**
	 * Creates a SQLJ iterator wrapper.
	 * 
	 * @param anObjectNeedingCleanup
	 *            the object cleaned up by {@link #cleanup()}
	 */
	public SQLJIterator(ObjectNeedingCleanup anObjectNeedingCleanup) {
		this.objectNeedingCleanup = anObjectNeedingCleanup;
		itemsDelivered = 0;
		itemsContained = -1;
	}

	protected abstract NamedIterator getNamedIterator();

	public void setCount(int aCount) {
		this.itemsContained = aCount;
	}

	public int getCount() {
		return this.itemsContained;
	}

	public String toString() {

		final StringBuffer tStringBuffer = new StringBuffer(200);

		tStringBuffer.append("getNamedIterator()   => " + getNamedIterator());
		if (nextItem == null) {
			tStringBuffer.append("\n       nextItem             => <null>");
		} else {
			tStringBuffer.append("\n       nextItem             => a <"
					+ nextItem.getClass().getName() + "> instance");
		}
		tStringBuffer.append("\n       nextItemReady        => " + nextItemReady);
		tStringBuffer.append("\n       itemsDelivered       => " + itemsDelivered);
		tStringBuffer.append("\n       itemsContained       => " + itemsContained);

		return tStringBuffer.toString();
	}

	/**
	 * SQL/J iterators are forward read only and use positioned items and
	 * cursors. After the named iterator has been advanced, each
	 * implementation builds the current item with its own logic.
	 * 
	 * @return The object next to be returned.
	 * @throws SQLException database error occured
	 */
	protected abstract Object getNextItem() throws SQLException;

	public boolean hasNext() throws SQLException {
		boolean tResult;
		// Repeated hasNext calls do not advance the cursor while an item is pending.
		if (nextItemReady) {
			tResult = true;
		} else {
			boolean tHasNext = getNamedIterator().next();
			if (tHasNext) {
				// Built immediately, while the named iterator is still positioned on this row.
				nextItem = getNextItem();
				nextItemReady = true;
				tResult = true;
			} else {
				tResult = false;
			}
		}
		return tResult;
	}

	public Object next() throws SQLException {
		Object tResult;
		if (nextItemReady) {
			itemsDelivered++;
			nextItemReady = false;
			tResult = nextItem;
		}

		else // !nextItemReady
		{
			// Covers next without a preceding hasNext; at the end it throws the unchecked
			// NoSuchElementException.
			boolean tHasNext = hasNext();
			if (!tHasNext) {
				throw new NoSuchElementException();
			}
			itemsDelivered++;
			nextItemReady = false;
			tResult = nextItem;
		}

		return tResult;
	}

	/**
	 * Cleans up only the constructor's object; the cursor is closed separately by
	 * closeDatabaseIterator.
	 */
	public void cleanup() throws SQLException {
		this.objectNeedingCleanup.cleanup();
	}

	public void closeDatabaseIterator() throws SQLException {
		final NamedIterator tNamedIterator = getNamedIterator();
		tNamedIterator.close();
	}

}
