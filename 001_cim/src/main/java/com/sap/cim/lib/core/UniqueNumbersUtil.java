package com.sap.cim.lib.core;

/**
 * Util class shared by classes that implement the {@link UniqueNumberGenerator} interface.
 */
public final class UniqueNumbersUtil {
  private static final long ONE_MILLION = 1000000;

  private UniqueNumbersUtil() {
  }

  /**
   * Converts the given nano-seconds value to milli-seconds. This nano-second to milli-seconds
   * conversion is performed consistently throughout all UniqueNumberGenerators.
   * 
   * @param nanos Nanoseconds value to be converted.
   * @return Milliseconds value which corresponds to the nanoseconds value given.
   */
  public static long toMillis(long nanos) {
    // Integer division truncates toward zero: 1_234_567_890 gives 1234, and -1 gives 0.
    return (nanos / ONE_MILLION);
  }

  /**
   * Converts the given milli-seconds value to nano-seconds. This milli-second to nano-seconds
   * conversion is performed consistently throughout all UniqueNumberGenerators.
   * 
   * @param millis Milliseconds value to be converted.
   * @return Nanoseconds value which corresponds to the milliseconds value given.
   */
  public static long toNanos(long millis) {
    // Overflows silently once millis exceeds Long.MAX_VALUE / 1000000, about 9.2e12.
    return (millis * ONE_MILLION);
  }

  /**
   * Calculates the nanoseconds offset to compensate the rounding errors during milliseconds
   * conversion. For nanoseconds the last six digits correspond to the offset within the
   * millisecond.
   * 
   * @param nanos Nanoseconds value to be used.
   * @return Nanoseconds offset within the millisecond for the given Nanoseconds value.
   */
  public static int nanoOffset(long nanos) {
    // 1_234_567_890 gives 567890, so toNanos(1234) + 567890 restores the input. The result is
    // negative for negative nanos.
    return (int) (nanos % ONE_MILLION);
  }

}
