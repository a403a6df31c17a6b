/*
 * Byte-array encrypt and decrypt operations, each selected by an int type argument.
 */
package app.storage;

public interface Cipher {
    byte[] encrypt(byte[] data, int type);

    byte[] decrypt(byte[] data, int type);
}
