/*
 * Supplies a value on demand; Entry asks it lazily from getLazyValue.
 */
package app.storage;

public interface ValueProvider {
    Object getValue();
}
