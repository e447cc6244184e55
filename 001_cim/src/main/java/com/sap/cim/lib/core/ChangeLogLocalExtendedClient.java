package com.sap.cim.lib.core;

import com.sap.cim.api.security.ICIMUser;
import com.sap.cim.lib.factories.resources.IPersistence;
import com.sap.cim.lib.pers.common.IChangeLogManager;
import com.sap.sld.api.changelog.CLEntry;
import com.sap.sld.api.changelog.CLFilter;
import com.sap.sld.api.changelog.CLIterator;
import com.sap.sld.api.changelog.ChangeLogClient;
import com.sap.sld.api.wbem.exception.CIMException;

import java.util.ArrayList;
import java.util.List;

/**
 * Change log client of a domain for one user: reads the change log of the domain's persistence,
 * with the permissions of the user. Each query uses a persistence of its own, read committed if
 * the setting Persistence.ChangeLogReadCommitted is on.
 * <p>
 * Paging: with the setting Persistence.ChangeLogOptimizeIds on, a page request first scans the IDs
 * of the following entries (at most Persistence.ChangeLogLookAheadCutOffLimit of them). If at least
 * Persistence.ChangeLogLookAheadStartLimit follow, the IDs at which the following pages begin are
 * kept in a CLLookAhead, so that the requests for the next pages can select their entries by an ID
 * range.
 */
public final class ChangeLogLocalExtendedClient implements ChangeLogClient {

  private final CIMDomainContext domainContext;

  private final ICIMUser user;

  /**
   * Page boundaries found by the latest scan, null if none was kept.
   */
  private CLLookAhead lookAhead;

  public ChangeLogLocalExtendedClient(CIMDomainContext ctx, ICIMUser user) {
    this.domainContext = ctx;
    this.user = user;
  }

  public CLIterator getEntryIterator(CLFilter filter) throws CIMException {
    return newChangeLogManager().getEntryIterator(filter, null, null, true, 0);
  }

  public synchronized List<CLEntry> getEntries(CLFilter filter, Long previousId, boolean goForward, int pageSize)
      throws CIMException {
    Settings settings = domainContext.getSettings();
    if (!settings.getValueBoolean(SettingsConstants.CL_OPTIMIZE_IDS)) {
      return readPage(filter, previousId, null, goForward, pageSize);
    }
    if (lookAhead != null && lookAhead.isApplicableFor(filter, previousId, goForward, pageSize)) {
      Long pageEndId = lookAhead.nextBoundary();
      lookAhead.setLatestResult(readPage(filter, previousId, pageEndId, goForward, pageSize));
      return lookAhead.getLatestResult();
    }
    lookAhead = null;
    ArrayList<Long> pageStartIds = scanPageStartIds(filter, previousId, goForward, pageSize, settings);
    if (pageStartIds == null) {
      return readPage(filter, previousId, null, goForward, pageSize);
    }
    // this page ends before the first ID of the next one
    List<CLEntry> page = readPage(filter, previousId, pageStartIds.get(0), goForward, pageSize);
    if (!page.isEmpty()) {
      // the first element stands for the position reached, which is this page's last entry
      pageStartIds.set(0, page.get(page.size() - 1).getId());
      lookAhead = new CLLookAhead(filter, goForward, pageSize, pageStartIds);
    }
    return page;
  }

  public int getEntryCount(CLFilter filter) throws CIMException {
    return newChangeLogManager().getEntryCount(filter, null);
  }

  /**
   * The first IDs of the pages following the one after previousId, in reading direction; null if
   * fewer entries than the start limit follow or no further page exists.
   */
  private ArrayList<Long> scanPageStartIds(CLFilter filter, Long previousId, boolean goForward, int pageSize,
      Settings settings) throws CIMException {
    if (pageSize <= 0) {
      return null;
    }
    int startLimit = settings.getValueInteger(SettingsConstants.CL_LOOK_AHEAD_START_LIMIT);
    int cutOffLimit = settings.getValueInteger(SettingsConstants.CL_LOOK_AHEAD_CUTOFF_LIMIT);
    ArrayList<Long> pageStartIds = new ArrayList<Long>();
    int count = 0;
    CLIDIterator ids = newChangeLogManager().getIDIterator(filter, previousId, goForward, cutOffLimit);
    try {
      while (count < cutOffLimit && ids.hasNext()) {
        Long id = ids.next();
        if (count > 0 && count % pageSize == 0) {
          pageStartIds.add(id);
        }
        count++;
      }
    } finally {
      ids.close();
    }
    if (count < startLimit || pageStartIds.isEmpty()) {
      return null;
    }
    return pageStartIds;
  }

  /**
   * At most pageSize entries (all if pageSize is not positive) after previousId, before
   * pageEndId if given, in reading direction.
   */
  private List<CLEntry> readPage(CLFilter filter, Long previousId, Long pageEndId, boolean goForward, int pageSize)
      throws CIMException {
    ArrayList<CLEntry> page = new ArrayList<CLEntry>();
    CLIterator entries = newChangeLogManager().getEntryIterator(filter, previousId, pageEndId, goForward, pageSize);
    try {
      while ((pageSize <= 0 || page.size() < pageSize) && entries.hasNext()) {
        page.add(entries.next());
      }
    } finally {
      entries.close();
    }
    return page;
  }

  private IChangeLogManager newChangeLogManager() throws CIMException {
    boolean readCommitted = domainContext.getSettings().getValueBoolean(SettingsConstants.CL_READ_COMMITTED);
    IPersistence persistence = domainContext.createPersistence(readCommitted, true, user);
    if (readCommitted) {
      persistence.setReadCommitted();
    }
    return persistence.getChangeLogManager();
  }
}
