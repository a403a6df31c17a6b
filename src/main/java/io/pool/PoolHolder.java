/*
 * Wraps a single BufferSource reference that is fixed at construction.
 */
package io.pool;

public final class PoolHolder {
    public final BufferSource pool;

    public PoolHolder(BufferSource pool) {
        this.pool = pool;
    }
}
