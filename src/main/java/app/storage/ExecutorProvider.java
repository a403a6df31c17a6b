/*
 * Source of an ExecutorService; JobConfig stores one through setExecutorProvider.
 */
package app.storage;

import java.util.concurrent.ExecutorService;

public interface ExecutorProvider {
    ExecutorService getExecutor();
}
