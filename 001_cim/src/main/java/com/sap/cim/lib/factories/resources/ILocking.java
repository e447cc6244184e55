/*
 * Locks identified by a vendor and argument pair in one of three modes. LockingUtil takes a SHARED
 * lock and treats a collision as a sign that an exclusive lock is held.
 */
package com.sap.cim.lib.factories.resources;

import com.sap.cim.lib.core.CIMLockException;

public interface ILocking
{
  /**
   * The mode must match between lock and unlock, as unlock takes it again.
   */
  enum Mode
  {
    SHARED, EXCLUSIVE_CUMULATIVE, EXCLUSIVE_NONCUMULATIVE
  }

  int getMaximumArgumentLength();

  char getSingleWildcardCharacter();

  boolean isTransactional();

  boolean isWait();

  void setWait(boolean wait);

  void setWaitTimeoutMS(int waitTimeoutMS);

  void lock(String vendor, String argument, Mode mode) throws CIMLockException;

  void lock(String[] vendors, String[] listOfArguments, Mode[] modes) throws CIMLockException;

  void lockMultipleArguments(String vendor, String[] listOfArguments, Mode mode) throws CIMLockException;

  void unlock(String vendor, String argument, Mode mode);

  void releaseLocks();

  String prepareLockArgument(String argument, boolean acceptWildcards, int maximumLength);

  String prepareLockArgument(String argument, boolean acceptWildcards);
}
