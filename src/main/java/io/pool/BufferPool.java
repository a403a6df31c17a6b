/*
 * Holds up to 100 cached 65536-byte chunks and limits how many idle ones stay cached based on a
 * target byte size. Lowering the target trims the cache at once, while raising it only stores the
 * new value.
 */
package io.pool;

import androidx.media3.common.util.Util;

import java.util.Arrays;

public final class BufferPool {

    public final boolean recycle;
    public final int unitSize;
    public int targetSize;
    public int reservedUnits;

    public int usedCount;
    public ByteChunk[] pool;

    // MARK: - Init

    public BufferPool() {
        this.recycle      = true;
        this.unitSize     = 65536;
        this.usedCount    = 0;
        this.pool         = new ByteChunk[100];
    }

    // MARK: - Reconfigure

    public synchronized void setTargetSize(int value) {
        final boolean shrinking = value < targetSize;
        targetSize = value;
        if (shrinking) trimToTarget();
    }


    // Drops idle chunks beyond what the target size still needs.
    public synchronized void trimToTarget() {
        int reservedCount = Util.ceilDivide(targetSize, unitSize);
        int idleTarget = Math.max(0, reservedCount - reservedUnits);
        // For example, a target of 200000 gives ceil(200000/65536) = 4 units. With 1 reserved unit
        // the idle target is 3, so a usedCount of 5 clears slots 3 and 4. If usedCount is already
        // within the limit, nothing changes.
        if (idleTarget >= usedCount) return;
        Arrays.fill(pool, idleTarget, usedCount, null);
        usedCount = idleTarget;
    }

}
