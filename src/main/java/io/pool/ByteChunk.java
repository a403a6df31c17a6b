/*
 * Pairs a byte array with a separate length and is the element type of BufferPool's pool array.
 */
package io.pool;

public final class ByteChunk {
    public final byte[] data;
    public final int length;

    public ByteChunk(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
