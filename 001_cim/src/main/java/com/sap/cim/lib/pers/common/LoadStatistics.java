package com.sap.cim.lib.pers.common;

import com.sap.sld.api.util.MiscUtil;
import com.sap.sld.api.wbem.cim.CIMNamespace;

/**
 * Statistics holder about the progress of loading.
 */
public final class LoadStatistics {

    /** Loading is being prepared. */
    public static final int PREPARING = 1;
    /** Loading is in progress. */
    public static final int LOADING = 2;
    /** In this status the loading is finished. */
    public static final int FINISHED = 3;
    /** In this status there was an error. */
    public static final int ERROR = 4;
    /**
     * setStatus accepts only values in MIN_STATUS..MAX_STATUS. A new status constant outside
     * PREPARING..ERROR must move these bounds, or it turns into ERROR.
     */
    private static final int MIN_STATUS = PREPARING;
    private static final int MAX_STATUS = ERROR;

    private volatile int status = PREPARING;
    private volatile int succeededClasses;
    private volatile int succeededInstances;
    private volatile int succeededQualifierDeclarations;
    private volatile int alreadyExisted;
    private volatile int failures;
    private volatile int all;
    /**
     * -1 marks "no precalculated total". Calling setAllPrecalculated(-1) makes incAll take effect
     * again.
     */
    private volatile int allPrecalculated = -1;
    private volatile CIMNamespace namespace;
    private volatile String error;
    private long startTime = System.currentTimeMillis();

    /**
     * Resets all counters and the start time. Unless countersOnly is set,
     * the status is reset to PREPARING as well.
     */
    public void reinit(boolean countersOnly) {
        succeededClasses = 0;
        succeededInstances = 0;
        succeededQualifierDeclarations = 0;
        alreadyExisted = 0;
        all = 0;
        failures = 0;
        allPrecalculated = -1;
        // With countersOnly set, the current status is kept, for example LOADING while counting
        // restarts.
        if (!countersOnly) {
            status = PREPARING;
        }
        // Elapsed time in toString is measured from construction or from the last reinit.
        startTime = System.currentTimeMillis();
    }

    /**
     * Sets the status of processing. A value out of range (PREPARING..ERROR) leads to ERROR status.
     * @param aStatus new status. Have to be in range (PREPARING..ERROR)
     */
    public void setStatus(int aStatus) {
        // Out-of-range values are not rejected but recorded as a failure; setStatus(0) and
        // setStatus(5) both give ERROR.
        if (MIN_STATUS <= aStatus && MAX_STATUS >= aStatus) {
            status = aStatus;
        } else {
            status = ERROR;
        }
    }

    /**
     * @see #setStatus(int)
     */
    public int getStatus() {
        return status;
    }

    /**
     * Sets the status as ERROR together with an error message.
     * @param error error message
     */
    public void setError(final String error) {
        this.error = error;
        status = ERROR;
    }

    /**
     * @return the last error message or null, if no error happened
     */
    public String getError() {
        return error;
    }

    /**
     * Returns the number of all items to process. This is at least the sum
     * of the following counters:
     * <ul>
     * <li>Succeeded classes - see {@link #getSucceededClasses()}</li>
     * <li>Succeeded instances - see {@link #getSucceededInstances()}</li>
     * <li>Succeeded qualifier declarations</li>
     * <li>All failures - see {@link #getFailures()}</li>
     * <li>Already existed - see {@link #getAlreadyExisted()}</li>
     * </ul>
     * A larger value set by {@link #setAllPrecalculated(int)} or {@link #incAll(int)}
     * is returned instead of the sum.
     *
     * @return the number of all items to process
     */
    public int getAll() {
        // Raises the stored total to the sum of processed items, so the total is never below the
        // progress. Example: all=10 with 7 succeeded and 5 failures becomes 12 and stays 12.
        final int tmpAll = succeededClasses + succeededInstances + succeededQualifierDeclarations
                + failures + alreadyExisted;
        if (tmpAll > all) {
            all = tmpAll;
        }
        return all;
    }

    /**
     * @return current value is a sum of succeeded, failed and already exist operations.
     */
    public int getCurrent() {
        // This sums the same counters as getAll, so getCurrent() never exceeds getAll().
        return getSucceeded() + getAlreadyExisted() + getFailures();
    }

    /**
     * Sets the precalculated value for the {@link #getAll()} series of the counters.
     * After that, {@link #incAll(int)} has no effect; {@link #getAll()} still grows
     * when the done operations exceed the given value.
     * @param all precalculated value for the {@link #getAll()}
     */
    public void setAllPrecalculated(final int all) {
        this.all = all;
        allPrecalculated = all;
    }

    /**
     * Increases the {@link #getAll()} value by an increment.
     * If the {@link #getAll()} was set to precalculated it has no effect.
     * @param increment
     * @see #setAllPrecalculated(int)
     */
    public void incAll(int increment) {
        // Once a total is precalculated, increments are ignored; only getAll itself can still
        // raise it.
        if (allPrecalculated != -1) {
            return;
        }
        all += increment;
    }

    /** @see #incFailures() */
    public int getFailures() {
        return failures;
    }

    /** Increments the counter for failures */
    public void incFailures() {
        failures++;
    }

    /** Increments the counter for failures by given increment */
    public void incFailures(int increment) {
        failures += increment;
    }

    public int getSucceeded() {
        return succeededClasses + succeededInstances + succeededQualifierDeclarations;
    }

    /** @see #incSucceededClasses() */
    public int getSucceededClasses() {
        return succeededClasses;
    }

    /** @see #incAlreadyExisted() */
    public int getAlreadyExisted() {
        return alreadyExisted;
    }

    /** Increments the counter for already existed */
    public void incAlreadyExisted() {
        alreadyExisted++;
    }

    /** @see #incSucceededInstances() */
    public int getSucceededInstances() {
        return succeededInstances;
    }

    /** Increments the counter for succeeded classes */
    public void incSucceededClasses() {
        succeededClasses++;
    }

    /** Increments the counter for succeeded instances */
    public void incSucceededInstances() {
        succeededInstances++;
    }

    /** Increments the counter for succeeded instances by given increment */
    public void incSucceededInstances(int increment) {
        succeededInstances += increment;
    }

    /** Increments the counter for succeeded qualifier declarations */
    public void incSucceededQualifierDeclarations() {
        succeededQualifierDeclarations++;
    }

    /**
     * @param aNamespace namespace name, where the loading take place
     */
    public void setNamespace(final CIMNamespace aNamespace) {
        namespace = aNamespace;
    }

    public CIMNamespace getNamespace() {
        return namespace;
    }

    @Override
    public String toString() {
        final StringBuilder buf = new StringBuilder(128);
        // PREPARING and LOADING show a progress header; FINISHED and ERROR show results.
        if (status == PREPARING || status == LOADING) {
            buf.append("Load progress:");
        } else {
            if (status == ERROR) {
                buf.append("ERROR - ");
            }
            buf.append("Results of loading:");
        }
        buf.append(MiscUtil.NEWLINE);

        if (failures > 0) {
            buf.append(failures);
            buf.append(" failures, ");
        }

        // getAll may raise the stored total here as a side effect.
        final int all = getAll();
        final int success = getSucceeded();
        // The two match only when nothing failed or was skipped and the total is not above the
        // successes. Example: "all 12 objects loaded" versus "9 of 12 objects loaded".
        if (all == success) {
            buf.append("all ").append(all);
        } else {
            buf.append(success).append(" of ").append(all);
        }
        buf.append(" objects loaded");
        if (alreadyExisted > 0) {
            buf.append(" (");
            buf.append(alreadyExisted);
            buf.append(" skipped because they exist already)");
        }
        buf.append(MiscUtil.NEWLINE);

        buf.append(succeededClasses);
        buf.append(" classes");
        buf.append(MiscUtil.NEWLINE);

        buf.append(succeededInstances);
        buf.append(" instances");
        buf.append(MiscUtil.NEWLINE);

        buf.append(succeededQualifierDeclarations);
        buf.append(" qualifier declarations");
        buf.append(MiscUtil.NEWLINE);

        buf.append("approx. runtime [ms]: ");
        buf.append(System.currentTimeMillis() - startTime);

        return buf.toString();
    }
}
