package clock;

/**
 * Source of timestamps.
 */
public interface Clock {

  /**
   * Returns the current timestamp; this interface does not fix its unit.
   */
  long getTime();
}
