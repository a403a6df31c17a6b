/*
 * Contract for an executor that reports whether it is running and can be shut down.
 */
package app.net;

public interface ManagedExecutor {
    boolean isRunning();

    void shutdown();
}
