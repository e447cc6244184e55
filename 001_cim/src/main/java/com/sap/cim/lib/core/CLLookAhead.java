/*
 * Keeps the state of a paged, look-ahead read of entries for one filter, direction and page size.
 * The interval boundary IDs are stored reversed, so the last element is the current position.
 * isApplicableFor checks that a new page request continues from that position with the same
 * parameters. nextBoundary then moves on to the next boundary, and setLatestResult records where
 * the latest fetch ended.
 */
package com.sap.cim.lib.core;

import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.changelog.CLFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CLLookAhead implements Serializable
  {
  private static final long serialVersionUID = 7734632041581679789L;

  private final CLFilter filter;

  private final boolean goForward;

  private final int fetchSize;

  /** interval boundaries in reverse order; the last element is the current position */
  private final ArrayList<Long> intervalBoundaries;

  /** result of the latest fetch, handed out once by getLatestResult() */
  private List<CLEntry> latestResult;

  CLLookAhead(CLFilter filter, boolean goForward, int fetchSize, ArrayList<Long> intervals)
    {
    this.filter = filter;
    this.goForward = goForward;
    this.fetchSize = fetchSize;

    // The passed list is reversed in place and kept, so the caller's list changes too; for example
    // [10, 20, 30] becomes [30, 20, 10], with 10 as the current position.
    this.intervalBoundaries = intervals;
    if (this.intervalBoundaries != null)
      Collections.reverse(this.intervalBoundaries);
    }

  public boolean hasLookAheadInformation()
    {
    // At least two elements are needed, so nextBoundary has a boundary left after removing the
    // current position.
    return this.intervalBoundaries != null && this.intervalBoundaries.size() > 1;
    }

  public List<CLEntry> getLatestResult()
    {
    List<CLEntry> result = this.latestResult;
    this.latestResult = null;
    return result;
    }

  /*package*/ void setLatestResult(List<CLEntry> latestResult)
    {
    this.latestResult = latestResult;

    // latestResult must be non-null here whenever boundaries exist; the last entry's ID becomes
    // the new current position, for example [30, 20, 15] after a fetch ending at 15.
    if (this.intervalBoundaries != null && !latestResult.isEmpty())
      {
      CLEntry lastEntry = latestResult.get(latestResult.size() - 1);
      this.intervalBoundaries.set(this.intervalBoundaries.size() - 1, lastEntry.getId());
      }
    }

  /*package*/ boolean isApplicableFor(CLFilter filter, Long previousID, boolean goForward, int pageSize)
    {
    if (!hasLookAheadInformation())
      return false;

    int tailIndex = this.intervalBoundaries.size() - 1;
    // Filters are compared while ignoring IDs, so only the filter criteria, direction, page size
    // and resume position must match.
    return this.fetchSize == pageSize && this.goForward == goForward
        && this.intervalBoundaries.get(tailIndex).equals(previousID) && this.filter.equalsIgnoringIds(filter);
    }

  /*package*/ Long nextBoundary()
    {
    int size = this.intervalBoundaries.size();
    // Example: [30, 20, 15] loses 15 and returns 20, which is now the current position; callers
    // should check hasLookAheadInformation first.
    this.intervalBoundaries.remove(--size);
    return this.intervalBoundaries.get(--size);
    }
  }
