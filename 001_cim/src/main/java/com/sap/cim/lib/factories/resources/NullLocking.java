/*
 * Locking implementation that has no effect. Every lock, unlock, release and wait setter returns
 * at once without recording anything. Both prepareLockArgument overloads hand back the argument as
 * passed.
 */
package com.sap.cim.lib.factories.resources;

public final class NullLocking implements ILocking
  {
    public static final NullLocking SINGLETON = new NullLocking();

    private NullLocking()
      {
        // to avoid instantiation
      }

    public int getMaximumArgumentLength()
      {
        // The -1 is returned as is, and prepareLockArgument here ignores any maximum length
        // anyway.
        return -1;
      }

    public char getSingleWildcardCharacter()
      {
        return 0;
      }

    public boolean isTransactional()
      {
        return true;
      }

    public boolean isWait()
      {
        // setWait ignores its argument, so this stays false whatever callers set.
        return false;
      }

    public void lock(String i_operationName, String i_lockArgument,
        ILocking.Mode i_lockMode)
      {
        // nothing
      }

    public void lock(String[] i_classNames, String[] i_keyStrings,
        ILocking.Mode[] i_lockModes)
      {
      }

    public void lockMultipleArguments(String i_operationName,
        String[] i_lockArguments, ILocking.Mode lockMode)
      {
      }

    public void unlock(String i_operationName, String i_lockArgument,
        ILocking.Mode i_lockMode)
      {
      }

    public void releaseLocks()
      {
      }

    public void setWait(boolean i_wait)
      {
      }

    public void setWaitTimeoutMS(int i_ms)
      {
      }

    /**
     * The replace flag and the maximum length are ignored, and the argument, even null, comes back
     * unchanged.
     */
    public String prepareLockArgument(String i_argument,
        boolean i_replaceCriticalCharacters, int i_maxlen)
      {
        return i_argument;
      }

    public String prepareLockArgument(String i_argument,
        boolean i_replaceCriticalCharacters)
      {
        return i_argument;
      }

  }
