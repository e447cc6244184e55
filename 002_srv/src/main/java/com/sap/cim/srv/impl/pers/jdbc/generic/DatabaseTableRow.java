package com.sap.cim.srv.impl.pers.jdbc.generic;

import com.sap.sld.api.wbem.exception.CIMException;

import java.io.PrintStream;
import java.sql.SQLException;
import java.util.ArrayList;

import sqlj.runtime.ExecutionContext;

/**
 * Mapping of a database row to a Java object as a base class for insert and delete operations on
 * this table.
 * <p>
 * Subclasses supporting a delete per namespace provide an iterator over typed rows in bottom-up
 * delete order, which is used by {@link #getNamespaceDeleteBottomUpList}.
 */
public abstract class DatabaseTableRow
{
  protected final String JARM_SLD_DBA_PREFIX = "SLD:DBA:";

  /**
   * Callers pass the execution context explicitly, so a statement can use a shared batching
   * context instead of the connection context's own.
   */
  protected abstract void insert(SLDContext anContext, ExecutionContext anExecutionContext) throws SQLException;
  
  protected abstract void delete(SLDContext anSLDContext, ExecutionContext anExecutionContext) throws SQLException;
  
  /**
   * Deletes that row, with the given context and execution context.
   * @param anSLDContext Context to use
   * @param anExecutionContext Execution Context
   * @throws SQLException exception
   */
  public final void deleteUsingExplicitExecutionContext(SLDContext anSLDContext, ExecutionContext anExecutionContext) throws SQLException
  {
    delete(anSLDContext, anExecutionContext);
  }
  
  protected final void print(PrintStream outstream)
  {
    print("", outstream);
  }
    
  protected abstract void printOn(PrintStream outstream);

  protected final void print(String header, PrintStream outstream)
  {
    outstream.print(formatString(header,20));
    outstream.print (" ==> ");    
    printOn(outstream);
  }
  
  /**
   * Pads with spaces or truncates to exactly finlen characters; a negative finlen means 10.
   * Example: ("abc", 5) gives "abc  " and ("abcdefgh", 5) gives "abcde".
   */
  protected final String formatString(String in, int finlen)
  {
    if(finlen<0) finlen = 10;
    int curlen =in.length();
    StringBuffer buffer = new StringBuffer(in);
    // setLength pads with NUL characters, which the loop below replaces with spaces.
    buffer.setLength(finlen);

    if(curlen<finlen)
    {
      for(int i=curlen; i<finlen; i++)
      {
        buffer.setCharAt(i, ' ');
      }
    }
    return buffer.toString();
  }

  /**  
   * Iterates the rows of a namespace in bottom-up delete order (see
   * {@link #getNamespaceDeleteBottomUpIterator}) and collects every intervalSize-th row as an
   * interval boundary, at most maxIntervalCount of them. If the iteration ends inside an interval,
   * the last row read is added as well. The iterator is closed afterwards.
   * @param anAPPL the APPL
   * @param aNamespaceKey the namespaceKey
   * @param aPers the persistence class which gives me the context for my delete iterator.
   * @param anObjectNeedingCleanup object handed to the iterator for cleanup
   * @param intervalSize the number of rows per interval
   * @param maxIntervalCount the maximum number of intervals to collect
   * @return the collected interval boundary rows
   */
  public final ArrayList<DatabaseTableRow> getNamespaceDeleteBottomUpList(String anAPPL, Integer aNamespaceKey, BasicPersistence aPers, ObjectNeedingCleanup anObjectNeedingCleanup, int intervalSize, int maxIntervalCount)
                                                                                                                          throws SQLException,
                                                                                                                                 CIMException
  {
    final ArrayList<DatabaseTableRow> tResult = new ArrayList<DatabaseTableRow>(); 
    ISQLJIterator tIter = getNamespaceDeleteBottomUpIterator(aPers.getContext(),anAPPL,aNamespaceKey,anObjectNeedingCleanup);
    aPers.registerIterator(tIter);
    {
      DatabaseTableRow tRow = null;
      int objectsIterated = 0;
      while(tIter.hasNext()) {
        tRow = (DatabaseTableRow) tIter.next();
        // Example: intervalSize 3, maxIntervalCount 10 and 7 rows collect rows 3 and 6, then row 7
        // as the trailing row. An intervalSize of 1 or less collects every row.
        if ( ++objectsIterated < intervalSize){
          continue;
        }
        //Here there is an interval. We add it to the list.
        tResult.add(tRow);
        // Cleared so that a row already collected is not added again after the loop.
        tRow = null;
        objectsIterated = 0;
        // When the limit is reached, tRow is null, so no trailing row is added. A maxIntervalCount
        // of 0 or less still yields one row.
        if ( tResult.size() >= maxIntervalCount ) {
          // We have enough; the other upcoming rows will be handled later.
          break;
        }
      }
      
      // The iterator is closed before the trailing row is added; that row object was already read
      // and stays usable.
      aPers.closeUnregisterIterator(tIter);
      
      // The last element might be _not_ added to the list, because we are inside a delete interval batch size.
      if ( tRow != null ) {
        tResult.add(tRow);
      }
    }
    
    return tResult;
  }

  /**
   * Default for tables without a per-namespace delete; such subclasses must override this to use
   * getNamespaceDeleteBottomUpList.
   */
  protected ISQLJIterator getNamespaceDeleteBottomUpIterator(SLDContext anSLDContext, String anAPPL, Integer aNamespaceKey, ObjectNeedingCleanup anObjectNeedingCleanup) throws SQLException, CIMException
  {
    throw new CIMException("No iterator to prepare bottom-up delete for table {0}",new Object[]{getClass().getName()});
  }
  
  protected void deleteBottomUp(SLDContext aContext) throws SQLException,
                                                                     CIMException
  {
    throw new CIMException("Cannot do a bottom-up delete for table {0}",new Object[]{getClass().getName()});
  }
  
 
}
