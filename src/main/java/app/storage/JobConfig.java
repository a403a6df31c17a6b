/*
 * Holds job settings with chainable setters, plus a registry mapping Entry subclasses to
 * RecordTable handlers. After setLocked(true), every other setter and registerHandler returns
 * without changing anything, until setLocked(false). Subclasses decide readiness in isReady. The
 * defaults are batch size 0, timeout 3000, two retries, autoRetry, debug and enabled off, and no
 * cipher or executor provider.
 */
package app.storage;

import java.util.HashMap;
import java.util.HashSet;

public abstract class JobConfig {
    private Cipher cipher;
    private int batchSize = 0;
    private ExecutorProvider executorProvider;
    private boolean autoRetry = false;
    private boolean debug = false;
    private boolean enabled = false;
    private long timeoutMillis = 3000;
    private final String key;
    /**
     * Keyed by Entry class. Registering the same class again under a new table name replaces its
     * handler here, while both names stay in registeredIds.
     */
    private final HashMap<Class<? extends Entry>, RecordTable> handlersByType = new HashMap<>();
    /**
     * Table names already registered. A handler whose table name repeats is dropped, even when it
     * is for a different class.
     */
    private final HashSet<String> registeredIds = new HashSet<>();
    private int maxRetries = 2;
    private boolean locked = false;

    public JobConfig(String key) {
        this.key = key;
    }

    public final JobConfig setAutoRetry(boolean autoRetry) {
        if(locked)
            return this;
        this.autoRetry = autoRetry;
        return this;
    }

    /**
     * setLocked does not check the lock itself, so a locked config can always be unlocked.
     */
    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public JobConfig setDebug(boolean debug) {
        if(locked)
            return this;
        this.debug = debug;
        return this;
    }


    /**
     * Unlike most setters this returns void, so it cannot be chained.
     */
    public void setBatchSize(int batchSize) {
        if(locked)
            return;
        this.batchSize = batchSize;
    }

    public final JobConfig setCipher(Cipher cipher) {
        if(locked)
            return this;
        this.cipher = cipher;
        return this;
    }

    public final JobConfig setExecutorProvider(ExecutorProvider executorProvider) {
        if(locked)
            return this;
        this.executorProvider = executorProvider;
        return this;
    }

    public final JobConfig registerHandler(Class<? extends Entry> clazz, RecordTable handler) {
        if(locked)
            return this;
        // A null class or handler is ignored without error.
        if(clazz == null || handler == null) return this;
        String id = handler.getTableName();
        // Worked case: registering A with table "t" and then B with table "t" keeps only A, and B
        // never reaches handlersByType.
        if(!registeredIds.contains(id)) {
            registeredIds.add(id);
            handlersByType.put(clazz, handler);
        }
        return this;
    }

    public final JobConfig setEnabled(boolean enabled) {
        if(locked)
            return this;
        this.enabled = enabled;
        return this;
    }

    public JobConfig setTimeoutMillis(long timeoutMillis) {
        if(locked)
            return this;
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public JobConfig setMaxRetries(int maxRetries) {
        if(locked)
            return this;
        this.maxRetries = maxRetries;
        return this;
    }

    public abstract boolean isReady();

    public final Cipher getCipher() {
        return cipher;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public ExecutorProvider getExecutorProvider() {
        return executorProvider;
    }

    public boolean isDebug() {
        return debug;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public final String getKey() {
        return key;
    }

    /**
     * Returns the internal map itself, so callers see later registrations, and any change they
     * make alters this config.
     */
    public final HashMap<Class<? extends Entry>, RecordTable> getHandlersByType() {
        return handlersByType;
    }

    public int getMaxRetries() {
        return maxRetries;
    }
}
