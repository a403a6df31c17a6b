/*
 * Immutable pair of an error code and message handed to the consent callbacks.
 */
package consent;

/** Encapsulates error details. */
public final class ConsentError {
    public final int code;
    public final String message;

    public ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
